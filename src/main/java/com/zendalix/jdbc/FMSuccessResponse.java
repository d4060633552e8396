/*
 * Parses a success reply; the protocol version passed to the constructor decides whether a
 * last-row id follows the affected row count.
 */
package com.zendalix.jdbc;

public class FMSuccessResponse extends ProtocolMessage {
  public FMSuccessResponse(short protocolVersion, byte[] message) {
    super(message);
    this.protocolVersion = protocolVersion;
  }

  public boolean extract() {
    commandID = getParameter32();
    affectedRowCount = getParameter64();
    // Listeners below protocol 11 send no row id, so lastRowID stays 0 for them and nothing beyond
    // the row count is read.
    if (protocolVersion >= 11) {
      lastRowID = getParameter64();
    }
    return extracted = true;
  }

  public int getCommandID() {
    if (!extracted) {
      extract();
    }
    return commandID;
  }

  public long getAffectedRowCount() {
    if (!extracted) {
      extract();
    }
    return affectedRowCount;
  }

  public long getLastRowID() {
    if (!extracted) {
      extract();
    }
    return lastRowID;
  }

  private short protocolVersion;
  private int commandID;
  private long affectedRowCount;
  private long lastRowID;
}
