/*
 * Checks how bidder numbers are handed out per auction. A new auction takes its starting number
 * either from the auction 0 row or from the number given, and each later call returns the next
 * number.
 */
package model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BidderNumberDAOTest extends DatabaseTestCase {

	@Test
	public void newAuctionThenNextNumbers() throws Exception {
		sql("DELETE FROM live_bidder_number",
			"DELETE FROM live_bidders WHERE bidder_auction_id IN (301, 302)",
			"INSERT INTO live_bidder_number SET auction_id = 0, starting_bidder_number = 100, next_bidder_number = 100",
			"INSERT INTO live_bidders SET bidder_auction_id = 301, bidder_user_id = 'floor', bidder_number = '101'");
		assertTrue(BidderNumberDAO.isSupported(con));
		// A second newAuction for the same auction returns false.
		assertTrue(BidderNumberDAO.newAuction(con, 301, 0));
		assertFalse(BidderNumberDAO.newAuction(con, 301, 0));
		assertEquals(100, BidderNumberDAO.getNextBidderNumber(con, 301));
		// 101 is taken by a bidder already
		assertEquals(0, BidderNumberDAO.getNextBidderNumber(con, 301));
		assertEquals(102, BidderNumberDAO.getNextBidderNumber(con, 301));

		assertTrue(BidderNumberDAO.newAuction(con, 302, 500));
		assertEquals(500, BidderNumberDAO.getNextBidderNumber(con, 302));
		// Verifying 600 accepts it and sets the counter past it, so the next number handed out is
		// 601.
		assertEquals(600, BidderNumberDAO.verifyBidderNumber(con, 302, 600));
		assertEquals(601, BidderNumberDAO.getNextBidderNumber(con, 302));
	}
}
