/*
 * Externalizable type that can hand back the plain value it carries, through unwrap.
 */
package model.serializable.io;

public interface ObjectWrapper
  extends java.io.Externalizable
{
  public Object unwrap();
}
