/*
 * Runs each batch operation of the manager as its own thread. The FileMaker server is shared by
 * the whole class, while a fresh auction server starts for every test. Before each test the
 * settings are rewritten with both ports, the database connection is rebuilt, and the Console's
 * output is copied into a shared log. The run helper starts an operation, joins it and then waits
 * for a log line ending in " finished". The tests then check the auction server through StandIn
 * and the FileMaker tables through plain SQL.
 */
package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

import manager.db.DbController;
import model.serializable.FMLot;
import model.util.Debug;
import model.util.DebugAppender;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.auction.AuctionServer;
import stubs.auction.StandIn;
import stubs.filemaker.FileMakerServer;

/**
 * The batch operations manager.Main runs, each built the way Main builds it, against the
 * FileMaker stand-in (seed auction 1001) and a fresh auction server stand-in (its seed file).
 */
public class BatchOperationsTest {
	/**
	 * Auction 1001 as a number, for the StandIn queries; the operations themselves take it as the
	 * string "1001".
	 */
	private static final int AUCTION = 1001;
	/**
	 * Set once in startFileMaker and written into the settings before every test.
	 */
	private static int fileMakerPort;
	/**
	 * Console output captured by the appender. Every access locks the list, because it is read by
	 * the test thread while other threads may write to it.
	 */
	private static final List log = new ArrayList();

	private AuctionServer server;

	@BeforeClass
	public static void startFileMaker() throws Exception {
		// A daemon thread, so the FileMaker server never keeps the JVM alive after the last test.
		FileMakerServer fileMaker = new FileMakerServer(0);
		Thread thread = new Thread(fileMaker);
		thread.setDaemon(true);
		thread.start();
		fileMakerPort = fileMaker.getPort();
	}

	@AfterClass
	public static void closeFileMakerConnection() {
		// the next tests open their own FileMaker stand-in
		DbController.getInstance().destroy();
	}

	@Before
	public void startServer() throws Exception {
		startServer("secret");
	}

	private void startServer(String password) throws Exception {
		// Each test gets a new auction server with the seed data on a free port. The password
		// passed here decides whether the console's login is accepted, as
		// refusedLoginEndsTheOperationWithNothingSent relies on.
		server = new AuctionServer(0, "clerk", password, StandIn.seed());
		new Thread(server).start();
		// the AuctionManager folder's settings, pointed at the stand-ins, where Options reads them under tests
		File folder = new File(Options.class.getProtectionDomain().getCodeSource().getLocation().getFile()).getParentFile();
		Properties settings = new Properties();
		FileInputStream in = new FileInputStream("AuctionManager/manager.properties");
		settings.load(in);
		in.close();
		settings.setProperty("FileMakerPort", String.valueOf(fileMakerPort));
		settings.setProperty("serverPort", String.valueOf(server.getPort()));
		FileOutputStream out = new FileOutputStream(new File(folder, "manager.properties"));
		settings.store(out, null);
		out.close();
		Files.copy(new File("AuctionManager/FMVersion.txt").toPath(), new File(folder, "FMVersion.txt").toPath(), StandardCopyOption.REPLACE_EXISTING);

		Options.initInstance(false, false, false, false);
		Options.getInstance().initImageOptions();
		// The old connection is destroyed first, so initializeCapabilities works on a connection
		// made after the settings above were written.
		DbController.getInstance().destroy();
		DbController.getInstance().initializeCapabilities();
		Console.initInstance(Version.getLocalVersion(), false);
		// Every line the Console passes on is recorded in log; exceptions and close are ignored.
		Console.getInstance().setNextAppender(new DebugAppender() {
			public void append(String text) {
				synchronized (log) {
					log.add(text);
				}
			}
			public void append(Throwable t) {
			}
			public void close() {
			}
		});
		// Debug output is routed through the Console, so the operations' messages reach the
		// appender above.
		Debug.setDebugAppender(Console.getInstance());
		// Lines produced during setup are dropped, so they can't be mistaken for an operation's
		// messages.
		synchronized (log) {
			log.clear();
		}
	}

	@After
	public void stopServer() throws Exception {
		server.close();
		// The Console is disposed so that the next test builds its own in startServer.
		Console.getInstance().dispose();
	}

	/** Starts the operation as Main does and waits until it tells the Console it has finished. */
	private void run(Thread operation) throws Exception {
		// The log is cleared first, so a " finished" line from an earlier operation can't end this
		// wait.
		synchronized (log) {
			log.clear();
		}
		operation.setDaemon(true);
		operation.start();
		// join returns when the operation thread ends, but the finish message may reach the log
		// later. The loop therefore polls up to 300 times at 100 ms, about 30 seconds.
		operation.join();
		for (int i = 0; i < 300; i++) {
			synchronized (log) {
				for (int j = 0; j < log.size(); j++) {
					if (((String) log.get(j)).endsWith(" finished")) {
						return;
					}
				}
			}
			Thread.sleep(100);
		}
		// The captured log goes into the message to show how far the operation got.
		throw new AssertionError("the operation did not finish: " + log);
	}

	/**
	 * Returns the first column of the first row, or null when no row matches or that value is
	 * null. A non-null parameter is bound to the single placeholder.
	 */
	private static String fileMaker(String sql, String parameter) throws Exception {
		PreparedStatement st = DbController.getInstance().getConnection().prepareStatement(sql);
		if (parameter != null) {
			st.setString(1, parameter);
		}
		ResultSet rs = st.executeQuery();
		String value = rs.next() ? rs.getString(1) : null;
		rs.close();
		st.close();
		return value;
	}

	private static void fileMakerUpdate(String sql, String parameter) throws Exception {
		PreparedStatement st = DbController.getInstance().getConnection().prepareStatement(sql);
		if (parameter != null) {
			st.setString(1, parameter);
		}
		st.executeUpdate();
		st.close();
	}

	/**
	 * A timestamp here shows that the operation marked its AMFunction row as complete.
	 */
	private static String completed(String operationId) throws Exception {
		return fileMaker("SELECT CompleteTimeStamp FROM AMFunction WHERE zk_AMFunctionID = ?", operationId);
	}

	@Test
	public void startAndStopAuction() throws Exception {
		run(new StartAuction("1001", "Start", false));
		assertEquals("live", StandIn.status(server, AUCTION));
		run(new StartAuction("1001", "Stop", false));
		assertEquals("offline", StandIn.status(server, AUCTION));
	}

	@Test
	public void refusedLoginEndsTheOperationWithNothingSent() throws Exception {
		// The server is replaced by one with the password "other". A null status afterwards means
		// the refused login left auction 1001 untouched.
		server.close();
		startServer("other");
		run(new StartAuction("1001", "Start", false));
		assertNull(StandIn.status(server, AUCTION));
	}

	@Test
	public void removeLotsRemovesTheAuctionAndClearsUploadTimes() throws Exception {
		// Every lot gets an upload time first, so a null afterwards proves the operation cleared
		// it.
		fileMakerUpdate("UPDATE Inventory SET zc_UploadTS = CURRENT_TIMESTAMP", null);
		run(new DeleteAuction("1001"));
		assertNull(StandIn.lot(server, AUCTION, "1"));
		assertNull(fileMaker("SELECT zc_UploadTS FROM Inventory WHERE LotNumber = ?", "1"));
	}

	@Test
	public void deleteThisLotRemovesOnlyThatLot() throws Exception {
		fileMakerUpdate("UPDATE Inventory SET zc_UploadTS = CURRENT_TIMESTAMP", null);
		// Only lot 2 is deleted: it disappears from the server and loses its upload time, while
		// lot 1 keeps both. Operation 5 is then marked complete.
		run(new DeleteAuctionLots("5", "1001", 102, "2"));
		assertNull(StandIn.lot(server, AUCTION, "2"));
		assertNotNull(StandIn.lot(server, AUCTION, "1"));
		assertNull(fileMaker("SELECT zc_UploadTS FROM Inventory WHERE LotNumber = ?", "2"));
		assertNotNull(fileMaker("SELECT zc_UploadTS FROM Inventory WHERE LotNumber = ?", "1"));
		assertNotNull(completed("5"));
	}

	@Test
	public void uploadLotRangeWithImages() throws Exception {
		File dir = Files.createTempDirectory("lot-images").toFile();
		// Four JPEG files replace the paths of image records 201 to 204, so the upload finds
		// readable pictures. Upload times are then cleared, so the test can see which lots were
		// sent.
		String[] images = { "201", "202", "203", "204" };
		for (int i = 0; i < images.length; i++) {
			File picture = new File(dir, images[i] + ".jpg");
			ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);
			PreparedStatement st = DbController.getInstance().getConnection().prepareStatement(
					"UPDATE Images SET FilePath = ? WHERE \"zk.RecordSerial\" = ?");
			st.setString(1, picture.getAbsolutePath());
			st.setString(2, images[i]);
			st.executeUpdate();
			st.close();
		}
		fileMakerUpdate("UPDATE Inventory SET zc_UploadTS = NULL", null);

		// Uploads lots 1 to 2 with images. Lot 1 takes its FileMaker title and two images, lot 3
		// keeps the server's seed title and gets no upload time, and progress ends at 2, matching
		// the two lots in the range.
		run(new UploadAuction("10", "1001", "1", "2", null, true, false, false, false, true, null));
		FMLot lot = StandIn.lot(server, AUCTION, "1");
		assertEquals("John Deere 4020 tractor", lot.getTitle());
		assertEquals(2, lot.getImages().size());
		assertEquals("Massey Ferguson 135 tractor", StandIn.lot(server, AUCTION, "2").getTitle());
		assertEquals("Hay rings", StandIn.lot(server, AUCTION, "3").getTitle());
		assertNotNull(fileMaker("SELECT zc_UploadTS FROM Inventory WHERE LotNumber = ?", "2"));
		assertNull(fileMaker("SELECT zc_UploadTS FROM Inventory WHERE LotNumber = ?", "3"));
		assertEquals("2", fileMaker("SELECT CAST(Progress AS INT) FROM AMFunction WHERE zk_AMFunctionID = ?", "10"));
		assertNotNull(completed("10"));
	}

	@Test
	public void uploadAuctionSettingsLeavesTheLots() throws Exception {
		// With no lot range, only the auction settings are sent. The title comes from FileMaker,
		// while lot 1 keeps the server's own title, which differs from the FileMaker title seen in
		// uploadLotRangeWithImages.
		run(new UploadAuction("13", "1001", null, null, null, true, false, false, false, true, null));
		assertEquals("Spring Farm Equipment Auction", StandIn.auction(server, AUCTION).getTitle());
		assertEquals("John Deere 4440 tractor", StandIn.lot(server, AUCTION, "1").getTitle());
		assertNotNull(completed("13"));
	}

	@Test
	public void quickLotUploadChangesTheLotsTitle() throws Exception {
		run(new QuickLotUpload("12", "1001", 102, "2", "Restored tractor", "New tyres.", null, null, null, false, false));
		assertEquals("Restored tractor", StandIn.lot(server, AUCTION, "2").getTitle());
		assertNotNull(completed("12"));
	}

	@Test
	public void uploadSalesResults() throws Exception {
		run(new UploadSalesData("1001"));
		// Lot 1's sale price is read from the server after the upload; a delta of 0 demands the
		// exact value.
		assertEquals(9500D, StandIn.sale(server, AUCTION, "1").getPrice(), 0D);
	}

	@Test
	public void downloadSalesDataWritesTheSalesRows() throws Exception {
		run(new DownloadSalesData("1001", null, null));
		// After the download, the Sales row for lot 3 names bidder mjones.
		assertEquals("mjones", fileMaker("SELECT InternetBidderID FROM Sales WHERE LotNumber = ?", "3"));
	}

	@Test
	public void uploadThisInvoiceThenDeleteIt() throws Exception {
		// Passing false uploads invoice 1; passing true then deletes it. Invoice 5001 must remain,
		// so only the named invoice is removed.
		run(new UploadInvoices("1001", "1", false));
		assertEquals("jsmith", StandIn.invoice(server, AUCTION, "1").getBidderUserId());
		run(new UploadInvoices("1001", "1", true));
		assertNull(StandIn.invoice(server, AUCTION, "1"));
		assertNotNull(StandIn.invoice(server, AUCTION, "5001"));
	}

	@Test
	public void downloadPaidInvoicesWritesThePayments() throws Exception {
		run(new DownloadInvoices("19", "1001", null));
		// The CAST to INT gives the paid amount as a string without decimals for the comparison.
		assertEquals("10450", fileMaker("SELECT CAST(AmountPaid AS INT) FROM Payment WHERE \"zk.InvoiceID.t\" = ?", "1"));
		assertNotNull(completed("19"));
	}

	@Test
	public void uploadAllBidders() throws Exception {
		// Every internet bidder is tagged with operation id 21 before the upload; afterwards,
		// jsmith's tag must be cleared.
		fileMakerUpdate("UPDATE Bidders SET zk_AMFunctionID = '21' WHERE InternetBidderID IS NOT NULL", null);
		run(new UploadBidders("21", "1001", null));
		assertEquals("jsmith@example.com", StandIn.bidder(server, AUCTION, "jsmith").getEmail());
		assertNull(fileMaker("SELECT zk_AMFunctionID FROM Bidders WHERE InternetBidderID = ?", "jsmith"));
		assertNotNull(completed("21"));
	}

	@Test
	public void downloadAllBiddersSavesThemWithProgress() throws Exception {
		run(new DownloadBidders("23", "1001"));
		assertEquals("Ankeny", fileMaker("SELECT City FROM Bidders WHERE InternetBidderID = ?", "bwhite"));
		// Progress ends at 2, and bwhite's city comes from the auction server's bidder data.
		assertEquals("2", fileMaker("SELECT CAST(Progress AS INT) FROM AMFunction WHERE zk_AMFunctionID = ?", "23"));
		assertNotNull(completed("23"));
	}

	@Test
	public void downloadAllAbsentBids() throws Exception {
		run(new DownloadLeftBids("24", "1001"));
		// jsmith's absentee bid on lot 1 must arrive in AbsBids with the amount 6000.
		assertEquals("6000", fileMaker("SELECT CAST(BidAmount AS INT) FROM AbsBids WHERE InternetBidderID = 'jsmith' AND LotNumber = ?", "1"));
		assertNotNull(completed("24"));
	}

	@Test
	public void commandLineUploadsTheControlNumberRange() throws Exception {
		// Control numbers become 'C' followed by the lot number, so from=C2 and to=C3 name lots 2
		// and 3 when lotkind=control is given.
		fileMakerUpdate("UPDATE Inventory SET ControlNumber = 'C' || LotNumber", null);
		Main.main(new String[] { "0", "operation=Upload Lot Range No Images", "auction=1001", "from=C2", "to=C3", "lotkind=control" });
		// Main.main is not joined here; the loop polls for up to 30 seconds until lot 3 shows its
		// FileMaker title.
		for (int i = 0; i < 300 && !"Hay rake".equals(title("3")); i++) {
			Thread.sleep(100);
		}
		assertEquals("Hay rake", title("3"));
		assertEquals("Massey Ferguson 135 tractor", title("2"));
		// Lot 1 keeps the server's own title, showing that it lay outside the range.
		assertEquals("John Deere 4440 tractor", title("1"));
	}

	/**
	 * Returns null when the server has no such lot, so the polling loop can call it before the
	 * upload lands.
	 */
	private String title(String lotNumber) {
		FMLot lot = StandIn.lot(server, AUCTION, lotNumber);
		return lot == null ? null : lot.getTitle();
	}
}
