package com.zendalix.jdbc;

/**
 * One block as read from the listener.
 */
public class MessageBlockBytes {
  public byte[] blockBytes;
  public short commandType;
  public int sequenceNumber;
  public boolean endOfMessage;
}
