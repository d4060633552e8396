/*
 * Implements the shared connection logic of a JDBC driver that talks to a database listener over
 * an FMStream, leaving statement creation and metadata to subclasses. openConnection must run
 * first: it reads connection properties, opens the stream, checks the listener's first reply, may
 * switch the stream to SSL, logs in and stores the server's version text, which
 * getServerMajorVersion and getServerMinorVersion parse later. setAutoCommit, commit and rollback
 * each send one request block on that same stream and read one reply block; a type 83 reply counts
 * as success and a type 69 reply becomes an FMSQLException carrying the server's message. close
 * sends a disconnect and nulls the stream, and isClosed tests exactly that. The other methods keep
 * local state such as warnings, cursor name and the read-only flag, or translate between numeric
 * type codes, java.sql.Types constants and type names.
 */
package com.zendalix.jdbc1;

import com.zendalix.jdbc.BaseConnection;
import com.zendalix.jdbc.BaseResultSet;
import com.zendalix.jdbc.BaseStatement;
import com.zendalix.jdbc.Driver;
import com.zendalix.jdbc.Encoding;
import com.zendalix.jdbc.FMAutoCommitRequest;
import com.zendalix.jdbc.FMConnectionResponse;
import com.zendalix.jdbc.FMDisconnectRequest;
import com.zendalix.jdbc.FMErrorResponse;
import com.zendalix.jdbc.FMEstablishSSLRequest;
import com.zendalix.jdbc.FMLoginRequest;
import com.zendalix.jdbc.FMLoginResponse;
import com.zendalix.jdbc.FMSQLException;
import com.zendalix.jdbc.FMStream;
import com.zendalix.jdbc.FMSuccessResponse;
import com.zendalix.jdbc.FMTransactionRequest;
import com.zendalix.jdbc.FM_API;
import com.zendalix.jdbc.MessageBlock;
import com.zendalix.jdbc.MessageBlockBytes;

import java.io.IOException;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Abstract because subclasses supply createStatement and getMetaData; execSQL casts the result of
 * createStatement to BaseStatement, so subclasses must return that type.
 */
public abstract class CommonJ1Connection implements BaseConnection {

    // Connection information
    protected String server;
    protected int portNumber;
    protected String userID;
    protected String fmDatabase;
    /**
     * Set to CONNECTION_BAD early in openConnection and to CONNECTION_OK only after the login
     * reply succeeds, so it stays false whenever openConnection throws.
     */
    protected boolean fmStatus;
    protected String compatible;
    protected boolean useSSL;

    /**
     * The single stream that every request and reply in this class uses; null before
     * openConnection and after close, which is how isClosed decides.
     */
    private FMStream fmStream;

    /**
     * Turned on only by the LocalSSL property with value Yes; it asks for SSL even when the stream
     * reports a local listener.
     */
    protected boolean localSSL = false;
    /**
     * Both timeouts are passed to the FMStream constructor and stay 0 unless the ConnectTimeout or
     * SocketTimeout properties supply numbers.
     */
    protected int connectionTimeout = 0;
    protected int socketTimeout = 0;
    /**
     * Default 3 is the value the CertificateVerificationLevel property maps from Full, and default
     * 1 the value CertificateFailureType maps from Warning; both go to establishSSL.
     */
    protected int verificationLevel = 3;
    protected int verificationFailureType = 1;
    /**
     * Zero until openConnection reads the listener's first reply; afterwards it is passed to the
     * SSL request, the login request and each success-response object.
     */
    protected short protocolVersion = 0;

    private Encoding encoding = Encoding.defaultEncoding();
    private String dbVersionNumber;
    /**
     * Set by extractVersionNumber when the server's version text contains CLOUD in any case;
     * getServerMajorVersion then reads the second dotted part instead of the first.
     */
    private boolean isCloud = false;

    // constants
    public boolean CONNECTION_OK = true;
    public boolean CONNECTION_BAD = false;

    /**
     * Local copy of the auto-commit mode; setAutoCommit changes it only after a success reply, and
     * commit and rollback send nothing while it is true.
     */
    public boolean autoCommit = true;
    public boolean readOnly = false;

    // driver info
    public Driver this_driver;
    private String url;

    private String cursor = null; // to support getCursorName()
    /**
     * Head of the warning chain built by addWarning, returned by getWarnings and dropped by
     * clearWarnings or by a new openConnection.
     */
    public SQLWarning firstWarning = null;
    private int isolationLevel = Connection.TRANSACTION_READ_COMMITTED;
    int lastMessage = 0;
    protected DatabaseMetaData metadata;

    // Methods ----------------------------------------------------------------
    public FMStream getFMStream() {
        return fmStream;
    }

    public abstract Statement createStatement() throws SQLException;

    public abstract DatabaseMetaData getMetaData() throws SQLException;

    /**
     * Steps run in a fixed order: parse properties, require a user, set up logging, open the
     * stream, read the listener's first block, negotiate SSL where required, then send the login
     * and read its reply. Each step depends on the one before, because the protocol version from
     * the first reply shapes both the SSL request and the login request.
     */
    public void openConnection(String server, int portNumber, Properties info,
            String dbName, String url, Driver driver) throws SQLException {
        // init
        firstWarning = null;
        // driver info
        this.this_driver = driver;
        this.url = url;
        // connection info
        userID = "";
        String userPassword = "";
        this.server = server;
        this.portNumber = portNumber;
        fmDatabase = dbName;
        // Property names are compared ignoring case, so User and USER both set userID; Properties
        // keys are case sensitive, so if two such spellings are both present, whichever the
        // enumeration yields last wins. Unknown keys are ignored.
        Enumeration props = info.propertyNames();
        while (props.hasMoreElements()) {
            String key = props.nextElement().toString();
            if (key.compareToIgnoreCase("User") == 0) {
                userID = info.getProperty(key);
            } else if (key.compareToIgnoreCase("Password") == 0) {
                userPassword = info.getProperty(key);
            } else if (key.compareToIgnoreCase("ConnectTimeout") == 0) {
                // A non-numeric timeout throws NumberFormatException straight out of this method,
                // before any network activity.
                connectionTimeout = Integer.parseInt(info.getProperty(key));
            } else if (key.compareToIgnoreCase("SocketTimeout") == 0) {
                socketTimeout = Integer.parseInt(info.getProperty(key));
            } else if (key.compareToIgnoreCase("ServerName") == 0) {
                this.server = info.getProperty(key); // override server argument
            } else if (key.compareToIgnoreCase("ServerDataSource") == 0) {
                fmDatabase = info.getProperty(key); // override dbName argument
            } else if (key.compareToIgnoreCase("LocalSSL") == 0) {
                // Any value other than Yes leaves localSSL unchanged rather than clearing it.
                if (info.getProperty(key).compareToIgnoreCase("Yes") == 0) {
                    localSSL = true;
                }
            } else if (key.compareToIgnoreCase("CertificateVerificationLevel") == 0) {
                // An unrecognised value leaves verificationLevel at its previous value, 3 by
                // default; at most one of the four tests can match, since a value equals only one
                // name ignoring case.
                String value = info.getProperty(key);
                if (value.compareToIgnoreCase("None") == 0) {
                    verificationLevel = 0;
                }
                if (value.compareToIgnoreCase("Certificate") == 0) {
                    verificationLevel = 1;
                }
                if (value.compareToIgnoreCase("Name") == 0) {
                    verificationLevel = 2;
                }
                if (value.compareToIgnoreCase("Full") == 0) {
                    verificationLevel = 3;
                }
            } else if (key
                    .compareToIgnoreCase("CertificateFailureType") == 0) {
                // Same pattern for the failure type: None, Warning and Error give 0, 1 and 2, and
                // anything else keeps the default 1.
                String value = info.getProperty(key);
                if (value.compareToIgnoreCase("None") == 0) {
                    verificationFailureType = 0;
                }
                if (value.compareToIgnoreCase("Warning") == 0) {
                    verificationFailureType = 1;
                }
                if (value.compareToIgnoreCase("Error") == 0) {
                    verificationFailureType = 2;
                }
            }
        }
        // Check Parameters
        if (userID.length() == 0) {
            // Only the user ID is required, and an empty password is sent as given. This check
            // throws before the stream exists, so nothing has to be closed.
            throw new FMSQLException("User ID must be specified", "08004",
                    27070);
        }

        fmStatus = CONNECTION_BAD;
        useSSL = false;

        //
        // Set up driver logging if a log level is given
        //
        String logSetting = info.getProperty("loglevel", "0");
        // Unlike the keys above, loglevel is looked up with exact case through getProperty, which
        // also consults any default properties.
        int loglevel = 0;
        try
        {
            // Values outside 1 to 2 collapse to 0, so "3" gives 0 and "2" stays 2; a non-numeric
            // value throws before the assignment, leaving 0, and no logging is set up.
            loglevel = Integer.parseInt(logSetting);
            if (loglevel > 2 || loglevel < 1)
                loglevel = 0;
        }
        catch (Exception e) {} // If the log level isn't a valid number, just don't log

        // Driver logging and the DriverManager log stream are switched on only for level 1 or 2.
        if (loglevel > 0)
        {
            Driver.setLogLevel(loglevel);
            enableDriverManagerLogging();
        }
        // Logged after property parsing, so the message shows the server and database after any
        // ServerName or ServerDataSource override.
        if (Driver.logInfo)
            Driver.info("dbc.openConnection(\"" + this.server + "\"," + portNumber + ",info,\"" + fmDatabase + "\",\"" + url + "\",driver);");
        if (Driver.logInfo)
            Driver.info("//" + Driver.getVersion());

        // Open fmStream
        try {
            // ConnectException and UnknownHostException are caught ahead of IOException because
            // they are its subclasses; in the reverse order the IOException branch would take them
            // and their specific messages would be lost.
            fmStream = new FMStream(this.server, portNumber, connectionTimeout,
                    socketTimeout);
        } catch (ConnectException x) {
            throw new FMSQLException(
                    "Connection refused. Check that the host address and port are correct and that xDBC sharing is enabled on the host.",
                    "08004", 27071);
        } catch (UnknownHostException x) {
            throw new FMSQLException("Unknown host: " + x.getMessage(),
                    "08001", 27072);
        } catch (IOException x) {
            throw new FMSQLException("Connection refused: " + x.getMessage(),
                    "08001", 27072);
        } catch (Exception x) {
            throw new FMSQLException("Connection failed: " + x.getMessage(),
                    "08001", 27073);
        }

        // Wait for and check connection response from server
        try {
            // The listener's first block decides the path: type 67 is parsed as a connection
            // response carrying the protocol version, type 69 as an error response whose server
            // message is thrown, and any other type is refused.
            MessageBlockBytes mbb = MessageBlock.getBlock(fmStream);
            byte[] resultBytes = mbb.blockBytes;
            short cmd = mbb.commandType;
            if (cmd == 67) {
                FMConnectionResponse connectionResponse = new FMConnectionResponse(
                        resultBytes);
                protocolVersion = connectionResponse.getProtocolVersion();
                connectionResponse.getServerVersion();
                connectionResponse.getCapabilities();
                // Just accept any version that the listener says is there, but verify we know how to talk to it
                if (protocolVersion != 9 && protocolVersion != 11
                        && protocolVersion < 12) {
                    // Reached for protocol 10 or anything below 9; 9, 11 and every version from 12
                    // up pass on to the SSL decision.
                    throw new FMSQLException(
                            "Driver requires a more recent version of xDBC listener",
                            "08004", 27074);
                }
                // Use SSL for remote listeners, or for local ones when requested
                if (protocolVersion >= 12
                        && (fmStream.getIsLocalListener() == false || localSSL == true)) {
                    // Establish SSL session
                    FMEstablishSSLRequest esslr = new FMEstablishSSLRequest(
                            protocolVersion);
                    // This branch runs only from protocol 12 up, and then always for a remote
                    // listener but for a local one only with LocalSSL; protocols 9 and 11 never
                    // enter it.
                    esslr.send(fmStream);
                    // Give the listener a little bit to turn into SSL mode.
                    try {
                        // The pause gives the listener time to change modes after the SSL request
                        // before the handshake starts on the same socket.
                        Thread.sleep(100);
                        fmStream.establishSSL(localSSL, verificationLevel,
                                verificationFailureType);
                    } catch (SQLWarning x) {
                        // A SQLWarning from establishSSL is added to the warning chain and setup
                        // carries on to login; an FMSQLException is rethrown as it is.
                        addWarning(x.getMessage());
                    } catch (FMSQLException x) {
                        throw x;
                    } catch (Exception x) {

                        // When verification fails, sometimes an SSL error response block follows from listener
                        mbb = MessageBlock.getBlock(fmStream);
                        // After any other SSL failure one more block is read; if it is an error
                        // response its server message is thrown, otherwise the original
                        // exception's message is.
                        if (mbb != null) {
                            resultBytes = mbb.blockBytes;
                            cmd = mbb.commandType;
                            if (cmd == 69) {
                                FMErrorResponse err = new FMErrorResponse(
                                        resultBytes);
                                err.getErrorCode();
                                String dbMessageText = err.getErrorMessage();
                                throw new FMSQLException(dbMessageText,
                                        "08004", 27077);
                            }
                        }

                        throw new FMSQLException(x.getMessage(), "08007",
                                        27079);
                    }
                }
            } else if (cmd == 69) {
                FMErrorResponse err = new FMErrorResponse(resultBytes);
                err.getErrorCode();
                String dbMessageText = err.getErrorMessage();
                throw new FMSQLException(dbMessageText, "08004", 27075);
            } else {
                throw new FMSQLException("Problem connecting to host",
                        "08004", 27076);
            }

            // Send credentials and open database
            // Build the credentials
            FMLoginRequest loginRequest = new FMLoginRequest(protocolVersion,
                    0, 65534, "JDBC", fmDatabase, userID, userPassword,
                    (short) 1);
            // Send request
            loginRequest.send(fmStream);
            // Wait for and check login response from server
            mbb = MessageBlock.getBlock(fmStream);
            // The login request carries the negotiated protocol version, the JDBC label, the
            // database name, user and password; its reply is read straight after sending, from the
            // same stream.
            resultBytes = mbb.blockBytes;
            cmd = mbb.commandType;
            // A login response yields the server's version text, cut down by extractVersionNumber
            // to its last token, which the version getters parse later.
            if (cmd == 71) {
                FMLoginResponse loginResponse = new FMLoginResponse(resultBytes);
                String versionNumber = loginResponse.getFileMakerVersion();
                dbVersionNumber = extractVersionNumber(versionNumber);
            } else if (cmd == 69) {
                FMErrorResponse err = new FMErrorResponse(resultBytes);
                err.getErrorCode();
                String errorText = err.getErrorMessage();
                throw new FMSQLException(errorText, "08004", 27077);
            } else {
                throw new FMSQLException("Unexpected listener response type "
                        + cmd, "08S01", 27078);
            }
        } catch (Exception x) {
            // Don't leave hung connection open if we are going to throw an
            // exception. Wrap in try so close doesn't throw
            if (fmStream != null)
                try {
                    fmStream.close();
                } catch (Exception xx) {
                }
            // Every exception from the handshake, SSL and login steps arrives here, including the
            // FMSQLExceptions thrown above, so callers see SQLState 08007 with the original
            // message; the stream is closed first so no open socket is left behind.
            throw new FMSQLException(x.getMessage(), "08007", 27079);
        }

        // Reached only when the first reply, any SSL step and the login all succeeded.
        fmStatus = CONNECTION_OK;
    }

    public Driver getDriver() {
        if (Driver.logInfo)
            Driver.info("driver = dbc.getDriver();");
        return this_driver;
    }

    public short getProtocolVersion() {
        return protocolVersion;
    }

    /*
     * Add a warning to a connection
     */
    public void addWarning(String reason) {
        if (Driver.logInfo)
            Driver.info("dbc.addWarning(\"" + reason + "\");");
        // setNextWarning appends at the end of the existing chain, so warnings keep their order:
        // the first becomes the head and later ones follow it.
        if (firstWarning != null) {
            SQLWarning nextWarning = new SQLWarning(reason);
            firstWarning.setNextWarning(nextWarning);
        } else {
            firstWarning = new SQLWarning(reason);
        }
    }

    /**
     * Shim to re-direct first execSQL request to FM_API.execDirect
     */
    public BaseResultSet execSQL(String sql) throws SQLException {
        if (Driver.logInfo)
            Driver.info("rs = dbc.execSQL(\"" + sql + "\");");
        Object[] objs = {};
        String[] strs = {};
        // Each call builds a new statement and passes the SQL to FM_API.execDirect as a
        // one-element array with empty object and string arrays, returning the result set
        // execDirect produces.
        BaseStatement statement = (BaseStatement)createStatement();
        BaseResultSet rs = FM_API.execDirect(new String[] { sql }, objs, strs,
                statement);
        return rs;
    }

    /**
     * Set cursor name
     */
    public void setCursorName(String cursor) throws SQLException {
        if (Driver.logInfo)
            Driver.info("dbc.setCursorName(\"" + cursor + "\");");
        // Only stored for getCursorName; nothing is sent to the server.
        this.cursor = cursor;
    }

    /**
     * Get cursor name
     */
    public String getCursorName() throws SQLException {
        if (Driver.logInfo)
            Driver.info("String cursorName = dbc.getCursorName();");
        return cursor;
    }

    /**
     * Get url
     */
    public String getURL() throws SQLException {
        if (Driver.logInfo)
            Driver.info("String url = dbc.getURL();");
        return url;
    }

    /**
     * Get loggedin user name
     */
    public String getUserName() throws SQLException {
        if (Driver.logInfo)
            Driver.info("String userName = dbc.getUserName();");
        return userID;
    }

    /**
     * Get encoding
     */
    public Encoding getEncoding() throws SQLException {
        if (Driver.logInfo)
            Driver.info("Encoding encoding = dbc.getEncoding();");
        return encoding;
    }

    /**
     * Close connection
     */
    public void close() throws SQLException {
        if (Driver.logInfo)
            Driver.info("dbc.close();");
        // A second close finds fmStream null and does nothing. The finally block nulls the stream
        // even if sending the disconnect or closing throws IOException, so isClosed reports true
        // afterwards.
        if (fmStream != null) {
            try {
                FMDisconnectRequest disconnectRequest = new FMDisconnectRequest();
                disconnectRequest.send(fmStream);
                fmStream.close();
            } catch (IOException x) {
            } finally {
                fmStream = null;
            }
        }
    }

    public String nativeSQL(String sql) throws SQLException {
        if (Driver.logInfo)
            Driver.info("String nativeSql = dbc.nativeSQL(\"" + sql + "\");");
        // The SQL is returned unchanged; no translation is done.
        return sql;
    }

    public SQLWarning getWarnings() throws SQLException {
        if (Driver.logInfo)
            Driver.info("SQLWarning warnings = dbc.getWarnings();");
        return firstWarning;
    }

    public void clearWarnings() throws SQLException {
        if (Driver.logInfo)
            Driver.info("dbc.clearWarnings();");
        firstWarning = null;
    }

    public void setReadOnly(boolean readOnly) throws SQLException {
        if (Driver.logInfo)
            Driver.info("dbc.setReadOnly(" + readOnly + ");");
        // Stored locally only; no request reaches the server.
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() throws SQLException {
        if (Driver.logInfo)
            Driver.info("boolean readOnly = dbc.isReadOnly();");
        return readOnly;
    }

    public void setAutoCommit(boolean autocommit) throws SQLException {
        if (Driver.logInfo)
            Driver.info("dbc.setAutoCommit(" + autocommit + ");");
        // Returning early on an unchanged setting avoids a request and reply round trip.
        if (this.autoCommit == autocommit) return;

        // The request carries 1 to turn auto-commit on and 0 to turn it off.
        FMAutoCommitRequest acRequest = new FMAutoCommitRequest((short)(autocommit ? 1 : 0));
        acRequest.send(fmStream);

        MessageBlockBytes mbb = null;
        try
        {
            // A failure reading the reply becomes an FMSQLException with SQLState HY000.
            mbb = MessageBlock.getBlock(fmStream);
        } catch (Exception e) {
            throw new FMSQLException(e.getMessage(), "HY000", 27080);
        }
        byte[] bigBuf = mbb.blockBytes;
        short commandType = mbb.commandType;
        // The local flag changes only after a type 83 reply, so after an error or unexpected reply
        // getAutoCommit still returns the previous value.
        if (commandType == 83) {
            // The response object is built from the reply bytes and not kept.
            new FMSuccessResponse(protocolVersion, bigBuf);
            this.autoCommit = autocommit;
        } else if (commandType == 69) {
            FMErrorResponse error = new FMErrorResponse(bigBuf);
            error.getErrorCode();
            String fmMessage = error.getErrorMessage();
            throw new FMSQLException(fmMessage, "HY000", 27080);
        } else {
            throw new FMSQLException("Unexpected listener response type " + commandType, "08S01", 27081);
        }
    }
    public boolean getAutoCommit()
    {
        if (Driver.logInfo)
            Driver.info("boolean autoCommit = dbc.getAutoCommit();");
        return autoCommit;
    }
    public void commit() throws SQLException
    {
        if (Driver.logInfo)
            Driver.info("dbc.commit();");
        // no need to do anything if autocommit is on
        if (autoCommit) return;

        // With auto-commit off, commit sends a transaction request carrying 0 and expects a type
        // 83 or type 69 reply.
        FMTransactionRequest trRequest = new FMTransactionRequest((short)0);
        trRequest.send(fmStream);

        byte[] bigBuf = null;
        short commandType;
        try
        {
            MessageBlockBytes mbb = MessageBlock.getBlock(fmStream);
            bigBuf = mbb.blockBytes;
            commandType = mbb.commandType;
        }
        catch (Exception e)
        {
            // Read failures share error code 27080 with setAutoCommit and rollback, while server
            // errors and unexpected types get codes of their own.
            throw new FMSQLException(e.getMessage(), "HY000", 27080);
        }

        if (commandType == 83) {
            new FMSuccessResponse(protocolVersion, bigBuf);
        } else if (commandType == 69) {
            FMErrorResponse error = new FMErrorResponse(bigBuf);
            error.getErrorCode();
            String fmMessage = error.getErrorMessage();
            throw new FMSQLException(fmMessage, "HY000", 27082);
        } else {
            throw new FMSQLException("Unexpected listener response type " + commandType, "08S01", 27083);
        }
    }
    public void rollback() throws SQLException
    {
        if (Driver.logInfo)
            Driver.info("dbc.rollback();");
        // no need to do anything if autocommit is on
        if (autoCommit) return;

        // Same exchange as commit, but the transaction request carries 1; again nothing is sent
        // while auto-commit is on.
        FMTransactionRequest trRequest = new FMTransactionRequest((short)1);
        trRequest.send(fmStream);

        MessageBlockBytes mbb = null;
        byte[] bigBuf = null;
        short commandType;
        try
        {
            mbb = MessageBlock.getBlock(fmStream);
            bigBuf = mbb.blockBytes;
            commandType = mbb.commandType;
        }
        catch (Exception e)
        {
            throw new FMSQLException(e.getMessage(), "HY000", 27080);
        }
        if (commandType == 83) {
            new FMSuccessResponse(protocolVersion, bigBuf);
        } else if (commandType == 69) {
            FMErrorResponse error = new FMErrorResponse(bigBuf);
            error.getErrorCode();
            String fmMessage = error.getErrorMessage();
            throw new FMSQLException(fmMessage, "HY000", 27084);
        } else {
            throw new FMSQLException("Unexpected listener response type " + commandType, "08S01", 27085);
        }
    }
    public int getTransactionIsolation() throws SQLException
    {
        if (Driver.logInfo)
            Driver.info("int level = dbc.getTransactionIsolation();");
        return Connection.TRANSACTION_READ_COMMITTED;
    }
    public void setTransactionIsolation(int isolationlevel) throws SQLException
    {
        if (Driver.logInfo)
            Driver.info("dbc.setTransactionIsolation(" + isolationlevel + ");");
        isolationLevel = isolationlevel;
    }
    /**
     * Only logs the call; nothing is stored or sent, and getCatalog returns null.
     */
    public void setCatalog(String catalog) throws SQLException
    {
        if (Driver.logInfo)
            Driver.info("dbc.setCatalog(" + catalog + ");");
    }
    public String getCatalog() throws SQLException
    {
        if (Driver.logInfo)
            Driver.info("String catalog = dbc.getCatalog();");
        return null;
    }
    public String getDBVersionNumber()
    {
        if (Driver.logInfo)
            Driver.info("String versionNumber = dbc.getDBVersionNumber();");
        // Null until openConnection completes a login.
        return dbVersionNumber;
    }

    /**
     * Keeps the last whitespace-separated token of the version text and sets isCloud as a side
     * effect. Example: "Server TRIAL 19.4.1" gives "19.4.1"; an empty or all-blank string gives
     * "".
     */
    private String extractVersionNumber(String version) {
        String vNum = "";
        isCloud = false;

        //we want to take the last bit and discard the irrelevant
        //words e.g. TRIAL, CLOUD etc.
        StringTokenizer tokens = new StringTokenizer(version);
        vNum = new String("");
        while (tokens.hasMoreTokens()) {
            vNum = tokens.nextToken();
        }

        // The CLOUD test runs on the whole text, so the marker counts wherever it appears, not
        // only in the kept token.
        if (version.toUpperCase().indexOf("CLOUD") != -1)
            isCloud = true;

        return vNum;
    }

    //Method to extract relevant leading integer number from a String
    private static int integerPart(String s) {
        // Returns the first run of consecutive digits as an int, skipping leading non-digits:
        // "v12b3" gives 12, while "abc" or "" gives 0. A digit run too long for an int makes
        // parseInt throw NumberFormatException.
        int start = 0;
        int end = 0;

        for (start = 0; start < s.length(); start++) {
            if (Character.isDigit(s.charAt(start)))
                break;
        }

        for (end = start; end < s.length(); end++) {
            if (!Character.isDigit(s.charAt(end)))
                break;
        }

        // start equals end when no digit was found, because the first loop then stops at the
        // string's length.
        if (start == end)
            return 0;

        return Integer.parseInt(s.substring(start, end));
    }

    public int getServerMajorVersion() {
        if (Driver.logInfo)
            Driver.info("int majorVersion = dbc.getServerMajorVersion();");
        int majorVersion = 0;

        try {
            String delims = ".";
            // The stored version is split on dots: "19.4.1" gives major 19, while for a cloud
            // server "2.19.4" gives 19 from the second part. A missing part ends in the catch and
            // returns 0.
            StringTokenizer tokens = new StringTokenizer(dbVersionNumber, delims);
            majorVersion = integerPart(tokens.nextToken());

            if (isCloud) {
                // For cloud versions the second part is returned as the majorVersion
                majorVersion = integerPart(tokens.nextToken());
            }
        } catch (NoSuchElementException nse) {
            majorVersion = 0;
        }

        return majorVersion;
    }

    public int getServerMinorVersion() {
        if (Driver.logInfo)
            Driver.info("int minorVersion = dbc.getServerMinorVersion();");
        int minorVersion = 0;
        String part;

        try {
            String delims = ".";
            StringTokenizer tokens = new StringTokenizer(dbVersionNumber, delims);
            // Examples: "19.4.1" has major 19, so the next part "4" gives minor 4; "10.0.2" has
            // major 10, so "0" is skipped and "2" is returned; "19" alone has no further part and
            // gives 0. isCloud is not consulted here.
            part = tokens.nextToken();
            int majorVersion = integerPart(part);

            // Skip one more part when the leading number is below 11
            if (majorVersion < 11)
                part = tokens.nextToken();

            part = tokens.nextToken();
            minorVersion = integerPart(part);
        } catch (NoSuchElementException nse) {
            minorVersion = 0;
        }

        return minorVersion;
    }

    public int getSQLType(int fmType) throws SQLException
    {
        // test for a fmType and return corresponding sqlType
        int sqlType = Types.VARCHAR; // VARCHAR == string
        // Maps the numeric type codes 1 to 7 to java.sql.Types; codes 2 and 7 both become DOUBLE,
        // and any other code, including 8 from getFMTypeFromName, falls back to VARCHAR.
        if (fmType == 1) {
            sqlType = Types.VARCHAR;
        }
        else if (fmType == 2) {
            sqlType = Types.DOUBLE;
        }
        else if (fmType == 3) {
            sqlType = Types.DATE;
        }
        else if (fmType == 4) {
            sqlType = Types.TIME;
        }
        else if (fmType == 5) {
            sqlType = Types.TIMESTAMP;
        }
        else if (fmType == 6) {
            sqlType = Types.LONGVARBINARY;
        }
        else if (fmType == 7) {
            sqlType = Types.DOUBLE;
        }
        else {
            sqlType = Types.VARCHAR;
        }
        return sqlType;
    }

    public int getFMType(String typeString)
    {
        // test for a typeString and return corresponding fmType
        int fmType = -1;
        // The values returned are java.sql.Types constants, not the numeric codes of
        // getFMTypeFromName; getSQLType(String) delegates here, and names not listed, including
        // int, become VARCHAR.
        if (typeString.equalsIgnoreCase("varchar"))
            fmType = Types.VARCHAR;
        else if (typeString.equalsIgnoreCase("numeric"))
            fmType = Types.DOUBLE;
        else if (typeString.equalsIgnoreCase("date"))
            fmType = Types.DATE;
        else if (typeString.equalsIgnoreCase("time"))
            fmType = Types.TIME;
        else if (typeString.equalsIgnoreCase("timestamp"))
            fmType = Types.TIMESTAMP;
        else if (typeString.equalsIgnoreCase("blob"))
            fmType = Types.LONGVARBINARY;
        else
            fmType = Types.VARCHAR;
        return fmType;
    }

    public int getFMTypeFromName(String typeString)
    {
        // test for a typeString and return corresponding fmType
        int fmType = -1;
        // Returns the numeric codes instead: varchar 1, numeric or int 2, date 3, time 4,
        // timestamp 5, blob 6, stream 8; any other name, such as smallint, becomes 1.
        if (typeString.equalsIgnoreCase("varchar"))
            fmType = 1;
        else if (typeString.equalsIgnoreCase("numeric") || typeString
                .equalsIgnoreCase("int"))
            fmType = 2;
        else if (typeString.equalsIgnoreCase("date"))
            fmType = 3;
        else if (typeString.equalsIgnoreCase("time"))
            fmType = 4;
        else if (typeString.equalsIgnoreCase("timestamp"))
            fmType = 5;
        else if (typeString.equalsIgnoreCase("blob"))
            fmType = 6;
        else if (typeString.equalsIgnoreCase("stream"))
            fmType = 8;
        else
            fmType = 1;
        return fmType;
    }

    public String getFMType(int sqlType)
    {
        // test for a sqlType and return corresponding fmType
        String typeString = "";
        // Reverse direction, from SQL type to name; the names produced for INTEGER, SMALLINT and
        // TINYINT are not among those getFMType(String) recognises, so those map back to VARCHAR.
        if (sqlType == Types.VARCHAR)
            typeString = "varchar";
        else if (sqlType == Types.DOUBLE)
            typeString = "numeric";
        else if (sqlType == Types.DATE)
            typeString = "date";
        else if (sqlType == Types.TIME)
            typeString = "time";
        else if (sqlType == Types.TIMESTAMP)
            typeString = "timestamp";
        else if (sqlType == Types.LONGVARBINARY)
            typeString = "blob";
        else if (sqlType == Types.INTEGER)
            typeString = "int";
        else if (sqlType == Types.SMALLINT)
            typeString = "smallint";
        else if (sqlType == Types.TINYINT)
            typeString = "tinyint";
        else
            typeString = "varchar";
        return typeString;
    }

    /**
     * This method enables logging of the DriverManager. It is called when
     * a log level property is passed while the connection is made.
     */
    protected void enableDriverManagerLogging() {
        // only if there is no log stream already in install, we create a new
        // one.
        PrintStream ps = DriverManager.getLogStream();
        // An existing DriverManager log stream is kept; System.out is installed only when none is
        // set, so later connections do not replace a stream the application chose.
        if (ps == null) {
            ps = System.out;
            DriverManager.setLogStream(ps);
        }
    }

    public boolean isClosed() throws SQLException {
        if (Driver.logInfo)
            Driver.info("boolean isClosed = dbc.isClosed();");
        // True before openConnection creates the stream and after close nulls it.
        return fmStream == null;
    }

    public int getSQLType(String typeString)
    {
         // Delegates to getFMType(String), so the result is a java.sql.Types constant, with
         // VARCHAR for unknown names.
         return getFMType(typeString);
    }

    /**
     * This method is not supported.
     */
    public void cancelQuery() throws SQLException {
        // Only logs the call; no request reaches the server.
        if (Driver.logInfo)
            Driver.info("dbc.cancelQuery();");
    }
}
