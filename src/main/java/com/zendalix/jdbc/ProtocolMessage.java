package com.zendalix.jdbc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.SQLException;

/**
 * A message of the xDBC listener protocol: built parameter by parameter and sent,
 * or parsed from the bytes of a received message.
 *
 * Wire layout (all integers big-endian, strings in the connection Encoding, UTF-8):
 *
 * The TCP stream is a sequence of blocks (see MessageBlock); the listener speaks first.
 *   u8  commandType     the message code below
 *   u8  flags           bit 0: end of message
 *   i32 sequenceNumber  0 for the first block of a message, then 1, 2, ...
 *   i32 length          payload bytes in this block, at most MAX_BLOCK
 *   ... payload
 * A payload longer than MAX_BLOCK is split over several blocks of the same command type;
 * the listener splits only row messages ('W'), the driver may split a request with a large parameter.
 *
 * A payload is a sequence of parameters, read in the order they were written:
 *   p8  1 byte unsigned, p32 4 bytes, p64 8 bytes,
 *   str i32 byte count (-1 for null) then the text, bin i32 byte count then the bytes.
 *
 * Listener to driver:
 *   'C' 67 connect        p8 protocolVersion, str serverVersion, p32 capabilities
 *   'G' 71 login          str fileMakerVersion
 *   'S' 83 success        p32 commandID, p64 affectedRowCount, p64 lastRowID (protocol 11 and up)
 *   'E' 69 error          p32 errorCode, str errorMessage
 *   'U' 85 column count   p32 commandID, p32 columnCount
 *   'D' 68 column         p32 commandID, str database, str table, str column (label), str original column,
 *                         p8 columnType, p32 flags, p64 fieldSize, p32 decimalDigits
 *   'W' 87 row            p32 commandID, p32 columnCount, per column: p8 isNull, bin value
 * Driver to listener:
 *   'b' 98 establish SSL  p8 protocolVersion
 *   'L' 76 login          p8 protocolVersion, p32 options, p32 maxBlockSize, str client, str database,
 *                         str user, str password, p8 clientFlags
 *   'A' 65 auto commit    p8 1 on / 0 off
 *   'T' 84 transaction    p8 0 commit / 1 rollback
 *   'X' 88 disconnect     (no parameters)
 *   'Q' 81 query          str sql, p64 options, p32 parameterCount, per parameter: p8 type, p8 isNull, bin value
 *   'P' 80 prepare        str sql
 *   'e' 101 execute       p32 commandID, p64 options, p32 parameterCount, parameters as in 'Q'
 *   'N' 78 next rows      p32 commandID, p8 direction, p64 offset, p64 fetchSize
 *   't' 116 tables        str table
 *   'k' 107 primary keys  str table
 *   'i' 105 index info    str table
 *   'c' 99 columns        str table, str column
 *   'v' 118 column privileges  str table, str column
 *   'Z' 90 end statement  p32 commandID
 *   'z' 122 close cursor  p32 commandID, p8 closeAll
 * Replies: 'Q', 'e', 'P', 't', 'k', 'i', 'c', 'v' get 'U' and one 'D' per column (a cursor kept open under
 * its command id until exhausted or closed), or 'S' with the affected rows, or 'E'.
 * 'N' gets zero or more 'W' then 'S'; an exhausted or unknown cursor gets a bare 'S'. The rest get 'S' or 'E'.
 * Parameter and column types: 1 varchar, 2 numeric, 3 date, 4 time, 5 timestamp, 6 blob (7 numeric too);
 * values travel as text (date yyyy-MM-dd, time HH:mm:ss, timestamp yyyy-MM-dd HH:mm:ss[.f]), blobs as bytes.
 */
public class ProtocolMessage {
  public static final int MAX_BLOCK = 65534;

  public ProtocolMessage(short commandType) {
    this.commandType = commandType;
    out = new ByteArrayOutputStream();
  }

  public ProtocolMessage(byte[] message) {
    this.message = message;
    position = 0;
  }

  public short getCommandType() {
    return commandType;
  }

  public void addParameter8(short value) {
    out.write(value & 0xFF);
  }

  public void addParameter32(int value) {
    out.write(value >>> 24);
    out.write(value >>> 16);
    out.write(value >>> 8);
    out.write(value);
  }

  public void addParameter64(long value) {
    addParameter32((int)(value >>> 32));
    addParameter32((int)value);
  }

  public void addString(String value) {
    if (value == null) {
      addParameter32(-1);
    } else {
      addBytes(Encoding.defaultEncoding().encode(value));
    }
  }

  public void addBytes(byte[] value) {
    addParameter32(value.length);
    out.write(value, 0, value.length);
  }

  public short getParameter8() {
    return (short)(message[position++] & 0xFF);
  }

  public int getParameter32() {
    int value = ((message[position] & 0xFF) << 24) | ((message[position + 1] & 0xFF) << 16)
      | ((message[position + 2] & 0xFF) << 8) | (message[position + 3] & 0xFF);
    position += 4;
    return value;
  }

  public long getParameter64() {
    long high = getParameter32();
    return (high << 32) | (getParameter32() & 0xFFFFFFFFL);
  }

  public String getString() {
    byte[] value = getBytes();
    return value == null ? null : Encoding.defaultEncoding().decode(value);
  }

  public byte[] getBytes() {
    int length = getParameter32();
    if (length < 0) {
      return null;
    }
    byte[] value = new byte[length];
    System.arraycopy(message, position, value, 0, length);
    position += length;
    return value;
  }

  /**
   * Adds the payload of a continuation block to a message being parsed.
   */
  protected void appendBytes(byte[] more) {
    byte[] joined = new byte[message.length + more.length];
    System.arraycopy(message, 0, joined, 0, message.length);
    System.arraycopy(more, 0, joined, message.length, more.length);
    message = joined;
  }

  public byte[] getMessageBytes() {
    return out.toByteArray();
  }

  public void send(FMStream stream) throws SQLException {
    try {
      MessageBlock.writeMessage(stream.getOutputStream(), commandType, getMessageBytes());
    } catch (IOException x) {
      throw new FMSQLException("Communication link failure: " + x.getMessage(), "08S01", 27086);
    }
  }

  protected boolean extracted = false;
  private short commandType;
  private ByteArrayOutputStream out;
  private byte[] message;
  private int position;
}
