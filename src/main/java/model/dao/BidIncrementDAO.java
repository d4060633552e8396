/*
 * Reads and writes rows of the bid_increments table, where each row pairs a bid level with the
 * increment that applies from that level up, either for one auction or, with a null auction_id, as
 * the default scale. The static loaders return a whole scale. The instance lookups copy one
 * matching row into this object's fields. Auction-specific queries fall back to the default rows
 * when they find nothing. mExists records whether a row was found, and the getters use it to pick
 * defaults.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BidIncrementDAO extends ObjectDAO {

	private int		mId;
	private int		mAuctionId;
	private double	mBidLevel;
	private double	mBidIncrement;
	/**
	 * Set true only when a load or lookup matched a row; getBidIncrement reads it to choose
	 * between the stored increment and 1.
	 */
	private boolean	mExists;

	public BidIncrementDAO (Connection con) {
		super(con);
	}

	/**
	 * Copies one row's columns into the fields but leaves mExists alone, so every caller sets that
	 * flag itself.
	 */
	@Override
	public void set (ResultSet rs) throws SQLException {
		mId = rs.getInt("id");
		mAuctionId = rs.getInt("auction_id");
		mBidLevel = rs.getDouble("bid_level");
		mBidIncrement = rs.getDouble("bid_increment");
	}

	/**
	 * Returns a raw List of BidIncrementDAO ordered by ascending bid_level; the default-scale call
	 * runs before this query's result set and statement are closed in finally.
	 */
	public static List loadAll (Connection con, int auctionId) throws SQLException {
		List all = new ArrayList();
		String sql = "SELECT * FROM bid_increments WHERE auction_id = ? ORDER BY bid_level";
		PreparedStatement stmt = null;
		ResultSet rss = null;
		try {
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, auctionId);
			rss = stmt.executeQuery();
			while (rss.next()) {
				BidIncrementDAO bi = new BidIncrementDAO(con);
				bi.set(rss);
				bi.mExists = true;
				all.add(bi);
			}
			// No auction-specific increments: fall back to the default scale
			if (all.isEmpty()) {
				return BidIncrementDAO.loadAll(con);
			}
			return all;
		} finally {
			closeResultSet(rss);
			closeStatement(stmt);
		}
	}

	public static List loadAll (Connection con) throws SQLException {
		List all = new ArrayList();
		String sql = "SELECT * FROM bid_increments WHERE auction_id IS NULL ORDER BY bid_level";
		PreparedStatement stmt = null;
		ResultSet rss = null;
		try {
			stmt = con.prepareStatement(sql);
			rss = stmt.executeQuery();
			while (rss.next()) {
				BidIncrementDAO bi = new BidIncrementDAO(con);
				bi.set(rss);
				bi.mExists = true;
				all.add(bi);
			}
			return all;
		} finally {
			closeResultSet(rss);
			closeStatement(stmt);
		}
	}

	/**
	 * Reports only whether the table can be queried: any exception gives false, while an empty
	 * table still gives true because no row is read.
	 */
	public static boolean supportScale (Connection con) {
		boolean result = false;
		PreparedStatement st = null;
		try {
			st = con.prepareStatement("SELECT * FROM bid_increments LIMIT 1");
			st.executeQuery();
			result = true;
		} catch (Exception e) {
			;
		} finally {
			closeStatement(st);
		}
		return result;
	}

	/**
	 * True only when at least one row exists for this auction or for the default scale; query
	 * errors are swallowed and give false.
	 */
	public boolean supportScale (int auctionId) {
		boolean result = false;
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = this.con.prepareStatement("SELECT * FROM bid_increments WHERE (auction_id = ? OR auction_id IS NULL)");
			st.setInt(1, auctionId);
			rs = st.executeQuery();
			if (rs.next()) {
				result = true;
			}
		} catch (Exception e) {
			;
		} finally {
			closeResultSet(rs);
			closeStatement(st);
		}
		return result;
	}

	/**
	 * Picks the highest level not above the bid, so levels 0, 10 and 50 with a bid of 25 select
	 * the level-10 row. If the auction has no such row, even when it has higher ones, the default
	 * scale is searched instead.
	 */
	public void selectCurrentLevel (int auctionId, double bid) throws SQLException {
		String sql = "SELECT * FROM bid_increments WHERE auction_id = ? AND bid_level <= ? ORDER BY bid_level DESC LIMIT 1";
		PreparedStatement stmt = null;
		ResultSet rss = null;
		try {
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, auctionId);
			stmt.setDouble(2, bid);
			rss = stmt.executeQuery();
			if (rss.next()) {
				this.set(rss);
				this.mExists = true;
			} else {
				selectCurrentLevel(bid);
			}
		} finally {	
			closeResultSet(rss);
			closeStatement(stmt);
		}
	}

	private void selectCurrentLevel (double bid) throws SQLException {		
		String sql = "SELECT * FROM bid_increments WHERE auction_id IS NULL AND bid_level <= ? ORDER BY bid_level DESC LIMIT 1";
		PreparedStatement stmt = null;
		ResultSet rss = null;
		try {
			stmt = con.prepareStatement(sql);
			stmt.setDouble(1, bid);
			rss = stmt.executeQuery();
			if (rss.next()) {
				this.set(rss);
				this.mExists = true;
			} else {
				// Clearing the flag makes getBidIncrement return 1 when no level lies at or below
				// the bid.
				this.mExists = false;
			}
		} finally {
			closeResultSet(rss);
			closeStatement(stmt);
		}
	}

	/**
	 * Picks the lowest level strictly above the bid, so levels 0, 10 and 50 with a bid of 10
	 * select 50; with no auction row it searches the default scale.
	 */
	public void selectNextLevel (int auctionId, double bid) throws SQLException {	
		String sql = "SELECT * FROM bid_increments WHERE auction_id = ? AND bid_level > ? ORDER BY bid_level LIMIT 1";
		PreparedStatement stmt = null;
		ResultSet rss = null;
		try {
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, auctionId);
			stmt.setDouble(2, bid);
			rss = stmt.executeQuery();
			if (rss.next()) {
				this.set(rss);
				this.mExists = true;
			} else {
				selectNextLevel(bid);
			}
		} finally {	
			closeResultSet(rss);
			closeStatement(stmt);
		}
	}

	/**
	 * When nothing matches, the fields and mExists keep whatever an earlier lookup left in them.
	 */
	public void selectNextLevel (double bid) throws SQLException {
		String sql = "SELECT * FROM bid_increments WHERE auction_id IS NULL AND bid_level > ? ORDER BY bid_level LIMIT 1";
		PreparedStatement stmt = null;
		ResultSet rss = null;
		try {
			stmt = con.prepareStatement(sql);
			stmt.setDouble(1, bid);
			rss = stmt.executeQuery();
			if (rss.next()) {
				this.set(rss);
				this.mExists = true;
			}
		} finally {	
			closeResultSet(rss);
			closeStatement(stmt);
		}
	}

	/**
	 * Removes every row for this object's auction id, not just the row with mId.
	 */
	public void delete () throws SQLException {
		String sql = "DELETE FROM bid_increments WHERE auction_id = ?";
		PreparedStatement stmt = null;
		try {
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, this.getAuctionId());
			stmt.executeUpdate();
		} finally {
			closeStatement(stmt);
		}
	}

	/**
	 * Writes only the auction id, level and increment; mId and mExists are not updated afterwards.
	 */
	public void insert () throws SQLException {
		String sql = "INSERT INTO bid_increments SET auction_id = ?, bid_level = ?, bid_increment = ?";
		PreparedStatement stmt = null;
		try {
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, this.mAuctionId);
			stmt.setDouble(2, this.mBidLevel);
			stmt.setDouble(3, this.mBidIncrement);
			stmt.executeUpdate();
		} finally {
			closeStatement(stmt);
		}
	}

	public int getAuctionId () {
		return mAuctionId;
	}

	public void setAuctionId (int auctionId) {
		this.mAuctionId = auctionId;
	}

	public double getBidIncrement () {
		return mExists ? mBidIncrement : 1;
	}

	public void setBidIncrement (double bidIncrement) {
		mBidIncrement = bidIncrement;
	}

	public double getBidLevel () {
		// A stored level of exactly 0.01 is reported as 0.0, while any other value, such as 0.02,
		// is returned unchanged.
		return mBidLevel == 0.01 ? 0.0 : mBidLevel;
	}

	public void setBidLevel (double bidLevel) {
		mBidLevel = bidLevel;
	}

	public int getId () {
		return mId;
	}

	public void setId (int id) {
		mId = id;
	}

	public boolean isExists () {
		return mExists;
	}

	public void setExists (boolean exists) {
		this.mExists = exists;
	}
}
