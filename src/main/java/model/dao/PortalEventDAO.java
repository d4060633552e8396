package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import garlavan.shared.model.PortalEvent;
import garlavan.shared.model.conversion.BasicConvertor;

/**
 * Portal Event DAO
 */
public class PortalEventDAO {

  private static final String SELECT_SQL = "SELECT id, code, name, registration_option, registration_fee, " +
      "membership_type, extra, option_order FROM portal_events WHERE id = ?";
  private static final String SELECT_ALL_SQL = "SELECT id, code, name, registration_option, registration_fee, " +
      "membership_type, extra, option_order FROM portal_events ORDER BY code, option_order, id";
  private static final String SELECT_ALL_BY_CODE_AND_MEMBERSHIP_TYPE_SQL = "SELECT id, code, name, registration_option, registration_fee, " +
      "membership_type, extra, option_order FROM portal_events WHERE code = ? AND members = ? ORDER BY option_order, id";
  private static final String SELECT_ALL_BY_CODE_SQL = "SELECT id, code, name, registration_option, registration_fee, " +
      "membership_type, extra, option_order FROM portal_events WHERE code = ? ORDER BY option_order, id";
  private static final String INSERT_SQL = "INSERT INTO portal_events SET code = ?, name = ?, registration_option = ?, " +
      "registration_fee = ?, membership_type = ?, extra = ?, option_order = ?";
  private static final String UPDATE_SQL = "UPDATE portal_events SET code = ?, name = ?, registration_option = ?, " +
      "registration_fee = ?, membership_type = ?, extra = ?, option_order = ? WHERE id = ?";
  private static final String DELETE_SQL = "DELETE FROM portal_events WHERE id = ?";
  private static final String SELECT_NAME_BY_CODE_SQL = "SELECT name FROM portal_events WHERE code = ? LIMIT 1";

  /**
   * Creates PortalEvent object from ResultSet
   * @param rs ResultSet
   * @return PortalEvent
   * @throws SQLException
   */
  protected static final PortalEvent readFromResultSet( ResultSet rs ) throws SQLException {
    PortalEvent event = new PortalEvent();
    event.setId(rs.getInt("id"));
    event.setCode(rs.getString("code"));
    event.setName(rs.getString("name"));
    event.setRegistrationOption(rs.getString("registration_option"));
    event.setRegistrationFee(rs.getDouble("registration_fee"));
    event.setMembershipType(rs.getInt("membership_type"));
    event.setExtra(BasicConvertor.toBoolean(rs.getInt("extra")));
    event.setOrder(rs.getInt("option_order"));
    return event;
  }

  /**
   * Finds portal event by ID
   * @param dbconn Connection
   * @param eventId int
   * @return PortalEvent
   * @throws SQLException
   */
  public static PortalEvent select( Connection dbconn , int eventId ) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      pstmt = dbconn.prepareStatement(SELECT_SQL);
      pstmt.setInt(1, eventId);
      rs = pstmt.executeQuery();
      if (!rs.next()) return null;
      return readFromResultSet(rs);
    }
    finally {
      ObjectDAO.closeStatement(pstmt);
      ObjectDAO.closeResultSet(rs);
    }
  }

  /**
   * Finds all portal events
   * @param dbconn Connection
   * @return List
   * @throws SQLException
   */
  public static List selectAll( Connection dbconn ) throws SQLException {
    List events = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      pstmt = dbconn.prepareStatement(SELECT_ALL_SQL);
      rs = pstmt.executeQuery();
      while( rs.next() ) {
        events.add( readFromResultSet(rs) );
      }
    }
    finally {
      ObjectDAO.closeStatement(pstmt);
      ObjectDAO.closeResultSet(rs);
    }
    return events;
  }

  /**
   * Finds all portal events with the given code and membership type
   * @param dbconn Connection
   * @param code String
   * @param members int
   * @return List
   * @throws SQLException
   */
  private static List selectAllByCodeAndMembershipType(Connection dbconn, String code, int members)
      throws SQLException {
    List events = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      pstmt = dbconn.prepareStatement(SELECT_ALL_BY_CODE_AND_MEMBERSHIP_TYPE_SQL);
      pstmt.setString(1, code);
      pstmt.setInt(2, members);
      rs = pstmt.executeQuery();
      while( rs.next() ) {
        events.add( readFromResultSet(rs) );
      }
    }
    finally {
      ObjectDAO.closeStatement(pstmt);
      ObjectDAO.closeResultSet(rs);
    }
    return events;
  }

  /**
   * Finds all portal events with the given code
   * @param dbconn Connection
   * @param code String
   * @return List
   * @throws SQLException
   */
  public static List selectAllByCode(Connection dbconn, String code) throws SQLException {
    List events = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      pstmt = dbconn.prepareStatement(SELECT_ALL_BY_CODE_SQL);
      pstmt.setString(1, code);
      rs = pstmt.executeQuery();
      while( rs.next() ) {
        events.add( readFromResultSet(rs) );
      }
    }
    finally {
      ObjectDAO.closeStatement(pstmt);
      ObjectDAO.closeResultSet(rs);
    }
    return events;
  }

  /**
   * Finds name of the event by the code
   * @param dbconn Connection
   * @param code String
   * @return String
   * @throws SQLException
   */
  public static String selectNameByCode( Connection dbconn , String code ) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      pstmt = dbconn.prepareStatement(SELECT_NAME_BY_CODE_SQL);
      pstmt.setString(1, code);
      rs = pstmt.executeQuery();
      if (!rs.next()) return null;
      return rs.getString("name");
    }
    finally {
      ObjectDAO.closeStatement(pstmt);
      ObjectDAO.closeResultSet(rs);
    }
  }

  /**
   * Inserts a new portal event into database
   * @param dbconn Connection
   * @param event PortalEvent
   * @throws SQLException
   */
  public static final void insert( Connection dbconn, PortalEvent event ) throws SQLException {
    PreparedStatement stmt = null;
    try {
      stmt = dbconn.prepareStatement(INSERT_SQL);
      stmt.setString(1, event.getCode());
      stmt.setString(2, event.getName());
      stmt.setString(3, event.getRegistrationOption());
      stmt.setDouble(4, event.getRegistrationFee());
      stmt.setInt(5, event.getMembershipType());
      stmt.setInt(6, BasicConvertor.toTinyint(event.isExtra()));
      stmt.setInt(7, event.getOrder());
      stmt.executeUpdate();
    } finally {
      ObjectDAO.closeStatement( stmt );
    }
  }

  /**
   * Updates a portal event into database
   * @param dbconn Connection
   * @param event PortalEvent
   * @throws SQLException
   */
  public static final void update(Connection dbconn, PortalEvent event ) throws SQLException {
    PreparedStatement stmt = null;
    try {
      stmt = dbconn.prepareStatement(UPDATE_SQL);
      stmt.setString(1, event.getCode());
      stmt.setString(2, event.getName());
      stmt.setString(3, event.getRegistrationOption());
      stmt.setDouble(4, event.getRegistrationFee());
      stmt.setInt(5, event.getMembershipType());
      stmt.setInt(6, BasicConvertor.toTinyint(event.isExtra()));
      stmt.setInt(7, event.getOrder());
      stmt.setInt(8, event.getId());
      stmt.executeUpdate();
    } finally {
      ObjectDAO.closeStatement( stmt );
    }
  }

  /**
   * Deletes a portal event from database
   * @param dbconn Connection
   * @param eventId int
   * @throws SQLException
   */
  public static final void delete( Connection dbconn, int eventId ) throws SQLException {
    PreparedStatement stmt = null;
    try {
      stmt = dbconn.prepareStatement(DELETE_SQL);
      stmt.setInt(1, eventId);
      stmt.executeUpdate();
    } finally {
      ObjectDAO.closeStatement(stmt);
    }
  }

}
