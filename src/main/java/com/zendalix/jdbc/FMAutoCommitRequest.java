/*
 * Builds the auto-commit request, whose single byte parameter turns auto-commit on or off.
 */
package com.zendalix.jdbc;

public class FMAutoCommitRequest extends ProtocolMessage {
  private static final short CMD_FM_AUTO_COMMIT_REQUEST = (short)65;

  public FMAutoCommitRequest(short autoCommit) {
    super(CMD_FM_AUTO_COMMIT_REQUEST);
    addParameter8(autoCommit);
  }
}
