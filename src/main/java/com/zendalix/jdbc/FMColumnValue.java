/*
 * Holds one column's value, either as a single byte array or as an ordered list of byte-array
 * blocks with a known total length. getValue joins the blocks through getParameter on first use
 * and caches the result in byteValue. Callers can instead walk the blocks with a State from
 * getStartState and repeated getNextBlock calls.
 */
package com.zendalix.jdbc;

import java.util.Vector;

public class FMColumnValue {
  public FMColumnValue(int column, short isnull,
                       long totalFieldLen, byte[] value) {
    columnNumber = column;
    isNull = isnull;
    totalFieldLength = totalFieldLen;
    byteValue = value;
    isVector = false;
  }

  /**
   * byteValue stays null here, which tells getValue to build the joined array on its first call.
   */
  public FMColumnValue(int column, short isnull,
                       long totalFieldLen, Vector value,
                       int blocks) {
    columnNumber = column;
    isNull = isnull;
    totalFieldLength = totalFieldLen;
    vectorValue = value;
    startByteIndex = blocks;
    isVector = true;
  }

  /**
   * @return the value bytes, joined from the blocks on first use
   */
  public byte[] getValue() {
    if (!isVector) {
      return byteValue;
    }

    // The joined array is built once; later calls return the same cached array.
    if (byteValue == null) {
      byteValue = new byte[(int)totalFieldLength];
      getParameter(byteValue);
    }
    return byteValue;
  }

  /**
   * Copies the blocks in order into dest until it is full, and returns false if dest filled before
   * every block fit. For blocks of 4 and 3 bytes into a 5-byte dest, the first block copies whole,
   * the second copies 1 byte and sets overflow, so the result is false.
   */
  public boolean getParameter(byte[] dest) {
    int destPos = 0;
    int destAvailable = dest.length;
    boolean fullyCopied = false;
    boolean overflow = false;

    for (int i = 0; i < vectorValue.size() && !overflow; i++) {
      byte[] blockValue = (byte[])vectorValue.get(i);
      int copyBytes = blockValue.length;
      if (copyBytes > destAvailable) {
        copyBytes = destAvailable;
        overflow = true;
      }
      System.arraycopy(blockValue, 0, dest, destPos, copyBytes);
      destPos += blockValue.length;
      destAvailable -= copyBytes;

    }
    if (!overflow) {
      fullyCopied = true;
    }
    return fullyCopied;
  }

  public class State {
    public int currentBlock;
    public long bytesRemaining;
    public int position;
    public byte[] buffer;

    public State() {
      currentBlock = 0;
      bytesRemaining = 0;
      position = 0;
    }
  }

  public State getStartState() {
    State state = new State();
    state.currentBlock = 0;
    state.buffer = new byte[0xFFFF];
    byte[] mb = null;
    if (state.currentBlock < vectorValue.size()) {
      mb = (byte[])vectorValue.get(state.currentBlock);
    }

    return state;
  }

  /**
   * Copies the next block to the start of state.buffer and advances currentBlock. Returns true,
   * leaving state unchanged, once every block has been handed out.
   */
  public boolean getNextBlock(State state) {
    boolean done = false;
    if (state.currentBlock >= vectorValue.size()) {
      done = true;
    } else {
      byte[] blockValue = (byte[])vectorValue.get(state.currentBlock);
      // copy the block into the buffer
      System.arraycopy(blockValue, 0, state.buffer, 0, blockValue.length);
      state.bytesRemaining = blockValue.length;
      state.currentBlock++;
    }
    return done;
  }

  public short isNull;
  public long totalFieldLength;
  public byte[] byteValue = null;
  public Vector vectorValue = null;
  public int startByteIndex = 0;
  public int columnNumber;
  public boolean isVector = false;
}
