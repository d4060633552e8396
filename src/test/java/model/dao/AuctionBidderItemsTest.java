/*
 * Checks two database reads keyed on one member id, using rows the tests write themselves. The
 * first read returns the auctions a member is registered in, with the auction and bidder details
 * joined in. The second covers the items a member tracks. Each test first deletes any rows its
 * fixed ids could collide with and then inserts its own, so reruns start from the same state.
 */
package model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import garlavan.shared.model.AuctionBidder;
import garlavan.shared.model.BidderItem;

public class AuctionBidderItemsTest extends DatabaseTestCase {

	@Test
	public void auctionsOfABidder() throws Exception {
		// Deleting before inserting makes the fixed ids 1201 and 1202 reusable across runs. The
		// member holds a different bidder number in each auction, which lets the assertions tell
		// the two rows apart.
		sql("DELETE FROM live_auctions WHERE id_number IN (1201, 1202)",
			"DELETE FROM live_bidders WHERE bidder_auction_id IN (1201, 1202)",
			"INSERT INTO live_auctions SET id_number = 1201, title = 'Spring', start_date_time = '2026-04-01 10:00:00'",
			"INSERT INTO live_auctions SET id_number = 1202, title = 'Autumn', start_date_time = '2026-10-01 10:00:00'",
			"INSERT INTO live_bidders SET bidder_auction_id = 1201, bidder_user_id = 'frank', bidder_number = '3', bidder_name = 'Frank'",
			"INSERT INTO live_bidders SET bidder_auction_id = 1202, bidder_user_id = 'frank', bidder_number = '44', bidder_name = 'Frank'");
		List auctions = AuctionBidderDAO.select(con, "frank");
		assertEquals(2, auctions.size());
		// The first row is expected to be the Autumn auction, whose start date is later than
		// Spring's, so the list comes back newest first.
		AuctionBidder latest = (AuctionBidder) auctions.get(0);
		assertEquals("Autumn", latest.getAuction().getTitle());
		assertEquals(1202, latest.getAuction().getId());
		assertEquals("44", latest.getBidder().getBidderNumber());
		assertEquals("Frank", latest.getBidder().getName());
	}

	@Test
	public void trackedItems() throws Exception {
		// member_items rows for this member are cleared so that the duplicate insert below is
		// judged against an empty start.
		sql("DELETE FROM live_auctions WHERE id_number = 1203",
			"DELETE FROM live_items WHERE live_auction_id = 1203",
			"DELETE FROM member_items WHERE member_id = 'frank'",
			"INSERT INTO live_auctions SET id_number = 1203, title = 'Tools'",
			"INSERT INTO live_items SET item_number = 12031, live_auction_id = 1203, item_id = '9', title = 'Anvil', external_id = 'X-9'");
		assertTrue(BidderItemDAO.isSupported(con));
		BidderItemDAO.insert(con, "frank", 1203, 12031);
		// This second identical insert must not add another row, because the size check of 1 below
		// relies on it.
		BidderItemDAO.insert(con, "frank", 1203, 12031);
		assertTrue(BidderItemDAO.isTracking(con, "frank", 1203, 12031));
		List items = BidderItemDAO.select(con, "frank");
		assertEquals(1, items.size());
		BidderItem item = (BidderItem) items.get(0);
		assertEquals(1203, item.getAuctionId());
		assertEquals("Anvil", item.getLot().getTitle());
		assertEquals("9", item.getLot().getLotId());
		// The insert calls pass no external id, so 'X-9' can only come from the live_items row set
		// up above.
		assertEquals("X-9", BidderItemDAO.selectExternalIds(con, "frank").get(0));
		// delete takes no auction id, and the item number 12031 alone is enough to end the
		// tracking.
		BidderItemDAO.delete(con, "frank", 12031);
		assertFalse(BidderItemDAO.isTracking(con, "frank", 1203, 12031));
	}
}
