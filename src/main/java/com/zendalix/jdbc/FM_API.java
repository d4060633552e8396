/*
 * Turns JDBC statement, fetch and metadata calls into request/reply exchanges over the
 * connection's FMStream. Each public static entry point builds a short-lived FM_API bound to a
 * connection, a statement and, optionally, an existing result set. It stores the SQL fragments,
 * bind values and bind types on that instance and calls one private method, which sends a single
 * request and reads reply blocks through MessageBlock.getBlock. Execute and metadata calls read
 * the result header in getColumnDefinitions, which records the command ID and Fields and creates
 * the result set when none was passed in. next and getAllResults then request rows for that
 * command ID and hand the collected rows to the result set through reInit, while each send and the
 * reads that follow hold the lock on the FMStream object.
 */
package com.zendalix.jdbc;

import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Implementation of FileMaker's API.  The implementation performs tasks
 * such as sending requests and retrieving data.
 */

public class FM_API
{
    /**
     * Default number of rows asked for in one next-rows request; the constructor can replace it
     * with the statement's fetch size and lower it to the statement's max rows.
     */
    static public final short ROW_BUFFER_SIZE = 5000;

    // Static entry points; each creates a private instance bound to the statement's connection.

    static public BaseResultSet getTables(String tableName, BaseStatement statement) throws SQLException
    {
        // Sends a tables request for tableName and returns a result set that holds only the column
        // definitions from the reply; its rows are filled when next or getAllResults is later
        // called on that result set.
        FM_API api = new FM_API(statement.getFMConnection(), statement, null);

        return api.getTables(tableName, api.connection.getEncoding());
    }

    static public BaseResultSet getPrimaryKeys(String tableName, BaseStatement statement) throws SQLException
    {
        // Same pattern as getTables, with a primary-key request; the result set is created from
        // the reply's column header because no result set is passed in.
        FM_API api = new FM_API(statement.getFMConnection(), statement, null);

        return api.getPrimaryKeys(tableName, api.connection.getEncoding());
    }

    static public BaseResultSet getIndexInfo(String tableName, BaseStatement statement) throws SQLException
    {
        // Same pattern as getTables, with an index request for the named table.
        FM_API api = new FM_API(statement.getFMConnection(), statement, null);

        return api.getIndexInfo(tableName, api.connection.getEncoding());
    }

    static public BaseResultSet getColumns(String tableName, String columnName, BaseStatement statement)
        throws SQLException
    {
        // Sends both the table and the column name in a columns request; the returned result set
        // carries the reply's column layout but no rows yet.
        FM_API api = new FM_API(statement.getFMConnection(), statement, null);

        return api.getColumns(tableName, columnName, api.connection.getEncoding());
    }

    static public BaseResultSet getColumnPrivileges(String tableName, String columnName, BaseStatement statement)
        throws SQLException
    {
        // Same pattern as getColumns, with a column-privileges request.
        FM_API api = new FM_API(statement.getFMConnection(), statement, null);

        return api.getColumnPrivileges(tableName, columnName, api.connection.getEncoding());
    }

    static public BaseResultSet execDirect(String sqlFrags[], Object binds[], String bindTypes[],
        BaseStatement statement) throws SQLException
    {
         // The private execDirect reads the fragments, binds and bind types from fields, so they
         // are stored on the instance first; because no result set is passed, getColumnDefinitions
         // creates one from the reply.
         FM_API api = new FM_API(statement.getFMConnection(), statement, null);

        api.m_sqlFrags = sqlFrags;
        api.m_binds = binds;
        api.m_bindTypes = bindTypes;

        return api.execDirect();
    }

    static public int prepare(String sqlFrags[], Object binds[], BaseStatement statement) throws SQLException
    {
        // Returns the server command ID for the prepared SQL, which callers later pass to execute,
        // endStatement or closeCursor.
        FM_API api = new FM_API(statement.getFMConnection(), statement, null);

        api.m_sqlFrags = sqlFrags;
        api.m_binds = binds;

        // Bind types are not set because prepare only joins fragments into SQL text and sends no
        // parameter values.
        return api.prepare();
    }

    static public BaseResultSet prepareRS(String sqlFrags[], Object binds[], BaseStatement statement)
        throws SQLException
    {
        // Under protocol version 9 prepare never reaches getColumnDefinitions, so rs stays as
        // constructed here (null) and that null is returned.
        FM_API api = new FM_API(statement.getFMConnection(), statement, null);

        api.m_sqlFrags = sqlFrags;
        api.m_binds = binds;

        return api.prepareRS();
    }

    static public BaseResultSet execute(int commandID, Object binds[], String bindTypes[], BaseStatement statement)
        throws Exception
    {
        // With no result set passed in, execute creates one, either in getColumnDefinitions under
        // protocol 9 or from the success reply on other versions.
        FM_API api = new FM_API(statement.getFMConnection(), statement, null);

        api.m_binds = binds;
        api.m_bindTypes = bindTypes;

        return api.execute(commandID);
    }

    static public void execute(int commandID, Object binds[], String bindTypes[], BaseResultSet resultSet)
        throws Exception
    {
        // Passing the existing result set makes the instance reuse it: its column count is read in
        // the constructor, and on the non-9 path execute only updates its result count instead of
        // creating a new one.
        FM_API api = new FM_API(resultSet.getFMStatement().getFMConnection(), resultSet.getFMStatement(), resultSet);

        api.m_binds = binds;
        api.m_bindTypes = bindTypes;

        api.execute(commandID);
    }

    static public void execDirect(String sqlFrags[], Object binds[], BaseResultSet resultSet) throws SQLException
    {
        // Reuses the caller's result set, so getColumnDefinitions skips createResultSet and only
        // the instance's header fields change.
        FM_API api = new FM_API(resultSet.getFMStatement().getFMConnection(), resultSet.getFMStatement(), resultSet);

        api.m_sqlFrags = sqlFrags;
        api.m_binds = binds;

        api.execDirect();
    }

    static public void next(BaseResultSet resultSet) throws SQLException
    {
        FM_API api = new FM_API(resultSet.getFMStatement().getFMConnection(), resultSet.getFMStatement(), resultSet);

        // The command ID is copied from the result set so the next-rows request targets the server
        // cursor that result set was opened on; the constructor already took its column count,
        // which decides whether rows are requested at all.
        api.commandID = resultSet.getCommandID();

        api.next();
    }

    static public void getAllResults(BaseResultSet resultSet) throws SQLException
    {
        FM_API api = new FM_API(resultSet.getFMStatement().getFMConnection(), resultSet.getFMStatement(), resultSet);

        // Same setup as next; getAllResults differs only in reading every batch until the server
        // signals the end.
        api.commandID = resultSet.getCommandID();

        api.getAllResults();
    }

    static public void endStatement(
        int commandID,
        BaseStatement statement) throws SQLException
    {
        FM_API api = new FM_API(statement.getFMConnection(), statement, null);

        // Asks the server to drop the statement identified by commandID and waits for one reply
        // block.
        api.endStmt(commandID);
    }

    static public void closeCursor(int commandID,
        boolean fCloseAll,
        BaseStatement statement) throws SQLException
    {
        FM_API api = new FM_API(statement.getFMConnection(), statement, null);

        // fCloseAll is sent as close flag 1, otherwise 0, together with the command ID.
        api.closeServerCursor(commandID, fCloseAll);
    }

    /**
     * Taken from the connection in the constructor; every private operation checks it for null and
     * throws SQLState 08003 first, and it is also the lock object for each exchange.
     */
    private FMStream    fmStream;
    /**
     * SQL text pieces that lie between bind markers; joined with "?" between consecutive pieces
     * before sending.
     */
    private String[] m_sqlFrags;
    /**
     * Bind values, one per marker; byte arrays, InputStreams or any object whose toString gives
     * the value sent.
     */
    private Object[] m_binds;
    /**
     * Type names, one per bind, resolved to server type codes through
     * connection.getFMTypeFromName.
     */
    private String[] m_bindTypes;
    private BaseConnection connection;
    /**
     * Read from the connection; version 9 changes how prepare and execute read their first reply,
     * and version 11 or above makes success replies carry a last-row ID.
     */
    private short       protocolVersion = 0;
    private BaseStatement   statement;
    /**
     * Result set being filled: either the caller's, passed to the constructor, or created by
     * getColumnDefinitions or execute when this is null.
     */
    private BaseResultSet rs;
    /**
     * One Field per column, allocated when a column-count reply arrives and filled from the
     * following column description blocks.
     */
    private Field[]     fields = null;
    /**
     * Filled only by next and getAllResults and passed whole to rs.reInit; each static call makes
     * a fresh instance, so it starts empty for every fetch.
     */
    private Vector      tuples = new Vector(); // vector of FMColumnValue [] arrays.
    private boolean     binaryCursor = false;
    private String      status = null;
    /**
     * Affected-row count from the latest success reply; getColumnDefinitions resets it to -1, so a
     * column-count header leaves it at -1.
     */
    private int         update_count = 0;
    private long        insert_type = 0;
    /**
     * 0 or less means no limit; a positive value caps both the rows kept per fetch call and the
     * per-request batch size.
     */
    private long        maxRows = 0L;
    /**
     * Rows requested per next-rows request, computed once in the constructor.
     */
    private long        protocolFetchSize = ROW_BUFFER_SIZE;
    /**
     * 0 marks an update-count result: next and getAllResults then send nothing and just pass
     * update_count to reInit.
     */
    private int         columnCount = 0;
    /**
     * -1 until a reply supplies one; identifies the server statement or cursor in next-rows, end
     * and close requests.
     */
    private int         commandID = -1;
    /**
     * Set by the constructor when the statement reports TYPE_FORWARD_ONLY; package-private, not
     * private.
     */
    boolean forwardOnly = false;


    /**
    * Constructor.  This is private.  Use a static function to call into
    * this class.
    */

    private FM_API(BaseConnection connection_in,
        BaseStatement statement_in,
        BaseResultSet rs_in)
    {
        // The statement and result set may each be absent at the call sites shown only for rs;
        // statement-derived settings below are skipped when statement is null.
        connection = connection_in;
        statement = statement_in;
        rs = rs_in;

        // Protocol Fetch Size is calculated at the time of initialization from the MaxRows and the Statement.
        // This is local to that protocol connection.

        protocolFetchSize = FM_API.ROW_BUFFER_SIZE;
        maxRows = 0L;
        // Example: fetch size 200 with max rows 50 gives a batch of 50; fetch size 0 with max rows
        // 0 keeps the default 5000.
        if (statement != null) {
            try {
                // A SQLException from getResultSetType is swallowed and leaves forwardOnly false.
                if (statement.getResultSetType() == ResultSet.TYPE_FORWARD_ONLY) {
				    forwardOnly = true;
                }
            } catch (SQLException ex) {
                // If it isn't set, carry on
            }

		    // A fetch size of 0 or less leaves the default batch size in place.
		    int fetchSize = statement.getFetchSize();

            try {
                // A failure here leaves maxRows at 0, meaning no row limit.
                maxRows = statement.getMaxRows();
            } catch (SQLException ex) {
                // If it isn't set, then the default is 0 ...no max rows
            }

            if (fetchSize > 0) {
                protocolFetchSize = (long) fetchSize;
            }

            // Max rows only lowers the batch, never raises it: max rows 8000 with fetch size 0
            // keeps 5000.
            if (maxRows > 0L) {
                if (protocolFetchSize > maxRows) {
                    protocolFetchSize = maxRows;
                }
            }
        }

        // If there is an fmStream, then there is a connection.

        fmStream = connection.getFMStream();
        // Read once here and used to pick reply layouts for the rest of this instance's single
        // operation.
        protocolVersion = connection.getProtocolVersion();

        // Initialize a few variables

        if (rs != null) {
            // reallyResultSet separates a row-bearing result from an update count; the column
            // count stored here is what next and getAllResults test before fetching.
            if (rs.reallyResultSet()) {
                columnCount = rs.getColumnCount();
            } else {
                columnCount = 0; // Usually an update count
            }
        } else {
            columnCount = 0;
        }
    }


    /**
    * Execute a command directly.  This is used when the statement wasn't
    * prepared via PREPARE.
    *
    * @return      ResultSet  BaseResultSet object, from which output data can be retrieved.
    */

    private BaseResultSet execDirect() throws SQLException
    {
        // Sends the SQL text and bind values in one query request, then reads the column header of
        // the reply.
        int i, dataType, isNull;
        String sql;
        Encoding encoding;
        FMQueryRequest queryRequest;

        if (fmStream == null) {
            throw new FMSQLException("Connection is closed. Execute operation is not permitted.", "08003",
                27022);
        }

        encoding = connection.getEncoding();
        // The SQL is rebuilt from fragments rather than passed whole so that each bind position
        // gets a "?" marker.
        sql = "";
        i = 0; // the remaining fragments are appended from here

        // Example: fragments ["SELECT * FROM t WHERE a=", " AND b=", ""] with two binds give
        // "SELECT * FROM t WHERE a=? AND b=?"; the loop leaves i at 2 and the while loop appends
        // the empty last piece. With more binds than fragments this loop is skipped and i stays 0.
        if (m_binds.length <= m_sqlFrags.length) {
            for (i=0; i<m_binds.length; i++) {
                sql += m_sqlFrags[i];
                sql += "?";
            }
        }

        // Appends the fragments after the last marker; with no binds this joins every fragment
        // unchanged.
        while (i < m_sqlFrags.length) {
            sql += m_sqlFrags[i];
            i++;
        }

        // Prepare and execute a FileMaker Pro Internal Query

        queryRequest = new FMQueryRequest(sql, 0L, m_binds.length);
        // Each bind is encoded by the server type code of its declared type name, so m_bindTypes
        // must have at least as many entries as m_binds.
        for (i=0; i<m_binds.length; i++) {
            dataType = connection.getFMTypeFromName(m_bindTypes[i]);
            isNull = 0;
            // type 8 is a stream parameter, type 6 a byte array
            if (dataType != 8) {
                // A value whose string form equals "null" ignoring case is sent with the null flag
                // set; stream values are never tested.
                if (m_binds[i].toString().equalsIgnoreCase("null")) isNull = 1;
            }

            // Byte arrays go with their own byte length, streams as type 6 carrying the
            // InputStream, and everything else as its string form with that string's char length.
            if (dataType == 6) {
                queryRequest.setParameterValue(i, (short)dataType, (short)isNull, ((byte[]) m_binds[i]).length,
					(byte[]) m_binds[i]);
            } else if (dataType == 8) {
                queryRequest.setParameterValue(i, (short)6, (InputStream)m_binds[i]);
            } else {
                queryRequest.setParameterValue(i, (short)dataType, (short)isNull, m_binds[i].toString().length(),
					m_binds[i].toString());
            }
        }

        // Sending and reading the header under one lock pairs this reply with this request;
        // getColumnDefinitions sets rs if the instance had none.
        synchronized(fmStream) {
            queryRequest.send(fmStream);
        	Object r = null;
			getColumnDefinitions();
        }

        return(rs);
    }

    /**
    * Prepare a statment.
    *
    */
    private BaseResultSet prepareRS() throws SQLException
    {
        // prepare sets rs only through getColumnDefinitions on non-9 protocols; otherwise the
        // result set passed to the constructor is returned as is.
        this.prepare();
        return(rs);
    }


    /**
    * Prepare a statment.
    *
    * @return      int    CommandID used to reference the statement.
    */

    private int prepare() throws SQLException
    {
        int i;
        String sql;
        Encoding encoding;
        FMPrepareRequest prepareRequest;

        if (fmStream == null) {
            throw new FMSQLException("Connection is closed. Execute operation is not permitted.", "08003",
                27023);
        }

        i = 0; // the remaining fragments are appended from here
        encoding = connection.getEncoding();
        // Reset so the returned ID comes from this reply and not from an earlier value.
        commandID = -1;
        sql = "";

        // Same fragment joining as execDirect: one "?" after each of the first m_binds.length
        // fragments, then the rest appended.
        if (m_binds.length <= m_sqlFrags.length) {
            for (i=0; i<m_binds.length; i++) {
                sql += m_sqlFrags[i];
                sql += "?";
            }
        }

        while (i < m_sqlFrags.length) {
            sql += m_sqlFrags[i];
            i++;
        }

        // Prepare a FileMaker Pro Internal Query

        prepareRequest = new FMPrepareRequest(sql);

        synchronized(fmStream) {
            prepareRequest.send(fmStream);
            try {

                MessageBlockBytes mbb;
                byte[] blockBytes;
                short blockType;
                int errorCode;
                String errorMessage;
                // Under protocol 9 the reply is a single block: a success block gives the command
                // ID and affected-row count, and the ID is also stored on the statement; other
                // versions reply with a full column header.
                if (protocolVersion == 9) {

                    // Get the command id for this prepared statement.
                    int lastBlockType = 0;
                    commandID = -1;
                    int sequenceNumber = 0;

                    mbb = MessageBlock.getBlock(fmStream);
                    blockBytes = mbb.blockBytes;
                    blockType = mbb.commandType;
        
                    // Block type 83 is parsed as a success reply, 69 as an error reply, and any
                    // other type fails with SQLState 08S01.
                    if (blockType == 83) {
                        FMSuccessResponse success = new FMSuccessResponse(protocolVersion, blockBytes);
                        commandID = success.getCommandID();
                        update_count = (int)success.getAffectedRowCount();
                        statement.setCommandID(commandID);                
                    } else if (blockType == 69) {
                        FMErrorResponse error = new FMErrorResponse(blockBytes);
                        errorCode = error.getErrorCode();
                        errorMessage = error.getErrorMessage();
                        // The server's own error code becomes the vendor code, and a missing
                        // message is replaced with a generic text.
                        throw new FMSQLException((errorMessage != null) ? errorMessage : "FileMaker error", "HY000",
                            errorCode);
                    } else {
                        throw new FMSQLException("Unexpected listener response type (1) " + blockType, "08S01",
                            27025);
                    }
                } else getColumnDefinitions();

            } catch (SQLException ex) {
                // FMSQLExceptions pass through unchanged; any other exception, such as a stream
                // read failure, is wrapped with SQLState 08007 so callers see only SQLException.
                throw ex;
            } catch (Exception ex) {
                // error--throw exception
                throw new FMSQLException(ex.getMessage(), "08007", 27026);
            }
        }
        // Under protocol 9 this is the ID from the success reply; otherwise it is whatever
        // getColumnDefinitions read from the header.
        return(commandID);
    }


    /**
    * Execute a prepared statement.
    *
    * @param    commandID_in    Specifies which prepared statement to execute.
    * @return                   ResultSet  BaseResultSet object, from which output data can be retrieved.
    */

    private BaseResultSet execute(int commandID_in) throws Exception
    {
        // Unlike the other operations, failures other than FMSQLException are not wrapped here,
        // which is why this method and its static callers declare Exception.
        int i, dataType, isNull;
        Encoding encoding;
        FMExecuteRequest executeRequest;
        MessageBlockBytes mbb;
        byte[] blockBytes;
        short blockType;

        if (fmStream == null) {
            throw new FMSQLException("Connection is closed. Execute operation is not permitted.", "08003",
                27027);
        }

        i = 0;
        // The caller's ID selects which prepared statement the server runs and is reused when a
        // result set is created below.
        commandID = commandID_in;

        encoding = connection.getEncoding();

        // Execute the prepared FileMaker Pro Internal Query

        executeRequest = new FMExecuteRequest(commandID, 0L, m_binds.length);
        for (i=0; i<m_binds.length; i++) {
            dataType = connection.getFMTypeFromName(m_bindTypes[i]);
            isNull = 0;
            // type 8 is a stream parameter, type 6 a byte array
            if (dataType != 8) {
                // Same null test as execDirect: any bind except a stream whose text is "null"
                // ignoring case gets the null flag.
                if (m_binds[i].toString().equalsIgnoreCase("null")) isNull = 1;
            }

            if (dataType == 6) {
                executeRequest.setParameterValue(i, (short)dataType, (short)isNull, ((byte[]) m_binds[i]).length, (byte[]) m_binds[i]);
            } else if (dataType == 8) {
                executeRequest.setParameterValue(i, (short)6, (InputStream)m_binds[i]);
            } else {
                executeRequest.setParameterValue(i, (short)dataType, (short)isNull, m_binds[i].toString().length(), m_binds[i].toString());
            }
        }

        synchronized(fmStream) {
            executeRequest.send(fmStream);
            // Protocol 9 answers execute with a column header, or a success block for updates,
            // read by getColumnDefinitions; other versions answer with one success or error block.
            if (protocolVersion == 9) {
                getColumnDefinitions();
            } else {
                mbb = MessageBlock.getBlock(fmStream);
                blockBytes = mbb.blockBytes;
                blockType = mbb.commandType;

                if (blockType == 83) {
                    FMSuccessResponse success = new FMSuccessResponse(protocolVersion, blockBytes);
                    update_count = (int) success.getAffectedRowCount();
                    // A result set is created only when the caller supplied none; an existing one
                    // just receives the new affected-row count.
                    if (rs == null) {
                        rs = statement.createResultSet(commandID, fields, null, status, update_count, 0L, false);
                    }
                    rs.setResultCount(update_count);
                    // Only replies from protocol 11 or later carry a last-row ID, so older
                    // versions never update it on the statement.
                    if (protocolVersion >= 11) {
                        long lastRowID = success.getLastRowID();
                        statement.setLastRowID(lastRowID);
                    }
                } else if (blockType == 69) {
                    FMErrorResponse error = new FMErrorResponse(blockBytes);
                    int errorCode = error.getErrorCode();
                    String errorMessage = error.getErrorMessage();
                    throw new FMSQLException((errorMessage != null) ? errorMessage : "FileMaker error", "HY000",
                        errorCode);
                } else {
                    throw new FMSQLException("Unexpected listener response type (1) " + blockType, "08S01",
                        27029);
                }
            }
        }

        return(rs);
    }


   /**
    * Retrieve the columns of the requested result set.
    *
    */

    private void getColumnDefinitions() throws SQLException
    {
        int i, lastBlockType;
        int errorCode;
        short blockType;
        String errorMessage;
        MessageBlockBytes mbb;
        byte[] blockBytes;

        if (fmStream == null) {
            throw new FMSQLException("Connection is closed. Fetch operation is not permitted.", "08003",
                27030);
        }

        try {
			// Reset before reading so a success reply leaves columnCount 0, which later tells next
			// and getAllResults to treat the result as an update count.
			columnCount = 0;
			commandID = -1;
			update_count = -1;

            lastBlockType = 0;

            // The first block decides the kind of result: a column count (85), an update count
            // (83) or an error (69).
            mbb = MessageBlock.getBlock(fmStream);
            blockBytes = mbb.blockBytes;
            blockType = mbb.commandType;
            
            // A column-count reply allocates fields and fixes how many description blocks the loop
            // below must read; the command ID is stored on the statement for later fetches.
            if (blockType == 85) {
                FMColumnCountResponse columnCountResponse = new FMColumnCountResponse(blockBytes);
                commandID = columnCountResponse.getCommandID();
                columnCount = columnCountResponse.getColumnCount();
                statement.setCommandID(commandID);                
                fields = new Field[columnCount];
            } else if (blockType == 83) {
                // An update-count reply has no description blocks: columnCount stays 0 so the loop
                // below runs zero times.
                FMSuccessResponse success = new FMSuccessResponse(protocolVersion, blockBytes);
                commandID = success.getCommandID();
                update_count = (int) success.getAffectedRowCount();
                if (protocolVersion >= 11) {
                    long lastRowID = success.getLastRowID();
                    statement.setLastRowID(lastRowID);
                }
            } else if (blockType == 69) {
                FMErrorResponse error = new FMErrorResponse(blockBytes);
                errorCode = error.getErrorCode();
                errorMessage = error.getErrorMessage();
                throw new FMSQLException((errorMessage != null) ? errorMessage : "FileMaker error", "HY000",
                    errorCode);
            } else {
                throw new FMSQLException("Unexpected listener response type (1) " + blockType, "08S01",
                    27032);
            }

            // Read one column description block per column.

            for (i = 0; i < columnCount; i++) {
                // Every block in the loop must be a description (type 68); any other type aborts
                // with 08S01. Example: a column count of 3 requires exactly three description
                // blocks next.
                mbb = MessageBlock.getBlock(fmStream);
                blockBytes = mbb.blockBytes;
                blockType = mbb.commandType;

                if (blockType == 68) {
                    FMColumnDescriptionResponse columnDescription = new FMColumnDescriptionResponse(
						blockBytes);
                    // Each description carries the command ID, so the value from the last column
                    // wins.
                    commandID = columnDescription.getCommandID();
                    String dbName = columnDescription.getDatabaseName();
                    String tableName = columnDescription.getTableName();
                    String columnName = columnDescription.getColumnName();
                    String originalColumnName = columnDescription.getOriginalColumnName();
                    short fmDataType = columnDescription.getColumnType();
                    int flag = columnDescription.getFlags();
                    long fieldSize = columnDescription.getFieldSize();
                    int decimalDigits = columnDescription.getDecimalDigits();
                    // The server's type code is mapped to a java.sql.Types value by the
                    // connection, and that SQL type, with name, size and flags, goes into the
                    // Field.
                    int dataType = connection.getSQLType(fmDataType);

					String newDataType = connection.getFMType(dataType);
					// newDataType can be used to fetch the FM data type using the SQL data type.

					fields[i] = new Field(connection, columnName, dataType, fieldSize, flag);
                } else {
                    throw new FMSQLException("Unexpected listener response type (2) " +
                        blockType, "08S01", 27033);
                }
            }

            // For an update-count reply fields is still null here and update_count holds the
            // affected rows, so the new result set carries the count rather than columns.
            if (rs == null) {
                rs = statement.createResultSet(commandID, fields, null, status, update_count, 0L, false);
            }
        } catch (SQLException ex) {
            // Same wrapping rule as prepare: FMSQLExceptions propagate as is, anything else
            // becomes SQLState 08007.
            throw ex;
        } catch (Exception ex) {
            // error--throw exception
            throw new FMSQLException(ex.getMessage(), "08007", 27034);
        }
    }


   /**
    * Retrieve the rows of the requested result set.  The destination of this data
    * varies.
    *
    */

    private BaseResultSet getAllResults() throws SQLException
    {
        int sequenceNumber, columnNumber, lastBlockType;
        int i, rowCount, errorCode;
        long totalFieldLength;
        boolean endOfMessage;
        boolean receivedFinalSuccess;
        short blockType, isNull;
        String errorMessage;
        FMColumnValue[] data;
        FMNextRowsRequest nextRowRequest;
        FMRowResponse rowResponse;
        MessageBlockBytes mbb;
        byte[] blockBytes;

        if (fmStream == null) {
            throw new FMSQLException("Connection is closed. Fetch operation is not permitted.", "08003",
                27035);
        }

        try {
			// Reads every remaining batch of rows for commandID, one next-rows request per batch,
			// until the server sends two success blocks with no row between them.
			i = 0;

            lastBlockType = 0;
            rowCount = 0;

            // With columnCount 0 no request is sent at all; the else branch hands update_count
            // straight to reInit.
            if (columnCount > 0) {

                // Keep reading response blocks until all data has been processed.

                receivedFinalSuccess = false;
                lastBlockType = 0;
                sequenceNumber = 0;
                endOfMessage = true;

                synchronized(fmStream) {
                // The first batch request uses the batch size fixed in the constructor.
                nextRowRequest =
                    new FMNextRowsRequest(commandID, (short) 0, 0L, protocolFetchSize);
                nextRowRequest.send(fmStream);

                do {

                    mbb = MessageBlock.getBlock(fmStream);
                    blockBytes = mbb.blockBytes;
                    blockType = mbb.commandType;
                    sequenceNumber = mbb.sequenceNumber;
                    endOfMessage = mbb.endOfMessage;

                    // Type 87 is a row block; it resets lastBlockType so a following success block
                    // is read as the end of a batch rather than the end of the result.
                    if (blockType == 87) {
                        lastBlockType = 0;
                        rowResponse = new FMRowResponse(blockBytes);

                        // A row may span several blocks; collect them all before decoding.
                        for (;;) {
                            // Sequence number 0 marks the first piece, already passed to the
                            // constructor; later pieces are appended by sequence number until the
                            // block flagged endOfMessage.
                            if (sequenceNumber != 0) {
                                rowResponse.append(sequenceNumber, blockBytes);
                            }
                            if (endOfMessage) break;

                            mbb = MessageBlock.getBlock(fmStream);
                            blockBytes = mbb.blockBytes;
                            blockType = mbb.commandType;
                            sequenceNumber = mbb.sequenceNumber;
                            endOfMessage = mbb.endOfMessage;
                } 

                        // The command ID is refreshed from every row so later requests follow the
                        // ID the server reports.
                        commandID = rowResponse.getCommandID();
                        int numColumns = rowResponse.getColumnCount();
                        Vector columns = rowResponse.getColumns();
                        // A new array per row keeps each stored row independent of the next row's
                        // values.
                        data = new FMColumnValue[numColumns];

                        for (i = 0; i < numColumns; i++) {
                            FMColumnValue currentColumn = (FMColumnValue) columns.elementAt(i);
                            columnNumber = currentColumn.columnNumber;
                            isNull = currentColumn.isNull;
                            totalFieldLength = currentColumn.totalFieldLength;
                            if (isNull != 0) {
                                data[i] = currentColumn;
                            } else {
                                data[i] = currentColumn;
                            }
                        }
                        // Rows past maxRows are still read from the stream but not kept.
                        if (maxRows <= 0 || rowCount < maxRows) {
                            // Example: with maxRows 2 and five rows arriving, rows 1 and 2 are
                            // stored and rowCount stops at 2.
                            tuples.addElement(data);
                            ++rowCount;
                        }
                    } else if (blockType == 83) {
                        // Each row block sets lastBlockType to 0, so only a success block that
                        // follows another success block can end the loop.
                        if (lastBlockType == blockType) {
                            receivedFinalSuccess = true; // two success responses in a row end the result set
                        }
                        lastBlockType = blockType;
						FMSuccessResponse success =
							new FMSuccessResponse(protocolVersion, blockBytes);
                        // Overwritten by each success block; row results still pass -1 to reInit
                        // below.
                        update_count = (int) success.getAffectedRowCount();
                    } else if (blockType == 69) {
                        FMErrorResponse error = new FMErrorResponse(blockBytes);
                        errorCode = error.getErrorCode();
                        errorMessage = error.getErrorMessage();
                        throw new FMSQLException(
                            (errorMessage != null) ? errorMessage : "FileMaker error", "HY000",
                            errorCode);
                    } else {
                        throw new FMSQLException("Unexpected listener response type (3) " 
							+ blockType,
							"08S01", 27037);
                    }
                    // Example: rows then a success block send a new request; if that request is
                    // answered by a success block alone, it matches the previous success and the
                    // loop stops without another request.
                    if (!receivedFinalSuccess) {
                        if (lastBlockType == 83) {
                            nextRowRequest =
                                new FMNextRowsRequest(commandID, (short) 0, 0L, protocolFetchSize);
                            nextRowRequest.send(fmStream);
                        }
                    }
                } while (!receivedFinalSuccess);
                }
                // All rows from all batches go into the result set at once, with -1 in place of an
                // update count.
                rs.reInit(tuples, status, -1, insert_type, binaryCursor);
            } else {
                // There are no column descriptions, so this is an UpdateCount ResultSet 
                rs.reInit(tuples, status, update_count, insert_type, binaryCursor);
            }
        } catch (SQLException ex) {
            throw ex;
        } catch (Exception ex) {
            // error--throw exception
        	throw new FMSQLException(ex.getMessage(), "08007", 27038);
        }

        return(rs);
    }

    /**
    * Retrieve the next batch of rows of the requested result set.  The destination
    * of this data varies.
    *
    */

    private BaseResultSet next() throws SQLException
    {
        int sequenceNumber, columnNumber, lastBlockType;
        int i, rowCount, errorCode;
        long totalFieldLength;
        boolean endOfMessage;
        boolean receivedFinalSuccess;
        short blockType, isNull;
        String errorMessage;
        FMColumnValue[] data;
        FMNextRowsRequest nextRowRequest;
        FMRowResponse rowResponse;
        MessageBlockBytes mbb;
        byte[] blockBytes;

        if (fmStream == null) {
            throw new FMSQLException("Connection is closed. Fetch operation is not permitted.", "08003",
                27039);
        }

        try {

			// Fetches a single batch: one next-rows request, then blocks are read up to the first
			// success block.
			i = 0;

            lastBlockType = 0;
            rowCount = 0;

            // As in getAllResults, an update-count result skips the request and only reinitializes
            // with update_count.
            if (columnCount > 0) {

                // Keep reading response blocks until the first success response.

                receivedFinalSuccess = false;
                lastBlockType = 0;
                sequenceNumber = 0;
                endOfMessage = true;

                // The request and every block it triggers are read under the stream lock so
                // another exchange cannot take these blocks.
                synchronized(fmStream) {
                nextRowRequest =
                    new FMNextRowsRequest(commandID, (short) 0, 0L, protocolFetchSize);
                nextRowRequest.send(fmStream);

                do {

                    mbb = MessageBlock.getBlock(fmStream);
                    blockBytes = mbb.blockBytes;
                    blockType = mbb.commandType;
                    sequenceNumber = mbb.sequenceNumber;
                    endOfMessage = mbb.endOfMessage;

                    // Row blocks are assembled and stored the same way as in getAllResults.
                    if (blockType == 87) {
                        lastBlockType = 0;
                        rowResponse = new FMRowResponse(blockBytes);
                        // A row may span several blocks; collect them all before decoding.
                        for (;;) {
                            // Continuation pieces carry a nonzero sequence number and are appended
                            // until endOfMessage.
                            if (sequenceNumber != 0) {
                                rowResponse.append(sequenceNumber, blockBytes);
                            }
                            if (endOfMessage) break;

                            mbb = MessageBlock.getBlock(fmStream);
                            blockBytes = mbb.blockBytes;
                            blockType = mbb.commandType;
                            sequenceNumber = mbb.sequenceNumber;
                            endOfMessage = mbb.endOfMessage;
            }

                        // The reported ID replaces the one copied from the result set, in case the
                        // server changes it between rows.
                        commandID = rowResponse.getCommandID();
                        int numColumns = rowResponse.getColumnCount();
                        Vector columns = rowResponse.getColumns();
                        data = new FMColumnValue[numColumns];

                        for (i = 0; i < numColumns; i++) {
                            FMColumnValue currentColumn = (FMColumnValue) columns.elementAt(i);
                            columnNumber = currentColumn.columnNumber;
                            isNull = currentColumn.isNull;
                            totalFieldLength = currentColumn.totalFieldLength;
                            if (isNull != 0) {
                                data[i] = currentColumn;
                            } else {
                                data[i] = currentColumn;
                            }
            }
                        // Rows past maxRows are still read from the stream but not kept.
                        if (maxRows <= 0 || rowCount < maxRows) {
                            // rowCount restarts at 0 on each call, so maxRows limits the rows kept
                            // per batch fetched here.
                            tuples.addElement(data);
                            ++rowCount;
                        }
                    } else if (blockType == 83) {
                        // lastBlockType is 0 after any row, so two successes in a row are rarely
                        // seen here; the check below ends the loop earlier.
                        if (lastBlockType == blockType) {
                            receivedFinalSuccess = true; // two success responses in a row end the result set
                        }
                        lastBlockType = blockType;
						FMSuccessResponse success =
							new FMSuccessResponse(protocolVersion, blockBytes);
						update_count = (int) success.getAffectedRowCount();
                    } else if (blockType == 69) {
                        FMErrorResponse error = new FMErrorResponse(blockBytes);
                        errorCode = error.getErrorCode();
                        errorMessage = error.getErrorMessage();
                        throw new FMSQLException(
                            (errorMessage != null) ? errorMessage : "FileMaker error", "HY000",
                            errorCode);
                    } else {
                        throw new FMSQLException("Unexpected listener response type (3) " 
							+ blockType,
							"08S01", 27041);
                    }
                    // Unlike getAllResults, the first success block ends the loop, so each call
                    // sends exactly one request and gathers exactly one batch.
                    if (!receivedFinalSuccess) {
                        if (lastBlockType == 83) {
                            receivedFinalSuccess = true;
                        }
                    }
                } while (!receivedFinalSuccess);
                }
                // Only this batch's rows are passed, since tuples starts empty for every instance.
                rs.reInit(tuples, status, -1, insert_type, binaryCursor);
            } else {
                // There are no column descriptions, so this is an UpdateCount ResultSet
                rs.reInit(tuples, status, update_count, insert_type, binaryCursor);
            }
        } catch (SQLException ex) {
            throw ex;
        } catch (Exception ex) {
            // error--throw exception
            throw new FMSQLException(ex.getMessage(), "08007", 27042);
        }

        return(rs);
    }

   /**
    * This method uses the getTables functionality in the listener
    * to return data about the tables.
    *
    * @return      ResultSet  BaseResultSet object, from which output data can be retrieved.
    */

    private BaseResultSet getTables(String tableName_in, Encoding encoding) throws SQLException
    {
        // Closed connections are rejected before any bytes are sent.
        if (fmStream == null) {
            throw new FMSQLException("Connection is closed. getTables() is not permitted.", "08003",
                27043);
        }

        synchronized(fmStream) {
            try {
                FMTablesRequest tablesRequest;

                // Only the table name goes in the request; the reply is read as a column header
                // like a query result.
                tablesRequest = new FMTablesRequest(tableName_in);
                tablesRequest.send(fmStream);

				// Creates this.rs from the reply because the static entry point passed no result
				// set.
				getColumnDefinitions();
            } catch (SQLException ex) {
                throw ex;
            } catch (Exception ex) {
                // error - throw exception
            	throw new FMSQLException(ex.getMessage(), "08007", 27044);
            }
            // Returned inside the lock but after the whole header is read, so the stream is left
            // at the start of the row data.
            return(this.rs);
        }
    }

   /**
    * This method uses the getPrimaryKeys functionality in the listener
    * to return data about the primary keys.
    *
    * @return      ResultSet  BaseResultSet object, from which output data can be retrieved.
    */

    private BaseResultSet getPrimaryKeys(String tableName_in, Encoding encoding) throws SQLException
    {
        if (fmStream == null) {
            throw new FMSQLException("Connection is closed. getPrimaryKeys() is not permitted.", "08003",
                27045);
        }

        synchronized(fmStream) {
            try {
                FMPrimaryKeyRequest pkRequest;

                // Same flow as getTables with a primary-key request for the given table.
                pkRequest = new FMPrimaryKeyRequest(tableName_in);
                pkRequest.send(fmStream);

				// Reads the header that describes the primary-key rows; the rows themselves come
				// from a later fetch.
				getColumnDefinitions();
            } catch (SQLException ex) {
                throw ex;
            } catch (Exception ex) {
                // error - throw exception
            	throw new FMSQLException(ex.getMessage(), "08007", 27046);
            }
            return(this.rs);
        }
    }

   /**
    * This method uses the getIndexInfo functionality in the listener
    * to return data about the index information.
    *
    * @return      ResultSet  BaseResultSet object, from which output data can be retrieved.
    */

    private BaseResultSet getIndexInfo(String tableName_in, Encoding encoding) throws SQLException
    {
        if (fmStream == null) {
            throw new FMSQLException("Connection is closed. getIndexInfo() is not permitted.", "08003",
                27047);
        }

        synchronized(fmStream) {
            try {
                FMIndexRequest indexRequest;

                // Same flow as getTables with an index request.
                indexRequest = new FMIndexRequest(tableName_in);
                indexRequest.send(fmStream);

				getColumnDefinitions();
            } catch (SQLException ex) {
                throw ex;
            } catch (Exception ex) {
                // error - throw exception
            	throw new FMSQLException(ex.getMessage(), "08007", 27048);
            }
            return(this.rs);
        }
    }

   /**
    * This method uses the getColumns functionality in the listener
    * to return data about the columns in this database.
    *
    * @return      ResultSet  BaseResultSet object, from which output data can be retrieved.
    */

    private BaseResultSet getColumns(String tableName_in, String columnName_in, Encoding encoding) throws SQLException
    {
        if (fmStream == null) {
            throw new FMSQLException("Connection is closed. getColumns() is not permitted.", "08003",
                27049);
        }

        synchronized(fmStream) {
            try {
                FMColumnsRequest columnsRequest;

                // Both names are sent as given; any patterns are handled by the server.
                columnsRequest = new FMColumnsRequest(tableName_in, columnName_in);
                columnsRequest.send(fmStream);

				// Only the column layout of the reply is read here.
				getColumnDefinitions();
            } catch (SQLException ex) {
                throw ex;
            } catch (Exception ex) {
                // error - throw exception
            	throw new FMSQLException(ex.getMessage(), "08007", 27050);
            }
            return(this.rs);
        }
    }

   /**
    * This method uses the getColumnPrivileges functionality in the listener
    * to return column privileges' information.
    *
    * @return      ResultSet  BaseResultSet object, from which output data can be retrieved.
    */

    private BaseResultSet getColumnPrivileges(String tableName_in, String columnName_in, Encoding encoding) throws SQLException
    {
        if (fmStream == null) {
            throw new FMSQLException("Connection is closed. getColumnPrivileges() is not permitted.", "08003",
				27051);
        }

        synchronized(fmStream) {
            try {
                FMColumnPrivilegesRequest columnPrivilegesRequest;

                // Same flow as getColumns with a column-privileges request.
                columnPrivilegesRequest =
                    new FMColumnPrivilegesRequest(tableName_in, columnName_in);
                columnPrivilegesRequest.send(fmStream);

				// The reply header becomes a new result set's Fields.
				getColumnDefinitions();
            } catch (SQLException ex) {
                throw ex;
            } catch (Exception ex) {
                // error - throw exception
            	throw new FMSQLException(ex.getMessage(), "08007", 27052);
            }
            return(this.rs);
        }
    }

   /**
    * This method uses the endStatement functionality in the listener
    * to delete the statement from the system.
    *
    * @return      - none.
    */

    private void endStmt(int commandID_in) throws SQLException
    {
        FMEndStatementRequest endRequest;

        if (fmStream == null) {
            throw new FMSQLException("Connection is closed. Execute operation is not permitted.", "08003",
                27053);
        }

        // The request carries only the command ID; no SQL or binds.
        endRequest = new FMEndStatementRequest(commandID_in);

        synchronized(fmStream) {
            endRequest.send(fmStream);
            try {

                MessageBlockBytes mbb;
                byte[] blockBytes;
                short blockType;
                int errorCode;
                String errorMessage;

                mbb = MessageBlock.getBlock(fmStream);
                blockBytes = mbb.blockBytes;
                blockType = mbb.commandType;
        
                // The success reply is parsed but nothing from it is kept; only the absence of an
                // error matters.
                if (blockType == 83) {
                    new FMSuccessResponse(protocolVersion, blockBytes);
                } else if (blockType == 69) {
                    FMErrorResponse error = new FMErrorResponse(blockBytes);
                    errorCode = error.getErrorCode();
                    errorMessage = error.getErrorMessage();
                    // A server error reply is raised with SQLState HY000 and the server's error
                    // code.
                    throw new FMSQLException((errorMessage != null) ? errorMessage : "FileMaker error", "HY000",
                        errorCode);
                } else {
                    throw new FMSQLException("Unexpected listener response type (1) " + blockType, "08S01",
                        27055);
                }
            }  catch (SQLException ex) {
                throw ex;
            } catch (Exception ex) {
                // error--throw exception
                throw new FMSQLException(ex.getMessage(), "08007", 27056);
            }
        }
    }

   /**
    * This method uses the closeServerCursor functionality in the listener
    * to close a scrollable cursor in the system.
    *
    * @return      - none.
    */

    private void closeServerCursor(int commandID_in, boolean fCloseAll) throws SQLException
    {
        short closeFlag = 0;
        FMCloseCursorRequest cursorRequest;

        if (fmStream == null) {
            throw new FMSQLException("Connection is closed. Execute operation is not permitted.", "08003",
                27057);
        }

        // Any other value of fCloseAll leaves the flag at 0.
        if (fCloseAll) closeFlag = 1;

        // Identifies the cursor by command ID, with the flag choosing between one cursor and all
        // of them.
        cursorRequest = new FMCloseCursorRequest(commandID_in, (short)closeFlag);

        synchronized(fmStream) {
            cursorRequest.send(fmStream);
            try {
                MessageBlockBytes mbb;
                byte[] blockBytes;
                short blockType;
                int errorCode;
                String errorMessage;

                mbb = MessageBlock.getBlock(fmStream);
                blockBytes = mbb.blockBytes;
                blockType = mbb.commandType;
        
                // As in endStmt, a success reply only confirms the close; its contents are
                // discarded.
                if (blockType == 83) {
                    new FMSuccessResponse(protocolVersion, blockBytes);
                } else if (blockType == 69) {
                    FMErrorResponse error = new FMErrorResponse(blockBytes);
                    errorCode = error.getErrorCode();
                    errorMessage = error.getErrorMessage();
                    throw new FMSQLException((errorMessage != null) ? errorMessage : "FileMaker error", "HY000",
                        errorCode);
                } else {
                    // Any block type other than success or error means the stream is out of step,
                    // reported as SQLState 08S01.
                    throw new FMSQLException("Unexpected listener response type (1) " + blockType, "08S01",
                        27059);
                }
            }  catch (SQLException ex) {
                throw ex;
            } catch (Exception ex) {
                // error--throw exception
                throw new FMSQLException(ex.getMessage(), "08007", 27060);
            }
        }
    }
}
