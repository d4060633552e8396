/*
 * Adds the driver's bracketed tag to a message unless the reason already starts with the
 * 11-character tag tested below. The two-argument constructor fixes the SQL state to HY000.
 */
package com.zendalix.jdbc;

import java.sql.SQLException;

public class FMSQLException extends SQLException {
  public FMSQLException(String reason, String SQLState, int vendorCode) {

    // Reasons of 11 or more characters are prefixed unless they already begin with the tag; for
    // example, "connection lost" gains the prefix. Shorter reasons are left as they are, an empty
    // reason becomes the generic error text, and null becomes the prefix plus that generic text.
    super((reason != null ? (reason.length() >= 11 ? ((reason.substring(0, 11).compareTo(new String("[FileMaker]")) == 0) ? new String("") : new String("[FileMaker][FileMaker JDBC] ")) + (((reason.length() == 0) ? new String("FileMaker error") : reason)) : (reason.length() > 0 ? (reason) : new String("FileMaker error"))) : new String("[FileMaker][FileMaker JDBC] FileMaker error")), SQLState,
          vendorCode);
  }

  public FMSQLException(String reason, int vendorCode) {
    super((reason != null ? (reason.length() >= 11 ? ((reason.substring(0, 11).compareTo(new String("[FileMaker]")) == 0) ? new String("") : new String("[FileMaker][FileMaker JDBC] ")) + (((reason.length() == 0) ? new String("FileMaker error") : reason)) : (reason.length() > 0 ? (reason) : new String("FileMaker error"))) : new String("[FileMaker][FileMaker JDBC] FileMaker error")), "HY000",
          vendorCode);
  }
}
