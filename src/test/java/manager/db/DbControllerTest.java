/*
 * Exercises DbController directly against a FileMaker server on a free port, started once for the
 * class with settings copied from the AuctionManager folder. The tests load auctions 1001 and 1002
 * with their lots and bidders. They save bidders, sales and absentee bids and read them back, and
 * check how lot images from the database or from a folder become serialized lots. Several tests
 * change rows or the schema in place; capabilitiesFollowTheSchema restores its change and runs
 * capability detection again.
 */
package manager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

import manager.Options;
import model.fm8.FMAuctionDAO;
import model.fm8.FMBidderDAO;
import model.fm8.FMCapabilities;
import model.fm8.FMLeftBidDAO;
import model.fm8.FMLotDAO;
import model.fm8.FMSalesDataDAO;
import model.fm8.ImageOptions;
import model.serializable.Bidder;
import model.serializable.FMLot;
import model.serializable.ImageData;
import model.serializable.LeftBid;
import model.serializable.LiveBidder;

import org.junit.BeforeClass;
import stubs.filemaker.FileMakerServer;
import org.junit.Test;

/**
 * DbController against the FileMaker stand-in, with the settings of the AuctionManager folder.
 */
public class DbControllerTest {

	/**
	 * The auction holding the seed inventory; RING_AUCTION reads its lots from this one, as
	 * sharedInventoryAuctionReadsLotsOfItsMaster checks.
	 */
	private static final String SEED_AUCTION = "1001";
	private static final String RING_AUCTION = "1002";

	@BeforeClass
	public static void startFileMaker() throws Exception {
		FileMakerServer server = new FileMakerServer(0);
		Thread thread = new Thread(server);
		thread.setDaemon(true);
		// A daemon thread, so the server never keeps the JVM alive after the tests.
		thread.start();
		int port = server.getPort();
		// the settings of the repository's AuctionManager folder, in the folder Options reads under tests
		File folder = new File(Options.class.getProtectionDomain().getCodeSource().getLocation().getFile()).getParentFile();
		Properties settings = new Properties();
		FileInputStream in = new FileInputStream("AuctionManager/manager.properties");
		settings.load(in);
		in.close();
		// Only the FileMaker port is replaced. The settings go next to the location Options is
		// loaded from, together with FMVersion.txt.
		settings.setProperty("FileMakerPort", String.valueOf(port));
		FileOutputStream out = new FileOutputStream(new File(folder, "manager.properties"));
		settings.store(out, null);
		out.close();
		Files.copy(new File("AuctionManager/FMVersion.txt").toPath(), new File(folder, "FMVersion.txt").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Options.initInstance(false, false, false, false);
		// The connection is set up before initializeCapabilities, whose results follow the tables
		// present, as capabilitiesFollowTheSchema shows.
		DbController.getInstance().initialize(null);
		DbController.getInstance().initializeCapabilities();
	}

	@Test
	public void seedAuctionLoadsWithLotsAndBidders() throws Exception {
		FMAuctionDAO auction = DbController.getInstance().getAuction(SEED_AUCTION);
		assertEquals(SEED_AUCTION, auction.getAuctionId());
		DbController.getInstance().loadInventory(auction, false, false);
		assertFalse(auction.getLots().isEmpty());
		DbController.getInstance().loadBidders(auction);
		assertFalse(auction.getBidders().isEmpty());
		// toSerializable returns an id that is not a String, so it is turned back into one to
		// compare with "1001".
		assertEquals(SEED_AUCTION, auction.toSerializable().getAuctionId() + "");
	}

	@Test
	public void sharedInventoryAuctionReadsLotsOfItsMaster() throws Exception {
		FMAuctionDAO master = DbController.getInstance().getAuction(SEED_AUCTION);
		DbController.getInstance().loadInventory(master, false, false);
		FMAuctionDAO ring = DbController.getInstance().getAuction(RING_AUCTION);
		DbController.getInstance().loadInventory(ring, false, false);
		// Auction 1002 names 1001 as its inventory source and ends up with the same lot numbers in
		// the same order.
		assertEquals(SEED_AUCTION, ring.getInventoryDataAuctionId());
		assertEquals(lotNumbers(master.getLots()), lotNumbers(ring.getLots()));
	}

	@Test
	public void capabilitiesFollowTheSchema() throws Exception {
		assertTrue(FMCapabilities.getInstance().isSupportAMFunction());
		Statement st = DbController.getInstance().getConnection().createStatement();
		// Renaming AbsBidsDelete makes capability detection treat the table as absent. That turns
		// off absentee-bid deletion while AMFunction support stays on.
		st.executeUpdate("ALTER TABLE AbsBidsDelete RENAME TO AbsBidsDeleteOld");
		try {
			DbController.getInstance().initializeCapabilities();
			assertFalse(FMCapabilities.getInstance().isSupportDeleteAbsenteeBids());
			assertTrue(FMCapabilities.getInstance().isSupportAMFunction());
		} finally {
			st.executeUpdate("ALTER TABLE AbsBidsDeleteOld RENAME TO AbsBidsDelete");
			st.close();
			DbController.getInstance().initializeCapabilities();
		}
	}

	@Test
	public void bidderSavedIsReadBackEqual() throws Exception {
		FMAuctionDAO auction = DbController.getInstance().getAuction(SEED_AUCTION);
		Bidder bidder = new Bidder();
		// The user id is saved in mixed case and loaded as "saved.bidder"; the id read back is
		// lower case.
		bidder.setUserId("Saved.Bidder");
		bidder.setPassword("pw1");
		bidder.setName("Anna Maria Saved");
		bidder.setEmail("anna@example.com");
		bidder.setCity("Springfield");
		bidder.setBidderNumber("512");
		bidder.setStatus("OK");
		bidder.setCreditRequested(2500);
		bidder.setPaymentProfileExpires("1226");
		DbController.getInstance().saveBidder(new FMBidderDAO(bidder, SEED_AUCTION), false, false);
		FMBidderDAO read = DbController.getInstance().loadBidder(auction, "saved.bidder");
		assertNotNull(read);
		assertEquals("saved.bidder", read.getInternetBidderId());
		assertEquals("pw1", read.getPassword());
		// The name "Anna Maria Saved" comes back with the last word, "Saved", as the last name and
		// the rest, "Anna Maria", as the first name.
		assertEquals("Anna Maria", read.getFirstName());
		assertEquals("Saved", read.getLastName());
		assertEquals("anna@example.com", read.getEmail());
		assertEquals("Springfield", read.getCity());
		assertEquals("512", read.getBidderNumber());
		assertEquals("OK", read.getStatus());
		assertEquals(2500, read.getRequested(), 0.001);
		// The expiry "1226" is stored in two columns, month "12" and year "26".
		ResultSet expiry = DbController.getInstance().getConnection().createStatement().executeQuery(
				"SELECT \"XCharge_ExpMonth\", \"XCharge_ExpYear\" FROM Bidders WHERE LOWER(InternetBidderID) = 'saved.bidder'");
		assertTrue(expiry.next());
		assertEquals("12", expiry.getString(1));
		assertEquals("26", expiry.getString(2));
	}

	@Test
	public void salesDataAndAbsenteeBidAreSavedAndReadBack() throws Exception {
		FMAuctionDAO auction = DbController.getInstance().getAuction(SEED_AUCTION);
		DbController.getInstance().loadInventory(auction, false, false);
		FMLotDAO lot = auction.getLotByNumber("3");

		FMSalesDataDAO sale = new FMSalesDataDAO();
		sale.setAuctionId(SEED_AUCTION);
		sale.setLotNumber(lot.getLotNumber());
		sale.setTranslatedAuctionType("One Lot", 1, false);
		sale.setLotQuantity(3);
		// A fractional price of 775.5 checks that the sale price keeps its cents through the save
		// and load.
		sale.setLotPrice(775.5);
		sale.setLotBidderId("floor-buyer");
		sale.setLotBidderNumber("77");
		DbController.getInstance().saveSalesDataDirect(sale);
		DbController.getInstance().loadSalesData(auction);
		List sales = auction.getSalesData(lot.getLotNumber());
		assertEquals(1, sales.size());
		FMSalesDataDAO read = (FMSalesDataDAO)sales.get(0);
		assertEquals(775.5, read.getLotPrice(), 0.001);
		assertEquals(3, read.getLotQuantity());
		assertEquals("floor-buyer", read.getLotBidderId());
		assertEquals("77", read.getLotBidderNumber());
		// The status is set on the loaded object and read back from that same object; nothing is
		// saved.
		read.setLotStatus("Passed");
		assertEquals("Passed", read.getLotStatus());

		LiveBidder bidder = new LiveBidder();
		bidder.setUsername("absentee.one");
		// Milliseconds are cut off, so the placed time can equal the time read back in the default
		// time zone.
		Date placed = new Date(System.currentTimeMillis() / 1000 * 1000);
		LeftBid bid = new LeftBid(lot.getLotNumber(), lot.getSerialNumber(), bidder, 410, 0, 2, "One Lot", placed);
		DbController.getInstance().saveLeftBid(new FMLeftBidDAO(bid, SEED_AUCTION));
		List bids = DbController.getInstance().loadLeftBids(auction, lot.getLotNumber());
		FMLeftBidDAO readBid = null;
		// Only the bid of absentee.one is checked. Other bids on the lot are skipped, and if
		// several match, the last one wins.
		for (Iterator i = bids.iterator(); i.hasNext();) {
			FMLeftBidDAO b = (FMLeftBidDAO)i.next();
			if ("absentee.one".equals(b.getUserId())) {
				readBid = b;
			}
		}
		assertNotNull(readBid);
		assertEquals(410, readBid.getBidAmount(), 0.001);
		assertEquals(2, readBid.getQuantity());
		assertEquals(lot.getSerialNumber(), readBid.getLotSerialNumber(), 0.001);
		assertEquals(placed, readBid.getBidPlacedDatetime(java.util.TimeZone.getDefault().getID()));
	}

	@Test
	public void lotWithImagesBecomesFMLotCarryingThem() throws Exception {
		FMAuctionDAO auction = DbController.getInstance().getAuction(SEED_AUCTION);
		// Auction 1001 reads images from the database, so the row inserted below is picked up.
		assertTrue(auction.isReadImagesFromFileMaker());
		DbController.getInstance().loadInventory(auction, false, false);
		FMLotDAO seedLot = auction.getLotByNumber("4");

		File dir = Files.createTempDirectory("lot-images").toFile();
		File picture = new File(dir, "photo-1.jpg");
		ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		PreparedStatement st = DbController.getInstance().getConnection().prepareStatement(
				"INSERT INTO Images (\"zk.RecordSerial\", AuctionID, ImageName, FilePath, LotNumber, \"Order\", \"zk.LotInvSerial.t\") VALUES (?, ?, ?, ?, ?, ?, ?)");
		st.setDouble(1, 9001);
		st.setString(2, SEED_AUCTION);
		st.setString(3, picture.getName());
		st.setString(4, picture.getAbsolutePath());
		st.setString(5, seedLot.getLotNumber());
		st.setDouble(6, 1);
		st.setDouble(7, seedLot.getSerialNumber());
		st.executeUpdate();
		st.close();

		// A fresh auction object loads only lot 4, with images, so the new image row is read.
		FMAuctionDAO upload = DbController.getInstance().getAuction(SEED_AUCTION);
		List lots = DbController.getInstance().loadLots(upload, Arrays.asList(new String[] {seedLot.getLotNumber()}), true);
		// With forced resizing, the 100-pixel thumbnail size scales 800 by 600 down to 100 by 75,
		// keeping the 4:3 ratio.
		FMLot lot = ((FMLotDAO)lots.get(0)).toSerializable(new TestImageOptions(), true);
		assertEquals(seedLot.getLotNumber(), lot.getLotNumber());
		assertEquals(1, lot.getImages().size());
		ImageData image = (ImageData)lot.getImages().get(0);
		BufferedImage thumbnail = ImageIO.read(new ByteArrayInputStream(image.getThumbnail()));
		assertEquals(100, thumbnail.getWidth());
		assertEquals(75, thumbnail.getHeight());
		assertNotNull(image.getLargeImage());
		// The image is named after the lot's serial number with the suffix "_1.jpg".
		assertEquals(seedLot.getSerialNumber() + "_1.jpg", image.getName());
	}

	@Test(expected = DbException.class)
	public void unknownAuctionIsAnError() throws Exception {
		// No auction 9999 exists in the seed data, and getAuction throws DbException.
		DbController.getInstance().getAuction("9999");
	}

	@Test
	public void combinedLotLoadsTheLotsItCombines() throws Exception {
		Statement st = DbController.getInstance().getConnection().createStatement();
		// Lots 10 and 11 are both marked Combined, and each lists "1001-10" and "1001-11",
		// separated by a carriage return.
		st.executeUpdate("INSERT INTO Inventory (\"zk.RecordSerial\", \"zk.AuctionID.t\", LotNumber, Title, LotAuctionType, PostToInternet, \"zk.AuctionID_CombLots.t\") "
				+ "VALUES (110, 1001, '10', 'Gate', 'Combined', 'Yes', '1001-10' || CHAR(13) || '1001-11'), (111, 1001, '11', 'Gate post', 'Combined', 'Yes', '1001-10' || CHAR(13) || '1001-11')");
		st.close();
		FMAuctionDAO auction = DbController.getInstance().getAuction(SEED_AUCTION);
		// Asking for lot 10 alone returns both lots, 10 then 11; lot 11 then reports "10" as its
		// combined id.
		List lots = DbController.getInstance().loadLots(auction, Arrays.asList(new String[] {"10"}), false);
		assertEquals(Arrays.asList(new String[] {"10", "11"}), lotNumbers(lots));
		FMLot member = auction.getLotByNumber("11").toSerializable(null, false);
		assertEquals("10", member.getCombinedId());
		assertEquals(Arrays.asList(new String[] {"10", "11"}), Arrays.asList(member.getCombinedWithNumbers()));
	}

	@Test
	public void imagesFromTheFilesystemGoToTheLotTheirNameStartsWith() throws Exception {
		File dir = Files.createTempDirectory("image-folder").toFile();
		String[] names = {"4_2.jpg", "4_1.jpg", "thumb-4_1.jpg", "3_1.jpg"};
		for (int i = 0; i < names.length; i++) {
			ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, names[i]));
		}
		Statement st = DbController.getInstance().getConnection().createStatement();
		// Auction 1002 is switched from database images to the temporary folder, whose path is
		// placed directly in the SQL text.
		st.executeUpdate("UPDATE Auction SET AM_ImagesFromFileMaker = 'No', AM_ImagesFromFilesystem = 'Yes', DefaultImageFolder = '" + dir.getAbsolutePath() + "' WHERE Auction_ID = 1002");
		st.close();
		FMAuctionDAO auction = DbController.getInstance().getAuction(RING_AUCTION);
		// Of the four files, only 4_1.jpg and 4_2.jpg start with "4", so thumb-4_1.jpg and 3_1.jpg
		// are left out. The two come back with 4_1.jpg first and the second at order 2.
		DbController.getInstance().loadInventory(auction, true, false);
		List images = auction.getLotByNumber("4").getImages();
		assertEquals(2, images.size());
		assertEquals("4_1.jpg", ((model.fm8.FMLotImageDAO)images.get(0)).getImageName());
		assertEquals(2, ((model.fm8.FMLotImageDAO)images.get(1)).getOrder());
	}

	/**
	 * Lot numbers in list order, used to compare lot lists by number.
	 */
	private static List lotNumbers(List lots) {
		List numbers = new ArrayList();
		for (Iterator i = lots.iterator(); i.hasNext();) {
			numbers.add(((FMLotDAO)i.next()).getLotNumber());
		}
		return numbers;
	}

	/**
	 * Fixed image sizes for toSerializable. The thumbnail size of 100 produces the 100 by 75
	 * result checked above, and force starts as true.
	 */
	private static class TestImageOptions implements ImageOptions {
		private boolean force = true;
		public int getThumbnailImageSize() { return 100; }
		public int getMediumImageSize() { return 300; }
		public int getLargeImageSize() { return 640; }
		public float getJPEGQuality() { return 0.8f; }
		public boolean isForceResize() { return force; }
		public void setForceResize(boolean forceResize) { force = forceResize; }
		public boolean isAutoRotate() { return true; }
	}
}
