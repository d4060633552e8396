package model.fm8;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FMBidderNumbersDAO {

	/**
	 * Loads the first bidder number of the 'Bidder Central' range in Auction_BidderNumberRange
	 * for the auction, or 0 if there is none.
	 */
	public static int loadInternetStartingBidderNumber(Connection connection, FMAuctionDAO auction) throws SQLException {
		int n = 0;
		// Only the first matching range is read. A fractional NumberBegin is truncated toward
		// zero, and no matching row leaves 0.
		PreparedStatement st = connection.prepareStatement("SELECT * FROM Auction_BidderNumberRange WHERE zk_AuctionID = ? AND Location = 'Bidder Central'");
		st.setString(1, auction.getAuctionId());
		ResultSet rs = st.executeQuery();
		if (rs.next()) {
			 n = (int)rs.getDouble("NumberBegin");
		}
		rs.close();
		st.close();
		return n;
	}
}
