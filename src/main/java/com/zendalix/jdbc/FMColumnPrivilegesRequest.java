/*
 * Builds the column-privileges request from a table name and a column name, each written as a
 * length-prefixed string, with null written as -1.
 */
package com.zendalix.jdbc;

public class FMColumnPrivilegesRequest extends ProtocolMessage {
  private static final short CMD_FM_COLUMN_PRIVILEGES_REQUEST = (short)118;

  public FMColumnPrivilegesRequest(String tableName, String columnName) {
    super(CMD_FM_COLUMN_PRIVILEGES_REQUEST);
    addString(tableName);
    addString(columnName);
  }
}
