/*
 * Carries a String through the external stream by delegating to writeUTF and readUTF. wrap and the
 * one-argument constructor store the reference, and unwrap returns it unchanged.
 */
package model.serializable.io;

import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StringWrapper
  implements ObjectWrapper
{
  //---------------------------------------------------------------------------

  public
  StringWrapper()
  {
  }

  public
  StringWrapper(String s)
  {
    mString = s;
  }

  public static StringWrapper
  wrap(String s)
  {
    return new StringWrapper(s);
  }

  //---------------------------------------------------------------------------

  public Object
  unwrap()
  {
    return mString;
  }

  //---------------------------------------------------------------------------

  public void
  readExternal(ObjectInput input)
    throws java.io.IOException,
           java.lang.ClassNotFoundException
  {
    mString = input.readUTF();
  }

  public void
  writeExternal(ObjectOutput output)
    throws java.io.IOException
  {
    // When output is an ExternalObjectOutputStream, a null string becomes a single NULL_STRING
    // byte; otherwise the string is written as a length tag, a length and its UTF-8 bytes.
    output.writeUTF(mString);
  }

  //---------------------------------------------------------------------------

  private String mString;
}
