/*
 * Builds the columns request: the table name, then the column name, as length-prefixed strings.
 */
package com.zendalix.jdbc;

public class FMColumnsRequest extends ProtocolMessage {
  private static final short CMD_FM_COLUMNS_REQUEST = (short)99;

  public FMColumnsRequest(String tableName, String columnName) {
    super(CMD_FM_COLUMNS_REQUEST);
    addString(tableName);
    addString(columnName);
  }
}
