/*
 * Answers JDBC column questions by indexing a fixed array of Field objects handed in at
 * construction. JDBC column numbers start at 1, so every per-column lookup subtracts one from its
 * argument before indexing. Name and label both come from the field's name, and type and type name
 * come straight from the field. The Java class name is derived from the field's SQL type code. The
 * remaining metadata queries throw the exception built by Driver.notImplemented().
 */
package com.zendalix.jdbc3;

import com.zendalix.jdbc.Driver;
import com.zendalix.jdbc.Field;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The columns of a J3ResultSet: names as the listener gave them, FileMaker type names
 * (varchar, numeric, date, time, timestamp, blob).
 */
public class J3ResultSetMetaData
  implements ResultSetMetaData
{
  /**
   * One entry per result column, in column order; it is never null once the constructor has run.
   */
  private Field[] fields;

  public J3ResultSetMetaData(Field[] fields)
  {
    // A null array becomes an empty one, so getColumnCount reports 0 instead of failing with a
    // NullPointerException.
    this.fields = fields != null ? fields : new Field[0];
  }

  public int getColumnCount() throws SQLException
  {
    return fields.length;
  }

  public String getColumnName(int column) throws SQLException
  {
    // Column 1 maps to fields[0]; a column of 0 or above getColumnCount() throws
    // ArrayIndexOutOfBoundsException rather than SQLException.
    return fields[column - 1].getName();
  }

  public String getColumnLabel(int column) throws SQLException
  {
    // Labels are identical to names, because no separate alias is kept per column.
    return fields[column - 1].getName();
  }

  public int getColumnType(int column) throws SQLException
  {
    return fields[column - 1].getSQLType();
  }

  public String getColumnTypeName(int column) throws SQLException
  {
    return fields[column - 1].getTypeName();
  }

  public String getColumnClassName(int column) throws SQLException
  {
    // Maps the SQL type code to a Java class name. For example, Types.DATE gives java.sql.Date and
    // LONGVARBINARY gives "[B", the byte-array class name. Any code not listed, such as VARCHAR or
    // NUMERIC, falls back to java.lang.String.
    switch (fields[column - 1].getSQLType()) {
      case Types.DOUBLE:
        return "java.lang.Double";
      case Types.DATE:
        return "java.sql.Date";
      case Types.TIME:
        return "java.sql.Time";
      case Types.TIMESTAMP:
        return "java.sql.Timestamp";
      case Types.LONGVARBINARY:
        return "[B";
      default:
        return "java.lang.String";
    }
  }

  public String getCatalogName(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getColumnDisplaySize(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getPrecision(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getScale(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getSchemaName(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getTableName(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isAutoIncrement(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isCaseSensitive(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isCurrency(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isDefinitelyWritable(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int isNullable(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isReadOnly(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isSearchable(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isSigned(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isWrapperFor(Class<?> arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isWritable(int column) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public <T> T unwrap(Class<T> arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }
}
