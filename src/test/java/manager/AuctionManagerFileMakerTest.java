/*
 * Runs the live auction console end to end. It starts a FileMaker server and an auction server on
 * free ports, writes a settings file that points at both, and initialises Options, DbController
 * and the memory watcher in that order. It then starts an AuctionManager for auction 1001. Once
 * the console has a current lot, the test sells lot 1 to floor bidder 77 and sets jsmith's credit
 * limit through the console's dialogs. After each step it polls the FileMaker database until the
 * expected row appears.
 */
package manager;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import manager.db.DbController;
import javax.swing.SwingUtilities;

import manager.widgets.Actions;

import org.junit.Test;

import stubs.auction.AuctionServer;
import stubs.auction.StandIn;
import stubs.filemaker.FileMakerServer;

/**
 * The live console as manager.Main starts it for the "Auction Manager" operation:
 * the inventory comes from the FileMaker stand-in and the sales go back there.
 */
public class AuctionManagerFileMakerTest extends ConsoleTestSupport {

	@Test
	public void inventoryFromFileMakerAndSaleSavedThere() throws Exception {
		// Port 0 lets the server pick a free port, which getPort reads back for the settings
		// written below.
		FileMakerServer fileMaker = new FileMakerServer(0);
		new Thread(fileMaker).start();
		// Seed data for the auction server: auction 1001 with a title and one bidder, jsmith, whom
		// addCredit later connects.
		Properties seed = new Properties();
		seed.setProperty("1001.title", "Spring Farm Equipment Auction");
		seed.setProperty("1001.bidders", "jsmith|John Smith|101|Omaha|NE|US|50000");
		AuctionServer server = new AuctionServer(0, "clerk", "secret", seed);
		new Thread(server).start();

		// The settings file and FMVersion.txt are written next to the location the Options class
		// was loaded from. They start from the repository's AuctionManager/manager.properties,
		// with both ports replaced.
		File folder = new File(Options.class.getProtectionDomain().getCodeSource().getLocation().getFile()).getParentFile();
		Properties settings = new Properties();
		FileInputStream in = new FileInputStream("AuctionManager/manager.properties");
		settings.load(in);
		in.close();
		settings.setProperty("FileMakerPort", String.valueOf(fileMaker.getPort()));
		settings.setProperty("serverPort", String.valueOf(server.getPort()));
		FileOutputStream out = new FileOutputStream(new File(folder, "manager.properties"));
		settings.store(out, null);
		out.close();
		Files.copy(new File("AuctionManager/FMVersion.txt").toPath(), new File(folder, "FMVersion.txt").toPath(),
			StandardCopyOption.REPLACE_EXISTING);

		Options.initInstance(false, false, false, false);
		Options.getInstance().initImageOptions();
		DbController.getInstance().initializeCapabilities();
		MemoryWatcher.startIntstance();
		// Kept so that the wait below can tell the adapter of the new console from one left by an
		// earlier run.
		final AuctionManagerAdapter previous = AuctionManagerAdapter.getInstance();
		AuctionManager auctionManager = new AuctionManager(Version.getLocalVersion(), "1001");
		auctionManager.start();
		waitFor("the console", new Condition() {
			public boolean met() {
				return AuctionManagerAdapter.getInstance() != previous && AuctionManagerAdapter.getInstance().currentLot() != null;
			}
		});
		AuctionManagerAdapter adapter = AuctionManagerAdapter.getInstance();
		try {
			// Four lots and the current lot's title show that the inventory came from the
			// FileMaker database.
			assertEquals(4, adapter.getManagerAuction().getLots().size());
			assertEquals("John Deere 4020 tractor", adapter.currentLot().getTitle());
			sell(adapter, server);
			addCredit(adapter, server);
		} finally {
			adapter.close();
			auctionManager.join(5000);
			server.close();
			fileMaker.close();
		}
	}

	private void sell(AuctionManagerAdapter adapter, final AuctionServer server) throws Exception {
		// Bidding starts only after the auction server reports one live console, that is, after
		// the console has logged in.
		waitFor("the login", new Condition() {
			public boolean met() { return StandIn.command(server, "status").startsWith("1 live console"); }
		});
		adapter.startBidding();
		// Swing actions run on the event dispatch thread, and invokeAndWait also makes the test
		// wait until the action has been handled.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Actions.getInstance().acceptFloorBidAction.actionPerformed(null);
			}
		});
		// The first dialog gets bidder number 77, which the query below looks for; the second is
		// confirmed with Ok as it stands.
		answerDialog(new String[] { "77", null });
		adapter.sold();

		// The sale is matched by lot 1, bidder 77 and price 5000. The row may be written after
		// sold returns, so it is polled for.
		final PreparedStatement st = DbController.getInstance().getConnection().prepareStatement(
			"SELECT \"LotPrice\" FROM \"Sales\" WHERE \"LotNumber\" = '1' AND \"LotBidderNumber\" = '77' AND \"LotPrice\" = 5000");
		waitForRow("the sale in FileMaker", st);
	}

	private void addCredit(final AuctionManagerAdapter adapter, AuctionServer server) throws Exception {
		// Asks the auction server to connect jsmith, then waits until the console holds that
		// bidder, since the credit dialog needs it.
		StandIn.command(server, "connect jsmith");
		waitFor("jsmith connected", new Condition() {
			public boolean met() { return adapter.getManagerAuction().getManagerBidder("jsmith") != null; }
		});
		// Registered before setBidderCreditLimit opens its dialog, so the background thread can
		// type 5000 into it; the query then expects a Requested value of 55000 for jsmith.
		answerDialog(new String[] { "5000" });
		adapter.setBidderCreditLimit(adapter.getManagerAuction().getManagerBidder("jsmith"));
		PreparedStatement st = DbController.getInstance().getConnection().prepareStatement(
			"SELECT \"Requested\" FROM \"Bidders\" WHERE \"InternetBidderID\" = 'jsmith' AND \"Requested\" = 55000");
		waitForRow("the credit request in FileMaker", st);
	}

	/**
	 * Polls the query through waitFor, treating any SQL error as no row yet, and closes the
	 * statement once the row is found.
	 */
	private void waitForRow(String what, final PreparedStatement st) throws Exception {
		waitFor(what, new Condition() {
			public boolean met() {
				try {
					ResultSet rs = st.executeQuery();
					boolean found = rs.next();
					rs.close();
					return found;
				} catch (Exception e) {
					return false;
				}
			}
		});
		st.close();
	}
}
