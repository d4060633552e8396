/*
 * Holds one statement result: either rows described by column fields, or, when there are no
 * fields, only an update count. Rows are kept as a Vector of FMColumnValue arrays. next walks the
 * buffered batch, and while the cursor is not marked fetched it calls FM_API.next to get the
 * following batch; reInit is the entry through which a new batch replaces rows. Getters read the
 * current row by 1-based index through column, which also records wasNull, and text is decoded
 * with the default Encoding before being parsed into numbers, dates and times. Further results of
 * one execution are chained through append and getNext, and close releases the listener cursor by
 * commandID when rows may remain.
 */
package com.zendalix.jdbc3;

import com.zendalix.jdbc.BaseResultSet;
import com.zendalix.jdbc.BaseStatement;
import com.zendalix.jdbc.Driver;
import com.zendalix.jdbc.Encoding;
import com.zendalix.jdbc.FMColumnValue;
import com.zendalix.jdbc.FMSQLException;
import com.zendalix.jdbc.FM_API;
import com.zendalix.jdbc.Field;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

/**
 * The rows of a query, fetched from the listener's cursor (its command id) in batches,
 * or the update count of a statement without rows. Values arrive as text (blobs as bytes).
 */
public class J3ResultSet
  implements BaseResultSet, ResultSet
{
  /**
   * The owning statement. close reaches the connection's stream through it, and setStatement can
   * replace it.
   */
  private BaseStatement statement;
  /**
   * The listener cursor id, passed to FM_API.closeCursor when the set is closed before its cursor
   * is exhausted.
   */
  private int commandID;
  /**
   * Column descriptions. Null or empty means the result has no rows and carries an update count
   * instead; see reallyResultSet.
   */
  private Field[] fields;
  /**
   * The current batch. Each element is an FMColumnValue array with one entry per field, indexed
   * from 0.
   */
  private Vector rows;
  /**
   * Position in rows. It is -1 before the first next and after each reInit, and at or past
   * rows.size() once the batch is used up.
   */
  private int rowIndex = -1;
  private String status;
  /**
   * Rows affected, for a result without columns. reInit overwrites it with fetchCount only in that
   * case.
   */
  private int updateCount;
  private long lastType;
  /**
   * True once no more batches can come. next then stops at the end of rows instead of calling
   * FM_API.next.
   */
  private boolean fetched;
  private boolean closed;
  /**
   * The null flag of the value last read through column, reported by wasNull.
   */
  private boolean wasNull;
  /**
   * The first of any further results; later ones hang off it, as described at append.
   */
  private ResultSet nextResult;
  /**
   * One buffer per result set, handed out by getStringBuffer.
   */
  private StringBuffer stringBuffer = new StringBuffer();

  public J3ResultSet(J3Statement statement, int commandID, Field[] fields, Vector rows, String status,
                     int updateCount, long lastType, boolean fetched)
  {
    this.statement = statement;
    this.commandID = commandID;
    this.fields = fields;
    // A null rows becomes an empty Vector, so next and getTupleCount work without a batch. With
    // fetched false and columns present, the first next then goes straight to FM_API.next.
    this.rows = rows != null ? rows : new Vector();
    this.status = status;
    this.updateCount = updateCount;
    this.lastType = lastType;
    this.fetched = fetched;
  }

  /**
   * Copies the outcome of another result set but shares its fields array and rows Vector.
   * Position, the closed and wasNull flags and nextResult start fresh, so the copy begins before
   * its first row.
   */
  protected J3ResultSet(J3ResultSet other)
  {
    this((J3Statement)other.statement, other.commandID, other.fields, other.rows, other.status,
         other.updateCount, other.lastType, other.fetched);
  }

  public boolean next() throws SQLException
  {
    // A closed set throws HY010 here, before the position moves.
    checkOpen();
    // The index advances first, so the first call moves from -1 to row 0.
    rowIndex++;
    if (rowIndex < rows.size()) {
      return true;
    }
    // A result with no columns has no cursor to read, and a fetched one has nothing left, so both
    // end here. rowIndex stays past the end, so getters then throw "No current row".
    if (fetched || !reallyResultSet()) {
      return false;
    }
    // Asks for the following batch. If it arrives through reInit, that sets rowIndex to -1, so the
    // index is put to 0 after the call to make the batch's first row current at once. Example:
    // with a batch of 3 rows, the fourth call gets here; a new batch of 2 gives rowIndex 0 and
    // true, while an empty batch gives false.
    FM_API.next(this);
    rowIndex = 0;
    return rowIndex < rows.size();
  }

  /**
   * Replaces the batch and rewinds to before its first row. For a result without columns,
   * fetchCount becomes the update count. The cursor counts as exhausted when done is true or the
   * batch is empty; for example, done false with 0 rows still sets fetched, so next will not ask
   * again.
   */
  public void reInit(Vector rows, String inCursorName, int fetchCount, long lastType, boolean done)
  {
    this.rows = rows;
    this.lastType = lastType;
    rowIndex = -1;
    if (!reallyResultSet()) {
      updateCount = fetchCount;
    }
    // an exhausted cursor answers without rows
    fetched = done || rows.size() == 0;
  }

  /**
   * Sends closeCursor only when the listener may still hold the cursor: the set is open, has
   * columns, is not fully fetched, and the connection has a stream. A second close skips this,
   * since closed is already true. If closeCursor throws, closed stays false, so the set remains
   * open and close can be tried again.
   */
  public void close() throws SQLException
  {
    if (!closed && reallyResultSet() && !fetched && statement.getFMConnection().getFMStream() != null) {
      FM_API.closeCursor(commandID, false, statement);
    }
    closed = true;
  }

  public boolean isClosed() throws SQLException
  {
    return closed;
  }

  private void checkOpen() throws SQLException
  {
    // Reached by next and by every getter that goes through column. A closed set raises SQLSTATE
    // HY010.
    if (closed) {
      throw new FMSQLException("ResultSet is closed.", "HY010", 27090);
    }
  }

  /**
   * The common path for every typed getter. It checks that the set is open, that a row is current
   * and that 1 ≤ columnIndex ≤ fields.length; index 0, or 5 with 4 columns, gives 07009. wasNull
   * is set from isNull, nonzero meaning SQL NULL, before any conversion, so it holds even when the
   * caller's parse then fails.
   */
  private FMColumnValue column(int columnIndex) throws SQLException
  {
    checkOpen();
    if (rowIndex < 0 || rowIndex >= rows.size()) {
      throw new FMSQLException("No current row.", "24000", 27091);
    }
    if (columnIndex < 1 || columnIndex > fields.length) {
      throw new FMSQLException("Column index out of range: " + columnIndex, "07009", 27092);
    }
    FMColumnValue value = ((FMColumnValue[])rows.elementAt(rowIndex))[columnIndex - 1];
    wasNull = value.isNull != 0;
    return value;
  }

  public boolean wasNull() throws SQLException
  {
    return wasNull;
  }

  public String getString(int columnIndex) throws SQLException
  {
    // A null value gives null; otherwise the raw bytes are decoded with the default Encoding. The
    // text-based getters below all build on this conversion.
    FMColumnValue value = column(columnIndex);
    return wasNull ? null : Encoding.defaultEncoding().decode(value.getValue());
  }

  public byte[] getBytes(int columnIndex) throws SQLException
  {
    // Returns the value's bytes as FMColumnValue gives them, without decoding; getObject uses this
    // for LONGVARBINARY columns.
    FMColumnValue value = column(columnIndex);
    return wasNull ? null : value.getValue();
  }

  public double getDouble(int columnIndex) throws SQLException
  {
    // Null, empty or blank text all give 0, and wasNull tells only a true NULL apart. Text is
    // trimmed, so " 12.5 " gives 12.5; any other unparsable text raises 22018.
    String s = getString(columnIndex);
    if (s == null || s.trim().length() == 0) {
      return 0;
    }
    try {
      return Double.parseDouble(s.trim());
    } catch (NumberFormatException x) {
      throw new FMSQLException("Not a number: " + s, "22018", 27093);
    }
  }

  public int getInt(int columnIndex) throws SQLException
  {
    // Goes through double and truncates toward zero, so "12.9" gives 12 and "-3.7" gives -3.
    // Values beyond the int range become Integer.MAX_VALUE or Integer.MIN_VALUE.
    return (int)getDouble(columnIndex);
  }

  public long getLong(int columnIndex) throws SQLException
  {
    // Also goes through double, so integers above 2^53 (9007199254740992) can come back rounded to
    // a nearby value.
    return (long)getDouble(columnIndex);
  }

  public Date getDate(int columnIndex) throws SQLException
  {
    // Text longer than 10 characters is cut to its first 10, so a timestamp-shaped value keeps its
    // yyyy-mm-dd part. Anything Date.valueOf rejects raises 22007.
    String s = getString(columnIndex);
    try {
      return s == null ? null : Date.valueOf(s.length() > 10 ? s.substring(0, 10) : s);
    } catch (IllegalArgumentException x) {
      throw new FMSQLException("Not a date: " + s, "22007", 27094);
    }
  }

  public Time getTime(int columnIndex) throws SQLException
  {
    // Accepts several shapes. A leading date part up to the first space is dropped, fractional
    // seconds from the first dot are dropped, and a text of 5 characters or fewer such as hh:mm
    // gets ":00" added. So a date followed by 14:05:09.250 yields 14:05:09, and 14:05 yields
    // 14:05:00.
    String s = getString(columnIndex);
    if (s == null) {
      return null;
    }
    if (s.indexOf(' ') >= 0) {
      s = s.substring(s.indexOf(' ') + 1);
    }
    if (s.indexOf('.') >= 0) {
      s = s.substring(0, s.indexOf('.'));
    }
    try {
      return Time.valueOf(s.length() <= 5 ? s + ":00" : s);
    } catch (IllegalArgumentException x) {
      throw new FMSQLException("Not a time: " + s, "22007", 27095);
    }
  }

  public Timestamp getTimestamp(int columnIndex) throws SQLException
  {
    // A 10-character text, the date-only shape, is widened with midnight before Timestamp.valueOf,
    // so a date column can be read as a timestamp. Text of other lengths must already be in
    // Timestamp.valueOf form.
    String s = getString(columnIndex);
    try {
      return s == null ? null : Timestamp.valueOf(s.length() == 10 ? s + " 00:00:00" : s);
    } catch (IllegalArgumentException x) {
      throw new FMSQLException("Not a timestamp: " + s, "22007", 27096);
    }
  }

  public Object getObject(int columnIndex) throws SQLException
  {
    // Picks the Java type from the field's SQL type. DOUBLE gives Double; DATE, TIME and TIMESTAMP
    // give the matching java.sql types; LONGVARBINARY gives bytes; every other type gives a
    // String.
    switch (fields[columnIndex - 1].getSQLType()) {
      case Types.DOUBLE:
        // Reading the string first detects NULL, because getDouble would turn NULL into 0. A blank
        // text that is not NULL still yields 0.0.
        String s = getString(columnIndex);
        return s == null ? null : Double.valueOf(getDouble(columnIndex));
      case Types.DATE:
        return getDate(columnIndex);
      case Types.TIME:
        return getTime(columnIndex);
      case Types.TIMESTAMP:
        return getTimestamp(columnIndex);
      case Types.LONGVARBINARY:
        return getBytes(columnIndex);
      default:
        return getString(columnIndex);
    }
  }

  /**
   * Matches field names without regard to case; with duplicate names the first one wins. A null
   * fields array or an unknown label raises 42S22. The index returned is 1-based, so the label
   * getters below reuse the index getters unchanged.
   */
  public int findColumn(String columnLabel) throws SQLException
  {
    for (int i = 0; fields != null && i < fields.length; i++) {
      if (fields[i].getName().equalsIgnoreCase(columnLabel)) {
        return i + 1;
      }
    }
    throw new FMSQLException("Column not found: " + columnLabel, "42S22", 27097);
  }

  public String getString(String columnLabel) throws SQLException
  {
    return getString(findColumn(columnLabel));
  }

  public byte[] getBytes(String columnLabel) throws SQLException
  {
    return getBytes(findColumn(columnLabel));
  }

  public double getDouble(String columnLabel) throws SQLException
  {
    return getDouble(findColumn(columnLabel));
  }

  public int getInt(String columnLabel) throws SQLException
  {
    return getInt(findColumn(columnLabel));
  }

  public long getLong(String columnLabel) throws SQLException
  {
    return getLong(findColumn(columnLabel));
  }

  public Date getDate(String columnLabel) throws SQLException
  {
    return getDate(findColumn(columnLabel));
  }

  public Time getTime(String columnLabel) throws SQLException
  {
    return getTime(findColumn(columnLabel));
  }

  public Timestamp getTimestamp(String columnLabel) throws SQLException
  {
    return getTimestamp(findColumn(columnLabel));
  }

  public Object getObject(String columnLabel) throws SQLException
  {
    return getObject(findColumn(columnLabel));
  }

  public ResultSetMetaData getMetaData() throws SQLException
  {
    // A new metadata object is built on each call, over the same fields array.
    return new J3ResultSetMetaData(fields);
  }

  public Statement getStatement() throws SQLException
  {
    return (Statement)statement;
  }

  public int getType() throws SQLException
  {
    // Forward-only, which matches next being the only way to move.
    return ResultSet.TYPE_FORWARD_ONLY;
  }

  public int getConcurrency() throws SQLException
  {
    // Read-only, which matches every update method below throwing.
    return ResultSet.CONCUR_READ_ONLY;
  }

  public SQLWarning getWarnings() throws SQLException
  {
    // No warnings are collected, so this always returns null and clearWarnings has nothing to
    // clear.
    return null;
  }

  public void clearWarnings() throws SQLException
  {
  }

  /**
   * Adds a result to the end of the chain. The first one goes into nextResult, and later ones are
   * passed down recursively. After appending B and then C, the chain is this → B → C and getNext
   * returns B.
   */
  public void append(BaseResultSet baseResultSet)
  {
    if (nextResult == null) {
      nextResult = (ResultSet)baseResultSet;
    } else {
      ((BaseResultSet)nextResult).append(baseResultSet);
    }
  }

  public ResultSet getNext()
  {
    // Only the immediate successor is returned; walk the chain by calling getNext on each result
    // in turn.
    return nextResult;
  }

  public int getColumnCount()
  {
    // 0 when fields is null, which reallyResultSet reads as a result without rows.
    return fields != null ? fields.length : 0;
  }

  public boolean reallyResultSet()
  {
    // True only with at least one column. next, reInit and close use it to tell a row result from
    // an update count.
    return getColumnCount() > 0;
  }

  public String getCursorName() throws SQLException
  {
    // The name is taken from the statement, not stored in this object.
    return statement.getFetchingCursorName();
  }

  public SimpleDateFormat getDateFormat()
  {
    // Each format call here and in the next two methods returns a new SimpleDateFormat, which is
    // not thread-safe, so no instance is shared between callers. The patterns are date only, date
    // with seconds, and date with seconds plus a numeric zone offset (Z).
    return new SimpleDateFormat("yyyy-MM-dd");
  }

  public SimpleDateFormat getTimestampFormat()
  {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  }

  public SimpleDateFormat getTimestampTZFormat()
  {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
  }

  public BaseStatement getFMStatement()
  {
    return statement;
  }

  public void setStatement(BaseStatement statement)
  {
    this.statement = statement;
  }

  public long getLastType()
  {
    return lastType;
  }

  public int getResultCount()
  {
    // Returns the update count field; setResultCount writes the same field.
    return updateCount;
  }

  public void setResultCount(int inResultCount)
  {
    updateCount = inResultCount;
  }

  public String getStatusString()
  {
    return status;
  }

  public StringBuffer getStringBuffer()
  {
    return stringBuffer;
  }

  public int getTupleCount()
  {
    // Counts only the current batch, not every row of the cursor.
    return rows.size();
  }

  public int getCommandID()
  {
    return commandID;
  }

  public void resetFetchedStatus()
  {
    // Clearing fetched lets next call FM_API.next again once the buffered rows run out.
    fetched = false;
  }

  public boolean absolute(int columnIndex) throws SQLException
  {
    // Every positioning call other than next throws, because the set is forward-only.
    throw Driver.notImplemented();
  }

  public void afterLast() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void beforeFirst() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void cancelRowUpdates() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void deleteRow() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean first() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Array getArray(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Array getArray(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public InputStream getAsciiStream(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public InputStream getAsciiStream(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public BigDecimal getBigDecimal(String columnLabel, int x) throws SQLException
  {
    // The BigDecimal getters throw; decimal columns can be read with getString or getDouble
    // instead.
    throw Driver.notImplemented();
  }

  public BigDecimal getBigDecimal(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public BigDecimal getBigDecimal(int columnIndex, int x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public BigDecimal getBigDecimal(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public InputStream getBinaryStream(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public InputStream getBinaryStream(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Blob getBlob(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Blob getBlob(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean getBoolean(String columnLabel) throws SQLException
  {
    // getBoolean, getByte, getShort and getFloat throw for both the index and the label forms.
    // getInt, getLong and getDouble are the working numeric getters.
    throw Driver.notImplemented();
  }

  public boolean getBoolean(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public byte getByte(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public byte getByte(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Reader getCharacterStream(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Reader getCharacterStream(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Clob getClob(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Clob getClob(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Date getDate(String columnLabel, Calendar cal) throws SQLException
  {
    // The date and time getters that take a Calendar throw. The plain forms parse the text without
    // any caller-supplied calendar.
    throw Driver.notImplemented();
  }

  public Date getDate(int columnIndex, Calendar cal) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getFetchDirection() throws SQLException
  {
    // Fetch size and fetch direction can be neither read nor set, so batch size is not controlled
    // from this class.
    throw Driver.notImplemented();
  }

  public int getFetchSize() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public float getFloat(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public float getFloat(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getHoldability() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Reader getNCharacterStream(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Reader getNCharacterStream(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public NClob getNClob(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public NClob getNClob(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getNString(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getNString(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public <T> T getObject(String columnLabel, Class<T> x) throws SQLException
  {
    // The typed and mapped getObject forms throw; the one-argument form chooses the Java type from
    // the field.
    throw Driver.notImplemented();
  }

  public Object getObject(String columnLabel, Map<String, Class<?>> x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public <T> T getObject(int columnIndex, Class<T> x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Object getObject(int columnIndex, Map<String, Class<?>> x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Ref getRef(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Ref getRef(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getRow() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public RowId getRowId(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public RowId getRowId(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public SQLXML getSQLXML(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public SQLXML getSQLXML(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public short getShort(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public short getShort(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Time getTime(String columnLabel, Calendar cal) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Time getTime(int columnIndex, Calendar cal) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public URL getURL(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public URL getURL(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public InputStream getUnicodeStream(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public InputStream getUnicodeStream(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void insertRow() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isAfterLast() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isBeforeFirst() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isFirst() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isLast() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isWrapperFor(Class<?> arg0) throws SQLException
  {
    // The wrapper calls throw, so this class cannot be reached through unwrap.
    throw Driver.notImplemented();
  }

  public boolean last() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void moveToCurrentRow() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void moveToInsertRow() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean previous() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void refreshRow() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean relative(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean rowDeleted() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean rowInserted() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean rowUpdated() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void setFetchDirection(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void setFetchSize(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public <T> T unwrap(Class<T> arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateArray(String columnLabel, Array x) throws SQLException
  {
    // Every update method, for every type and both column forms, throws, which matches the
    // CONCUR_READ_ONLY reported by getConcurrency.
    throw Driver.notImplemented();
  }

  public void updateArray(int columnIndex, Array x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBlob(String columnLabel, InputStream x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBlob(String columnLabel, Blob x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBlob(int columnIndex, InputStream x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBlob(int columnIndex, Blob x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBoolean(String columnLabel, boolean x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBoolean(int columnIndex, boolean x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateByte(String columnLabel, byte x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateByte(int columnIndex, byte x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBytes(String columnLabel, byte[] x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateBytes(int columnIndex, byte[] x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateCharacterStream(String columnLabel, Reader x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateCharacterStream(int columnIndex, Reader x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateClob(String columnLabel, Reader x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateClob(String columnLabel, Reader x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateClob(String columnLabel, Clob x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateClob(int columnIndex, Reader x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateClob(int columnIndex, Reader x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateClob(int columnIndex, Clob x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateDate(String columnLabel, Date x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateDate(int columnIndex, Date x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateDouble(String columnLabel, double x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateDouble(int columnIndex, double x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateFloat(String columnLabel, float x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateFloat(int columnIndex, float x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateInt(String columnLabel, int x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateInt(int columnIndex, int x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateLong(String columnLabel, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateLong(int columnIndex, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNClob(String columnLabel, Reader x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNClob(String columnLabel, Reader x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNClob(String columnLabel, NClob x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNClob(int columnIndex, Reader x, long length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNClob(int columnIndex, Reader x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNClob(int columnIndex, NClob x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNString(String columnLabel, String x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNString(int columnIndex, String x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNull(String columnLabel) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateNull(int columnIndex) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateObject(String columnLabel, Object x, int length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateObject(String columnLabel, Object x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateObject(int columnIndex, Object x, int length) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateObject(int columnIndex, Object x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateRef(String columnLabel, Ref x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateRef(int columnIndex, Ref x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateRow() throws SQLException
  {
    // The row changes updateRow, insertRow and deleteRow throw as well.
    throw Driver.notImplemented();
  }

  public void updateRowId(String columnLabel, RowId x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateRowId(int columnIndex, RowId x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateShort(String columnLabel, short x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateShort(int columnIndex, short x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateString(String columnLabel, String x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateString(int columnIndex, String x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateTime(String columnLabel, Time x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateTime(int columnIndex, Time x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException
  {
    throw Driver.notImplemented();
  }
}
