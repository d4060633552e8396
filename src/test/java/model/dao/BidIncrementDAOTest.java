/*
 * Checks bid increment levels. Auction 201 gets its own two levels, while auction 202 has none and
 * falls back to the scale stored with a NULL auction id.
 */
package model.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BidIncrementDAOTest extends DatabaseTestCase {

	@Test
	public void levelsOfAnAuctionElseTheDefaultScale() throws Exception {
		// Clearing the whole table leaves only the two default levels: level 0 with increment 5,
		// and level 1000 with increment 50.
		sql("DELETE FROM bid_increments",
			"INSERT INTO bid_increments SET auction_id = NULL, bid_level = 0, bid_increment = 5",
			"INSERT INTO bid_increments SET auction_id = NULL, bid_level = 1000, bid_increment = 50");
		BidIncrementDAO level = new BidIncrementDAO(con);
		level.setAuctionId(201);
		level.setBidLevel(0);
		level.setBidIncrement(10);
		// The same instance is reused, so each insert writes the values set just before it.
		level.insert();
		level.setBidLevel(100);
		level.setBidIncrement(25);
		level.insert();

		assertEquals(2, BidIncrementDAO.loadAll(con, 201).size());
		assertEquals(5, ((BidIncrementDAO) BidIncrementDAO.loadAll(con, 202).get(0)).getBidIncrement(), 0);

		BidIncrementDAO current = new BidIncrementDAO(con);
		// A bid of 150 lies above level 100, so the increment of 25 applies. A bid of 1500 in
		// auction 202 lies above default level 1000, which gives 50.
		current.selectCurrentLevel(201, 150);
		assertEquals(25, current.getBidIncrement(), 0);
		current.selectCurrentLevel(202, 1500);
		assertEquals(50, current.getBidIncrement(), 0);

		BidIncrementDAO next = new BidIncrementDAO(con);
		next.selectNextLevel(201, 50);
		assertEquals(100, next.getBidLevel(), 0);
		// Above 150, auction 201 has no level of its own, and the expected 1000 comes from the
		// default scale.
		next.selectNextLevel(201, 150);
		assertEquals(1000, next.getBidLevel(), 0);
	}
}
