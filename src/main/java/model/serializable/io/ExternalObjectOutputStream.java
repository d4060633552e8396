/*
 * Writes objects and primitives in a compact binary form: a header int when the stream is created,
 * then for each object either a null marker or a class id, followed by whatever that object's
 * writeExternal sends back through this same stream. writeObject passes values through
 * ExternalizableUtils so that common JDK types become wrapper objects first. writeClassId keeps a
 * per-stream table so that a class name appears only the first time its class is seen. Every write
 * ends in the buffered underlying stream, so bytes reach the target only on flush, close or when
 * the buffer fills.
 */
package model.serializable.io;

import java.io.BufferedOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.util.HashMap;

public class ExternalObjectOutputStream
  extends OutputStream
  implements ExternalObjectStreamConstants,
             ObjectOutput
{
  //---------------------------------------------------------------------------

  public
  ExternalObjectOutputStream(OutputStream out)
    throws IOException
  {
    // All later writes land in this BUFFER_SIZE buffer, so callers must flush or close before the
    // bytes reach out.
    mOutputStream = new BufferedOutputStream(out, BUFFER_SIZE);

    // The header is the first four bytes of every stream, and it is flushed at once so that a
    // reader can check it as soon as this object exists.
    writeInt(STREAM_HEADER);
    flush();
  }

  //---------------------------------------------------------------------------

  public void
  write(byte buf[], int off, int len) throws IOException
  {
    mOutputStream.write(buf, off, len);
  }

  public void
  write(byte buf[]) throws IOException
  {
    mOutputStream.write(buf);
  }

  public void
  write(int b) throws IOException
  {
    mOutputStream.write(b);
  }

  public void
  close() throws IOException
  {
    mOutputStream.close();
  }

  public void
  flush() throws IOException
  {
    mOutputStream.flush();
  }

  //---------------------------------------------------------------------------
  // ObjectOutput methods
  //---------------------------------------------------------------------------

  public void
  writeObject(Object obj, Class c)
    throws IOException
  {
    if (obj == null)
    {
      writeInt(NULL_OBJECT);
    }
    else
    {
      // Conversion throws IOException for a value that neither maps to a wrapper nor implements
      // Externalizable.
      obj = ExternalizableUtils.getExternalizableObject(obj);

      // This overload writes only the NEW_CLASS_ID marker, with no id or class name after it, and
      // leaves the class table untouched.
      writeInt(NEW_CLASS_ID);

      ((Externalizable) obj).writeExternal(this);
    }
  }

  public void
  writeObject(Object obj)
    throws IOException
  {
    if (obj == null)
    {
      writeInt(NULL_OBJECT);
    }
    else
    {
      obj = ExternalizableUtils.getExternalizableObject(obj);

      // The class recorded is that of the wrapper, not of the caller's value; for example, an
      // Integer is recorded as IntegerWrapper.
      writeClassId(obj);

      ((Externalizable) obj).writeExternal(this);
    }
  }

  public void
  writeByte(int b)
    throws IOException
  {
    // Only the low eight bits of b are written.
    write(b);
  }

  public void
  writeUTF(String str)
    throws IOException
  {
    if (str == null)
    {
      // A null string is one NULL_STRING byte, with no length or data after it.
      write(NULL_STRING);
    }
    else
    {
      // get the UTF-8 representation
      byte bytes[] = str.getBytes("utf-8");

      // write the string
      if (bytes.length <= Byte.MAX_VALUE)
      {
        // The tag and length field are picked by UTF-8 byte count, not char count: 5 bytes gives
        // TINY_STRING and a one-byte length, 200 gives SHORT_STRING and a two-byte length, and
        // 40000 gives LONG_STRING and a four-byte length.
        writeByte(TINY_STRING);
        writeByte(bytes.length);
      }
      else if (bytes.length <= Short.MAX_VALUE)
      {
        writeByte(SHORT_STRING);
        writeShort((short) bytes.length);
      }
      else
      {
        writeByte(LONG_STRING);
        writeInt(bytes.length);
      }

      // write the bytes
      write(bytes);
    }
  }

  public void
  writeShort(int v)
    throws IOException
  {
    // Each primitive writer fills the start of the shared mPrimitiveBuffer and then writes exactly
    // that type's width. The buffer is reused, so one call must finish before the next begins.
    Bits.putShort(mPrimitiveBuffer, 0, (short) v);
    write(mPrimitiveBuffer, 0, 2);
  }

  public void
  writeInt(int v)
    throws IOException
  {
    Bits.putInt(mPrimitiveBuffer, 0, v);
    write(mPrimitiveBuffer, 0, 4);
  }

  public void
  writeLong(long v)
    throws IOException
  {
    Bits.putLong(mPrimitiveBuffer, 0, v);
    write(mPrimitiveBuffer, 0, 8);
  }

  public void
  writeFloat(float v)
    throws IOException
  {
    Bits.putFloat(mPrimitiveBuffer, 0, v);
    write(mPrimitiveBuffer, 0, 4);
  }

  public void
  writeDouble(double v)
    throws IOException
  {
    Bits.putDouble(mPrimitiveBuffer, 0, v);
    write(mPrimitiveBuffer, 0, 8);
  }

  public void
  writeBoolean(boolean v)
    throws IOException
  {
    Bits.putBoolean(mPrimitiveBuffer, 0, v);
    write(mPrimitiveBuffer, 0, 1);
  }

  public void
  writeChar(int v) throws IOException
  {
    Bits.putChar(mPrimitiveBuffer, 0, (char) v);
    write(mPrimitiveBuffer, 0, 2);
  }

  private void
  writeUnsignedPacked(int value)
    throws IOException
  {
    // Values 0 to 127 take one byte. Values 128 to 16383 take two bytes, and the first of them has
    // its high bit set as a continuation flag; for example, 300 becomes 0xAC then 0x02.
    if (value < 0)
    {
        throw new IOException("Cannot write negative packed");
    }

    if (value < 128)
    {
      writeByte((byte) value);
    }
    else if (value < 16384)
    {
      int b24 = (value & 0x7F) | 0x80;
      int b32 = (value >> 7);

      writeByte(b24);
      writeByte(b32);
    }
    else if (value < Integer.MIN_VALUE)
    {
      int b24 = (value & 0x7F) | 0x80;
      int b32 = ((value >> 7) & 0x7F) | 0x80;
      int b40 = ((value >> 15) & 0xFF);
      int b48 = ((value >> 23) & 0xFF);

      writeByte(b24);
      writeByte(b32);
      writeByte(b40);
      writeByte(b48);
    }
    else
    {
        throw new IOException("Cannot write packed such a large number "+value);
    }
  }

  public void
  writeChars(String s)
    throws IOException
  {
    throw new IOException("not implemented");
  }

  // does not work
  public void
  writeBytes(String s)
    throws IOException
  {
    throw new IOException("not implemented");
  }

  //---------------------------------------------------------------------------

  private void
  writeClassId(Object obj)
    throws IOException
  {
    Class  clazz    = obj.getClass();
    Integer intId = (Integer) mClassIds.get(clazz);
    // Ids start at 1, so a known id never equals NEW_CLASS_ID (0) or NULL_OBJECT (-1), and a class
    // seen before costs just four bytes.
    int     id = (intId == null)
                   ? NEW_CLASS_ID
                   : intId.intValue();
    writeInt(id);

    // The first time a class is seen, the stream carries 0, then the new id, then the class name,
    // so a reader can build the same table. For example, the first Integer gives 0, 1 and the
    // IntegerWrapper name; a later Integer gives only 1.
    if (id == NEW_CLASS_ID)
    {
      // Put it into the table
      id = nextId;
      mClassIds.put(clazz, new Integer(id));
      nextId++;

      // Write the id of this new class
      writeInt(id);

      // Write it out
      writeClassDescriptor(clazz);
    }
  }

  private void
  writeClassDescriptor(Class clazz)
    throws IOException
  {
    // Only the fully qualified name is written, in writeUTF's tagged form.
    String className = clazz.getName();

    // Write the class name
    writeUTF(className);
  }

  //---------------------------------------------------------------------------

  private OutputStream mOutputStream;
  /**
   * Eight bytes hold the widest primitive, a long or double.
   */
  private byte[]       mPrimitiveBuffer = new byte[8];
  private byte[]       mStringBuffer    = new byte[STRING_BUFFER_SIZE];

  /**
   * Maps each Class to its Integer id for the life of the stream, so ids only make sense to a
   * reader that has read this stream from its start.
   */
  private HashMap mClassIds = new HashMap();
  private int     nextId    = 1;
}
