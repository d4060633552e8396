/*
 * Builds the login request by writing protocol version, options, block size, client, database,
 * user, password and client flags in exactly the order the listener reads them; any null string
 * goes out with length -1.
 */
package com.zendalix.jdbc;

public class FMLoginRequest extends ProtocolMessage {
  private static final short CMD_FM_LOGIN_REQUEST = (short)76;

  public FMLoginRequest(short protocolVersion, int options, int maxBlockSize, String client, String database,
                        String user, String password, short clientFlags) {
    super(CMD_FM_LOGIN_REQUEST);
    addParameter8(protocolVersion);
    addParameter32(options);
    addParameter32(maxBlockSize);
    addString(client);
    addString(database);
    addString(user);
    addString(password);
    addParameter8(clientFlags);
  }
}
