/*
 * Moves protocol messages over the stream as blocks. writeMessage splits a payload into numbered
 * blocks and flags the last one; readBlock reads a single block, and readMessage joins blocks
 * until the end-of-message flag. Both readers return null when the stream ends, even partway
 * through a block.
 */
package com.zendalix.jdbc;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes the blocks of the listener protocol (layout in ProtocolMessage).
 */
public class MessageBlock {
  private static final int END_OF_MESSAGE = 1;

  /**
   * @return the next block from the listener, or null when the connection has ended
   */
  public static MessageBlockBytes getBlock(FMStream stream) throws IOException {
    return readBlock(stream.getInputStream());
  }

  public static MessageBlockBytes readBlock(InputStream stream) throws IOException {
    DataInputStream in = new DataInputStream(stream);
    int type = in.read();
    if (type < 0) {
      return null;
    }
    MessageBlockBytes mbb = new MessageBlockBytes();
    try {
      mbb.commandType = (short)type;
      // Only bit 0 of the flag byte counts; the other bits are ignored.
      mbb.endOfMessage = (in.readUnsignedByte() & END_OF_MESSAGE) != 0;
      mbb.sequenceNumber = in.readInt();
      mbb.blockBytes = new byte[in.readInt()];
      in.readFully(mbb.blockBytes);
    } catch (EOFException x) {
      return null;
    }
    return mbb;
  }

  /**
   * Writes a message as one or more blocks and flushes.
   */
  public static void writeMessage(OutputStream out, short commandType, byte[] payload) throws IOException {
    int offset = 0;
    int sequenceNumber = 0;
    do {
      // Example: a 140000-byte payload becomes blocks of 65534, 65534 and 8932 bytes with sequence
      // numbers 0, 1 and 2, and only the last is flagged. An empty payload still sends one
      // zero-length flagged block, because the loop body runs once.
      int length = Math.min(ProtocolMessage.MAX_BLOCK, payload.length - offset);
      boolean last = offset + length == payload.length;
      out.write(commandType);
      out.write(last ? END_OF_MESSAGE : 0);
      writeInt(out, sequenceNumber++);
      writeInt(out, length);
      out.write(payload, offset, length);
      offset += length;
    } while (offset < payload.length);
    out.flush();
  }

  /**
   * Reads a whole message, joining the blocks of a split one.
   */
  public static MessageBlockBytes readMessage(InputStream in) throws IOException {
    MessageBlockBytes mbb = readBlock(in);
    // Each continuation block's bytes are copied after the bytes gathered so far; the first
    // block's header, including its sequence number, is kept.
    while (mbb != null && !mbb.endOfMessage) {
      MessageBlockBytes next = readBlock(in);
      if (next == null) {
        return null;
      }
      byte[] joined = new byte[mbb.blockBytes.length + next.blockBytes.length];
      System.arraycopy(mbb.blockBytes, 0, joined, 0, mbb.blockBytes.length);
      System.arraycopy(next.blockBytes, 0, joined, mbb.blockBytes.length, next.blockBytes.length);
      mbb.blockBytes = joined;
      mbb.endOfMessage = next.endOfMessage;
    }
    return mbb;
  }

  private static void writeInt(OutputStream out, int value) throws IOException {
    // Writes big-endian; write keeps only the low 8 bits of each shifted value, so 300 goes out as
    // 00 00 01 2C.
    out.write(value >>> 24);
    out.write(value >>> 16);
    out.write(value >>> 8);
    out.write(value);
  }
}
