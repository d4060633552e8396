/*
 * Wraps a protocol message that carries a version, either built for sending with command code 98
 * or parsed from received bytes, with the version read lazily on the first getProtocolVersion
 * call.
 */
package com.zendalix.jdbc;

public class FMEstablishSSLRequest extends ProtocolMessage {
  private static final short CMD_FM_ESTABLISH_SSL_REQUEST = (short)98;

  public FMEstablishSSLRequest(short protocolVersion) {
    super(CMD_FM_ESTABLISH_SSL_REQUEST);
    addParameter8(protocolVersion);
  }

  public FMEstablishSSLRequest(byte[] message) {
    super(message);
  }

  public boolean extract() {
    protocolVersion = this.getParameter8();

    return extracted = true;
  }

  public short getProtocolVersion() {
    if (!extracted) {
      extract();
    }
    return protocolVersion;
  }

  private short protocolVersion;
}
