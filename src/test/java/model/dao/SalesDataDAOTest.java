/*
 * Checks SalesDataDAO against auction 601. The test seeds three items and one bidder with SQL,
 * stores one single-lot sale and two choice sales that share one combined id, reads them back by
 * auction, by auction and item ids, and by lot, and finally deletes them all. The helper gives
 * every sale the same auction, bidder 6011, bidder number "7" and quantity 1.
 */
package model.dao;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import garlavan.shared.model.Lot;
import garlavan.shared.model.SalesData;

public class SalesDataDAOTest extends DatabaseTestCase {

	@Test
	public void singleAndCombinedSales() throws Exception {
		// Old rows of auction 601 are removed before the inserts, so the counts asserted below
		// still hold when the test runs again.
		sql("DELETE FROM live_items WHERE live_auction_id = 601",
			"DELETE FROM live_bidders WHERE bidder_auction_id = 601",
			"DELETE FROM live_sales_data WHERE live_auction_id = 601",
			"INSERT INTO live_items SET item_number = 6011, live_auction_id = 601, item_id = '1', item_id_order = 1",
			"INSERT INTO live_items SET item_number = 6012, live_auction_id = 601, item_id = '2', item_id_order = 2",
			"INSERT INTO live_items SET item_number = 6013, live_auction_id = 601, item_id = '3', item_id_order = 3",
			"INSERT INTO live_bidders SET bidder_id = 6011, bidder_auction_id = 601, bidder_user_id = 'erin', bidder_number = '7'");
		SalesDataDAO.insert(con, sale(6011, Lot.TYPE_ONE_LOT, 0, 100));
		int combinedId = SalesDataDAO.selectNextCombinedId(con, 601);
		SalesDataDAO.insert(con, sale(6012, Lot.TYPE_COMBINED_AS_CHOICE, combinedId, 50));
		SalesDataDAO.insert(con, sale(6013, Lot.TYPE_COMBINED_AS_CHOICE, combinedId, 50));

		List all = SalesDataDAO.selectByAuctionId(con, 601);
		assertEquals(3, all.size());
		assertEquals("erin", ((SalesData) all.get(0)).getBidderUserId());
		assertEquals(2, SalesDataDAO.selectByAuctionId(con, 601, "2", "3").size());
		Lot lot = new Lot();
		lot.setId(6013);
		// Lot 6013 has only one sale of its own, yet 2 are expected, because the sale of 6012
		// carries the same combined id.
		assertEquals(2, SalesDataDAO.selectByLot(con, lot).size());
		SalesDataDAO.deleteByAuctionId(con, 601);
		assertEquals(0, SalesDataDAO.selectByAuctionId(con, 601).size());
	}

	private SalesData sale(int itemId, String type, int combinedId, double price) {
		SalesData sale = new SalesData();
		sale.setAuctionId(601);
		sale.setItemId(itemId);
		sale.setLotType(type);
		sale.setCombinedId(combinedId);
		sale.setQuantity(1);
		sale.setPrice(price);
		sale.setBidderId(6011);
		sale.setBidderNumber("7");
		return sale;
	}
}
