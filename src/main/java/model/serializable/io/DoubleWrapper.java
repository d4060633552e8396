/*
 * Sends one double with writeDouble and returns it boxed from unwrap; NaN and the infinities pass
 * through as values.
 */
package model.serializable.io;

import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DoubleWrapper
  implements ObjectWrapper
{
  //---------------------------------------------------------------------------

  public
  DoubleWrapper()
  {
  }

  public
  DoubleWrapper(double value)
  {
    mValue = value;
  }

  public static DoubleWrapper
  wrap(Double value)
  {
    // A null argument throws NullPointerException at doubleValue.
    return new DoubleWrapper(value.doubleValue());
  }

  //---------------------------------------------------------------------------

  public Object
  unwrap()
  {
    return Double.valueOf(mValue);
  }

  //---------------------------------------------------------------------------

  public void
  readExternal(ObjectInput input)
    throws java.io.IOException,
           java.lang.ClassNotFoundException
  {
    // readDouble takes the eight bytes that writeExternal's writeDouble put, so neither side may
    // add fields without the other.
    mValue = input.readDouble();
  }

  public void
  writeExternal(ObjectOutput output)
    throws java.io.IOException
  {
    output.writeDouble(mValue);
  }

  //---------------------------------------------------------------------------

  private double mValue;
}
