/*
 * Loads every bid with an amount above zero made under one bidder user id and returns them grouped
 * by auction. select binds that id into the joined query, turns each row into a BidderBid through
 * readFromResultSet and appends it to a list keyed by auction id. Rows arrive sorted by auction
 * and then by lot id, so each list keeps that lot order.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garlavan.shared.model.BidderBid;

public class BidderBidsDAO {

    /**
     * The 0+ makes the text lot id sort as a number, so lot 10 follows lot 9 rather than lot 1.
     */
    private static String SQL = "SELECT "
	+ "    BID.bid_id, "
	+ "    A.id_number AS auction_id, "
	+ "    I.item_number AS item_id, "
	+ "    I.item_id AS lot_id, "
	+ "    I.title AS lot_title, "
	+ "    BID.bidder_id, "
	+ "    B.bidder_user_id, "
	+ "    BID.bid_amount, "
	+ "    BID.bid_quantity "
	+ "FROM live_auctions A, live_items I, live_bidders B, live_bids BID "
	+ "WHERE "
	+ "    A.id_number = I.live_auction_id AND A.id_number = B.bidder_auction_id AND A.id_number = BID.live_auction_id AND "
	+ "    I.item_number = BID.live_item_id AND "
	+ "   B.bidder_id = BID.bidder_id AND "
	+ "   BID.bid_amount > 0 AND "
	+ "   B.bidder_user_id = ? "
	+ "ORDER BY A.id_number, 0+I.item_id";

    private static BidderBid readFromResultSet(ResultSet rs) throws SQLException {
	BidderBid bidderBid = new BidderBid();
	bidderBid.setBidId(rs.getInt("bid_id"));
	bidderBid.setAuctionId(rs.getInt("auction_id"));
	bidderBid.setItemId(rs.getInt("item_id"));
	bidderBid.setLotId(rs.getString("lot_id"));
	bidderBid.setLotTitle(rs.getString("lot_title"));
	bidderBid.setBidderId(rs.getInt("bidder_id"));
	bidderBid.setBidderUserId(rs.getString("bidder_user_id"));
	bidderBid.setAmount(rs.getDouble("bid_amount"));
	bidderBid.setQuantity(rs.getInt("bid_quantity"));
	return bidderBid;
    }

    // Groups the bidder's bids by auction id
    public static HashMap select(Connection connection, String bidderUserId) throws SQLException {
	PreparedStatement ps = null;
	ResultSet rs = null;
	HashMap bidderBids = new HashMap();
	try {
	    ps = connection.prepareStatement(SQL);
	    ps.setString(1, bidderUserId);
	    rs = ps.executeQuery();
	    while (rs.next()) {
		BidderBid bidderBid = readFromResultSet(rs);
		// Integer keys compare by value, so each row of auction 7 finds the list that the first
		// such row created.
		List bids = (List) bidderBids.get(new Integer(bidderBid.getAuctionId()));
		if (bids == null) {
		    bids = new ArrayList();
		    bidderBids.put(new Integer(bidderBid.getAuctionId()), bids);
		}
		bids.add(bidderBid);
	    }
	    // A user with no matching bids gets an empty map, not null.
	    return bidderBids;
	} finally {
	    // Runs even when the query throws.
	    ObjectDAO.closeStatement(ps);
	    ObjectDAO.closeResultSet(rs);
	}
    }
}
