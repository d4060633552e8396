/*
 * Chain link that writes each debug message as a line in a file and flushes after every line, so
 * the file stays current even if close is never called. Every constructor opens the file through
 * FileWriter, which replaces any existing content. A constructor can also take a next appender
 * that receives the same text.
 */
package model.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileDebugAppender
  extends ChainingDebugAppender
{
  // constructors
  public
  FileDebugAppender(String fileName)
    throws IOException
  {
    this(new File(fileName), null);
  }

  public
  FileDebugAppender(String fileName, DebugAppender nextAppender)
    throws IOException
  {
    this(new File(fileName), nextAppender);
  }

  public
  FileDebugAppender(File file)
    throws IOException
  {
    this(file, null);
  }

  public
  FileDebugAppender(File file, DebugAppender nextAppender)
    throws IOException
  {
    super(nextAppender);

    // The file is opened here, so a path that cannot be written makes the constructor throw
    // IOException before the appender exists.
    mWriter = new PrintWriter(new BufferedWriter(new FileWriter(file)));
  }

  protected void
  doAppend(String s)
  {
    mWriter.println(s);
    mWriter.flush();
  }

  protected void
  doClose()
  {
    mWriter.close();
  }

  //---------------------------------------------------------------------------

  private PrintWriter mWriter;



}
