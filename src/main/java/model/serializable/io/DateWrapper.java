/*
 * Sends a java.util.Date as one long of milliseconds since the epoch, and rebuilds a new Date from
 * that long on reading.
 */
package model.serializable.io;

public class DateWrapper
  implements ObjectWrapper
{
  //---------------------------------------------------------------------------

  public
  DateWrapper()
  {
  }

  public
  DateWrapper(java.util.Date value)
  {
    // The Date is kept by reference and is mutable, so any change made to it before writeExternal
    // is what gets sent.
    mValue = value;
  }

  public static DateWrapper
  wrap(java.util.Date value)
  {
    return new DateWrapper(value);
  }

  //---------------------------------------------------------------------------

  public Object
  unwrap()
  {
    return mValue;
  }

  //---------------------------------------------------------------------------

  public void
  readExternal(java.io.ObjectInput input)
    throws java.io.IOException,
           java.lang.ClassNotFoundException
  {
    mValue = new java.util.Date(input.readLong());
  }

  public void
  writeExternal(java.io.ObjectOutput output)
    throws java.io.IOException
  {
    // A null date throws NullPointerException here; a value of 0 reads back as the epoch itself.
    output.writeLong(mValue.getTime());
  }

  //---------------------------------------------------------------------------

  private java.util.Date mValue;
}
