/*
 * Exception that can carry a nested exception. When it has one, it reports that exception's
 * message, localized message and toString instead of its own. The nested exception is kept in a
 * field and is not handed to Exception as the cause.
 */
package model.util;

public class LiveException
  extends Exception
{
  //---------------------------------------------------------------------------

  public
  LiveException(String message)
  {
    super(message);
  }

  public
  LiveException(Exception e)
  {
    // This constructor leaves the exception's own message null, so only the nested exception's
    // text is reported.
    mNested = e;
  }

  public
  LiveException(String message, Exception e)
  {
    // When both are given, the nested exception's text still takes precedence, so getMessage and
    // toString hide the message passed here.
    this(message);
    mNested = e;
  }

  //---------------------------------------------------------------------------

  public String
  getMessage()
  {
    if (mNested != null)
    {
      return mNested.getMessage();
    }

    return super.getMessage();
  }

  public String
  getLocalizedMessage()
  {
    if (mNested != null)
    {
      return mNested.getLocalizedMessage();
    }

    return super.getLocalizedMessage();
  }

  public String
  toString()
  {
    if (mNested != null)
    {
      return mNested.toString();
    }

    return super.toString();
  }

  //---------------------------------------------------------------------------

  private Exception mNested;

  //---------------------------------------------------------------------------
}
