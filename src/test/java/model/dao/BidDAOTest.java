/*
 * Builds one lot with a category, a serial number and two bidders, then stores four bids on it.
 * These are a live bid through an instance, a prebid and a pending offer through the static
 * insert, and a buy-it-now bid. The test reads back the high bid, the second high bid, the
 * buy-it-now bid and the absentee bid with its joined lot details, then deletes everything for the
 * auction. The lookups use the lot's item_id '7', while the inserts use its item_number 1011.
 */
package model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import garlavan.shared.model.AbsenteeBid;

public class BidDAOTest extends DatabaseTestCase {

	@Test
	public void highSecondAndBuyItNowBids() throws Exception {
		// Rows in five tables are cleared so that auction 101 and lot 1011 start empty on each
		// run.
		sql("DELETE FROM live_bids WHERE live_auction_id = 101",
			"DELETE FROM live_items WHERE live_auction_id = 101",
			"DELETE FROM live_bidders WHERE bidder_auction_id = 101",
			"DELETE FROM live_categories WHERE auction_id = 101",
			"DELETE FROM live_items_auto WHERE live_item_id = 1011",
			"INSERT INTO live_categories SET category_id = 1011, category_name = 'Tractors', auction_id = 101",
			"INSERT INTO live_items SET item_number = 1011, live_auction_id = 101, item_id = '7', title = 'John Deere', category_id = 1011",
			"INSERT INTO live_items_auto SET live_item_id = 1011, serial_number = 'JD-1'",
			"INSERT INTO live_bidders SET bidder_id = 1011, bidder_auction_id = 101, bidder_user_id = 'alice', bidder_number = '11'",
			"INSERT INTO live_bidders SET bidder_id = 1012, bidder_auction_id = 101, bidder_user_id = 'bob', bidder_number = '12'");

		BidDAO bid = new BidDAO(con);
		bid.setAuctionId(101);
		bid.setItemId(1011);
		bid.setBidderId(1011);
		bid.setAmount(100);
		bid.setQuantity(1);
		// The returned id is kept so the test can check later that the second high bid is this
		// same row.
		int bidId = bid.insert();
		assertTrue(bidId > 0);

		AbsenteeBid absentee = new AbsenteeBid();
		absentee.setAuctionId(101);
		absentee.setLotId(1011);
		absentee.setBidderId(1012);
		absentee.setAmount(150);
		absentee.setQuantity(1);
		absentee.setSource(BidDAO.sourcePrebid);
		BidDAO.insert(con, absentee);
		AbsenteeBid offer = new AbsenteeBid();
		offer.setAuctionId(101);
		offer.setLotId(1011);
		offer.setBidderId(1011);
		offer.setAmount(900);
		offer.setQuantity(1);
		offer.setOffer(true);
		offer.setOfferStatus("pending");
		BidDAO.insert(con, offer);

		BidDAO buyItNow = new BidDAO(con);
		buyItNow.setAuctionId(101);
		buyItNow.setItemId(1011);
		buyItNow.setBidderId(1011);
		buyItNow.setAmount(500);
		buyItNow.setQuantity(1);
		buyItNow.setBuyItNow(true);
		buyItNow.insert();

		// Bob's prebid of 150 is expected to beat Alice's live bid of 100, while the offer of 900
		// and the buy-it-now bid of 500 are not counted as high bids.
		BidDAO high = new BidDAO(con);
		high.selectHighBid(101, "7");
		assertTrue(high.exists());
		assertEquals("bob", high.getUserId());
		assertEquals(150, high.getAmount(), 0);

		BidDAO second = new BidDAO(con);
		// Passing bob leaves him out, so the result is Alice's live bid of 100, identified by the
		// id saved earlier.
		second.selectSecondHighBid(101, "7", "bob");
		assertEquals("alice", second.getUserId());
		assertEquals(bidId, second.getBidId());

		BidDAO bin = new BidDAO(con);
		bin.selectBuyItNow(101, "7");
		assertTrue(bin.isBuyItNow());
		assertEquals(500, bin.getAmount(), 0);

		// All four stored rows count here: the live bid, the prebid, the offer and the buy-it-now
		// bid.
		assertEquals(4, BidDAO.selectAllByAuctionId(con, 101).size());
		// The absentee bid is found by bidder id 1012 and lot number '7', and it carries the
		// serial and category joined in from live_items_auto and live_categories.
		AbsenteeBid read = BidDAO.selectAbsenteeBid(con, 101, 1012, "7");
		assertEquals("JD-1", read.getLotAutoSerialNumber());
		assertEquals("Tractors", read.getLotCategory());

		// After this delete no high bid is found, so exists() turns false.
		BidDAO.deleteByAuctionId(101, con);
		BidDAO none = new BidDAO(con);
		none.selectHighBid(101, "7");
		assertFalse(none.exists());
	}
}
