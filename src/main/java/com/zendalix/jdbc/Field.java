/*
 * Describes a result column by its name and SQL type code; the type name is not stored but is
 * fetched from the connection on each getTypeName call.
 */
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

  private BaseConnection connection;
  private String columnName;
  private int sqlType;
}
