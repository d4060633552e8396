/*
 * Parses the listener's connect message: a protocol version byte, a server version string and a
 * 32-bit capabilities word, read in that order on the first call to any getter.
 */
package com.zendalix.jdbc;

public class FMConnectionResponse extends ProtocolMessage {
  public FMConnectionResponse(byte[] message) {
    super(message);
  }

  public boolean extract() {
    // The version is one unsigned byte, so it ranges from 0 to 255.
    protocolVersion = getParameter8();
    serverVersion = getString();
    capabilities = getParameter32();
    return extracted = true;
  }

  public short getProtocolVersion() {
    if (!extracted) {
      extract();
    }
    return protocolVersion;
  }

  public String getServerVersion() {
    if (!extracted) {
      extract();
    }
    return serverVersion;
  }

  public int getCapabilities() {
    if (!extracted) {
      extract();
    }
    return capabilities;
  }

  private short protocolVersion;
  private String serverVersion;
  private int capabilities;
}
