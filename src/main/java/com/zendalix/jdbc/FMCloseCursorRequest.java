/*
 * Builds the close-cursor request: the cursor's 32-bit command id, then one closeAll byte, in that
 * order.
 */
package com.zendalix.jdbc;

public class FMCloseCursorRequest extends ProtocolMessage {
  private static final short CMD_FM_CLOSE_CURSOR_REQUEST = (short)122;

  public FMCloseCursorRequest(int commandID, short closeAll) {
    super(CMD_FM_CLOSE_CURSOR_REQUEST);
    addParameter32(commandID);
    addParameter8(closeAll);
  }
}
