/*
 * Keeps encrypted card records in the credit_card table, keyed by bidder user id, and maps each
 * row to a CreditCard through fromRS. Lookups go by row id or by bidder user id. update replaces a
 * bidder's record by deleting it and then inserting a new row.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import garlavan.shared.model.CreditCard;

public class CreditCardDAO {

    private static final String SELECT_BY_ID_SQL = "SELECT * FROM credit_card WHERE id = ?";
    private static final String SELECT_BY_BIDDER_SQL = "SELECT * FROM credit_card WHERE bidder_user_id = ?";
    private static final String INSERT_SQL = "INSERT INTO credit_card (bidder_user_id, encrypted, name) VALUES (?, ?, ?)";
    private static final String DELETE_BY_BIDDER_SQL = "DELETE FROM credit_card WHERE bidder_user_id = ?";

    private static CreditCard fromRS(ResultSet rs) throws SQLException {
        CreditCard cc = new CreditCard();
        cc.setId(rs.getInt("id"));
        cc.setBidderUserId(rs.getString("bidder_user_id"));
        cc.setEncrypted(rs.getString("encrypted"));
        cc.setName(rs.getString("name"));
        return cc;
    }

    public static CreditCard select(Connection connection, int id) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement(SELECT_BY_ID_SQL);
            ps.setInt(1, id);
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            return fromRS(rs);
        } finally {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }

    /**
     * Returns null when the bidder has no row; if several rows share the bidder user id, only the
     * first one returned is used.
     */
    public static CreditCard select(Connection connection, String bidderUserId) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement(SELECT_BY_BIDDER_SQL);
            ps.setString(1, bidderUserId);
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            return fromRS(rs);
        } finally {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }

    /**
     * Every row for the bidder is deleted first. A new row is then inserted only if the name is
     * not null, so a card with a null name just clears the bidder's record. The card's id is not
     * used. The delete and insert are separate statements on the given connection, so whether they
     * commit together depends on that connection's auto-commit setting.
     */
    public static void update(Connection connection, CreditCard cc) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(DELETE_BY_BIDDER_SQL);
            ps.setString(1, cc.getBidderUserId());
            ps.executeUpdate();
        } finally {
            ObjectDAO.closeStatement(ps);
            ps = null;
        }
        if (cc.getName() != null) {
            try {
                ps = connection.prepareStatement(INSERT_SQL);
                ps.setString(1, cc.getBidderUserId());
                ps.setString(2, cc.getEncrypted());
                ps.setString(3, cc.getName());
                ps.executeUpdate();
            } finally {
                ObjectDAO.closeStatement(ps);
            }
        }
    }

}
