package com.zendalix.jdbc;

import java.sql.SQLException;

/**
 * A column of a result set as the listener described it.
 */
public class Field {
  public Field(BaseConnection connection, String columnName, int sqlType, long fieldSize, int flags) {
    this.connection = connection;
    this.columnName = columnName;
    this.sqlType = sqlType;
    this.fieldSize = fieldSize;
    this.flags = flags;
  }

  public String getName() {
    return columnName;
  }

  public int getSQLType() {
    return sqlType;
  }

  public String getTypeName() throws SQLException {
    return connection.getFMType(sqlType);
  }

  public long getFieldSize() {
    return fieldSize;
  }

  public int getFlags() {
    return flags;
  }

  private BaseConnection connection;
  private String columnName;
  private int sqlType;
  private long fieldSize;
  private int flags;
}
