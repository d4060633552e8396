/*
 * Reads auctions from live_auctions over JDBC. One query resolves which auction's inventory to
 * use, and a mapper turns a result row into an Auction.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import garlavan.shared.model.Auction;

/**
 * Data access object for auctions (<code>live_auctions</code>).
 */
public class AuctionDAO {

	private static final String SELECT_DATA_AUCTION_SQL =
			"SELECT master_auction_id, share_inventory FROM live_auctions WHERE id_number = ?";

	/**
	 * The auction whose inventory an auction shows: its master auction when it shares the
	 * master's inventory, else the auction itself.
	 */
	public static int getInventoryDataAuctionId(int auctionId, Connection con) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = con.prepareStatement(SELECT_DATA_AUCTION_SQL);
			ps.setInt(1, auctionId);
			rs = ps.executeQuery();
			// Falls back to auctionId when no row matches, share_inventory is false, or
			// master_auction_id is 0 or less; e.g. auction 7 sharing with master 3 returns 3.
			if (rs.next() && rs.getBoolean("share_inventory") && rs.getInt("master_auction_id") > 0) {
				return rs.getInt("master_auction_id");
			}
			return auctionId;
		} finally {
			// Closing in finally releases the statement and result set on both return paths and
			// when an SQLException is thrown.
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}

	/**
	 * Reads the auction of the current row (columns of <code>live_auctions</code>).
	 */
	public static Auction readFromResultSet(ResultSet rss) throws SQLException {
		// The caller must already have moved rss onto a row; this method does not call next.
		Auction auction = new Auction();
		// The wrapper reads the int and string columns; timestamps and booleans come straight from
		// the raw result set.
		ResultSetWrapper rs = new ResultSetWrapper(rss);
		auction.setId(rs.getInt("id_number"));
		auction.setTitle(rs.getString("title"));
		auction.setDescription(rs.getString("description"));
		auction.setAuctionStatus(rs.getString("auction_status"));
		auction.setAuctionStartDateTime(rss.getTimestamp("start_date_time"));
		auction.setAuctionEndDateTime(rss.getTimestamp("end_date_time"));
		auction.setTimeZone(rs.getString("time_zone"));
		auction.setCurrencyCode(rs.getString("currency_code"));
		auction.setEmail(rs.getString("email"));
		auction.setAddress(rs.getString("address"));
		auction.setSilentOnlineProxyBidding(rss.getBoolean("silent_online_proxy_bidding"));
		auction.setMasterAuctionId(rs.getInt("master_auction_id"));
		auction.setShareInventory(rss.getBoolean("share_inventory"));
		auction.setShareRegistration(rss.getBoolean("share_registration"));
		return auction;
	}
}
