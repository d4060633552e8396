/*
 * Maps common JDK values and classes onto wrapper types that implement Externalizable, so the
 * object streams can carry them. getExternalizableObject converts an instance and
 * getExternalizableClass converts a Class. Both pass any other Externalizable through unchanged
 * and throw IOException for everything else.
 */
package model.serializable.io;

import java.io.Externalizable;
import java.util.ArrayList;
import java.util.Date;

public class ExternalizableUtils
{
  //---------------------------------------------------------------------------

  public static Object
  getExternalizableObject(Object obj)
    throws java.io.IOException
  {
    // The tests use instanceof, so subclasses of these types are wrapped too. A null argument
    // falls through to obj.getClass() and throws NullPointerException.
    if (obj instanceof Integer)
    {
      obj = IntegerWrapper.wrap((Integer) obj);
    }
    else if (obj instanceof Boolean)
    {
      obj = BooleanWrapper.wrap((Boolean) obj);
    }
    else if (obj instanceof Double)
    {
      obj = DoubleWrapper.wrap((Double) obj);
    }
    else if (obj instanceof String)
    {
      obj = StringWrapper.wrap((String) obj);
    }
    else if (obj instanceof ArrayList)
    {
      obj = ArrayListWrapper.wrap((ArrayList) obj);
    }
    else if (obj instanceof Date
             && !(obj instanceof java.sql.Date)
             && !(obj instanceof java.sql.Time))
    {
      // java.sql.Date and java.sql.Time extend java.util.Date, so they are kept out of this branch
      // and reach their own wrappers below. Any other Date subclass is wrapped as a plain Date.
      obj = DateWrapper.wrap((Date) obj);
    }
    else if (obj instanceof java.sql.Date)
    {
      obj = SqlDateWrapper.wrap((java.sql.Date) obj);
    }
    else if (obj instanceof java.sql.Time)
    {
      obj = SqlTimeWrapper.wrap((java.sql.Time) obj);
    }

    // A value not matched above passes only if it already implements Externalizable.
    if (obj instanceof Externalizable)
    {
      return obj;
    }

    throw new java.io.IOException("Object " + obj.getClass().getName() + " not Externalizable");
  }

  public static Class
  getExternalizableClass(Class clazz)
    throws java.io.IOException
  {
    // Unlike the instance version, this uses exact class equality, so a subclass such as a custom
    // ArrayList is not mapped and must implement Externalizable itself.
    if (Integer.class.equals(clazz))
    {
      clazz = IntegerWrapper.class;
    }
    else if (Double.class.equals(clazz))
    {
      clazz = DoubleWrapper.class;
    }
    else if (Boolean.class.equals(clazz))
    {
      clazz = BooleanWrapper.class;
    }
    else if (String.class.equals(clazz))
    {
      clazz = StringWrapper.class;
    }
    else if (ArrayList.class.equals(clazz))
    {
      clazz = ArrayListWrapper.class;
    }
    else if (Date.class.equals(clazz))
    {
      clazz = DateWrapper.class;
    }
    else if (java.sql.Date.class.equals(clazz))
    {
      clazz = SqlDateWrapper.class;
    }
    else if (java.sql.Time.class.equals(clazz))
    {
      clazz = SqlTimeWrapper.class;
    }

    if (Externalizable.class.isAssignableFrom(clazz))
    {
      return clazz;
    }

    throw new java.io.IOException("Object " + clazz.getName() + " not Externalizable");
  }

  //---------------------------------------------------------------------------
}
