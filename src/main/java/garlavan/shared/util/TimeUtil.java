/*
 * Gives the current time as epoch milliseconds, or as Date.toString text.
 */
package garlavan.shared.util;

import java.util.Date;

public class TimeUtil
{
  public final static long now()
  {
    return System.currentTimeMillis();
  }

  public final static String nowAsString()
  {
    return new Date(now()).toString();
  }
}
