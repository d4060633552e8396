/*
 * Parses one column-description reply into fields; each getter calls extract on first use, and
 * after that the stored values are returned without reading the payload again.
 */
package com.zendalix.jdbc;

public class FMColumnDescriptionResponse extends ProtocolMessage {
  public FMColumnDescriptionResponse(byte[] message) {
    super(message);
  }

  /**
   * Reads the fields strictly in wire order, because each get call moves the shared read position
   * forward; reordering or skipping a line would shift every later field. Any of the four strings
   * can come back null when the listener sends a length of -1.
   */
  public boolean extract() {
    commandID = getParameter32();
    databaseName = getString();
    tableName = getString();
    columnName = getString();
    originalColumnName = getString();
    // The type is one unsigned byte widened to short, so values up to 255 stay positive.
    columnType = getParameter8();
    flags = getParameter32();
    fieldSize = getParameter64();
    decimalDigits = getParameter32();
    return extracted = true;
  }

  public int getCommandID() {
    if (!extracted) {
      extract();
    }
    return commandID;
  }

  public String getDatabaseName() {
    if (!extracted) {
      extract();
    }
    return databaseName;
  }

  public String getTableName() {
    if (!extracted) {
      extract();
    }
    return tableName;
  }

  public String getColumnName() {
    if (!extracted) {
      extract();
    }
    return columnName;
  }

  public String getOriginalColumnName() {
    if (!extracted) {
      extract();
    }
    return originalColumnName;
  }

  public short getColumnType() {
    if (!extracted) {
      extract();
    }
    return columnType;
  }

  public int getFlags() {
    if (!extracted) {
      extract();
    }
    return flags;
  }

  public long getFieldSize() {
    if (!extracted) {
      extract();
    }
    return fieldSize;
  }

  public int getDecimalDigits() {
    if (!extracted) {
      extract();
    }
    return decimalDigits;
  }

  private int commandID;
  private String databaseName;
  private String tableName;
  private String columnName;
  private String originalColumnName;
  private short columnType;
  private int flags;
  private long fieldSize;
  private int decimalDigits;
}
