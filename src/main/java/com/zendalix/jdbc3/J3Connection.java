/*
 * Connects the JDBC Connection interface to the protocol code inherited from CommonJ1Connection,
 * which also holds the metadata field used here. Only three operations do work. The no-argument
 * createStatement builds a J3Statement and the one-argument prepareStatement builds a
 * J3PreparedStatement, each bound to this connection. getMetaData builds one J3DatabaseMetaData on
 * first use and returns that same object afterwards. Every other method declared in this class
 * throws instead of returning a value, so callers must keep to those entry points.
 */
package com.zendalix.jdbc3;

import com.zendalix.jdbc.Driver;
import com.zendalix.jdbc1.CommonJ1Connection;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The JDBC connection to a FileMaker database; the protocol work is in CommonJ1Connection.
 */
public class J3Connection extends CommonJ1Connection
  implements Connection
{
  public J3Connection()
  {
  }

  /**
   * Each call yields a new J3Statement around this connection; nothing is pooled or reused here.
   */
  public Statement createStatement() throws SQLException
  {
    return new J3Statement(this);
  }

  /**
   * Each call builds a new J3PreparedStatement around sql; this is the only prepareStatement form
   * in this class that does not throw.
   */
  public PreparedStatement prepareStatement(String sql) throws SQLException
  {
    return new J3PreparedStatement(this, sql);
  }

  public DatabaseMetaData getMetaData() throws SQLException
  {
    // metadata is the field inherited from CommonJ1Connection. It is filled on the first call and
    // then kept, so repeated calls return the same J3DatabaseMetaData, and its catalog queries
    // always run against this connection.
    if (metadata == null) {
      metadata = new J3DatabaseMetaData(this);
    }
    return metadata;
  }

  /**
   * Like the methods below it, abort throws the exception from Driver.notImplemented rather than
   * acting, and nothing about the connection changes.
   */
  public void abort(Executor arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Array createArrayOf(String arg0, Object[] arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Blob createBlob() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Clob createClob() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public NClob createNClob() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public SQLXML createSQLXML() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * Only the no-argument createStatement works. Asking for a result set type or concurrency, as
   * this overload and the next do, throws even when the values requested match the forward-only,
   * read-only ones that J3ResultSet reports.
   */
  public Statement createStatement(int arg0, int arg1, int arg2) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Statement createStatement(int arg0, int arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Struct createStruct(String arg0, Object[] arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Properties getClientInfo() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getClientInfo(String arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getHoldability() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getNetworkTimeout() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getSchema() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Map<String, Class<?>> getTypeMap() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * isValid throws rather than returning false, so pool code that checks connections with it must
   * handle the exception.
   */
  public boolean isValid(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isWrapperFor(Class<?> arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * All three prepareCall forms throw, so stored procedure calls cannot be prepared through this
   * connection.
   */
  public CallableStatement prepareCall(String arg0, int arg1, int arg2, int arg3) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public CallableStatement prepareCall(String arg0, int arg1, int arg2) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public CallableStatement prepareCall(String arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * The prepareStatement forms that ask for generated keys, a cursor type or holdability all
   * throw; callers must use the single-argument form.
   */
  public PreparedStatement prepareStatement(String arg0, int[] arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public PreparedStatement prepareStatement(String arg0, String[] arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public PreparedStatement prepareStatement(String arg0, int arg1, int arg2, int arg3) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public PreparedStatement prepareStatement(String arg0, int arg1, int arg2) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public PreparedStatement prepareStatement(String arg0, int arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * The savepoint methods throw, and both setSavepoint forms below throw too, so no savepoint
   * object from this connection can reach releaseSavepoint or rollback(Savepoint).
   */
  public void releaseSavepoint(Savepoint arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void rollback(Savepoint arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * The throws clause here names only SQLClientInfoException, so the method throws that type
   * directly. It is built without a message or a map of failed properties, and the Properties form
   * below does the same.
   */
  public void setClientInfo(String arg0, String arg1) throws SQLClientInfoException
  {
    throw new SQLClientInfoException();
  }

  public void setClientInfo(Properties arg0) throws SQLClientInfoException
  {
    throw new SQLClientInfoException();
  }

  public void setHoldability(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void setNetworkTimeout(Executor arg0, int arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Savepoint setSavepoint() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Savepoint setSavepoint(String arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void setSchema(String arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void setTypeMap(Map<String, Class<?>> arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public <T> T unwrap(Class<T> arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }
}
