/*
 * Builds the primary-keys request, which carries only the table name as a string.
 */
package com.zendalix.jdbc;

public class FMPrimaryKeyRequest extends ProtocolMessage {
  private static final short CMD_FM_PRIMARY_KEY_REQUEST = (short)107;

  public FMPrimaryKeyRequest(String tableName) {
    super(CMD_FM_PRIMARY_KEY_REQUEST);
    addString(tableName);
  }
}
