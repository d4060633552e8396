package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import garlavan.shared.constants.DaoConstants;

/**
 * The <code>BidderNumber</code> number management database
 * access object.  
 * 
 */
public class BidderNumberDAO implements DaoConstants {

	/**
	 * Determines if the bidder number table is implemented in the
	 * currently configured database.
	 * @param con database connection
	 * @return true if it is, false if not
	 * @throws SQLException
	 */
	public static boolean isSupported(Connection con) throws SQLException {
		PreparedStatement st = null; ResultSet rs = null;

		try {
			st = con.prepareStatement(
			"SELECT auction_id, starting_bidder_number, next_bidder_number " +
			"FROM live_bidder_number LIMIT 1");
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
	 * This will replace the starting bidder number iff the 
	 * next bidder number is less than the new starting bidder
	 * number. If the starting_bidder_number already equals
	 * the provided 'starting_bidder_number' then nothing is changed.
	 * If the row does not exist then a row is added.
	 * @param con database connection
	 * @param auctionId auction identifier who's starting bidder number
	 * is in question
	 * @param startingBidderNumber new value of the starting bidder number
	 * iff the current next bidder number is less than it
	 * @throws SQLException
	 */
	public static void update(Connection con, int auctionId, int startingBidderNumber) throws SQLException {
		PreparedStatement st = null; ResultSet rs = null;
		try {
			// see if we already have an entry for this auction
			st = con.prepareStatement(
			"SELECT auction_id, starting_bidder_number, next_bidder_number " +
			"FROM live_bidder_number " +
			"WHERE auction_id = ?");
			st.setInt(1, auctionId);
			rs = st.executeQuery();
			if (rs.next()) { // row found, so update only if next bidder < new start bidder
				int oldStartingBidderNumber = rs.getInt("starting_bidder_number");
				int nextBidderNumber = rs.getInt("next_bidder_number");
				if (oldStartingBidderNumber != startingBidderNumber && nextBidderNumber < startingBidderNumber) {
					st = con.prepareStatement(
					"UPDATE live_bidder_number " +
					"SET starting_bidder_number = ?, next_bidder_number = ? " +
					"WHERE auction_id = ?");
					st.setInt(1, startingBidderNumber);
					st.setInt(2, startingBidderNumber);
					st.setInt(3, auctionId);
					st.executeUpdate();
				}
			} else { // no row, so insert a new one
				st = con.prepareStatement(
				"INSERT INTO live_bidder_number SET " +
				"auction_id = ?, starting_bidder_number = ?, next_bidder_number = ?");
				st.setInt(1, auctionId);
				st.setInt(2, startingBidderNumber);
				st.setInt(3, startingBidderNumber);
				st.executeUpdate();
			}
		} finally {
			ObjectDAO.closeResultSet(rs);
			ObjectDAO.closeStatement(st);
		}
	}
	
	/**
	 * Deletes the bidder number management row for the
	 * specified auction.
	 * @param con database connection
	 * @param auctionId the auction identfier who's bidder
	 * numbering row is to be deleted
	 * @throws SQLException
	 */
	public static void delete(Connection con, int auctionId) throws SQLException {
		PreparedStatement st = null;
		try {
			st = con.prepareStatement("DELETE FROM live_bidder_number WHERE auction_id = ?");
			st.setInt(1, auctionId);
			st.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(st);
		}
	}
	
	/**
	 * Used to create a new bidder number row. If the starting bidder number is
	 * 0, the numbers of the entry with auction_id=0 are copied, otherwise a new
	 * entry starting at the given number is created.
	 * @param con database connection
	 * @param auctionId auction identifier of who's row is to be created
	 * @param startingBidderNumber the lowest number bidder number possible
	 * @return true if the new bidder number row was inserted (otherwise is prevously existed)
	 * @throws SQLException
	 */
	public static boolean newAuction(Connection con, int auctionId, int startingBidderNumber) throws SQLException {
		PreparedStatement st = null;
		int updated = 0;
		
		try {
			if (startingBidderNumber == 0) {
				st = con.prepareStatement(
				"INSERT IGNORE INTO live_bidder_number " +
				"(SELECT ? AS auction_id, starting_bidder_number, next_bidder_number " +
				"FROM live_bidder_number WHERE auction_id = 0)");
				st.setInt(1, auctionId);
				updated = st.executeUpdate();
			} else {
				st = con.prepareStatement(
				"INSERT IGNORE INTO live_bidder_number SET " +
				"auction_id = ?, starting_bidder_number = ?, next_bidder_number = ?");
				st.setInt(1, auctionId);
				st.setInt(2, startingBidderNumber);
				st.setInt(3, startingBidderNumber);
				updated = st.executeUpdate();
			}
		} finally {
			ObjectDAO.closeStatement(st);
		}
		
		return (updated > 0);
	}
	
	/**
	 * Used to retrieve the next bidder number.
	 * @param con database connection
	 * @param auctionId the auction identifier for which
	 * the next bidder number is to be retrieved
	 * @return the next bidder number, or 0 if there is none or
	 * it is already used by a bidder
	 * @throws SQLException
	 */
	public static int getNextBidderNumber(Connection con, int auctionId) throws SQLException {
		PreparedStatement st = null; ResultSet rs = null;
		
		try {
			st = con.prepareStatement(
			"UPDATE live_bidder_number " +
			"SET next_bidder_number = LAST_INSERT_ID(next_bidder_number), " +
			"next_bidder_number = next_bidder_number + 1 " +
			"WHERE auction_id = ?");
			st.setInt(1, auctionId);
			if (st.executeUpdate() < 1) return 0;
			
			ObjectDAO.closeStatement(st);
			st = con.prepareStatement("SELECT LAST_INSERT_ID()");
			rs = st.executeQuery();
			if (!rs.next()) return 0;
			int bidderNumber = rs.getInt(1);
			ObjectDAO.closeResultSet(rs); ObjectDAO.closeStatement(st);
			
			st = con.prepareStatement(
			"SELECT * FROM live_bidders " +
			"WHERE bidder_auction_id = ? AND bidder_number = ?");
			st.setInt(1, auctionId);
			st.setInt(2, bidderNumber);
			rs = st.executeQuery();
			if (!rs.next()) return bidderNumber;
		} finally {
			ObjectDAO.closeResultSet(rs);
			ObjectDAO.closeStatement(st);
		}
		
		return 0;
	}
	
	/**
	 * Gets a random bidder number beyond the current highest number.
	 * 
	 * The retrieved number will be within next_bidder_number and 9999.
	 * @param con database connection
	 * @param auctionId auction identifier who's current next bidder number
	 * known as 'next_bidder_number' we want
	 * @return the random bidder number, or 0 if there is no row for the
	 * auction or the number is already used by a registered bidder.
	 * @throws SQLException
	 */
	public static int getRandomBidderNumber(Connection con, int auctionId) throws SQLException {
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			st = con.prepareStatement(
			"SELECT FLOOR(next_bidder_number + RAND() * (9999 - next_bidder_number)) " +
			"FROM live_bidder_number WHERE auction_id = ?");
			st.setInt(1, auctionId);
			rs = st.executeQuery();
			if (!rs.next()) return 0;
			int bidderNumber = rs.getInt(1);
			
			// make sure it hasn't been chosen already
			ObjectDAO.closeResultSet(rs); ObjectDAO.closeStatement(st);
			st = con.prepareStatement(
			"SELECT * FROM live_bidders " +
			"WHERE bidder_auction_id = ? AND bidder_number = ?");
			st.setInt(1, auctionId);
			st.setInt(2, bidderNumber);
			rs = st.executeQuery();
			if (!rs.next()) return bidderNumber;
		} finally {
			ObjectDAO.closeResultSet(rs);
			ObjectDAO.closeStatement(st);
		}
		return 0;
	}
	
	/**
	 * Used to update the bidder number table as required for the newly verified
	 * bidder number.
	 * 
	 * For example if the provided bidder number is 100 but the next_bidder_number
	 * is 105 (because various other numbers were added), then the actual bidder 
	 * number used is 105.
	 * @param con database connection
	 * @param auctionId auction identifer for which the bidder number is to be associated
	 * @param bidderNumber the bidder number to be verified
	 * @return the actual bidder number assigned (may be greater than bidderNumber), or
	 * bidderNumber itself if the table was not updated.
	 * @throws SQLException
	 */
	public static int verifyBidderNumber(Connection con, int auctionId, int bidderNumber) throws SQLException {
		PreparedStatement st = null; ResultSet rs = null;
		
		try {
			// 1. if the provided number is not above next_bidder_number then take next_bidder_number
			st = con.prepareStatement(
			"UPDATE live_bidder_number " +
			"SET next_bidder_number = LAST_INSERT_ID(next_bidder_number), " +
			"next_bidder_number = next_bidder_number + 1 " +
			"WHERE auction_id = ? AND next_bidder_number >= ? AND starting_bidder_number <= ?");
			st.setInt(1, auctionId);
			st.setInt(2, bidderNumber);
			st.setInt(3, bidderNumber);
			if (st.executeUpdate() < 1) {
				// 2. otherwise increase next_bidder_number to match provided value
				st = con.prepareStatement(
				"UPDATE live_bidder_number " +
				"SET next_bidder_number = LAST_INSERT_ID(?) + 1 " +
				"WHERE auction_id = ? AND next_bidder_number <= ? AND starting_bidder_number <= ?");
				st.setInt(1, bidderNumber);
				st.setInt(2, auctionId);
				st.setInt(3, bidderNumber);
				st.setInt(4, bidderNumber);
				if (st.executeUpdate() < 1) {
					// 3. if neither update applied, keep the provided number
					return bidderNumber;
				}
			}
			
			st = con.prepareStatement("SELECT LAST_INSERT_ID()");
			rs = st.executeQuery();
			if (!rs.next()) return bidderNumber;
			int newBidderNumber = rs.getInt(1);
			return newBidderNumber;
		} finally {
			ObjectDAO.closeResultSet(rs);
			ObjectDAO.closeStatement(st);
		}
	}
	

}
