package com.zendalix.jdbc3;

import com.zendalix.jdbc.FM_API;

import java.sql.SQLException;

/**
 * The result set of a select run for a ref cursor: the rows of the listener's cursor for it.
 */
public class J3RefCursorResultSet extends J3ResultSet
{
  public J3RefCursorResultSet(J3Statement statement, String select) throws SQLException
  {
    super((J3ResultSet)FM_API.execDirect(new String[] { select }, new Object[0], new String[0], statement));
  }
}
