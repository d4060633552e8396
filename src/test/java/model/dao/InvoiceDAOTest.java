/*
 * Walks one invoice through a partial payment. An invoice of 500 is stored, a payment of 200 is
 * recorded, and the balances are set by hand to 300 due and 200 paid. The invoice is then read
 * through the bidder's user id, which is expected to join in the auction title, the bidder number
 * and the member's default payment profile. Finally the payments and the invoice are removed.
 */
package model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.Test;

import garlavan.shared.model.Invoice;
import garlavan.shared.model.InvoicePayment;

public class InvoiceDAOTest extends DatabaseTestCase {

	@Test
	public void invoicePaidInPart() throws Exception {
		// payment_profiles is cleared by member, and the new profile is marked as default so it is
		// the one expected on the invoice.
		sql("DELETE FROM live_auctions WHERE id_number = 501",
			"DELETE FROM live_bidders WHERE bidder_auction_id = 501",
			"DELETE FROM live_invoices WHERE auction_id = 501",
			"DELETE FROM live_invoice_payment WHERE auction_id = 501",
			"DELETE FROM payment_profiles WHERE member_id = 'dave'",
			"INSERT INTO live_auctions SET id_number = 501, title = 'Farm sale', start_date_time = '2026-05-01 10:00:00'",
			"INSERT INTO live_bidders SET bidder_id = 5011, bidder_auction_id = 501, bidder_user_id = 'dave', bidder_number = '12'",
			"INSERT INTO payment_profiles SET member_id = 'dave', external_id = 'PP-9', is_default = 1");
		Invoice invoice = new Invoice();
		invoice.setInvoiceId("1001");
		invoice.setAuctionId(501);
		invoice.setBidderId(5011);
		invoice.setInvoiceTotal(500);
		invoice.setBalanceDue(500);
		InvoiceDAO.insert(con, invoice);

		InvoicePayment payment = new InvoicePayment();
		payment.setAuctionId(501);
		payment.setInvoiceId("1001");
		payment.setAmount(200);
		payment.setCCTransactionId("T-1");
		payment.setCCTransactionTimestamp(new Date());
		// The payment is tied to the invoice by auction 501 and invoice id '1001', the same pair
		// used to read both back.
		InvoiceDAO.insertPayment(con, payment);
		Invoice read = InvoiceDAO.selectByAuctionIdInvoiceId(con, 501, "1001");
		// The total of 500 minus the payment of 200 leaves 300 due.
		read.setBalanceDue(300);
		read.setBalancePaid(200);
		InvoiceDAO.update(con, read);

		List invoices = InvoiceDAO.selectByBidderUserId(con, "dave", 0);
		assertEquals(1, invoices.size());
		Invoice dave = (Invoice) invoices.get(0);
		assertEquals("Farm sale", dave.getAuctionTitle());
		assertEquals("12", dave.getBidderNumber());
		assertEquals("PP-9", dave.getPaymentProfileId());
		assertEquals(300, dave.getBalanceDue(), 0);
		List payments = InvoiceDAO.selectPayments(con, 501, "1001");
		assertEquals(200, ((InvoicePayment) payments.get(0)).getAmount(), 0);

		// Payments are deleted before the invoice they belong to, and afterwards the auction has
		// no invoices left.
		InvoiceDAO.deletePayments(con, 501, "1001");
		InvoiceDAO.delete(con, 501, "1001");
		assertTrue(InvoiceDAO.selectByAuctionId(con, 501).isEmpty());
	}
}
