/*
 * Implements java.sql.Driver by registering an instance with DriverManager when the class loads.
 * It parses connection URLs into Properties and opens a J3Connection with the host, port and
 * database taken from them. parseURL is the gatekeeper: when it returns null, connect returns null
 * and acceptsURL returns false. Logging is controlled by static flags that setLogLevel sets, and
 * output goes through DriverManager.println. makeSSL does nothing and sslEnabled returns false.
 */
package com.zendalix.jdbc;

import com.zendalix.jdbc3.J3Connection;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

public class Driver implements java.sql.Driver {
    static {
        // If registration fails, only the stack trace is printed; the class still loads, and the
        // driver can still be used directly.
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Driver() {
    }

    @Override
    public Connection connect(String url, Properties props) throws SQLException {
        Properties p;
        // Returning null rather than throwing follows the java.sql.Driver contract, which lets
        // DriverManager move on and try other registered drivers for this URL.
        if ((p = parseURL(url, props)) == null) {
            if (logDebug) {
                debug("Error in url" + url);
            }

            return null;
        }
        try {
            if (logDebug) {
                debug("connect " + url);
            }

            J3Connection connection =
                    (J3Connection)(Class.forName("com.zendalix.jdbc3.J3Connection"))
                            .newInstance();

            connection.openConnection(host(p), port(p), p, database(p), url, this);
            return connection;
        } catch (ClassNotFoundException cnfe) {
            if (logDebug) {
                debug("error", cnfe);
            }

            throw new FMSQLException("The fmjdbc.jar file does not contain the correct JDBC classes for this JVM.", "60000", 27019);
        } catch (SQLException sqle) {
            throw sqle;
        } catch (Exception ie) {
            if (logDebug) {
                debug("error", ie);
            }

            throw new FMSQLException(ie.getMessage(), "99999", 27020);
        }
    }

    @Override
    public boolean acceptsURL(String url) throws SQLException {
        if (parseURL(url, null) == null) {
            return false;
        } else {
            return true;
        }
    }

    public static void makeSSL(FMStream stream) throws IOException {
    }

    public static boolean sslEnabled() {
        return false;
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        // The parsed result is thrown away; no property descriptions are offered.
        parseURL(url, info);                                // Turn into a Properties object

        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 19;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    public static String getVersion() {
        return "FileMaker 19.0.5 JDBC3 (build " + m_buildNumber + ")";
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    //helper functions
    Properties parseURL(String url, Properties defaults) throws SQLException {
        int i = -1;
        // The caller's properties act only as defaults, so values parsed from the URL and its
        // query string win over them, while getProperty still falls back to them.
        Properties p = new Properties(defaults);
        String baseURL = url;
        String propURL = "";
        int propIndex = -1;

        if ((propIndex = url.indexOf(63)) != -1) {         // 63 is the ascii code for '?'
            baseURL = url.substring(0, propIndex);
            propURL = url.substring(propIndex + 1);
        }

        String ipv6 = null;
        int startipv6 = baseURL.indexOf("[");
        int endipv6 = baseURL.indexOf("]");

        // The bracketed address is swapped for a placeholder before tokenizing, so that its colons
        // are not taken as delimiters. For example, "//[::1]:2399/db" tokenizes like
        // "//ipv6host:2399/db", and FMHOST is replaced with "::1" afterwards.
        if (startipv6 != -1 && endipv6 > startipv6) {
            ipv6 = baseURL.substring(startipv6 + 1, endipv6);
            baseURL = baseURL.substring(0, startipv6) + "ipv6host" + baseURL.substring(endipv6 + 1);
        }

        StringTokenizer st = new StringTokenizer(baseURL, ":/", true);
        int count = 0;

        while (st.hasMoreTokens()) {
            String s = st.nextToken();
            if (count <= 3) {
                if (count % 2 == 1 && s.equals(":")) {
                }         // skip past delimiters ":"
                else if (count % 2 == 0) {                                // protocol expected
                    boolean subprotocolFound = false;
                    if (count == 0) {
                        subprotocolFound = true;                      // the first protocol token is not checked
                    }
                    for (int j = 0; j < protocols.length; j++) {          // determine if a valid subprotocol is in the URL
                        // Because of j > 0, only "filemaker" is accepted at count 2; "jdbc" there
                        // rejects the URL.
                        if (s.equals(protocols[j]) && count == 2 && j > 0) {      // this is a valid subprotocol
                            subprotocolFound = true;                  // so don't return null
                            p.put("Protocol", s);
                        }
                    }
                    if (subprotocolFound == false) {                      // no valid subprotocol in the url
                        return null;
                    }
                } else {
                    return null;                                  // delimiter expected
                }
            } else if (count > 3) {
                if (count == 4 && s.equals("/")) {               // start of the "//host" form
                    i = 0;
                } else if (count == 4) {                         // no host given: the token is the database on the local host
                    p.put("FMDBNAME", s);
                    i = -2;
                } else if (count == 5 && i == 0 && s.equals("/")) {
                    i = 1;                                        //JDBC: format
                } else if (count == 5 && i == 0) {
                    return null;                             //JDBC: format
                } else if (count == 6 && i == 1) {
                    p.put("FMHOST", s);                         //JDBC: host parsed
                } else if (count == 7 && s.equals(":")) {
                    i = 2;
                } else if (count == 8 && i == 2) {
                    try {
                        // Integer.decode also accepts hex and leading-zero octal, and the value is
                        // stored back in decimal, so "010" becomes "8".
                        p.put("FMPORT", Integer.decode(s).toString());   //JDBC: port parsed
                    } catch (Exception e) {
                        return null;                                  //JDBC: port is not an integer
                    }
                } else if ((count == 7 || count == 9) && (i == 1 || i == 2) && s.equals("/")) {
                    i = -1;                                       //JDBC: slash
                } else if (i == -1) {
                    p.put("FMDBNAME", s);                       //JDBC: <DATABASE> parsed
                    i = -2;
                }
            }
            count++;
        }

        if (ipv6 != null) {
            p.put("FMHOST", ipv6);                          //JDBC: host parsed can be overridden by query param
        }

        // Each &-separated pair is stored as is. A key without "=" maps to the empty string, and a
        // later duplicate overwrites an earlier one.
        StringTokenizer paramIT = new StringTokenizer(propURL, "&");

        count = 0;
        while (paramIT.hasMoreTokens()) {
            String propString = paramIT.nextToken();
            int n = propString.indexOf('=');

            if (n == -1) {
                p.put(propString, "");
            } else {
                p.put(propString.substring(0, n), propString.substring(n + 1));
            }
            count++;
        }
        return p;
    }

    public String host(Properties p) {
        return p.getProperty("FMHOST", "localhost");
    }

    public int port(Properties p) {
        // FMPORT from the URL is already numeric, but a value that comes only from the defaults is
        // not checked and can throw NumberFormatException here.
        return Integer.parseInt(p.getProperty("FMPORT", "2399"));
    }

    public String database(Properties p) {
        return p.getProperty("FMDBNAME", "");
    }

    //member variables

    private static String[] protocols = {"jdbc", "filemaker"};
    public static boolean logDebug = false;
    public static boolean logInfo = false;
    public static final int DEBUG = 2;
    public static final int INFO = 1;
    private static int m_buildNumber = 1;

    /**
     * Returns the exception instead of throwing it, so callers write "throw
     * Driver.notImplemented()".
     */
    public static SQLException notImplemented() {
        return new FMSQLException("This method is not yet implemented.", "0A000", 27021);
    }

    /**
     * The levels are cumulative: 2 or more turns on debug and info, 1 turns on info only, and 0 or
     * less turns both off.
     */
    public static void setLogLevel(int n) {
        logDebug = n >= DEBUG;
        logInfo = n >= INFO;
    }

    /**
     * The flag is checked again here, so the checks in callers only avoid building the message
     * string when debug is off.
     */
    public static void debug(String s) {
        if (logDebug) {
            DriverManager.println(s);
        }
    }

    public static void debug(String s, Exception e) {
        if (logDebug) {
            DriverManager.println(s);

            if (e != null) {
                DriverManager.println(e.toString());
            }
        }
    }

    public static void info(String s) {
        if (logInfo) {
            DriverManager.println(s);
        }
    }

    public static void info(String s, Exception e) {
        if (logInfo) {
            DriverManager.println(s);

            if (e != null) {
                DriverManager.println(e.toString());
            }
        }
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
