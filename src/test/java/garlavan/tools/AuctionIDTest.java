/*
 * Checks the ring auction id arithmetic of AuctionID in both directions: day and ring digits are
 * packed above the auction id and then read back.
 */
package garlavan.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AuctionIDTest {

	@Test
	public void encodesAndDecodesDayAndRingIds() {
		// Day 2 and ring 3 give 23 × 1,000,000 + 526 = 23000526, and the lower-case input comes
		// back upper-case.
		int id = AuctionID.getRingAuctionId(526, "d2r3");
		assertEquals(23000526, id);
		assertEquals("D2R3", AuctionID.getRingId(id));
		assertEquals(2, AuctionID.getDayNumber(id));
		assertEquals(3, AuctionID.getRingNumber(id));
		assertEquals(2, AuctionID.getDayNumber("D2R3"));
		assertEquals(3, AuctionID.getRingNumber("D2R3"));

		assertEquals(1000526, AuctionID.getRingAuctionId(526, "R1"));
		assertEquals("R1", AuctionID.getRingId(1000526));
		assertEquals(30000526, AuctionID.getRingAuctionId(526, "D3"));
		assertEquals("D3", AuctionID.getRingId(30000526));
		// the old way: a bare ring number
		assertEquals(4000526, AuctionID.getRingAuctionId(526, "4"));
		assertEquals(4, AuctionID.getRingNumber("4"));
		// no ring: the auction itself
		assertEquals(526, AuctionID.getRingAuctionId(526, ""));
		assertEquals("", AuctionID.getRingId(526));
	}
}
