/*
 * Reads and writes rows of the payment_profiles table as PaymentProfile objects over a connection
 * the caller supplies and keeps open. Each row read is mapped through fromRS, and each method
 * closes its result set and statement in a finally block through the ObjectDAO helpers, even when
 * the query throws. Single-row lookups return null when nothing matches, and the list and map
 * lookups return empty collections instead.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garlavan.shared.model.PaymentProfile;

public class PaymentProfileDAO {

  /**
   * Any SQLException from preparing or running the probe, such as a missing table, yields false.
   * No row is read, so an empty table still yields true.
   */
  public static boolean isSupported(Connection con) throws SQLException {
    PreparedStatement st = null;
    ResultSet rs = null;

    try {
      st = con.prepareStatement("SELECT id FROM payment_profiles LIMIT 1");
      rs = st.executeQuery();
    } catch (SQLException e) {
      return false;
    } finally {
      ObjectDAO.closeResultSet(rs);
      ObjectDAO.closeStatement(st);
    }

    return true;
  }

  /**
   * Expects the cursor already on a valid row and does not move it. The member_id column fills the
   * login field, which the other methods use as the member key.
   */
  private static PaymentProfile fromRS(ResultSet rs) throws SQLException {
    PaymentProfile pp = new PaymentProfile();
    pp.setId(rs.getInt("id"));
    pp.setLogin(rs.getString("member_id"));
    pp.setExternalId(rs.getString("external_id"));
    pp.setName(rs.getString("name"));
    pp.setCardType(rs.getString("card_type"));
    pp.setLastFour(rs.getString("last_four"));
    pp.setExpires(rs.getString("expires"));
    pp.setDefault(rs.getBoolean("is_default"));

    return pp;
  }

  /**
   * Runs the given SQL text as is on a plain Statement, with no parameter binding, so the caller
   * builds the whole query. Only the first row is mapped, any further rows are ignored, and no
   * rows gives null.
   */
  protected static PaymentProfile getFromRS(Connection con, String sql) throws SQLException {
    ResultSet rs = null;
    Statement stmt = null;
    try {
      stmt = con.createStatement();
      rs = stmt.executeQuery(sql);
      if (!rs.next()) {
        return null;
      }
      return fromRS(rs);
    } finally {
      ObjectDAO.closeResultSet(rs);
      ObjectDAO.closeStatement(stmt);
    }
  }

  /**
   * A member with no profiles gets an empty list, never null.
   */
  public static List<PaymentProfile> select(Connection con, String memberId) throws SQLException {
    List<PaymentProfile> paymentProfiels = new ArrayList<PaymentProfile>();
    String sql = "SELECT * FROM payment_profiles WHERE member_id = ?";
    ResultSet rs = null;
    PreparedStatement stmt = null;

    try {
      stmt = con.prepareStatement(sql);
      stmt.setString(1, memberId);
      rs = stmt.executeQuery();

      while (rs.next()) {
        paymentProfiels.add(fromRS(rs));
      }
    } finally {
      ObjectDAO.closeResultSet(rs);
      ObjectDAO.closeStatement(stmt);
    }

    return paymentProfiels;
  }

  public static Map<String, PaymentProfile> selectByAuctionId(Connection con, int auctionId) throws SQLException {
    Map<String, PaymentProfile> paymentProfiels = new HashMap<String, PaymentProfile>();
    // The join returns one row per matching profile and live_bidders pair for the auction.
    String sql = "SELECT P.* FROM payment_profiles P, live_bidders B WHERE P.member_id = B.bidder_user_id AND B.bidder_auction_id = ?";
    ResultSet rs = null;
    PreparedStatement stmt = null;

    try {
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, auctionId);
      rs = stmt.executeQuery();

      while (rs.next()) {
        PaymentProfile paymentProfile = fromRS(rs);
        // Keyed by login, so when a bidder has several profiles, or appears more than once in
        // live_bidders, later rows overwrite earlier ones. One profile per bidder survives, and
        // which one depends on row order.
        paymentProfiels.put(paymentProfile.getLogin(), paymentProfile);
      }
    } finally {
      ObjectDAO.closeResultSet(rs);
      ObjectDAO.closeStatement(stmt);
    }

    return paymentProfiels;
  }

  public static PaymentProfile selectDefault(Connection con, String memberId) throws SQLException {

    // If several rows for the member have is_default set, only the first row returned is used.
    String sql = "SELECT * FROM payment_profiles WHERE member_id = ? AND is_default = TRUE";
    ResultSet rs = null;
    PreparedStatement stmt = null;

    try {
      stmt = con.prepareStatement(sql);
      stmt.setString(1, memberId);
      rs = stmt.executeQuery();
      if (!rs.next()) {
        return null;
      }
      return fromRS(rs);

    } finally {
      ObjectDAO.closeResultSet(rs);
      ObjectDAO.closeStatement(stmt);
    }
  }

  public static PaymentProfile select(Connection con, int id) throws SQLException {

    String sql = "SELECT * FROM payment_profiles WHERE id = ?";
    ResultSet rs = null;
    PreparedStatement stmt = null;

    try {
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, id);
      rs = stmt.executeQuery();
      if (!rs.next()) {
        return null;
      }
      return fromRS(rs);

    } finally {
      ObjectDAO.closeResultSet(rs);
      ObjectDAO.closeStatement(stmt);
    }
  }

  public static void create(Connection con, PaymentProfile paymentProfile) throws SQLException {
    // Uses INSERT ... SET syntax, and id is not bound, so the database assigns it. The generated
    // id is not read back into paymentProfile.
    String sql = "INSERT INTO payment_profiles SET member_id = ?, external_id = ?, name = ?, card_type = ?, last_four = ?, expires = ?, is_default = ?";
    PreparedStatement stmt = null;

    try {
      stmt = con.prepareStatement(sql);
      stmt.setString(1, paymentProfile.getLogin());
      stmt.setString(2, paymentProfile.getExternalId());
      stmt.setString(3, paymentProfile.getName());
      stmt.setString(4, paymentProfile.getCardType());
      stmt.setString(5, paymentProfile.getLastFour());
      stmt.setString(6, paymentProfile.getExpires());
      stmt.setBoolean(7, paymentProfile.isDefault());
      stmt.executeUpdate();
    } finally {
      ObjectDAO.closeStatement(stmt);
    }
  }

  public static void delete(Connection con, int id) throws SQLException {
    String sql = "DELETE FROM payment_profiles WHERE id = ?";
    PreparedStatement stmt = null;

    try {
      stmt = con.prepareStatement(sql);
      stmt.setInt(1, id);
      // The affected-row count is ignored, so deleting an id that does not exist completes without
      // error.
      stmt.executeUpdate();
    } finally {
      ObjectDAO.closeStatement(stmt);
    }
  }
}
