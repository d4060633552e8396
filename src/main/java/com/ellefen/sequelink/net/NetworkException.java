package com.ellefen.sequelink.net;

/**
 * A failure of the SequeLink network layer, with its SQL state, error code and chained exceptions.
 */
public class NetworkException extends Exception {
  private String sqlState;
  private int errorCode;
  private NetworkException next;

  public NetworkException(String message, String sqlState, int errorCode) {
    super(message);
    this.sqlState = sqlState;
    this.errorCode = errorCode;
  }

  public String getSQLState() {
    return sqlState;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public NetworkException getNextException() {
    return next;
  }
}
