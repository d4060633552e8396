/*
 * Builds the index-info request, which carries only the table name as a string.
 */
package com.zendalix.jdbc;

public class FMIndexRequest extends ProtocolMessage {
  private static final short CMD_FM_INDEX_REQUEST = (short)105;

  public FMIndexRequest(String tableName) {
    super(CMD_FM_INDEX_REQUEST);
    addString(tableName);
  }
}
