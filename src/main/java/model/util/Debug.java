/*
 * Static logger gated by a verbose level. error and info pass at BRIEF and above; trace, enter and
 * exit pass only at VERBOSE. Each message gets a time and a tag, then goes to the installed
 * DebugAppender, if any, and also to standard output while dubToStdOut is on. The level starts at
 * SILENT, so setVerboseLevel must be called before anything is logged.
 */
package model.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Debug
{
  //---------------------------------------------------------------------------

  public static final int SILENT  = 0; // nothing logged
  public static final int BRIEF   = 1; // only exceptions and info
  public static final int VERBOSE = 2; // everything logged

  //---------------------------------------------------------------------------

  private static final String LOG_ERROR = "[ERROR]";
  /**
   * INFO and EXIT carry a trailing space, so every tag is seven characters wide and the messages
   * line up.
   */
  private static final String LOG_INFO  = "[INFO] ";
  private static final String LOG_TRACE = "[TRACE]";
  private static final String LOG_ENTER = "[ENTER]";
  private static final String LOG_EXIT  = "[EXIT] ";

  //---------------------------------------------------------------------------

  public static DebugAppender
  getDebugAppender()
  {
    return debugAppender;
  }

  public static void
  setDubToStdOut(boolean enabled)
  {
    dubToStdOut = enabled;
  }

  private static boolean
  canLogTrace()
  {
    return (verboseLevel == VERBOSE) ? true : false;
  }

  private static boolean
  canLogInfo()
  {
    return (verboseLevel > SILENT) ? true : false;
  }

  private static boolean
  canLogError()
  {
    return (verboseLevel > SILENT) ? true : false;
  }

  //---------------------------------------------------------------------------

  public static void
  setVerboseLevel(int verboseLevel)
  {
    Debug.verboseLevel = verboseLevel;
  }

  public static int
  getVerboseLevel()
  {
    return verboseLevel;
  }

  public static void
  setVerboseLevel(String verboseLevelString)
  {
    // A null or unrecognised name falls back to BRIEF. Matching is case-sensitive, so "verbose"
    // also gives BRIEF.
    int level = BRIEF;

    if (verboseLevelString != null)
    {
      if (verboseLevelString.equals("SILENT"))
      {
        level = Debug.SILENT;
      }
      else if (verboseLevelString.equals("BRIEF"))
      {
        level = Debug.BRIEF;
      }
      else if (verboseLevelString.equals("VERBOSE"))
      {
        level = Debug.VERBOSE;
      }
    }

    Debug.setVerboseLevel(level);
  }

  public static void
  setDebugAppender(DebugAppender appender)
  {
    debugAppender = appender;
  }

  //---------------------------------------------------------------------------

  private static void
  debug(String log, String message)
  {
    // The time is taken at the moment of logging, so each line reads as the date and time, then
    // the tag, then the message.
    String date = mDateFormat.format(new Date());

    if (debugAppender != null)
    {
      debugAppender.append(date + " " + log + " " + message);
    }
    if (dubToStdOut)
    {
      System.out.println(date + " " + log + " " + message);
    }
  }

  public static void
  error(Throwable t)
  {
    if (canLogError())
    {
      if (debugAppender != null)
      {
        debugAppender.append(t);
      }
    }
    // The stack trace goes to standard output whenever dubToStdOut is set, even at SILENT. Only
    // the appender output obeys the level, and it carries no time or tag.
    if (dubToStdOut)
    {
      t.printStackTrace(System.out);
    }
  }

  public static void
  error(String message)
  {
    if (canLogError())
    {
      debug(LOG_ERROR, message);
    }
  }

  public static void
  info(String message)
  {
    if (canLogInfo())
    {
      debug(LOG_INFO, message);
    }
  }

  public static void
  trace(String message)
  {
    if (canLogTrace())
    {
      debug(LOG_TRACE, message);
    }
  }

  public static void
  enter(String s)
  {
    if (canLogTrace())
    {
      debug(LOG_ENTER, s);
    }
  }
  public static void
  exit(String s)
  {
    if (canLogTrace())
    {
      debug(LOG_EXIT, s);
    }
  }

  public static void
  stackTrace()
  {
    try
    {
      // Throwing and catching a new exception captures the current call stack, so it can be logged
      // through error(Throwable).
      throw new Exception();
    }
    catch (Exception e)
    {
      Debug.error(e);
    }
  }

  //---------------------------------------------------------------------------

  private static DebugAppender debugAppender;
  private static int           verboseLevel = Debug.SILENT;

  private static final DateFormat mDateFormat = new SimpleDateFormat("MM/dd/yy HH:mm:ss.SSS");

  /**
   * This is on by default, so messages that pass the level reach standard output even with no
   * appender installed.
   */
  private static boolean dubToStdOut = true;
}
