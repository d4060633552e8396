/*
 * Lets an ArrayList cross an ObjectInput/ObjectOutput as an int count followed by each element
 * written with writeObject; unwrap hands back the held list.
 */
package model.serializable.io;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class ArrayListWrapper
  implements ObjectWrapper
{
  //---------------------------------------------------------------------------

  public
  ArrayListWrapper()
  {
  }

  public
  ArrayListWrapper(ArrayList list)
  {
    // Keeps the caller's list by reference, so later changes to it are what writeExternal sends.
    mList = list;
  }

  public static ArrayListWrapper
  wrap(ArrayList list)
  {
    return new ArrayListWrapper(list);
  }

  //---------------------------------------------------------------------------

  public Object
  unwrap()
  {
    return mList;
  }

  //---------------------------------------------------------------------------

  public void
  readExternal(ObjectInput input)
    throws java.io.IOException,
           java.lang.ClassNotFoundException
  {
    // The count becomes the initial capacity: 0 gives an empty list, and a negative count makes
    // the ArrayList constructor throw IllegalArgumentException.
    int size = input.readInt();
    mList = new ArrayList(size);

    for (int i = 0; i < size; i++)
    {
      mList.add(input.readObject());
    }
  }

  public void
  writeExternal(ObjectOutput output)
    throws java.io.IOException
  {
    // A wrapper made with the no-argument constructor holds null here until readExternal runs, so
    // writing it first throws NullPointerException.
    output.writeInt(mList.size());

    for (int i = 0; i < mList.size(); i++)
    {
      output.writeObject(mList.get(i));
    }
  }

  //---------------------------------------------------------------------------

  private ArrayList mList;
}
