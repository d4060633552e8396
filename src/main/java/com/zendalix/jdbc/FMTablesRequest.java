package com.zendalix.jdbc;

public class FMTablesRequest extends ProtocolMessage {
  private static final short CMD_FM_TABLES_REQUEST = (short)116;

  public FMTablesRequest(String tableName) {
    super(CMD_FM_TABLES_REQUEST);
    addString(tableName);
  }
}
