/*
 * Carries a java.sql.Time as its millisecond time value. writeExternal writes getTime as a long
 * and readExternal builds a new Time from it, so after a read, unwrap returns a new object equal
 * in time to the one written.
 */
package model.serializable.io;

public class SqlTimeWrapper
  implements ObjectWrapper
{
  //---------------------------------------------------------------------------

  public
  SqlTimeWrapper()
  {
  }

  public
  SqlTimeWrapper(java.sql.Time value)
  {
    mValue = value;
  }

  public static SqlTimeWrapper
  wrap(java.sql.Time value)
  {
    return new SqlTimeWrapper(value);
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
    mValue = new java.sql.Time(input.readLong());
  }

  public void
  writeExternal(java.io.ObjectOutput output)
    throws java.io.IOException
  {
    // A wrapper holding null throws NullPointerException here, because getTime is called on the
    // field.
    output.writeLong(mValue.getTime());;
  }

  //---------------------------------------------------------------------------

  private java.sql.Time mValue;
}
