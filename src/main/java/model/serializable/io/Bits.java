/*
 * Each get method decodes what the matching put method encodes at the same offset, most
 * significant byte first. A boolean takes one byte, char and short two, int and float four, long
 * and double eight. Nothing checks bounds, so an offset too close to the end of the array throws
 * ArrayIndexOutOfBoundsException.
 */
package model.serializable.io;

/**
 * Big-endian packing of primitive values into byte arrays, used by the
 * external object streams.
 */
class Bits
{
  //---------------------------------------------------------------------------

  static boolean
  getBoolean(byte[] b, int off)
  {
    // Any nonzero byte reads as true, though putBoolean writes only 1 or 0.
    return b[off] != 0;
  }

  static char
  getChar(byte[] b, int off)
  {
    // The high byte is left signed, and the cast to char keeps only the low 16 bits. For example,
    // bytes FF 01 give -256 + 1 = -255, which becomes 0xFF01.
    return (char) (((b[off + 1] & 0xFF) << 0) +
                   ((b[off + 0]) << 8));
  }

  static short
  getShort(byte[] b, int off)
  {
    return (short) (((b[off + 1] & 0xFF) << 0) +
                    ((b[off + 0]) << 8));
  }

  static int
  getInt(byte[] b, int off)
  {
    // The lower bytes are masked with 0xFF so that a negative byte does not sign-extend over the
    // higher ones. Bytes 00 00 01 FF give 256 + 255 = 511, where an unmasked FF would add -1 and
    // give 255.
    return ((b[off + 3] & 0xFF) << 0) +
           ((b[off + 2] & 0xFF) << 8) +
           ((b[off + 1] & 0xFF) << 16) +
           ((b[off + 0]) << 24);
  }

  static float
  getFloat(byte[] b, int off)
  {
    return Float.intBitsToFloat(getInt(b, off));
  }

  static long
  getLong(byte[] b, int off)
  {
    // The masks use 0xFFL so the shifts run on long; an int shift by 32 or more would wrap its
    // distance mod 32.
    return ((b[off + 7] & 0xFFL) << 0) +
           ((b[off + 6] & 0xFFL) << 8) +
           ((b[off + 5] & 0xFFL) << 16) +
           ((b[off + 4] & 0xFFL) << 24) +
           ((b[off + 3] & 0xFFL) << 32) +
           ((b[off + 2] & 0xFFL) << 40) +
           ((b[off + 1] & 0xFFL) << 48) +
           (((long) b[off + 0]) << 56);
  }

  static double
  getDouble(byte[] b, int off)
  {
    return Double.longBitsToDouble(getLong(b, off));
  }

  //---------------------------------------------------------------------------

  static void
  putBoolean(byte[] b, int off, boolean val)
  {
    b[off] = (byte) (val ? 1 : 0);
  }

  static void
  putChar(byte[] b, int off, char val)
  {
    b[off + 1] = (byte) (val >>> 0);
    b[off + 0] = (byte) (val >>> 8);
  }

  static void
  putShort(byte[] b, int off, short val)
  {
    b[off + 1] = (byte) (val >>> 0);
    b[off + 0] = (byte) (val >>> 8);
  }

  static void
  putInt(byte[] b, int off, int val)
  {
    b[off + 3] = (byte) (val >>> 0);
    b[off + 2] = (byte) (val >>> 8);
    b[off + 1] = (byte) (val >>> 16);
    b[off + 0] = (byte) (val >>> 24);
  }

  static void
  putFloat(byte[] b, int off, float val)
  {
    putInt(b, off, Float.floatToIntBits(val));
  }

  static void
  putLong(byte[] b, int off, long val)
  {
    b[off + 7] = (byte) (val >>> 0);
    b[off + 6] = (byte) (val >>> 8);
    b[off + 5] = (byte) (val >>> 16);
    b[off + 4] = (byte) (val >>> 24);
    b[off + 3] = (byte) (val >>> 32);
    b[off + 2] = (byte) (val >>> 40);
    b[off + 1] = (byte) (val >>> 48);
    b[off + 0] = (byte) (val >>> 56);
  }

  static void
  putDouble(byte[] b, int off, double val)
  {
    // doubleToLongBits turns every NaN into one canonical bit pattern, so NaN payloads do not
    // survive a round trip; putFloat does the same through floatToIntBits.
    putLong(b, off, Double.doubleToLongBits(val));
  }

  //---------------------------------------------------------------------------
}
