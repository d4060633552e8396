/*
 * Round-trips content through AuctionMessageOutputStream and AuctionMessageInputStream entirely in
 * memory. roundTrip writes an event id and one content object, reads both back, and checks that no
 * bytes are left over. The tests send a mixed list holding nulls, an array containing null, a
 * 5000-byte array and long non-ASCII strings. They also check a Bid and a Currency, build each
 * concrete Externalizable class compiled into model.serializable, and check that a peer's header
 * version reaches both streams.
 */
package model.serializable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.lang.reflect.Modifier;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** What one side writes with AuctionMessageOutputStream the other reads back the same. */
public class AuctionMessageStreamTest {

	private static Object roundTrip(Serializable content) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		AuctionMessageOutputStream out = new AuctionMessageOutputStream(bytes);
		out.writeEventId(0xCAB3);
		out.writeContent(content);
		out.flush();
		// No output stream is paired with the input here; olderPeerSetsTheVersionBothWays shows a
		// paired one picking up the peer's version.
		AuctionMessageInputStream in = new AuctionMessageInputStream(new ByteArrayInputStream(bytes.toByteArray()), null);
		assertEquals(0xCAB3, in.readEventId());
		Object back = in.readContent();
		// A result of -1 shows that readContent consumed every byte that writeContent produced, so
		// the next event would start in the right place.
		assertEquals(-1, in.read());
		return back;
	}

	@Test
	public void eventContentKeepsNullsListsArraysAndGZip() throws Exception {
		FMInvoice invoice = new FMInvoice();
		invoice.setInvoiceId("5001");
		invoice.setBalancePaid(600);
		invoice.setCCTransactionDate(new Date(1234567890000L));
		byte[] pdf = new byte[5000];
		Arrays.fill(pdf, (byte) 'x');
		invoice.setInvoicePDF(pdf);
		FMInvoicePayment payment = new FMInvoicePayment();
		payment.setAmount(600);
		invoice.setPayments(Arrays.asList(new FMInvoicePayment[] {payment}));

		FMSalesData sale = new FMSalesData();
		sale.setLotId(null);
		sale.setCombinedWithNumbers(new String[] {"7", null, "9"});

		// In modified UTF-8 each é takes two bytes, so the full string is 80000 bytes, above the
		// 65535 that one DataOutput.writeUTF can hold. The 200-char prefix is only 400 bytes.
		char[] longName = new char[40000];
		Arrays.fill(longName, '\u00e9');

		ArrayList content = new ArrayList();
		content.add(invoice);
		content.add(sale);
		content.add(new String(longName, 0, 200));
		content.add(new String(longName));
		content.add(null);
		content.add(new Integer(3));
		content.add("lot 1");
		List back = (List) roundTrip(content);

		FMInvoice i = (FMInvoice) back.get(0);
		assertEquals("5001", i.getInvoiceId());
		assertEquals(600, i.getBalancePaid(), 0);
		assertEquals(1234567890000L, i.getCCTransactionDate().getTime());
		assertArrayEquals(pdf, i.getInvoicePDF());
		// The receipt PDF and reports were never set, so they must come back as null rather than
		// as empty values.
		assertNull(i.getReceiptPDF());
		assertNull(i.getReports());
		assertEquals(600, i.getPayments().get(0).getAmount(), 0);
		FMSalesData s = (FMSalesData) back.get(1);
		assertNull(s.getLotId());
		assertArrayEquals(new String[] {"7", null, "9"}, s.getCombinedWithNumbers());
		assertEquals(new String(longName, 0, 200), back.get(2));
		assertEquals(new String(longName), back.get(3));
		// subList(4, 7) covers elements 4 to 6: the null, the Integer 3 and "lot 1", in that
		// order.
		assertEquals(Arrays.asList(new Object[] {null, new Integer(3), "lot 1"}), back.subList(4, 7));
	}

	@Test
	public void bidKeepsItsAuctionTypeAndCurrencyItsFormat() throws Exception {
		Bid bid = (Bid) roundTrip(new Bid(120, 0, 1, "One Lot", "7", null, "jsmith", "s1", "501", "US"));
		assertEquals("One Lot", bid.getAuctionType());
		Currency currency = (Currency) roundTrip(new Currency("USD", "US Dollar", "$#,##0.00", "0.00"));
		// The pattern must survive the trip: with it, 1234.5 formats with a grouping comma and two
		// decimals as $1,234.50.
		assertEquals("$1,234.50", currency.getFormat().format(1234.5));
	}

	/** Each payload reads exactly what it writes: the next event starts where it ends. */
	@Test
	public void everyPayloadReadsWhatItWrites() throws Exception {
		// The class files are read relative to the working directory, so the test relies on the
		// build having compiled them into target/classes.
		File[] files = new File("target/classes/model/serializable").listFiles();
		int payloads = 0;
		for (int i = 0; i < files.length; i++) {
			if (!files[i].getName().endsWith(".class")) {
				continue;
			}
			Class c = Class.forName("model.serializable." + files[i].getName().replace(".class", ""));
			if (Externalizable.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) {
				// Each class needs a public no-argument constructor, and the object read back must
				// be of exactly that class.
				assertEquals(c.getName(), c, roundTrip((Serializable) c.getConstructor().newInstance()).getClass());
				payloads++;
			}
		}
		// Requiring more than 50 payloads stops an empty directory from passing with nothing
		// checked.
		assertTrue(payloads > 50);
	}

	@Test
	public void olderPeerSetsTheVersionBothWays() throws Exception {
		ByteArrayOutputStream peer = new ByteArrayOutputStream();
		DataOutputStream header = new DataOutputStream(peer);
		// A peer header of two ints, the second being version 71; the input stream must report
		// that version and also pass it to its paired output stream.
		header.writeInt(2137399712);
		header.writeInt(71);
		AuctionMessageOutputStream out = new AuctionMessageOutputStream(new ByteArrayOutputStream());
		AuctionMessageInputStream in = new AuctionMessageInputStream(new ByteArrayInputStream(peer.toByteArray()), out);
		assertEquals(71, in.getVersion());
		assertEquals(71, out.getVersion());
	}
}
