/*
 * Observable boolean that both reports changes and receives them. Each setValue calls setChanged
 * and notifyObservers with the new value as a Boolean. update copies a value sent by another
 * Observable.
 */
package model.util;

import java.util.Observable;

public class OOBoolean
  extends OOObject
{
  public void
  update(Observable obs,
         Object     arg)
  {
    if (arg instanceof Boolean)
    {
      setValue(((Boolean) arg).booleanValue());
    }
    else
    {
      // Any other argument is read through its text, so only a case-insensitive "true" gives true.
      // A null arg throws NullPointerException here.
      setValue(arg.toString());
    }
  }

  public boolean
  getValue()
  {
    return value;
  }

  public void
  setValue(String val)
  {
    try
    {
      value = Boolean.valueOf(val).booleanValue();
    }
    catch (NumberFormatException nfe)
    {
      value = false;
    }

    setChanged();
    // Observers are notified on every set, even when the value stays the same.
    notifyObservers(new Boolean(value));
  }

  public void
  setValue(boolean val)
  {
    value = val;
    setChanged();
    notifyObservers(new Boolean(value));
  }

  public
  OOBoolean(boolean val)
  {
    this.setValue(val);
  }

  public
  OOBoolean(String val)
  {
    this.setValue(val);
  }

  /**
   * An instance built this way starts false and notifies no one.
   */
  public
  OOBoolean()
  {

  }

  private boolean value;
}
