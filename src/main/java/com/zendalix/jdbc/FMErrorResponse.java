/*
 * Parses an error reply into a 32-bit error code and a message text, both read the first time
 * either getter is called; the message can be null.
 */
package com.zendalix.jdbc;

public class FMErrorResponse extends ProtocolMessage {
  public FMErrorResponse(byte[] message) {
    super(message);
  }

  public boolean extract() {
    errorCode = getParameter32();
    errorMessage = getString();
    return extracted = true;
  }

  public int getErrorCode() {
    if (!extracted) {
      extract();
    }
    return errorCode;
  }

  public String getErrorMessage() {
    if (!extracted) {
      extract();
    }
    return errorMessage;
  }

  private int errorCode;
  private String errorMessage;
}
