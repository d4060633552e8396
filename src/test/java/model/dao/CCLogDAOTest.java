/*
 * Writes one card payment log row from a transaction and the gateway's reply. It then reads the
 * row back with plain JDBC to check that fields from both objects reached their columns.
 */
package model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import garlavan.tools.payment.GatewayResponse;
import garlavan.tools.payment.Transaction;

public class CCLogDAOTest extends DatabaseTestCase {

	@Test
	public void logsTheTransactionAndTheReply() throws Exception {
		// Clearing auction 1101 first ensures the single row read back is the one logged here.
		sql("DELETE FROM live_cc_log WHERE auction_id = 1101");
		Transaction transaction = new Transaction();
		transaction.setAmount(250);
		transaction.setDescription("Deposit");
		transaction.setInvoiceNumber("1001");
		transaction.setType("authcapture");
		GatewayResponse response = new GatewayResponse();
		response.setTransactionId("T-77");
		response.setResponseCode("1");
		response.setResponseDescription("Approved");
		// The fields of both the transaction and the response go into one row, together with the
		// auction id and the bidder user id.
		CCLogDAO.log(1101, "dave", "nelix", transaction, response, con);

		// The statement is closed at the end of the test, while the base class closes the
		// connection after each test.
		Statement st = con.createStatement();
		ResultSet rs = st.executeQuery("SELECT * FROM live_cc_log WHERE auction_id = 1101");
		assertTrue(rs.next());
		assertEquals("dave", rs.getString("bidder_user_id"));
		assertEquals("1001", rs.getString("invoice_number"));
		assertEquals("authcapture", rs.getString("transaction_type"));
		assertEquals(250, rs.getDouble("amount"), 0);
		assertEquals("T-77", rs.getString("transaction_id"));
		assertEquals("Approved", rs.getString("response_description"));
		st.close();
	}
}
