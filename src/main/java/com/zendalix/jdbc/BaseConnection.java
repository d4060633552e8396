/*
 * Declares the connection operations that the driver's statement and result-set types call on:
 * running SQL, commit and auto-commit, cursor names, metadata, warnings, the protocol version and
 * encoding, and mapping between FM type codes or names and SQL type codes.
 */
package com.zendalix.jdbc;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public interface BaseConnection {
  void addWarning(String reason);
  void cancelQuery() throws SQLException;
  Statement createStatement() throws SQLException;
  BaseResultSet execSQL(String sql) throws SQLException;
  boolean getAutoCommit();
  DatabaseMetaData getMetaData() throws SQLException;
  FMStream getFMStream();
  /**
   * The getFMType overloads map in opposite directions: an int SQL type gives a type string, and a
   * stored type string gives an int code.
   */
  String getFMType(int sqlType) throws SQLException;
  int getFMType(String storedType)  throws SQLException;
  int getFMTypeFromName(String name) throws SQLException;
  int getSQLType(int fmType) throws SQLException;
  int getSQLType(String fmType) throws SQLException;
  void setAutoCommit(boolean autoCommit) throws SQLException;
  void setCursorName(String inCursorName) throws SQLException;
  String getCursorName() throws SQLException;
  short getProtocolVersion();
  void commit() throws SQLException;
  Encoding getEncoding () throws SQLException;
}
