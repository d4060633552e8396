/*
 * Carries an int through the external stream. wrap stores the Integer's value and writeExternal
 * writes it as four bytes with writeInt. On the way back, readExternal fills an instance made with
 * the no-argument constructor, and unwrap returns a new Integer holding that value.
 */
package model.serializable.io;

import java.io.ObjectInput;
import java.io.ObjectOutput;

public class IntegerWrapper
  implements ObjectWrapper
{
  //---------------------------------------------------------------------------

  public
  IntegerWrapper()
  {
  }

  public
  IntegerWrapper(int i)
  {
    mInteger = i;
  }

  public static IntegerWrapper
  wrap(Integer i)
  {
    return new IntegerWrapper(i.intValue());
  }

  //---------------------------------------------------------------------------

  public Object
  unwrap()
  {
    return new Integer(mInteger);
  }

  //---------------------------------------------------------------------------

  public void
  readExternal(ObjectInput input)
    throws java.io.IOException,
           java.lang.ClassNotFoundException
  {
    mInteger = input.readInt();
  }

  public void
  writeExternal(ObjectOutput output)
    throws java.io.IOException
  {
    output.writeInt(mInteger);
  }

  //---------------------------------------------------------------------------

  private int mInteger;
}
