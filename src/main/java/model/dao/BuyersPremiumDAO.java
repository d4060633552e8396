package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import garlavan.shared.model.BuyersPremium;

/**
 * Data Access Class for the <code>BuyersPremium</code> object.
 * 
 */
public class BuyersPremiumDAO {
	private static final String SELECT_ALL_BY_AUCTION_ID_SQL = "select * from live_buyers_premium where auction_id = ?";
	private static final String INSERT_SQL = "insert into live_buyers_premium(premium_name, premium_percentage, auction_id) values (?,?,?)";
	private static final String UPDATE_SQL = "update live_buyers_premium set premium_name = ?, premium_percentage = ?, auction_id = ? where premium_id = ?";
	private static final String DELETE_ALL_SQL = "delete from live_buyers_premium where auction_id = ?";
	
	/**
	 * Reads a <code>BuyersPremium</code> object from a result 
	 * set
	 * @param rs the result set whose current row will be used to construct 
	 * the object
	 * @return a <code>BuyersPremium</code> corresponding to the current row
	 * of the result set.
	 * @throws SQLException
	 */
	private static final BuyersPremium readFromResultSet(ResultSet rs) throws SQLException {
		BuyersPremium newPremium = new BuyersPremium();
		
		newPremium.setId(rs.getInt("premium_id"));
		newPremium.setName(rs.getString("premium_name"));
		newPremium.setPercentage(Double.parseDouble(rs.getString("premium_percentage")));
		newPremium.setAuctionId(rs.getInt("auction_id"));
		
		return newPremium;
	}

	/**
	 * Returns a list of buyers premium objects.
	 * @param auctionId the auction identifier
	 * @param connection database connection
	 * @return a list of <code>BuyersPremium</code> objects.
	 * @throws SQLException
	 */
	public static final List selectByAuctionId(int auctionId,Connection connection) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		List premiums = new ArrayList();
		
		try {
			ps = connection.prepareStatement(SELECT_ALL_BY_AUCTION_ID_SQL);
			ps.setInt(1, auctionId);
			rs = ps.executeQuery();
			while (rs.next()) {
				premiums.add(readFromResultSet(rs));
			}
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
		
		return premiums;
	}
	
	/**
	 * Inserts a <code>BuyersPremium</code> object as row in the 
	 * buyers premium table.
	 * @param premium object to be inserted
	 * @param connection database connection
	 * @throws SQLException
	 */
	public static final void insert(BuyersPremium premium, Connection connection) throws SQLException {
		PreparedStatement ps = null;
		
		try {
			ps = connection.prepareStatement(INSERT_SQL);
			ps.setString(1, premium.getName());
			ps.setDouble(2, premium.getPercentage());
			ps.setInt(3, premium.getAuctionId());
			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}
	
	/**
	 * Updates the database using the values provided in 
	 * a <code>BuyersPremium</code> object.
	 * @param premium provides all of the values to be used by 
	 * the update.
	 * @param connection database connection
	 * @throws SQLException
	 */
	public static final void update(BuyersPremium premium, Connection connection) throws SQLException {
		PreparedStatement ps = null;
		
		try {
			ps = connection.prepareStatement(UPDATE_SQL);
			ps.setString(1, premium.getName());
			ps.setDouble(2, premium.getPercentage());
			ps.setInt(3, premium.getAuctionId());
			ps.setInt(4, premium.getId());
			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}
	
	public static final void deleteByAuctionId(int auctionId, Connection connection) throws SQLException {
		PreparedStatement ps = null;
		
		try {
			ps = connection.prepareStatement(DELETE_ALL_SQL);
			ps.setInt(1, auctionId);
			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}
}
