/*
 * Parses the login reply, whose only field is a version string, read once on the first getter
 * call.
 */
package com.zendalix.jdbc;

public class FMLoginResponse extends ProtocolMessage {
  public FMLoginResponse(byte[] message) {
    super(message);
  }

  public boolean extract() {
    fileMakerVersion = getString();
    return extracted = true;
  }

  public String getFileMakerVersion() {
    if (!extracted) {
      extract();
    }
    return fileMakerVersion;
  }

  private String fileMakerVersion;
}
