package com.zendalix.jdbc;

public class FMTransactionRequest extends ProtocolMessage {
  private static final short CMD_FM_TRANSACTION_REQUEST = (short)84;

  public FMTransactionRequest(short rollback) {
    super(CMD_FM_TRANSACTION_REQUEST);
    addParameter8(rollback);
  }
}
