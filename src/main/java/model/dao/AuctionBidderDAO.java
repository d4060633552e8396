/*
 * Lists every auction that a bidder user has joined, pairing each auction with that user's bidder
 * row, with the newest auction start first. One join of live_auctions and live_bidders supplies
 * both halves of each row. AuctionDAO and BidderDAO each parse the same row.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import garlavan.shared.model.Auction;
import garlavan.shared.model.AuctionBidder;
import garlavan.shared.model.Bidder;

public class AuctionBidderDAO {

	private static final String SELECT_SQL = "SELECT a.*, b.* FROM live_auctions a, live_bidders b WHERE a.id_number = b.bidder_auction_id AND b.bidder_user_id = ? ORDER BY a.start_date_time DESC";
	
	public static List select( Connection con, String bidderUserId ) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		List auctionBidders = new ArrayList();
		try {
			ps = con.prepareStatement(SELECT_SQL);
			ps.setString(1,bidderUserId);
			rs = ps.executeQuery();
			// An unknown user id gives an empty list, not null.
			while (rs.next()) {
				Auction auction = AuctionDAO.readFromResultSet(rs);
				Bidder bidder = BidderDAO.readFromResultSet(rs);
				auctionBidders.add(new AuctionBidder(auction,bidder));
			}
		}
		finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
		return auctionBidders;
	}
	
}
