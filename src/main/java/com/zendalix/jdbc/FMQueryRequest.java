/*
 * Builds a query request and appends its bound parameters. Each parameter goes out as a type byte,
 * a null byte and length-prefixed bytes, so values must be added in index order after the count.
 */
package com.zendalix.jdbc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

public class FMQueryRequest extends ProtocolMessage {
  private static final short CMD_FM_QUERY_REQUEST = (short)81;

  public FMQueryRequest(String sql, long options, int parameterCount) {
    super(CMD_FM_QUERY_REQUEST);
    addString(sql);
    addParameter64(options);
    addParameter32(parameterCount);
  }

  /**
   * Lets a subclass supply its own command code and then reuse the parameter methods.
   */
  protected FMQueryRequest(short commandType) {
    super(commandType);
  }

  /**
   * Adds the next parameter; parameters are set in order of their index.
   */
  public void setParameterValue(int index, short type, short isNull, int length, String value) {
    // A value marked null is sent as zero bytes, so value is not encoded and may itself be null.
    setParameterValue(index, type, isNull, length, isNull != 0 ? new byte[0] : Encoding.defaultEncoding().encode(value));
  }

  public void setParameterValue(int index, short type, short isNull, int length, byte[] value) {
    addParameter8(type);
    addParameter8(isNull);
    addBytes(value);
  }

  public void setParameterValue(int index, short type, InputStream value) throws SQLException {
    // Buffers the entire stream in memory, up to 8192 bytes per read, then writes it as one
    // non-null value; an IOException while reading becomes an FMSQLException with state HY000.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      byte[] buffer = new byte[8192];
      int n;
      while ((n = value.read(buffer)) > 0) {
        bytes.write(buffer, 0, n);
      }
    } catch (IOException x) {
      throw new FMSQLException("Error reading stream parameter: " + x.getMessage(), "HY000", 27088);
    }
    setParameterValue(index, type, (short)0, bytes.size(), bytes.toByteArray());
  }
}
