/*
 * Declares the statement operations that result sets and the connection rely on. These are
 * creating result sets from field descriptors and a row Vector, reaching the owning connection,
 * warnings, size and row limits, fetch settings, and the command id and last row id that result
 * processing records back on the statement.
 */
package com.zendalix.jdbc;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Vector;

public interface BaseStatement {
  BaseResultSet createResultSet(int commandID, Field[] fields, Vector data, String tableName, int fetchCount, long lastType, boolean fetched) throws SQLException;
  BaseConnection getFMConnection();
  void addWarning(String reason) throws SQLException;
  void close() throws SQLException;
  int getFetchSize();
  int getMaxFieldSize() throws SQLException;
  int getMaxRows() throws SQLException;
  int getResultSetConcurrency() throws SQLException;
  String getFetchingCursorName();
  SQLWarning getWarnings() throws SQLException;
  void setMaxFieldSize(int max) throws SQLException;
  int getCommandID();
  void setCommandID(int newCommandID);
  void setLastRowID(long inLastRowID);
  boolean getIsPrepared();
  int getResultSetType() throws SQLException;
}
