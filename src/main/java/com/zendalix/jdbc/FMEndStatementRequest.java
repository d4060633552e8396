/*
 * Builds the end-statement request, which names the statement by its 32-bit command id.
 */
package com.zendalix.jdbc;

public class FMEndStatementRequest extends ProtocolMessage {
  private static final short CMD_FM_END_STATEMENT_REQUEST = (short)90;

  public FMEndStatementRequest(int commandID) {
    super(CMD_FM_END_STATEMENT_REQUEST);
    addParameter32(commandID);
  }
}
