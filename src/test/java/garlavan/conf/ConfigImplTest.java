/*
 * Tests ConfigImpl on generated AuctionSites XML. writeConfig fills SITES with SITE elements and
 * writes the result next to jndi.properties on the classpath, where ConfigImpl loads it by name.
 * The tests read the parsed sites back through ToolkitFactory and check aliases, types, switches,
 * the JDBC URL, an H2 connection, reloading with recycle, and verify rejecting a live site without
 * a web element. After each test the JNDI keys are unbound so that the next test binds afresh.
 */
package garlavan.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.InitialContext;

import junit.framework.AssertionFailedError;

import org.junit.After;
import org.junit.Test;

import garlavan.conf.beans.SiteConfig;
import garlavan.tools.DataSourceFactory;
import garlavan.tools.DataSourceManager;
import garlavan.tools.GarlavanUtilities;
import garlavan.tools.ToolkitFactory;

public class ConfigImplTest {

	/**
	 * The %s receives the concatenated Site elements.
	 */
	static final String SITES = "<AuctionSites baseDirectory='/var/www' wwwRoot='htdocs'>"
		+ "<SmtpServer>127.0.0.1</SmtpServer><AuctionServerPort>4444</AuctionServerPort>"
		+ "<NoImageFile>NoImage.jpg</NoImageFile>%s</AuctionSites>";

	/** A site: website, other attributes, web/emails elements. */
	public static final String SITE = "<Site website='%s' %s ip='127.0.0.1'><user>web</user><group>web</group>"
		+ "<Database><jdbcDriver>org.h2.Driver</jdbcDriver><jdbcUrl>jdbc:h2:mem:{1};DB_CLOSE_DELAY=-1</jdbcUrl>"
		+ "<jdbcHost>127.0.0.1</jdbcHost><jdbcUser>sa</jdbcUser><jdbcPassword></jdbcPassword>"
		+ "<databaseLive>live_db</databaseLive><databaseOnline>online_db</databaseOnline>"
		+ "<DataSourceLogDirectory>logs</DataSourceLogDirectory></Database>%s</Site>";

	/**
	 * A web element with the single switch bidLive; verify rejects a live site that lacks a web
	 * element.
	 */
	static final String WEB = "<web><title>Live</title><adminEmail>admin@live.test</adminEmail><switches><bidLive/></switches></web>";

	/** Writes a sites configuration onto the classpath, where ConfigImpl looks for it. */
	public static String writeConfig(String name, String sites) throws Exception {
		// Finds the classpath directory through jndi.properties. The URI-to-File conversion needs
		// that resource to be a plain file, not inside a jar.
		File dir = new File(ClassLoader.getSystemResource("jndi.properties").toURI()).getParentFile();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		out.write(String.format(SITES, sites).getBytes("UTF-8"));
		out.close();
		// Returns only the name, because ConfigImpl resolves it on the classpath.
		return name;
	}

	static void unbind(String key) {
		try {
			// Failures are ignored, since the key may not be bound.
			new InitialContext().unbind(key);
		} catch (Exception e) {
		}
	}

	@After
	public void unbindAll() {
		// Removes the config and data source bindings so that the next test starts without them.
		unbind(Config.JNDI_KEY);
		unbind(DataSourceFactory.JNDI_KEY);
	}

	@Test
	public void loadsSitesAliasesDatabaseAndSwitches() throws Exception {
		// Three sites: a live and online site with two aliases, a site typed "static test", and a
		// disabled site.
		String file = writeConfig("sites-load.xml", String.format(SITE, "live.test", "aliases='www.live.test, ring.test' type='live online' enabled='yes'", WEB)
			+ String.format(SITE, "static.test", "type='static test' enabled='yes'", "<audio enabled='no'/>")
			+ String.format(SITE, "off.test", "type='live' enabled='no'", ""));
		ConfigImpl loaded = new ConfigImpl(file);

		Config config = ToolkitFactory.getToolkit().getConfig();
		SiteConfig live = config.getSite("live.test");
		// Both aliases resolve to the very same SiteConfig object.
		assertSame(live, config.getSite("ring.test"));
		// The {1} in jdbcUrl is replaced by the database name, here live_db.
		assertEquals("jdbc:h2:mem:live_db;DB_CLOSE_DELAY=-1",
			live.getDatabaseConfig().getJdbcUrlForDatabase(live.getDatabaseConfig().getDatabaseLive()));
		assertTrue(live.getWebConfig().checkSwitch("bidLive"));
		assertFalse(live.getWebConfig().checkSwitch("noSuchSwitch"));
		assertEquals(4444, config.getAuctionServerPort());
		// Live site ids include the aliases, not just the website name.
		assertTrue(config.getLiveSiteIds().contains("www.live.test"));
		assertTrue(config.getOnlineSiteIds().contains("live.test"));
		// Type lookup matches the whole type string: "static" finds nothing, while "static test"
		// finds the site.
		assertTrue(config.getSiteIds("static").isEmpty());
		assertTrue(config.getSiteIds("static test").contains("static.test"));
		assertFalse(config.getSite("static.test").getAudioConfig().audioEnabled());
		// A site with enabled='no' is not returned.
		assertEquals(null, config.getSite("off.test"));

		// the live site's data source
		new DataSourceManager();
		// The connection is looked up by an alias of the live site.
		Connection con = GarlavanUtilities.getConnectionForWebsite("www.live.test");
		ResultSet rs = con.createStatement().executeQuery("SELECT 40 + 2");
		rs.next();
		assertEquals(42, rs.getInt(1));
		con.close();

		// recycle reads the file again: the live site is switched off
		writeConfig(file, String.format(SITE, "live.test", "aliases='ring.test' type='live' enabled='no'", WEB));
		// recycle rereads the file, and the same config object then drops the site and its
		// aliases.
		loaded.recycle();
		assertEquals(null, config.getSite("ring.test"));
		assertTrue(config.getLiveSiteIds().isEmpty());
	}

	@Test
	public void shippedConfigurationVerifies() {
		// With this constructor, load, verify and processSitesConfig are called explicitly and in
		// this order.
		ConfigImpl config = new ConfigImpl(true);
		config.load("AuctionSites.xml");
		config.verify();
		config.processSitesConfig();
		assertTrue(config.getLiveSiteIds().contains("127.0.0.1"));
	}

	@Test
	public void brokenConfigurationFailsVerify() throws Exception {
		String file = writeConfig("sites-broken.xml",
			String.format(SITE, "live.test", "type='live' enabled='yes'", ""));
		ConfigImpl config = new ConfigImpl(true);
		// The file is only loaded, not processed, so verify sees the raw site without a web
		// element.
		config.load(file);
		try {
			config.verify();
			fail("a live site without <web> passed verify");
		} catch (AssertionFailedError e) {
			// verify reports problems as a junit.framework AssertionFailedError whose message
			// names the missing element.
			assertTrue(e.getMessage(), e.getMessage().indexOf("<Web> config is null") != -1);
		}
	}
}
