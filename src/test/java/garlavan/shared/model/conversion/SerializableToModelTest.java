/*
 * Converts one fully populated uploaded auction with SerializableToModel.toModel and checks that
 * each field reaches the matching Auction getter, including the derived geocoding location and the
 * auction whose registration data is used. The conversion runs a second time after one flag is
 * flipped, because the registration source is decided during conversion.
 */
package garlavan.shared.model.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import garlavan.shared.model.Auction;
import garlavan.shared.model.Auctioneer;
import model.serializable.FMAuction;

public class SerializableToModelTest {

	@Test
	public void turnsUploadedAuctionIntoModel() {
		FMAuction fma = new FMAuction();
		fma.setAuctionId(526);
		fma.setTitle("Estate Sale");
		fma.setDescription("Furniture and tools");
		fma.setAuctionAddress("12 Main St, Springfield");
		fma.setAuctionEmail("office@auctions.test");
		fma.setAuctionCurrencyCode("USD");
		fma.setTimeZone("America/Chicago");
		// The end time is 3,600,000 ms (one hour) after the start, and both dates must come back
		// equal to these values.
		fma.setAuctionStartDateTime(new Date(1000000000000L));
		fma.setAuctionEndDateTime(new Date(1000003600000L));
		fma.setAuctionStreet("12 Main St");
		fma.setAuctionCity("Springfield");
		fma.setAuctionState("IL");
		fma.setMasterAuctionId(500);
		fma.setShareRegistration(true);
		fma.setGeocoding(true);
		Auctioneer auctioneer = new Auctioneer();
		auctioneer.setId(9);

		Auction auction = SerializableToModel.toModel(fma, auctioneer);

		assertEquals(526, auction.getId());
		assertEquals("Estate Sale", auction.getTitle());
		assertEquals("Furniture and tools", auction.getDescription());
		assertEquals("12 Main St, Springfield", auction.getAddress());
		assertEquals("office@auctions.test", auction.getEmail());
		assertEquals("USD", auction.getCurrencyCode());
		assertEquals("America/Chicago", auction.getTimeZone());
		assertEquals(new Date(1000000000000L), auction.getAuctionStartDateTime());
		assertEquals(new Date(1000003600000L), auction.getAuctionEndDateTime());
		// The expected value equals street, city and state joined by ", ".
		assertEquals("12 Main St, Springfield, IL", auction.getLocationForGeocoding());
		assertTrue(auction.isGeocoding());
		// registrations come from the master auction when they are shared
		assertEquals(500, auction.getRegistrationDataAuctionId());
		// With sharing off, the result falls back to the auction's own id 526, so the master id
		// 500 is used only while the flag is set.
		fma.setShareRegistration(false);
		assertEquals(526, SerializableToModel.toModel(fma, auctioneer).getRegistrationDataAuctionId());
	}
}
