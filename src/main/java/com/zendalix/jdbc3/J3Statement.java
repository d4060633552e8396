/*
 * A Statement whose factory methods create J3ResultSet and J3RefCursorResultSet objects tied to
 * this statement, passing every argument through unchanged.
 */
package com.zendalix.jdbc3;

import com.zendalix.jdbc.BaseResultSet;
import com.zendalix.jdbc.Field;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class J3Statement extends CommonJ3Statement
  implements Statement
{
  public J3Statement(J3Connection conn)
  {
    super(conn);
  }

  /**
   * The fields, rows, query text, concurrency, id and more-results flag go straight into the new
   * J3ResultSet, and this method adds no checks of its own.
   */
  public BaseResultSet createResultSet(                             
      int resultType, Field[] fields, Vector rows, String select,   
      int concurrency, long id, boolean moreResults) throws SQLException 
  {                                                                 
      return new J3ResultSet(this, resultType, fields, rows, select,
                     concurrency, id, moreResults);
  }

  public J3RefCursorResultSet createRefCursorResultSet(String select)
    throws SQLException
  {
    return new J3RefCursorResultSet(this, select);
  }

  /**
   * Close-on-completion is not supported: this always reports false, and closeOnCompletion ignores
   * the request.
   */
  public boolean isCloseOnCompletion() throws SQLException
  {
    return false;
  }

  public void closeOnCompletion() throws SQLException {}

}
