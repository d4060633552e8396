/*
 * Declares the result-set operations the driver uses beyond java.sql.ResultSet. These cover
 * chaining results through append and getNext, reloading rows through reInit, linking to the
 * owning statement, row, tuple and result counts, the command id shared with the statement, and
 * the date and timestamp formatters used when values are converted.
 */
package com.zendalix.jdbc;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Vector;

public interface BaseResultSet {
  void append(BaseResultSet baseResultSet);
  void close() throws SQLException;
  int getColumnCount();
  String getCursorName() throws SQLException;
  SimpleDateFormat getDateFormat();
  BaseStatement getFMStatement();
  long getLastType();
  int getResultCount();
  ResultSetMetaData getMetaData() throws SQLException;
  Object getObject(int columnIndex) throws SQLException;
  String getString(int columnIndex) throws SQLException;
  ResultSet getNext();
  String getStatusString();
  StringBuffer getStringBuffer();
  SimpleDateFormat getTimestampFormat();
  SimpleDateFormat getTimestampTZFormat();
  int getTupleCount();
  boolean next() throws SQLException;
  /**
   * Replaces the row data in place. The arguments appear to match what createResultSet on
   * BaseStatement takes, so one result set object can hold successive fetches.
   */
  void reInit(Vector rows, String inCursorName, int fetchCount, long lastType, boolean done);
  boolean reallyResultSet();
  void setResultCount(int inResultCount);
  void setStatement(BaseStatement statement);
  int getCommandID();
  void resetFetchedStatus();
}
