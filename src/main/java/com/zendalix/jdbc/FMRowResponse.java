/*
 * Parses a row reply into one FMColumnValue per column, numbered from 1. A row larger than one
 * block is first rebuilt by appending each continuation block's bytes.
 */
package com.zendalix.jdbc;

import java.util.Vector;

public class FMRowResponse extends ProtocolMessage {
  public FMRowResponse(byte[] message) {
    super(message);
  }

  public boolean extract() {
    commandID = getParameter32();
    columnCount = getParameter32();
    columns = new Vector();
    for (int i = 0; i < columnCount; i++) {
      short isNull = getParameter8();
      byte[] value = getBytes();
      columns.addElement(new FMColumnValue(i + 1, isNull, value.length, value));
    }
    return extracted = true;
  }

  /**
   * Adds a continuation block (sequence number 1, 2, ...) of a row that spans blocks.
   */
  public void append(int sequenceNumber, byte[] blockBytes) {
    // Bytes are added to the end in call order, so blocks must be appended in sequence and before
    // the first getter, because extraction runs only once.
    appendBytes(blockBytes);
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

  public Vector getColumns() {
    if (!extracted) {
      extract();
    }
    return columns;
  }

  private int commandID;
  private int columnCount;
  private Vector columns;
}
