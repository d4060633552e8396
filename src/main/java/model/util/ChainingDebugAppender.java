/*
 * Base for debug appenders linked into a chain. append runs the subclass's doAppend, then hands
 * the same text to the next appender, so one message reaches every link in order. A Throwable is
 * turned into its printed stack trace text first. close closes only this link, never the ones
 * after it.
 */
package model.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class ChainingDebugAppender
  implements DebugAppender
{
  //---------------------------------------------------------------------------

  public
  ChainingDebugAppender()
  {
    this(null);
  }

  public
  ChainingDebugAppender(DebugAppender nextAppender)
  {
    mNextAppender = nextAppender;
  }

  public void
  setNextAppender(DebugAppender nextAppender)
  {
    mNextAppender = nextAppender;
  }

  public final void
  close()
  {
    doClose();
  }

  public final void
  append(String s)
  {
    // This link writes first, so an exception thrown by doAppend stops the text from reaching
    // later links.
    doAppend(s);

    if (mNextAppender != null)
    {
      mNextAppender.append(s);
    }
  }

  public final void
  append(Throwable t)
  {
    append(ChainingDebugAppender.toString(t));
  }

  protected abstract void doAppend(String s);
  protected abstract void doClose();

  public static String
  toString(Throwable e)
  {
   StringWriter s = new StringWriter();
   // printStackTrace writes the class, message, frames and any causes into the StringWriter, which
   // then yields the whole text.
   e.printStackTrace(new PrintWriter(s));
   return s.toString();
  }

  //---------------------------------------------------------------------------

  private DebugAppender mNextAppender = null;

  //---------------------------------------------------------------------------
}
