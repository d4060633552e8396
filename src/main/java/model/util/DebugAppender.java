/*
 * Receives debug text or throwables and can be closed; Debug sends its output to one of these.
 */
package model.util;

public interface DebugAppender
{
  public void append(String text);
  public void append(Throwable t);

  public void close();
}
