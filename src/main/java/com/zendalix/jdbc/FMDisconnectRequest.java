/*
 * Builds the disconnect request, which carries only its command code and no parameters.
 */
package com.zendalix.jdbc;

public class FMDisconnectRequest extends ProtocolMessage {
  private static final short CMD_FM_DISCONNECT_REQUEST = (short)88;

  public FMDisconnectRequest() {
    super(CMD_FM_DISCONNECT_REQUEST);
  }
}
