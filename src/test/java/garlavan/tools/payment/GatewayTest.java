/*
 * Drives each payment gateway that GatewayFactory builds from a configuration file in a temporary
 * folder against one shared CardProcessor, which records the last posted request and approves or
 * declines on command. Most tests go through run, which performs a declined sale, an approved
 * authorization, its release by transaction id and a bad-card error, checking both the posted
 * field names and the parsed GatewayResponse. The approve flag is shared state: run expects to
 * start declined, and @After resets it. The secure e-mail gateway is checked by decrypting the
 * message it sends to a local SMTP server.
 */
package garlavan.tools.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.mail.smime.SMIMEEnveloped;
import org.bouncycastle.mail.smime.SMIMEUtil;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import stubs.payment.CardProcessor;

/** Each gateway as GatewayFactory builds it from its configuration file, against the card processor stand-in. */
public class GatewayTest {
	private static final String CARD = "4111111111111111";
	/**
	 * Differs from CARD only in the last digit, and run expects the gateway to report it as an
	 * error rather than a decline, even while the processor is set to approve.
	 */
	private static final String BAD_CARD = "4111111111111112";

	/**
	 * One processor serves the whole class, created in startProcessor and stopped in
	 * stopProcessor; each test reads its gateway's endpoint from getURL.
	 */
	private static CardProcessor processor;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startProcessor() throws Exception {
		processor = new CardProcessor(0);
	}

	@AfterClass
	public static void stopProcessor() {
		processor.stop();
	}

	@After
	public void decline() {
		// Restores declining after every test, which run relies on for its first transaction.
		processor.setApprove(false);
	}

	/**
	 * Writes the configuration plus a newline into a file of the given name, then lets the factory
	 * read the folder. The file name picks the variant: the NELIX code yields different classes
	 * for nelix, nelix2 and transax2. Files from earlier calls in the same test stay in the
	 * folder.
	 */
	private Gateway create(String code, String file, String config) throws Exception {
		FileWriter writer = new FileWriter(new File(folder.getRoot(), file));
		writer.write(config + "\n");
		writer.close();
		return GatewayFactory.create(code, folder.getRoot().getPath());
	}

	/**
	 * Every field a gateway might post is filled. The expiry is given both as 1230 and as month 12
	 * and year 30, because the gateways read different ones (ccexp and ExpMonth below).
	 */
	private static Transaction transaction(String type, String cardNumber) {
		Payer payer = new Payer();
		payer.setUserId("bidder7");
		payer.setFirstName("Ann");
		payer.setLastName("Lee");
		payer.setAddress("1 Main St");
		payer.setCity("Springfield");
		payer.setZip("12345");
		payer.setState("IL");
		payer.setEmail("ann@example.com");
		CreditCard card = new CreditCard();
		card.setNumber(cardNumber);
		card.setExpirationDate("1230");
		card.setExpirationMonth("12");
		card.setExpirationYear("30");
		card.setVerificationCode("123");
		Transaction transaction = new Transaction();
		transaction.setType(type);
		transaction.setAmount(125.5);
		transaction.setCurrency("USD");
		transaction.setDescription("Auction 12 invoice");
		transaction.setInvoiceNumber("INV-77");
		transaction.setPayer(payer);
		transaction.setCreditCard(card);
		return transaction;
	}

	/**
	 * Declined sale (the posted fields carry the transaction), approved authorization, its release,
	 * and an error for a bad card number. Fields: amount, card, invoice, last name, type, the
	 * processor's void type, transaction id.
	 */
	private GatewayResponse[] run(Gateway gateway, String[] fields) {
		GatewayResponse declined = gateway.perform(transaction("authcapture", CARD));
		// getLastRequest holds only the most recent post, so it is read before the next perform;
		// 125.5 is posted exactly as the double prints.
		Map posted = processor.getLastRequest();
		assertEquals("125.5", posted.get(fields[0]));
		assertEquals(CARD, posted.get(fields[1]));
		assertEquals("INV-77", posted.get(fields[2]));
		assertEquals("Lee", posted.get(fields[3]));
		assertFalse(declined.isApproved());
		assertFalse(declined.isError());

		// Stays on for the rest of run, so the release and the bad-card call also reach an
		// approving processor.
		processor.setApprove(true);
		GatewayResponse approved = gateway.perform(transaction("auth", CARD));
		assertTrue(approved.isApproved());
		assertNotNull(approved.getTransactionId());

		Transaction release = transaction("release", CARD);
		// The release carries the authorization's id, which the gateway must post under fields[6]
		// together with the processor's void type under fields[4].
		release.setId(approved.getTransactionId());
		GatewayResponse released = gateway.perform(release);
		posted = processor.getLastRequest();
		assertEquals(fields[5], posted.get(fields[4]));
		assertEquals(approved.getTransactionId(), posted.get(fields[6]));
		assertTrue(released.isApproved());

		GatewayResponse error = gateway.perform(transaction("authcapture", BAD_CARD));
		assertTrue(error.isError());
		assertFalse(error.isApproved());
		return new GatewayResponse[] { declined, approved, released, error };
	}

	@Test
	public void authorizeNET() throws Exception {
		// Six pipe-separated fields. The posts are checked to arrive at the processor, so with
		// these two flags the gateway uses the fifth field's URL rather than the sixth.
		Gateway gateway = create(GatewayFactory.GatewayCode.AUTHORIZE_NET, "authorize_net", "login1|key1|true|false|"
				+ processor.getURL(CardProcessor.AUTHORIZE_NET) + "|http://127.0.0.1:1/live");
		GatewayResponse[] responses = run(gateway, new String[] { "x_amount", "x_card_num", "x_invoice_num", "x_last_name", "x_type", "VOID", "x_trans_id" });
		// The parsed response codes are 2 for the decline and 3 for the bad-card error.
		assertEquals("2", responses[0].getResponseCode());
		assertEquals("This transaction has been declined.", responses[0].getResponseDescription());
		assertNotNull(responses[1].getApprovalCode());
		assertEquals("3", responses[3].getResponseCode());

		// An e-check payment: with no card and a Check set, the post switches x_method to ECHECK
		// and carries the bank account number.
		Transaction check = transaction("authcapture", null);
		check.setCreditCard(null);
		Check account = new Check();
		account.setABARoutingNumber("011000015");
		account.setAccountNumber("987654");
		account.setAccountType(Check.AccountType.CHECKING);
		check.setCheck(account);
		processor.setApprove(true);
		assertTrue(gateway.perform(check).isApproved());
		assertEquals("ECHECK", processor.getLastRequest().get("x_method"));
		assertEquals("987654", processor.getLastRequest().get("x_bank_acct_num"));
	}

	@Test
	public void eProcessing() throws Exception {
		// Three pipe-separated fields, the last being the processor URL.
		Gateway gateway = create(GatewayFactory.GatewayCode.E_PROCESSING, "eprocessing", "0800|rkey|"
				+ processor.getURL(CardProcessor.EPROCESSING));
		GatewayResponse[] responses = run(gateway, new String[] { "Total", "CardNo", "Inv", "LastName", "TranType", "AuthDel", "TransID" });
		assertEquals("N", responses[0].getResponseCode());
		assertEquals("DECLINED", responses[0].getResponseDescription());
		assertTrue(responses[1].getResponseDescription().startsWith("AUTH/TKT"));
		// The last request is the bad-card sale, which still carries the month from
		// setExpirationMonth.
		assertEquals("12", processor.getLastRequest().get("ExpMonth"));
	}

	@Test
	public void nelix() throws Exception {
		// The file name nelix yields a NelixGateway that is not a Nelix2Gateway.
		Gateway gateway = create(GatewayFactory.GatewayCode.NELIX, "nelix", "nuser|npass|" + processor.getURL(CardProcessor.NELIX));
		assertTrue(gateway instanceof NelixGateway && !(gateway instanceof Nelix2Gateway));
		GatewayResponse[] responses = run(gateway, new String[] { "amount", "ccnumber", "orderid", "lastname", "type", "void", "transactionid" });
		assertEquals("DECLINE", responses[0].getResponseDescription());
		assertNotNull(responses[1].getApprovalCode());
		assertEquals("Invalid credit card number", responses[3].getResponseDescription());
		// This gateway posts the expiry as the four-character ccexp.
		assertEquals("1230", processor.getLastRequest().get("ccexp"));
	}

	@Test
	public void nelix2StoresTheCardInTheCustomerVault() throws Exception {
		Gateway gateway = create(GatewayFactory.GatewayCode.NELIX, "nelix2", "nuser|npass|" + processor.getURL(CardProcessor.NELIX));
		assertTrue(gateway instanceof Nelix2Gateway);
		run(gateway, new String[] { "amount", "ccnumber", "orderid", "lastname", "type", "void", "transactionid" });

		processor.setApprove(true);
		Transaction store = transaction("authcapture", CARD);
		// Asking for a payment profile makes the response return a vault id. A later charge with
		// no card uses that id instead, and the post must carry it as customer_vault_id.
		store.setCreatePaymentProfile(true);
		String profile = gateway.perform(store).getPaymentProfileId();
		assertNotNull(profile);

		Transaction stored = transaction("authcapture", null);
		stored.setCreditCard(null);
		stored.setPaymentProfileId(profile);
		assertTrue(gateway.perform(stored).isApproved());
		assertEquals(profile, processor.getLastRequest().get("customer_vault_id"));
	}

	@Test
	public void transax2() throws Exception {
		// The same NELIX code with a transax2 file yields a Transax2Gateway, whose field names
		// differ from the other two.
		Gateway gateway = create(GatewayFactory.GatewayCode.NELIX, "transax2", "tuser|tpass|" + processor.getURL(CardProcessor.TRANSAX2));
		assertTrue(gateway instanceof Transax2Gateway);
		GatewayResponse[] responses = run(gateway, new String[] { "Amount", "CCNumber", "OrderID", "LastName", "TransactionType", "void", "TransactionID" });
		// Here the decline is read from getStatusCode rather than from the response code.
		assertEquals("2", responses[0].getStatusCode());
		assertEquals("Approved", responses[1].getResponseDescription());
		assertNotNull(responses[1].getApprovalCode());

		processor.setApprove(true);
		Transaction store = transaction("auth", CARD);
		store.setCreatePaymentProfile(true);
		assertNotNull(gateway.perform(store).getPaymentProfileId());
		// Creating a profile on this gateway posts SAFE_Action add_safe.
		assertEquals("add_safe", processor.getLastRequest().get("SAFE_Action"));
	}

	@Test
	public void malformedOrMissingConfigurationFails() throws Exception {
		// Each row is a code, a file name and the file content, and every row must be rejected
		// with GatewayFactoryException. All rows share one folder, so the recipient row runs with
		// the unreadable certificate left by the row before it.
		String[][] configs = {
			{ GatewayFactory.GatewayCode.AUTHORIZE_NET, "authorize_net", "login1|key1" },
			{ GatewayFactory.GatewayCode.E_PROCESSING, "eprocessing", "0800" },
			{ GatewayFactory.GatewayCode.NELIX, "transax2", "" },
			{ GatewayFactory.GatewayCode.SECURE_EMAIL, "cc_email_form_certificate", "not a certificate" },
			{ GatewayFactory.GatewayCode.SECURE_EMAIL, "cc_email_form_recipient", "office@example.com" },
			{ "Unknown", "unknown", "a|b" },
		};
		for (int i = 0; i < configs.length; i++) {
			try {
				create(configs[i][0], configs[i][1], configs[i][2]);
				fail(configs[i][1] + " accepted");
			}
			catch (GatewayFactoryException e) {
				// expected
			}
		}
		// All the other files are still present, so this shows that the missing authorize_net file
		// on its own makes the factory fail.
		new File(folder.getRoot(), "authorize_net").delete();
		try {
			GatewayFactory.create(GatewayFactory.GatewayCode.AUTHORIZE_NET, folder.getRoot().getPath());
			fail("no configuration accepted");
		}
		catch (GatewayFactoryException e) {
			// expected
		}
	}

	@Test
	public void secureEmailMailsTheCardEncryptedToTheCertificate() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		// The PKCS12 test resource holds both the certificate written for the gateway and the
		// private key used below to decrypt the mail.
		keys.load(getClass().getResourceAsStream("office.p12"), "changeit".toCharArray());
		X509Certificate certificate = (X509Certificate) keys.getCertificate("office");
		FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "cc_email_form_certificate"));
		// Written DER-encoded before the gateway is created, so it is in place when the factory
		// reads the folder.
		out.write(certificate.getEncoded());
		out.close();

		GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		// The gateway's mail must reach the local server through these system properties, which
		// the finally block clears again for later tests.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		try {
			Gateway gateway = create(GatewayFactory.GatewayCode.SECURE_EMAIL, "cc_email_form_recipient", "office@example.com");
			assertTrue(gateway.perform(transaction("authcapture", CARD)).isApproved());

			MimeMessage[] messages = greenMail.getReceivedMessages();
			assertEquals(1, messages.length);
			// Exactly one message must arrive, and its raw text must not contain the card number.
			assertFalse(GreenMailUtil.getWholeMessage(messages[0]).contains(CARD));
			// The message is S/MIME enveloped. Its first recipient is decrypted with the private
			// key, and the inner body part holds the card, invoice and amount as text.
			RecipientInformation recipient = (RecipientInformation) new SMIMEEnveloped(messages[0]).getRecipientInfos().getRecipients().iterator().next();
			byte[] content = recipient.getContent(new JceKeyTransEnvelopedRecipient((PrivateKey) keys.getKey("office", "changeit".toCharArray())));
			String data = (String) SMIMEUtil.toMimeBodyPart(content).getContent();
			assertTrue(data, data.contains("Card: Visa " + CARD));
			assertTrue(data, data.contains("Invoice: INV-77"));
			assertTrue(data, data.contains("Amount: 125.5 USD"));
		}
		finally {
			greenMail.stop();
			System.clearProperty("mail.smtp.host");
			System.clearProperty("mail.smtp.port");
		}
	}
}
