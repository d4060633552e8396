package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import garlavan.shared.model.BidderLotApproval;

/**
 * The <code>BidderLotApproval</code> table is a data access object.  
 * It handles interactions with the table. The table tracks bidders
 * and auction lot/item approvals.  A set of rows 
 * represented as  <code>BidderLotApproval</code> objects.
 * 
 */
public abstract class BidderLotApprovalDAO extends ObjectDAO {
	private static final String DELETE_ALL_SQL = "delete from live_bidder_lot_approval where auction_id = ?";
	private static final String DELETE_BY_BIDDER_SQL = "delete from live_bidder_lot_approval where auction_id = ? AND bidder_user_id = ?";
	private static final String SELECT_BIDDER_BY_ID_SQL = "select * from live_bidder_lot_approval where auction_id = ? AND bidder_user_id = ?";
	private static final String INSERT_BIDDER_SQL =
			"INSERT INTO live_bidder_lot_approval SET auction_id = ?," +
					"bidder_user_id = ?, lot_number = ?," +
					"amount = ?,buy_it_now = ?";
	
	/**
	 * Deletes all bidder lot approvals for the specified auction
	 * @param auctionId the auction id who's rows are to be deleted
	 * @param connection database connection
	 * @throws SQLException
	 */
	public static final void deleteByAuctionId(int auctionId,Connection connection) throws SQLException {
		PreparedStatement ps = null;
		
		try {
			ps = connection.prepareStatement(DELETE_ALL_SQL);
			ps.setInt(1,auctionId);
			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}
	/**
	 * Deletes all bidder lot approvals for the specified auction and bidder
	 * @param auctionId the auction id who's rows are to be deleted
	 * @param bidderUserId the user id of the bidder whose rows are to be deleted
	 * @param connection database connection
	 * @throws SQLException
	 */
	public static final void deleteByBidder(int auctionId,String bidderUserId,Connection connection) throws SQLException {
		PreparedStatement ps = null;
		
		try {
			ps = connection.prepareStatement(DELETE_BY_BIDDER_SQL);
			ps.setInt(1,auctionId);
			ps.setString(2,bidderUserId);
			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}
	/**
	 * Retrieves a <code>List</code> of <code>BidderLotApproval</code> 
	 * objects for a given auction and bidder.
	 * @param connection database connection
	 * @param auctionId the id of the auction whose rows are to be 
	 * returned
	 * @param bidderUserId the user id of the bidder who's rows are
	 * to be returned
	 * @return a <code>List</code> of <code>BidderLotApproval</code>
	 * objects
	 * @throws SQLException
	 */
	public static final List selectByBidder(Connection connection, int auctionId, String bidderUserId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		List result = new ArrayList();
		
		try {
			ps = connection.prepareStatement(SELECT_BIDDER_BY_ID_SQL);
			ps.setInt(1, auctionId);
			ps.setString(2, bidderUserId);
			rs = ps.executeQuery();
			while (rs.next()) {
				result.add(readFromResultSet(rs));
			}
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
		
		return result;
	}
	
	/**
	 * Retrieves a <code>BidderLotApproval</code> object from the
	 * current row of a result set.
	 * @param resultSet the result set that will serve as the data 
	 * source for the object
	 * @return a <code>BidderLotApproval</code> object
	 * @throws SQLException
	 */
	public static final BidderLotApproval readFromResultSet(ResultSet resultSet) throws SQLException {
		BidderLotApproval newBidder = new BidderLotApproval();

		ResultSetWrapper wrapper = new ResultSetWrapper(resultSet);
		newBidder.setAuctionId(wrapper.getInt("auction_id"));
		newBidder.setBidderUserId(wrapper.getString("bidder_user_id").toLowerCase());
		newBidder.setLotNumber(wrapper.getString("lot_number"));
		newBidder.setAmount(wrapper.getDouble("amount"));
		newBidder.setBuyItNow(resultSet.getBoolean("buy_it_now"));

		return newBidder;
	}
	
	/**
	 * Performs an insert of a row into the table.
	 * @param connection database connection
	 * @param bla contains the values to be inserted into the
	 * table.  
	 * @throws SQLException
	 */
	public static final void insert(Connection connection,BidderLotApproval bla) throws SQLException {
		PreparedStatement ps = null;
		
		try {
			ps = connection.prepareStatement(INSERT_BIDDER_SQL);
			int offset = -1;
			
			ps.setInt(offset + 2, bla.getAuctionId());
			ps.setString(offset + 3, bla.getBidderUserId());
			ps.setString(offset + 4, bla.getLotNumber());
			ps.setDouble(offset + 5, bla.getAmount());
			ps.setBoolean(offset + 6, bla.isBuyItNow());
			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}
}
