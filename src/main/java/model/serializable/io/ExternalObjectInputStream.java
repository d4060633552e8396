/*
 * Reads a binary object stream: the constructor checks a header int, the primitive reads decode
 * fixed-size chunks out of one reused byte buffer through Bits, and readUTF reads a tag byte that
 * picks how wide the length field is. Objects start with an int that is either the null marker, a
 * new-class record (id plus class name), or an id already seen. That is why mClasses must be
 * filled in the order the writer sent its records. Each object is built with its no-arg
 * constructor and then fills itself by calling back into this stream, and ObjectWrapper instances
 * are replaced by what they wrap.
 */
package model.serializable.io;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.StreamCorruptedException;
import java.util.HashMap;

/**
 * Reads the format ExternalObjectOutputStream writes.
 */
public class ExternalObjectInputStream
  extends InputStream
  implements ExternalObjectStreamConstants,
             ObjectInput
{
  //---------------------------------------------------------------------------

  public
  ExternalObjectInputStream(InputStream in)
    throws IOException
  {
    // Every read below goes through this buffered stream, so single-byte reads from the primitive
    // and tag decoding do not each hit the underlying stream.
    mInputStream = new BufferedInputStream(in, BUFFER_SIZE);

    // The first four bytes must match STREAM_HEADER; otherwise construction fails and no object is
    // returned.
    if (readInt() != STREAM_HEADER)
    {
      throw new StreamCorruptedException("invalid stream header");
    }
  }

  //---------------------------------------------------------------------------

  public int
  read() throws IOException
  {
    return mInputStream.read();
  }

  public int
  read(byte buf[], int off, int len) throws IOException
  {
    return mInputStream.read(buf, off, len);
  }

  public int
  available() throws IOException
  {
    return mInputStream.available();
  }

  public void
  close() throws IOException
  {
    mInputStream.close();
  }

  //---------------------------------------------------------------------------
  // ObjectInput methods
  //---------------------------------------------------------------------------

  public Object
  readObject(Class c)
    throws IOException, ClassNotFoundException
  {
    // The caller already knows the class, so no class record follows. Any int other than
    // NULL_OBJECT only signals that an object follows, and its value is discarded.
    if (readInt() == NULL_OBJECT)
    {
      return null;
    }

    return readExternalizable(ExternalizableUtils.getExternalizableClass(c));
  }

  public Object
  readObject()
    throws IOException, ClassNotFoundException
  {
    // This id is NULL_OBJECT, NEW_CLASS_ID or an id registered by an earlier new-class record.
    int id = readInt();

    if (id == NULL_OBJECT)
    {
      return null;
    }

    return readExternalizable(readClassId(id));
  }

  public void
  readFully(byte[] b) throws IOException
  {
    readFully(b, 0, b.length);
  }

  public void
  readFully(byte[] b, int off, int len) throws IOException
  {
    // read may return fewer bytes than asked, so this loops until len bytes arrive. A -1 before
    // then becomes EOFException; a len of 0 reads nothing.
    while (len > 0)
    {
      int n = read(b, off, len);
      if (n < 0)
      {
        throw new EOFException();
      }
      off += n;
      len -= n;
    }
  }

  public int
  skipBytes(int n) throws IOException
  {
    // skip may skip fewer than n bytes; the count actually skipped is returned.
    return (int) mInputStream.skip(n);
  }

  public byte
  readByte() throws IOException
  {
    int b = read();
    if (b < 0)
    {
      // End of stream throws here instead of letting -1 pass as the byte 0xFF.
      throw new EOFException();
    }
    return (byte) b;
  }

  public int
  readUnsignedByte() throws IOException
  {
    // Masks the sign so the result is 0 to 255.
    return readByte() & 0xFF;
  }

  public String
  readUTF()
    throws IOException
  {
    int length;

    // The tag selects the length width: one unsigned byte (up to 255), a two-byte short or a
    // four-byte int. NULL_STRING carries no length and gives null.
    switch (readByte())
    {
      case NULL_STRING:
        return null;
      case TINY_STRING:
        length = readUnsignedByte();
        break;
      case SHORT_STRING:
        length = readShort();
        break;
      case LONG_STRING:
        length = readInt();
        break;
      default:
        throw new StreamCorruptedException("invalid string type");
    }

    // Short strings reuse mStringBuffer to avoid an allocation. This is fine because the String
    // constructor copies the bytes out before the buffer is reused.
    byte bytes[] = length <= STRING_BUFFER_SIZE ? mStringBuffer : new byte[length];
    readFully(bytes, 0, length);
    // The bytes are decoded as standard UTF-8, not the modified UTF-8 of DataInputStream.readUTF.
    return new String(bytes, 0, length, "utf-8");
  }

  public short
  readShort()
    throws IOException
  {
    // All primitive reads share mPrimitiveBuffer, and Bits turns its leading bytes into the value.
    readFully(mPrimitiveBuffer, 0, 2);
    return Bits.getShort(mPrimitiveBuffer, 0);
  }

  public int
  readUnsignedShort()
    throws IOException
  {
    return readShort() & 0xFFFF;
  }

  public int
  readInt()
    throws IOException
  {
    readFully(mPrimitiveBuffer, 0, 4);
    return Bits.getInt(mPrimitiveBuffer, 0);
  }

  public long
  readLong()
    throws IOException
  {
    readFully(mPrimitiveBuffer, 0, 8);
    return Bits.getLong(mPrimitiveBuffer, 0);
  }

  public float
  readFloat()
    throws IOException
  {
    readFully(mPrimitiveBuffer, 0, 4);
    return Bits.getFloat(mPrimitiveBuffer, 0);
  }

  public double
  readDouble()
    throws IOException
  {
    readFully(mPrimitiveBuffer, 0, 8);
    return Bits.getDouble(mPrimitiveBuffer, 0);
  }

  public boolean
  readBoolean()
    throws IOException
  {
    readFully(mPrimitiveBuffer, 0, 1);
    return Bits.getBoolean(mPrimitiveBuffer, 0);
  }

  public char
  readChar() throws IOException
  {
    readFully(mPrimitiveBuffer, 0, 2);
    return Bits.getChar(mPrimitiveBuffer, 0);
  }

  public String
  readLine()
    throws IOException
  {
    throw new IOException("not implemented");
  }

  //---------------------------------------------------------------------------

  private Class
  readClassId(int id)
    throws IOException, ClassNotFoundException
  {
    // A new-class record carries the writer's id and then the class name. Later objects of that
    // class send only the id.
    if (id == NEW_CLASS_ID)
    {
      // the writer numbers its classes in the order it first sends them
      id = readInt();
      // The class is loaded without being initialized; initialization happens when
      // readExternalizable instantiates it.
      Class clazz = Class.forName(readUTF(), false,
                                  ExternalObjectInputStream.class.getClassLoader());
      // The check comes before any instantiation, so a named class outside Externalizable is
      // rejected without running its constructor.
      if (!Externalizable.class.isAssignableFrom(clazz))
      {
        throw new StreamCorruptedException("class is not externalizable: " + clazz.getName());
      }
      mClasses.put(new Integer(id), clazz);
      return clazz;
    }

    Class clazz = (Class) mClasses.get(new Integer(id));

    if (clazz == null)
    {
      // An unregistered id means the record that defined it was never read on this stream.
      throw new StreamCorruptedException("unknown class id " + id);
    }

    return clazz;
  }

  private Object
  readExternalizable(Class clazz)
    throws IOException, ClassNotFoundException
  {
    Externalizable obj;

    try
    {
      // Needs an accessible no-arg constructor. Any reflective failure is rethrown as IOException
      // naming the class.
      obj = (Externalizable) clazz.getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      throw new IOException("Cannot create " + clazz.getName() + ": " + e);
    }

    // The object reads its own fields from this same stream, so nested objects share the class
    // table.
    obj.readExternal(this);

    if (obj instanceof ObjectWrapper)
    {
      return ((ObjectWrapper) obj).unwrap();
    }

    return obj;
  }

  //---------------------------------------------------------------------------

  private InputStream  mInputStream;
  /**
   * Eight bytes is enough for the widest primitives, long and double.
   */
  private byte[]       mPrimitiveBuffer = new byte[8];
  private byte[]       mStringBuffer    = new byte[STRING_BUFFER_SIZE];

  /**
   * Maps Integer ids to classes for the life of the stream; entries are never removed.
   */
  private HashMap mClasses = new HashMap();
}
