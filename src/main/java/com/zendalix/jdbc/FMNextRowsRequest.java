/*
 * Builds the next-rows request for an open cursor: the command id, a direction byte, then a 64-bit
 * offset and a 64-bit fetch size.
 */
package com.zendalix.jdbc;

public class FMNextRowsRequest extends ProtocolMessage {
  private static final short CMD_FM_NEXT_ROWS_REQUEST = (short)78;

  public FMNextRowsRequest(int commandID, short direction, long offset, long fetchSize) {
    super(CMD_FM_NEXT_ROWS_REQUEST);
    addParameter32(commandID);
    addParameter8(direction);
    addParameter64(offset);
    addParameter64(fetchSize);
  }
}
