package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import garlavan.shared.model.BidderItem;
import garlavan.shared.model.Lot;

/**
 * The <code>BidderItem</code> tracking data access object.
 * Supports the retrieval of bidder item tracking data as well
 * as the addition and deletion of tracking operations.
 * <p>
 * No locking is done.
 * 
 */
public class BidderItemDAO  {
	private static final String SELECT_ALL_SQL = "SELECT I.*" +
			"FROM live_auctions A, live_items I, member_items BI " +
			"WHERE A.id_number = I.live_auction_id AND " +
			"      BI.auction_id = A.id_number AND BI.item_id = I.item_number AND " +
			"      BI.member_id = ? ORDER BY A.start_date_time DESC, 0+I.item_id";
	private static final String SELECT_BY_LOT_SQL_PREFIX = "SELECT item_id FROM member_items WHERE member_id = ? AND item_id IN (";
	private static final String SELECT_BY_LOT_SQL_SUFFIX = ")";
	private static final String SELECT_ITEM_IDS_SQL = "SELECT item_id FROM member_items WHERE member_id = ?";
	private static final String CHECK_SQL = "SELECT item_id FROM member_items WHERE member_id = ? AND auction_id = ? AND item_id = ?";
	private static final String INSERT_SQL = "INSERT IGNORE INTO member_items (member_id, auction_id, item_id) VALUES (?, ?, ?)";
	private static final String DELETE_SQL = "DELETE FROM member_items WHERE member_id = ? AND item_id = ?";
	private static final String EXTERNAL_IDS_SQL =
			"SELECT DISTINCT I.external_id FROM live_items I, member_items MI "
		+ "WHERE I.item_number = MI.item_id AND MI.member_id = ? AND I.external_id IS NOT NULL";
	
	/**
	 * Determines if the bidder item tracking is supported
	 * in the currently configured database. 
	 * @param connection database connection
	 * @return true if it is supported, false if not
	 */
	public static boolean isSupported(Connection connection) {
		boolean result = false;
		
			Statement st = null; ResultSet rs = null;
			try {
				st = connection.createStatement();
				rs = st.executeQuery("SELECT * FROM member_items LIMIT 1");
				result = true;
			} catch (Exception e) {
				result = false;
			} finally {
				ObjectDAO.closeStatement(st);
				ObjectDAO.closeResultSet(rs);
			}
		
		return result;
	}
	
	/**
	 * Selects all of the item tracking objects for a member.
	 * @param connection DB connection
	 * @param memberId bidder identifier of whose tracking to get
	 * @return list of <code>BidderItem</code> objects
	 * @throws SQLException 
	 */
	public static List select(Connection connection, String memberId) throws SQLException {
		PreparedStatement ps = null; ResultSet rs = null;
		List bidderItems = new ArrayList();

		try {
			ps = connection.prepareStatement(SELECT_ALL_SQL);
			ps.setString(1, memberId);
			rs = ps.executeQuery();
			while (rs.next()) {
				int auctionId = rs.getInt("live_auction_id");
				Lot lot = LotDAO.readFromResultSet(rs);
				bidderItems.add(new BidderItem(memberId, auctionId, lot));
			}
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
		
		return bidderItems;
	}
	
	/**
	 * Queries the list of item identifiers that a member tracks.
	 * (which is more desired than the bidder item tracking object 
	 * itself since this will allow for quicker determination of 
	 * inclusion).
	 * @param connection DB connection
	 * @param memberId member identifier
	 * @return a <code>HashSet</code> of item identifiers.
	 * @throws SQLException
	 */
	public static Set selectItemIds(Connection connection, String memberId) throws SQLException {
		PreparedStatement ps = null; ResultSet rs = null;
		Set itemIds = new HashSet();
		
		try {
			ps = connection.prepareStatement(SELECT_ITEM_IDS_SQL);
			ps.setString(1, memberId);
			rs = ps.executeQuery();
			while (rs.next()) {
				int itemId = rs.getInt("item_id");
				itemIds.add(new Integer(itemId));
			}
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
		
		return itemIds;
	}
	
	public static boolean select(Connection connection, String memberId, int itemId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			String sql = SELECT_BY_LOT_SQL_PREFIX;
			sql += "?";
			sql += SELECT_BY_LOT_SQL_SUFFIX;
			ps = connection.prepareStatement(sql);
			ps.setString(1, memberId);
			ps.setInt(2, itemId);
			rs = ps.executeQuery();
			return rs.next();
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}
	/**
	 * Determines which of the passed items that a bidder
	 * has in their tracking.
	 * @param connection DB connection
	 * @param memberId bidder identifier
	 * @param lots list of <code>Lot</code> objects of which
	 * to query whether a bidder is tracking
	 * @return a list of ints of which of the lots the
	 * bidder is tracking.
	 * @throws SQLException
	 */
	public static List select(Connection connection, String memberId, List lots) throws SQLException {
		PreparedStatement ps = null; ResultSet rs = null;
		List itemIds = new ArrayList();
		
		// an empty IN () list would not be valid SQL
		if (!lots.isEmpty()) {
			try {
				String sql = SELECT_BY_LOT_SQL_PREFIX;
				for (Iterator i=lots.iterator(); i.hasNext(); ) {
					i.next();
					sql += "?";
					if (i.hasNext()) sql += ",";
				}
				sql += SELECT_BY_LOT_SQL_SUFFIX;
				ps = connection.prepareStatement(sql);
				ps.setString(1, memberId);
				{ 
					int index = 2;
					for (Iterator i=lots.iterator(); i.hasNext(); ) {
						Lot lot = (Lot)i.next();
						ps.setInt(index, lot.getId());
						index++;
					}
				}
				rs = ps.executeQuery();
				while (rs.next()) {
					itemIds.add(new Integer(rs.getInt("item_id")));
				}
			} finally {
				ObjectDAO.closeStatement(ps);
				ObjectDAO.closeResultSet(rs);
			}
		}
		return itemIds;
	}
	
	/**
	 * Given a member's identifier and an item number it 
	 * determines if that item is being tracked.
	 * @param connection DB connection
	 * @param memberId member identifier
	 * @param auctionId the auction id that we wish to check
	 * @param itemId the item number of that we want to determine if it's tracked
	 * @return true if it's tracked, false if it isn't
	 * @throws SQLException
	 */
	public static boolean isTracking(Connection connection, String memberId, int auctionId, int itemId) throws SQLException {
		PreparedStatement ps = null; ResultSet rs = null;
		
		try {
			ps = connection.prepareStatement(CHECK_SQL);
			ps.setString(1, memberId);
			ps.setInt(2, auctionId);
			ps.setInt(3, itemId);
			rs = ps.executeQuery();
			return rs.next();
		} finally {
			ObjectDAO.closeResultSet(rs);
			ObjectDAO.closeStatement(ps);
		}
		
	}
	
	/**
	 * Adds an item to a bidder's item tracking.
	 * @param connection DB connection
	 * @param memberId member identifier of whom we wish to log
	 * @param auctionId the auction id of the item that need to be tracked
	 * @param itemId number of the item that we're going to track
	 * @throws SQLException
	 */
	public static void insert(Connection connection, String memberId, int auctionId, int itemId) throws SQLException {
		PreparedStatement ps = null;
		
		try {
			ps = connection.prepareStatement(INSERT_SQL);
			ps.setString(1, memberId);
			ps.setInt(2, auctionId);
			ps.setInt(3, itemId);
			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}
	
	/**
	 * Deletes an item from a bidder's item tracking.
	 * @param connection DB connection
	 * @param memberId member identifier of whom we wish to log
	 * @param itemId the item number of the item that we're going to remove from tracking
	 * @throws SQLException
	 */
	public static void delete(Connection connection, String memberId, int itemId) throws SQLException {
		PreparedStatement ps = null;

		try {
			ps = connection.prepareStatement(DELETE_SQL);
			ps.setString(1, memberId);
			ps.setInt(2, itemId);
			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}
	
	/**
	 * Queries the list of external item identifiers for which a
	 * member is tracking items.  This is not a list the of tracked 
	 * items, but rather a list of the external_ids of those items. 
	 * @param connection DB connection
	 * @param memberId member identifier
	 * @return the distinct external ids of the tracked items
	 * @throws SQLException
	 */
	public static List<String> selectExternalIds(Connection connection, String memberId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<String> externalIds = new ArrayList<String>();

		try {
			ps = connection.prepareStatement(EXTERNAL_IDS_SQL);
			ps.setString(1, memberId);
			rs = ps.executeQuery();
			
			while (rs.next()) {
				externalIds.add(rs.getString(1));
			}
		} finally {
			ObjectDAO.closeResultSet(rs);
			ObjectDAO.closeStatement(ps);
		}

		return externalIds;
	}
}
