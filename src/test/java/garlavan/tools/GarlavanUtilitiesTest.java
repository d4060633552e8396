package garlavan.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import garlavan.conf.Config;
import garlavan.conf.ConfigImpl;
import garlavan.conf.ConfigImplTest;

public class GarlavanUtilitiesTest {

	@Test
	public void sendsMailWithAttachmentThroughTheSitesSmtpServer() throws Exception {
		String file = ConfigImplTest.writeConfig("sites-mail.xml", String.format(ConfigImplTest.SITE, "mail.test",
			"type='online' enabled='yes'", "<emails><smtpHost>127.0.0.1</smtpHost><smtpPort>"
			+ ServerSetupTest.SMTP.getPort() + "</smtpPort></emails>"));
		File attachment = File.createTempFile("invoice", ".txt");
		attachment.deleteOnExit();
		FileOutputStream out = new FileOutputStream(attachment);
		out.write("Lot 7: 120.00".getBytes("UTF-8"));
		out.close();

		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
		smtp.start();
		try {
			new ConfigImpl(file);
			GarlavanUtilities.sendEmail("mail.test", false, "office@mail.test", "bidder@mail.test", null,
				"Your invoice", "Dear bidder,\nyour invoice is attached.", attachment);

			assertTrue(smtp.waitForIncomingEmail(5000, 1));
			MimeMessage message = smtp.getReceivedMessages()[0];
			assertEquals("Your invoice", message.getSubject());
			Multipart parts = (Multipart) message.getContent();
			assertEquals("<html><body>Dear bidder,<br />your invoice is attached.</body></html>",
				GreenMailUtil.getBody(parts.getBodyPart(0)));
			assertEquals(attachment.getName(), parts.getBodyPart(1).getFileName());
			assertEquals("Lot 7: 120.00", GreenMailUtil.getBody(parts.getBodyPart(1)));
		} finally {
			smtp.stop();
			new InitialContext().unbind(Config.JNDI_KEY);
		}
	}

	@Test
	public void fillsTemplateFile() throws Exception {
		File template = File.createTempFile("outbid", ".txt");
		template.deleteOnExit();
		FileOutputStream out = new FileOutputStream(template);
		out.write("Lot %%lot_id%% of %%auction_title%%: %%unknown%%100% sure, bid %%amount%%.".getBytes("UTF-8"));
		out.close();

		Map map = new HashMap();
		map.put("lot_id", "12A");
		map.put("auction_title", "Estate Sale");
		map.put("amount", GarlavanUtilities.formatMoney(1250.5));
		assertEquals("Lot 12A of Estate Sale: 100% sure, bid 1,250.50.",
			GarlavanUtilities.processTemplateFromFile(template.getPath(), map));
	}

	@Test
	public void filtersAndParses() {
		assertEquals("Lot 7 & more", GarlavanUtilities.filterForXml("<p>Lot <b>7</b></p> & <i>more\u0001"));
		assertEquals(1234.57, GarlavanUtilities.parseMoney("$1,234.567"), 0);
		assertEquals(java.sql.Date.valueOf("2026-12-31"), GarlavanUtilities.toSqlDate("12/31/2026"));
		assertEquals(null, GarlavanUtilities.toSqlDate("2026-12-31"));
		assertEquals("/", GarlavanUtilities.sanitizeForwardUrl("https://elsewhere.test/"));
		assertEquals("/", GarlavanUtilities.sanitizeForwardUrl("../etc/passwd"));
		assertEquals("/List.do", GarlavanUtilities.sanitizeForwardUrl("List.do"));
	}
}
