/*
 * Builds the prepare request, whose single parameter is the SQL text.
 */
package com.zendalix.jdbc;

public class FMPrepareRequest extends ProtocolMessage {
  private static final short CMD_FM_PREPARE_REQUEST = (short)80;

  public FMPrepareRequest(String sql) {
    super(CMD_FM_PREPARE_REQUEST);
    addString(sql);
  }
}
