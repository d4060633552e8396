/*
 * Carries a java.sql.Date as its millisecond time value. writeExternal writes getTime as a long
 * and readExternal builds a new Date from that long, so after a read, unwrap returns a fresh
 * object rather than the one that was written.
 */
package model.serializable.io;

public class SqlDateWrapper
  implements ObjectWrapper
{
  //---------------------------------------------------------------------------

  public
  SqlDateWrapper()
  {
  }

  public
  SqlDateWrapper(java.sql.Date value)
  {
    mValue = value;
  }

  public static SqlDateWrapper
  wrap(java.sql.Date value)
  {
    return new SqlDateWrapper(value);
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
    mValue = new java.sql.Date(input.readLong());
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

  private java.sql.Date mValue;
}
