/*
 * Checks how an auction's currency list falls back on default rates. Rows stored under auction id
 * 0 act as defaults, and an auction row saved with a rate of 0 takes the default rate of the same
 * currency pair. A pair with no rate anywhere is left out of the list.
 */
package model.dao;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import garlavan.shared.model.AuctionCurrency;

public class AuctionCurrencyDAOTest extends DatabaseTestCase {

	@Test
	public void auctionCurrencyWithoutRateTakesTheDefaultRate() throws Exception {
		sql("DELETE FROM live_auction_currency WHERE auction_id IN (0, 801)");
		AuctionCurrencyDAO.insert(currency(0, "EUR", "USD", 0.5), con);
		AuctionCurrencyDAO.insert(currency(801, "CAD", "USD", 1.3), con);
		// With a rate of 0, this row is expected to take the default EUR/USD rate.
		AuctionCurrencyDAO.insert(currency(801, "EUR", "USD", 0), con);
		AuctionCurrencyDAO.insert(currency(801, "JPY", "CHF", 0), con);
		// The default changes from 0.5 to 0.8 after the auction rows are stored, and the 0.8
		// asserted below shows the rate is looked up when read.
		AuctionCurrencyDAO.updateExchangeRate("EUR", "USD", 0.8, con);

		List currencies = AuctionCurrencyDAO.selectByAuctionId(801, con);
		// EUR takes the default rate of the same pair; JPY has no rate anywhere: dropped
		assertEquals(2, currencies.size());
		AuctionCurrency eur = (AuctionCurrency) currencies.get(0);
		// The order of the two rows is not relied on, so the EUR row is picked by its code.
		if (!"EUR".equals(eur.getCurrencyCode())) {
			eur = (AuctionCurrency) currencies.get(1);
		}
		assertEquals(0.8, eur.getExchangeRate(), 0.0001);
		// One rate is expected, matching the single row stored under auction 0, so the three rows
		// of auction 801 are not counted here.
		assertEquals(1, AuctionCurrencyDAO.selectExchangeRates(con).size());
		AuctionCurrencyDAO.deleteByAuctionId(801, con);
		assertEquals(0, AuctionCurrencyDAO.selectByAuctionId(801, con).size());
	}

	private AuctionCurrency currency(int auctionId, String code, String base, double rate) {
		AuctionCurrency c = new AuctionCurrency();
		c.setAuctionId(auctionId);
		c.setCurrencyCode(code);
		c.setBaseCurrencyCode(base);
		c.setExchangeRate(rate);
		return c;
	}
}
