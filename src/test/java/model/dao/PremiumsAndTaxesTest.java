/*
 * Checks that a buyer's premium for auction 901 can be inserted, read back and updated, and that a
 * sales tax keeps its name and percentage through insert and select. It then checks that deleting
 * by auction id leaves neither table with rows for that auction.
 */
package model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import garlavan.shared.model.BuyersPremium;
import garlavan.shared.model.SalesTax;

public class PremiumsAndTaxesTest extends DatabaseTestCase {

	@Test
	public void premiumsAndTaxesOfAnAuction() throws Exception {
		// Rows of auction 901 are cleared first, so each get(0) below reads the row this test
		// inserted and not a leftover from an earlier run.
		sql("DELETE FROM live_buyers_premium WHERE auction_id = 901", "DELETE FROM live_sales_tax WHERE auction_id = 901");
		BuyersPremium premium = new BuyersPremium();
		premium.setAuctionId(901);
		premium.setName("Online");
		premium.setPercentage(12.5);
		BuyersPremiumDAO.insert(premium, con);
		premium = (BuyersPremium) BuyersPremiumDAO.selectByAuctionId(901, con).get(0);
		premium.setPercentage(15);
		BuyersPremiumDAO.update(premium, con);
		assertEquals(15, ((BuyersPremium) BuyersPremiumDAO.selectByAuctionId(901, con).get(0)).getPercentage(), 0);

		SalesTax tax = new SalesTax();
		tax.setAuctionId(901);
		tax.setName("State");
		tax.setPercentage(6.25);
		SalesTaxDAO.insert(tax, con);
		tax = (SalesTax) SalesTaxDAO.selectByAuctionId(901, con).get(0);
		assertEquals("State", tax.getName());
		assertEquals(6.25, tax.getPercentage(), 0);

		BuyersPremiumDAO.deleteByAuctionId(901, con);
		SalesTaxDAO.deleteByAuctionId(901, con);
		assertTrue(BuyersPremiumDAO.selectByAuctionId(901, con).isEmpty());
		assertTrue(SalesTaxDAO.selectByAuctionId(901, con).isEmpty());
	}
}
