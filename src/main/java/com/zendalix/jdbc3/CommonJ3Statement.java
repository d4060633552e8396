/*
 * Implements the plain JDBC Statement on top of FM_API. Every execute call goes through run, which
 * rejects a closed statement, closes the previous result and stores the new one; getResultSet and
 * getUpdateCount then read from that stored result. The statement also keeps a warning chain, the
 * listener's command id, the last row id and plain size settings, and the remaining Statement
 * methods throw whatever Driver.notImplemented returns.
 */
package com.zendalix.jdbc3;

import com.zendalix.jdbc.BaseConnection;
import com.zendalix.jdbc.BaseResultSet;
import com.zendalix.jdbc.BaseStatement;
import com.zendalix.jdbc.Driver;
import com.zendalix.jdbc.FMSQLException;
import com.zendalix.jdbc.FM_API;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * The statement work shared by J3Statement and J3PreparedStatement: runs SQL through FM_API
 * and keeps the current result and the command id the listener gave it.
 */
public abstract class CommonJ3Statement
  implements BaseStatement, Statement
{
  protected J3Connection connection;
  /**
   * Holds the latest result, or null before the first execute and after it is closed. It can hold
   * either rows or an update count, which reallyResultSet tells apart.
   */
  protected BaseResultSet result;
  private SQLWarning firstWarning;
  /**
   * Stays -1 until setCommandID stores a command id.
   */
  private int commandID = -1;
  private long lastRowID;
  private int fetchSize;
  private int maxRows;
  private int maxFieldSize;
  private boolean closed;

  public CommonJ3Statement(J3Connection conn)
  {
    connection = conn;
  }

  /**
   * Runs the SQL built from its fragments and the values between them.
   */
  protected BaseResultSet run(String[] sqlFrags, Object[] binds, String[] bindTypes) throws SQLException
  {
    // Every execute path goes through here, so this one check makes all of them fail with state
    // HY010 after close.
    if (closed) {
      throw new FMSQLException("Statement is closed.", "HY010", 27089);
    }
    // Closing first keeps at most one result open per statement, so a new execute ends the
    // previous ResultSet.
    closeResult();
    result = FM_API.execDirect(sqlFrags, binds, bindTypes, this);
    return result;
  }

  private void closeResult() throws SQLException
  {
    if (result != null) {
      result.close();
      result = null;
    }
  }

  public ResultSet executeQuery(String sql) throws SQLException
  {
    // A plain statement is one fragment with no values, because values go only between fragments.
    return (ResultSet)run(new String[] { sql }, new Object[0], new String[0]);
  }

  public int executeUpdate(String sql) throws SQLException
  {
    // The count comes from whatever result run stored; that result stays held by the statement
    // until the next execute or close.
    return run(new String[] { sql }, new Object[0], new String[0]).getResultCount();
  }

  public boolean execute(String sql) throws SQLException
  {
    // True means rows came back; false means an update count, which getUpdateCount returns.
    return run(new String[] { sql }, new Object[0], new String[0]).reallyResultSet();
  }

  public ResultSet getResultSet() throws SQLException
  {
    // Returns null both when nothing has run yet and when the last statement produced an update
    // count instead of rows.
    return result != null && result.reallyResultSet() ? (ResultSet)result : null;
  }

  public int getUpdateCount() throws SQLException
  {
    // -1 means there is no update count, either because nothing has run or because the result
    // holds rows.
    return result != null && !result.reallyResultSet() ? result.getResultCount() : -1;
  }

  public void close() throws SQLException
  {
    // If the connection is already closed, the result is not closed here, but the statement is
    // still marked closed; a second close does nothing.
    if (!closed && !connection.isClosed()) {
      closeResult();
    }
    closed = true;
  }

  public boolean isClosed() throws SQLException
  {
    return closed;
  }

  public Connection getConnection() throws SQLException
  {
    return connection;
  }

  public BaseConnection getFMConnection()
  {
    return connection;
  }

  public void addWarning(String reason) throws SQLException
  {
    // SQLWarning.setNextWarning appends to the end of the chain, so warnings keep the order they
    // were added: adding a and then b gives a, then b.
    SQLWarning warning = new SQLWarning(reason);
    if (firstWarning == null) {
      firstWarning = warning;
    } else {
      firstWarning.setNextWarning(warning);
    }
  }

  public SQLWarning getWarnings() throws SQLException
  {
    return firstWarning;
  }

  public void clearWarnings() throws SQLException
  {
    firstWarning = null;
  }

  public int getFetchSize()
  {
    return fetchSize;
  }

  public void setFetchSize(int rows) throws SQLException
  {
    fetchSize = rows;
  }

  public int getMaxRows() throws SQLException
  {
    return maxRows;
  }

  public void setMaxRows(int max) throws SQLException
  {
    maxRows = max;
  }

  public int getMaxFieldSize() throws SQLException
  {
    return maxFieldSize;
  }

  public void setMaxFieldSize(int max) throws SQLException
  {
    maxFieldSize = max;
  }

  /**
   * Constant answer, and getResultSetConcurrency likewise always reports read-only.
   */
  public int getResultSetType() throws SQLException
  {
    return ResultSet.TYPE_FORWARD_ONLY;
  }

  public int getResultSetConcurrency() throws SQLException
  {
    return ResultSet.CONCUR_READ_ONLY;
  }

  public String getFetchingCursorName()
  {
    return null;
  }

  public int getCommandID()
  {
    return commandID;
  }

  /**
   * Overwrites any earlier id, so only the most recent command is remembered.
   */
  public void setCommandID(int newCommandID)
  {
    commandID = newCommandID;
  }

  public void setLastRowID(long inLastRowID)
  {
    lastRowID = inLastRowID;
  }

  public boolean getIsPrepared()
  {
    return false;
  }

  /**
   * Each method from here on throws the exception that Driver.notImplemented builds, covering
   * batches, cancel, timeouts, fetch direction and wrapper checks.
   */
  public void addBatch(String arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void cancel() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void clearBatch() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean execute(String arg0, int[] arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean execute(String arg0, String[] arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean execute(String arg0, int arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int[] executeBatch() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int executeUpdate(String arg0, int[] arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int executeUpdate(String arg0, String[] arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int executeUpdate(String arg0, int arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getFetchDirection() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getGeneratedKeys() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean getMoreResults() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean getMoreResults(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getQueryTimeout() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getResultSetHoldability() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isPoolable() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isWrapperFor(Class<?> arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void setCursorName(String arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void setEscapeProcessing(boolean arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void setFetchDirection(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void setPoolable(boolean arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void setQueryTimeout(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * unwrap fails as well, so callers cannot reach the driver class through the JDBC wrapper
   * methods.
   */
  public <T> T unwrap(Class<T> arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }
}
