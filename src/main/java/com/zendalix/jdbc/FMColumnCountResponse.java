/*
 * Parses the column-count reply by reading the command id and then the column count; each getter
 * parses the payload once, on first use, and later calls reuse the fields.
 */
package com.zendalix.jdbc;

public class FMColumnCountResponse extends ProtocolMessage {
  public FMColumnCountResponse(byte[] message) {
    super(message);
  }

  public boolean extract() {
    commandID = getParameter32();
    columnCount = getParameter32();
    return extracted = true;
  }

  public int getCommandID() {
    if (!extracted) {
      extract();
    }
    return commandID;
  }

  public int getColumnCount() {
    if (!extracted) {
      extract();
    }
    return columnCount;
  }

  private int commandID;
  private int columnCount;
}
