/*
 * Sends one boolean as a single writeBoolean value and gives it back as a Boolean from unwrap.
 */
package model.serializable.io;

import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BooleanWrapper
  implements ObjectWrapper
{
  //---------------------------------------------------------------------------

  public
  BooleanWrapper()
  {
  }

  public
  BooleanWrapper(boolean value)
  {
    mValue = value;
  }

  /**
   * A null argument throws NullPointerException at booleanValue.
   */
  public static BooleanWrapper
  wrap(Boolean value)
  {
    return new BooleanWrapper(value.booleanValue());
  }

  //---------------------------------------------------------------------------

  public Object
  unwrap()
  {
    // Boolean.valueOf returns the shared TRUE or FALSE instance rather than a new object.
    return Boolean.valueOf(mValue);
  }

  //---------------------------------------------------------------------------

  public void
  readExternal(ObjectInput input)
    throws java.io.IOException,
           java.lang.ClassNotFoundException
  {
    mValue = input.readBoolean();
  }

  public void
  writeExternal(ObjectOutput output)
    throws java.io.IOException
  {
    output.writeBoolean(mValue);
  }

  //---------------------------------------------------------------------------

  private boolean mValue;
}
