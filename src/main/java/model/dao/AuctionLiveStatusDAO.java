/*
 * Reads and writes the per-auction guest count kept in live_auction_status, keyed by auction id.
 * get returns a filled AuctionLiveStatus or null. create, update and delete return the JDBC update
 * count, so the caller sees whether a row was touched. update changes nothing when no row exists,
 * while create always inserts, so the caller chooses between them.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import garlavan.shared.constants.DaoConstants;
import garlavan.shared.model.AuctionLiveStatus;

public class AuctionLiveStatusDAO implements DaoConstants
{
    private static final String SELECT_SQL = "SELECT auction_id, number_of_guests FROM live_auction_status WHERE auction_id = ?";
    private static final String INSERT_SQL = "INSERT INTO live_auction_status (auction_id, number_of_guests) VALUES (?, ?)";
    private static final String UPDATE_SQL = "UPDATE live_auction_status SET number_of_guests = ? WHERE auction_id = ?";
    private static final String DELETE_SQL = "DELETE FROM live_auction_status WHERE auction_id = ?";
    
    /**
     * Only the first matching row is read. The auction id in the result is the argument itself,
     * not a column value.
     */
    public static AuctionLiveStatus get(Connection connection, int auctionId) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = connection.prepareStatement(SELECT_SQL);
            ps.setInt(1, auctionId);
            rs = ps.executeQuery();
            if (rs.next())
            {
                AuctionLiveStatus status = new AuctionLiveStatus();
                status.setAuctionId(auctionId);
                status.setNumberOfGuests(rs.getInt("number_of_guests"));
                return status;
            }
            // Null, not an empty status, marks an auction with no row, so callers must check
            // before use.
            return null;
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }
    
    public static int create(Connection connection, AuctionLiveStatus status) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = connection.prepareStatement(INSERT_SQL);
            ps.setInt(1, status.getAuctionId());
            ps.setInt(2, status.getNumberOfGuests());
            return ps.executeUpdate();
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }        
    }
    
    public static int update(Connection connection, AuctionLiveStatus status) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = connection.prepareStatement(UPDATE_SQL);
            // Parameter order follows UPDATE_SQL, with the guest count first and the auction id
            // second. Swapping them would target the wrong auction.
            ps.setInt(1, status.getNumberOfGuests());
            ps.setInt(2, status.getAuctionId());
            // A result of 0 means no row exists for this auction id, and nothing is inserted.
            return ps.executeUpdate();
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }                
    }

    /**
     * Only the auction id of status is used and its guest count is ignored. Returns the number of
     * rows removed, which is 0 if there were none.
     */
    public static int delete(Connection connection, AuctionLiveStatus status) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = connection.prepareStatement(DELETE_SQL);
            ps.setInt(1, status.getAuctionId());
            return ps.executeUpdate();
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }                
    }

}
