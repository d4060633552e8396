/*
 * Writes, updates and deletes one bidder's rows across several member tables, using the bidder's
 * username as the key in every statement. Every method is static and takes a Connection from the
 * caller plus an Auctioneer. Each method prepares one statement at a time and closes it in a
 * finally block through ObjectDAO.closeStatement. insertNewBidderInfo and updateBidderInfo call
 * the single-table methods in a fixed order, while deleteBidderInfo runs its six deletes itself.
 * No method commits or rolls back, so whether these writes succeed or fail together depends on how
 * the caller set up the connection.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import garlavan.shared.model.Auctioneer;
import garlavan.shared.util.TimeUtil;

public class OnlineBidderDAO {

  /**
   * Parameter 1 is the username and parameter 2 is the status flag; insertMemberData binds them in
   * that order.
   */
  public static final String INSERT_MEMBER_DATA_SQL = "insert into member_data set member_id = ?, status = ?";
  public static final String INSERT_SELLER_DATA_SQL = "insert into seller_data set seller_id = ?";
  /**
   * The placeholders run status first and member_id second, the reverse of the insert, so
   * updateMemberData binds them in the opposite order.
   */
  public static final String UPDATE_MEMBER_DATA_SQL = "update member_data set status = ? where member_id = ?";

  /**
   * Has 28 columns and 28 placeholders, and insertRegistration binds them by position, so a column
   * added here needs a matching bind at the same index.
   */
  private static final String INSERT_REGISTRATION_SQL =
      "insert into registration (id_number, member_id, passwd, email, fullname, address_1, address_2, city, state, zip, country, company_name, day_phone, eve_phone, fax, ship_address_1, ship_address_2, ship_city, ship_state, ship_zip, ship_country, site_name, date_created, date_updated, last_access, on_file, newsletter, grade_score) "
      + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  /**
   * Leaves out id_number, member_id and date_created in its SET list, so an update keeps the
   * original creation time; its 25 SET placeholders come before the WHERE member_id placeholder,
   * which is number 26.
   */
  private static final String UPDATE_REGISTRATION_SQL =
      "update registration set passwd = ?, email = ?, fullname = ?, address_1 = ?, address_2 = ?, city = ?, state = ?, zip = ?, country = ?, company_name = ?, day_phone = ?, eve_phone = ?, fax = ?, ship_address_1 = ?, ship_address_2 = ?, ship_city = ?, ship_state = ?, ship_zip = ?, ship_country = ?, site_name = ?, date_updated = ?, last_access = ?, on_file = ?, newsletter = ?, grade_score = ? where member_id = ?";

  /**
   * Inserts an entry with the bidder's status into member_data table
   * @param dbconn Connection
   * @param bidder Auctioneer
   * @throws SQLException
   */
  public static final void insertMemberData(Connection dbconn,
                                      Auctioneer bidder) throws SQLException {
    PreparedStatement pstmt = null;
    try {
      // The status column gets the string "0" for an active bidder and "1" for any other bidder.
      pstmt = dbconn.prepareStatement(INSERT_MEMBER_DATA_SQL);
      pstmt.setString(1, bidder.getUsername());
      pstmt.setString(2, bidder.isActive() ? "0" : "1");
      pstmt.executeUpdate();
    }
    finally {
      ObjectDAO.closeStatement(pstmt);
    }
  }

  /**
   * Updates status in member_data table
   * @param dbconn Connection
   * @param bidder Auctioneer
   * @throws SQLException
   */
  public static final void updateMemberData(Connection dbconn,
                                      Auctioneer bidder) throws SQLException {
    PreparedStatement pstmt = null;
    try {
      pstmt = dbconn.prepareStatement(UPDATE_MEMBER_DATA_SQL);
      // Uses the same active-to-"0" mapping as insertMemberData, so both methods write matching
      // flags.
      pstmt.setString(1, bidder.isActive() ? "0" : "1");
      pstmt.setString(2, bidder.getUsername());
      pstmt.executeUpdate();
    }
    finally {
      ObjectDAO.closeStatement(pstmt);
    }
  }

  /**
   * Inserts a blank entry to seller_data table
   * @param dbconn Connection
   * @param bidder Auctioneer
   * @throws SQLException
   */
  public static final void insertSellerData(Connection dbconn,
                                      Auctioneer bidder) throws SQLException {
    PreparedStatement pstmt = null;
    try {
      // Only seller_id is set, so all other seller_data columns take whatever defaults the table
      // defines.
      pstmt = dbconn.prepareStatement(INSERT_SELLER_DATA_SQL);
      pstmt.setString(1, bidder.getUsername());
      pstmt.executeUpdate();
    }
    finally {
      ObjectDAO.closeStatement(pstmt);
    }
  }

  /**
   * Adds a new bidder into registration table
   * @param dbconn Connection
   * @param bidder Auctioneer
   * @throws SQLException
   */
  public static final void insertRegistration(Connection dbconn,
                                              Auctioneer bidder) throws
      SQLException {
    PreparedStatement pstmt = null;
    try {
      pstmt = dbconn.prepareStatement(INSERT_REGISTRATION_SQL);
      // The offset i is 0, so each index equals its column's position in INSERT_REGISTRATION_SQL;
      // for example, i+2 is member_id.
      int i = 0;
      // id_number is bound as an SQL NULL of type INTEGER instead of a value from the bidder.
      pstmt.setNull(i+1, Types.INTEGER);
      pstmt.setString(i+2, bidder.getUsername());
      pstmt.setString(i+3, bidder.getPassword());
      pstmt.setString(i+4, bidder.getEmail());
      // Uses plain string concatenation, so a null part appears as the text "null"; for example,
      // first name "Ann" with a null last name gives "Ann null".
      pstmt.setString(i+5, bidder.getFirstName() + " " + bidder.getLastName());
      pstmt.setString(i+6, bidder.getAddress());
      pstmt.setString(i+7, bidder.getAddress2());
      pstmt.setString(i+8, bidder.getCity());
      pstmt.setString(i+9, bidder.getState());
      pstmt.setString(i+10, bidder.getZip());
      pstmt.setString(i+11, bidder.getCountry());
      pstmt.setString(i+12, bidder.getCompanyName());
      pstmt.setString(i+13, bidder.getPhone());
      pstmt.setString(i+14, bidder.getEveningPhone());
      pstmt.setString(i+15, bidder.getFax());
      pstmt.setString(i+16, bidder.getShippingAddress());
      pstmt.setString(i+17, bidder.getShippingAddress2());
      pstmt.setString(i+18, bidder.getShippingCity());
      pstmt.setString(i+19, bidder.getShippingState());
      pstmt.setString(i+20, bidder.getShippingZip());
      pstmt.setString(i+21, bidder.getShippingCountry());
      // site_name is always written as an empty string.
      pstmt.setString(i+22, "");
      // Reads the clock once and divides by 1000, so date_created, date_updated and last_access
      // all get the same value.
      long now = TimeUtil.now() / 1000;
      pstmt.setLong(i+23, now);
      pstmt.setLong(i+24, now);
      pstmt.setLong(i+25, now);
      // on_file, newsletter and grade_score all start at 0.
      pstmt.setInt(i+26, 0);
      pstmt.setInt(i+27, 0);
      pstmt.setInt(i+28, 0);
      pstmt.executeUpdate();
    }
    finally {
      ObjectDAO.closeStatement(pstmt);
    }
  }

  /**
   * Updates a bidder in registration table
   * @param dbconn Connection
   * @param bidder Auctioneer
   * @throws SQLException
   */
  public static final void updateRegistration(Connection dbconn,
                                              Auctioneer bidder) throws
      SQLException {
    PreparedStatement pstmt = null;
    try {
      pstmt = dbconn.prepareStatement(UPDATE_REGISTRATION_SQL);
      // The offset is -2, so i + 3 binds placeholder 1 (passwd) and i + 28 binds placeholder 26,
      // the member_id in the WHERE clause.
      int i = -2;
      pstmt.setString(i + 3, bidder.getPassword());
      pstmt.setString(i + 4, bidder.getEmail());
      pstmt.setString(i + 5, bidder.getFirstName() + " " + bidder.getLastName());
      pstmt.setString(i + 6, bidder.getAddress());
      pstmt.setString(i + 7, bidder.getAddress2());
      pstmt.setString(i + 8, bidder.getCity());
      pstmt.setString(i + 9, bidder.getState());
      pstmt.setString(i + 10, bidder.getZip());
      pstmt.setString(i + 11, bidder.getCountry());
      pstmt.setString(i + 12, bidder.getCompanyName());
      pstmt.setString(i + 13, bidder.getPhone());
      pstmt.setString(i + 14, bidder.getEveningPhone());
      pstmt.setString(i + 15, bidder.getFax());
      pstmt.setString(i + 16, bidder.getShippingAddress());
      pstmt.setString(i + 17, bidder.getShippingAddress2());
      pstmt.setString(i + 18, bidder.getShippingCity());
      pstmt.setString(i + 19, bidder.getShippingState());
      pstmt.setString(i + 20, bidder.getShippingZip());
      pstmt.setString(i + 21, bidder.getShippingCountry());
      pstmt.setString(i + 22, "");
      // The seconds value is narrowed to int and bound with setInt, unlike the long bind in
      // insertRegistration.
      int now = (int) (TimeUtil.now() / 1000);
      pstmt.setInt(i + 23, now);
      pstmt.setInt(i + 24, now);
      // Indexes 23 to 25 reset on_file, newsletter and grade_score to 0 on every update, whatever
      // they held before.
      pstmt.setInt(i + 25, 0);
      pstmt.setInt(i + 26, 0);
      pstmt.setInt(i + 27, 0);
      // The username chooses the row and is never changed, so it cannot be changed through this
      // method.
      pstmt.setString(i + 28, bidder.getUsername());
      pstmt.executeUpdate();
    }
    finally {
      ObjectDAO.closeStatement(pstmt);
    }
  }

  /**
   * Adds a new bidder to all relevant tables
   * @param dbconn Connection
   * @param bidder Auctioneer
   * @throws SQLException
   */
  public static final void insertNewBidderInfo(Connection dbconn,
      Auctioneer bidder) throws
      SQLException {
    // Runs registration, then member_data, then seller_data; if a later insert throws, the earlier
    // rows stay unless the caller rolls back.
    insertRegistration(dbconn, bidder);
    insertMemberData(dbconn, bidder);
    insertSellerData(dbconn, bidder);
  }

  /**
   * Updates a bidder in all relevant tables
   * @param dbconn Connection
   * @param bidder Auctioneer
   * @throws SQLException
   */
  public static final void updateBidderInfo(Connection dbconn,
                                            Auctioneer bidder) throws
      SQLException {
    // Runs the registration update before the status update and does not touch seller_data.
    updateRegistration(dbconn, bidder);
    updateMemberData(dbconn, bidder);
  }

  /**
   * Deletes a bidder from all relevant tables
   * @param dbconn Connection
   * @param bidder Auctioneer
   * @throws SQLException
   */
  public static final void deleteBidderInfo(Connection dbconn, Auctioneer
                                            bidder) throws SQLException {
    PreparedStatement pstmt = null;
    try {
      //delete from registration table
      pstmt = dbconn.prepareStatement("DELETE FROM registration WHERE member_id = ?");
      pstmt.setString( 1, bidder.getUsername());
      pstmt.executeUpdate();
      // Each statement is closed before the variable is reused, because the finally block closes
      // only the statement that was prepared last.
      pstmt.close();
      //delete from member_data table
      pstmt = dbconn.prepareStatement("DELETE FROM member_data WHERE member_id = ?");
      pstmt.setString( 1, bidder.getUsername());
      pstmt.executeUpdate();
      pstmt.close();
      //delete from grade_scores table
      pstmt = dbconn.prepareStatement("DELETE FROM grade_scores WHERE member_id = ?");
      pstmt.setString( 1, bidder.getUsername());
      pstmt.executeUpdate();
      pstmt.close();
      //delete from member_searches table
      pstmt = dbconn.prepareStatement("DELETE FROM member_searches WHERE member_id = ?");
      pstmt.setString( 1, bidder.getUsername());
      pstmt.executeUpdate();
      pstmt.close();
      //delete from payment_info table
      pstmt = dbconn.prepareStatement("DELETE FROM payment_info WHERE member_id = ?");
      pstmt.setString( 1, bidder.getUsername());
      pstmt.executeUpdate();
      pstmt.close();
      //delete from seller_data table
      pstmt = dbconn.prepareStatement("DELETE FROM seller_data WHERE seller_id = ?");
      pstmt.setString( 1, bidder.getUsername());
      pstmt.executeUpdate();
    }
    finally {
      // If any delete throws, the deletes after it are skipped, and this closes only the statement
      // that was open at the time.
      ObjectDAO.closeStatement( pstmt );
    }
  }

}
