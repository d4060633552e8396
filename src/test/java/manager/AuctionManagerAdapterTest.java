/*
 * End-to-end tests of the live auction console. startConsole seeds auction 2001 in an in-process
 * AuctionServer, writes the manager.properties the console reads, starts AuctionManager and waits
 * for its adapter. Each test then drives the adapter and the Swing actions as the console buttons
 * would, and checks the server's recorded events, lot state and sales, the auction log and the
 * sales CSV. All tests share one console, server, log and sales file, lots 1 and 9 are each used
 * by two tests, and each test first moves to its lot with goToLot. Server-side effects arrive
 * asynchronously, so they are checked through waitFor polling.
 */
package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

import manager.widgets.Actions;
import manager.widgets.BidderBidList;
import model.serializable.FMSalesData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.auction.AuctionServer;
import stubs.auction.StandIn;

/**
 * The live console as AuctionManager starts it (naked: the inventory comes from the
 * auction server stand-in), driven the way its buttons call the adapter.
 */
public class AuctionManagerAdapterTest extends ConsoleTestSupport {
	private static AuctionServer server;
	private static AuctionManagerAdapter adapter;
	private static AuctionManager auctionManager;
	/**
	 * Resolved beside manager.properties and deleted before the console starts, so parsed log and
	 * sales lines come only from this run.
	 */
	private static File logFile;
	private static File salesFile;

	@BeforeClass
	public static void startConsole() throws Exception {
		Properties seed = new Properties();
		seed.setProperty("2001.title", "Test Auction");
		// Lots are separated by semicolons and their fields by pipes; later assertions depend on
		// these values, for example lot 1 taking a first floor bid of 100 and then asking 110.
		seed.setProperty("2001.lots", "1|Tractor|1|100|10|One Lot;2|Baler|1|50|5|One Lot;"
			+ "3|Gate|1|20|5|One Lot;4|Fence|1|20|5|One Lot;5|Trailer|1|200|20|One Lot;6|Pallets|4|10|1|One Lot;7|Feeder|1|20|5|One Lot;8|Heifers|10|100|10|Choice;9|Saddle|1|300|25|One Lot;10|Gate|1|20|5|One Lot;11|Post|1|20|5|One Lot;12|Steers|10|100|10|Choice");
		seed.setProperty("2001.bidders", "jsmith|John Smith|101|Omaha|NE|US|50000;mjones|Mary Jones|102|Lincoln|NE|US|20000");
		// The server is created with port 0, and the port it reports through getPort is the one
		// written into manager.properties.
		server = new AuctionServer(0, "clerk", "secret", seed);
		new Thread(server).start();

		// The properties file is written into the parent folder of the location Options was loaded
		// from, before Options.initInstance is called.
		File folder = new File(Options.class.getProtectionDomain().getCodeSource().getLocation().getFile()).getParentFile();
		PrintWriter w = new PrintWriter(new FileWriter(new File(folder, "manager.properties")));
		w.println("serverName=127.0.0.1");
		w.println("serverPort=" + server.getPort());
		w.println("login=clerk");
		w.println("password=secret");
		w.println("website=demo");
		w.println("customerNumber=1");
		w.println("SalesInFileMaker=false");
		w.println("FloorAbsenteeBidsFileMaker=false");
		w.close();
		logFile = new File(folder, "logs/auction-2001.log");
		salesFile = new File(folder, "sales/auction-2001.csv");
		logFile.delete();
		salesFile.delete();

		Options.initInstance(true, true, true, true);
		MemoryWatcher.startIntstance();
		// The adapter present before the start is remembered, so the wait ends only once
		// AuctionManager has installed a new adapter and that adapter has a current lot.
		final AuctionManagerAdapter previous = AuctionManagerAdapter.getInstance();
		auctionManager = new AuctionManager(Version.getLocalVersion(), "2001");
		auctionManager.start();
		waitFor("the console", new Condition() {
			public boolean met() {
				return AuctionManagerAdapter.getInstance() != previous && AuctionManagerAdapter.getInstance().currentLot() != null;
			}
		});
		adapter = AuctionManagerAdapter.getInstance();
	}

	/** Closing ends the AuctionManager thread, on which NakedMain waits to ask again */
	@AfterClass
	public static void close() throws Exception {
		adapter.close();
		// The join is bounded to 5 seconds, and the assertion then fails if closing the adapter
		// did not end the console thread.
		auctionManager.join(5000);
		server.close();
		assertTrue(!auctionManager.isAlive());
	}

	@Test
	public void floorAndRemoteBidsAcceptedAndSold() throws Exception {
		adapter.goToLot("1", true, true);
		adapter.startBidding();
		StandIn.command(server, "connect jsmith");
		waitFor("jsmith connected", new Condition() {
			public boolean met() { return adapter.getManagerAuction().getManagerBidder("jsmith") != null; }
		});

		// onEdt runs the action on the Swing event thread as a button press would; the floor bid
		// is taken at the opening 100.
		onEdt(Actions.getInstance().acceptFloorBidAction);
		assertEquals(100D, adapter.currentLot().getCurrentBid(), 0D);

		// Waits until the server asks 110.0 (100 plus the increment of 10), so the remote bid is
		// placed at that price.
		waitForAsking("1", "110.0");
		StandIn.command(server, "bid jsmith");
		// The remote bid enables the accept action only once it has reached the console.
		waitFor("the remote bid", new Condition() {
			public boolean met() { return Actions.getInstance().acceptRemoteBidAction.isEnabled(); }
		});
		onEdt(Actions.getInstance().acceptRemoteBidAction);
		assertEquals("jsmith", adapter.currentLot().getHighBidder().getUsername());
		assertEquals(110D, adapter.currentLot().getCurrentBid(), 0D);

		// The answer is armed before sold() because answerDialog only handles dialogs that open
		// after it is called; null presses Ok without typing.
		answerDialog(new String[] { null });
		adapter.sold();

		FMSalesData sale = soldOnServer("1");
		assertEquals("jsmith", sale.getBidder());
		assertEquals(110D, sale.getPrice(), 0D);
		List ids = StandIn.eventIds(server, 2001);
		assertTrue(ids.contains(new Integer(0xBA01)));
		assertTrue(ids.contains(new Integer(0xBA71)));

		// The log holds the floor bid first and then the remote bid at 110.0.
		List bids = logLines("BID", "1");
		assertEquals(2, bids.size());
		assertEquals("Floor", ((AuctionLogParser.LogLine) bids.get(0)).mBidder);
		assertEquals("110.0", ((AuctionLogParser.LogLine) bids.get(1)).mBid);
		AuctionLogParser.LogLine sold = (AuctionLogParser.LogLine) logLines("SOLD", "1").get(0);
		assertEquals("jsmith", sold.mBidder);
		assertEquals("101", sold.mBidderNumber);
		assertTrue(salesLine("1").contains("\"jsmith\",\"101\",\"110.0\",\"1\""));
	}

	@Test
	public void passed() throws Exception {
		adapter.goToLot("2", true, true);
		adapter.startBidding();
		adapter.pass();

		waitFor("the lot passed on the server", new Condition() {
			public boolean met() { return "Passed".equals(StandIn.lotStatus(server, 2001, "2")); }
		});
		assertEquals(1, logLines("PASSED", "2").size());
		assertTrue(salesLine("2").contains("\"One Lot\""));
	}

	@Test
	public void combinedLotSoldToFloorBidder() throws Exception {
		adapter.goToLot("3", true, true);
		// "3-4" is typed into the combine dialog, so lots 3 and 4 are sold together.
		answerDialog(new String[] { "3-4" });
		adapter.combine();
		assertEquals("Combined as One Lot", adapter.currentLot().getType());
		assertEquals(2, adapter.currentLots().size());

		adapter.startBidding();
		onEdt(Actions.getInstance().acceptFloorBidAction);
		// Two dialogs are answered in turn: 55 is typed into the first and the second is confirmed
		// with Ok, and both combined lots must record bidder number 55.
		answerDialog(new String[] { "55", null });
		adapter.sold();

		assertEquals("55", soldOnServer("3").getBidderNumber());
		assertEquals("55", soldOnServer("4").getBidderNumber());
		assertEquals(1, logLines("SOLD", "3").size());
		assertEquals(1, logLines("SOLD", "4").size());
		assertEquals("55", ((AuctionLogParser.LogLine) logLines("SOLD", "4").get(0)).mBidderNumber);
	}

	@Test
	public void choiceLotPartlySoldContinues() throws Exception {
		adapter.goToLot("8", true, true);
		adapter.startBidding();
		onEdt(Actions.getInstance().acceptFloorBidAction);
		// "56|4" fills the first two editable fields, so bidder 56 buys 4 of the 10 head. The lot
		// then keeps bidding with 6 left, no high bidder, and the asking back at 100.0.
		answerDialog(new String[] { "56|4", null });
		adapter.sold();

		FMSalesData sale = soldOnServer("8");
		assertEquals(4, sale.getQuantity());
		assertEquals("56", sale.getBidderNumber());
		assertEquals("4", ((AuctionLogParser.LogLine) logLines("SOLD", "8").get(0)).mQuantity);
		assertEquals("Bidding", adapter.currentLot().getStatus());
		assertEquals(6, adapter.currentLot().getQuantity());
		assertEquals(null, adapter.currentLot().getHighBidder());
		waitForAsking("8", "100.0");
	}

	@Test
	public void choiceLotSoldToWebBidderWhoChoosesQuantity() throws Exception {
		adapter.goToLot("12", true, true);
		adapter.startBidding();
		StandIn.command(server, "connect mjones");
		waitForAsking("12", "100.0");
		StandIn.command(server, "bid mjones");
		waitFor("the remote bid", new Condition() {
			public boolean met() { return Actions.getInstance().acceptRemoteBidAction.isEnabled(); }
		});
		onEdt(Actions.getInstance().acceptRemoteBidAction);
		// sold() runs on its own thread so that the test can wait for the quantity request to
		// reach the server, confirm the console dialog and send the web bidder's quantity of 3
		// meanwhile; the join is bounded to 10 seconds.
		Thread sold = new Thread() {
			public void run() { adapter.sold(); }
		};
		sold.start();
		waitFor("the quantity request", new Condition() {
			public boolean met() { return StandIn.eventIds(server, 2001).contains(new Integer(0xCA31)); }
		});
		answerDialog(new String[] { null });
		StandIn.command(server, "quantity mjones 3");
		sold.join(10000);

		FMSalesData sale = soldOnServer("12");
		assertEquals("mjones", sale.getBidder());
		assertEquals(3, sale.getQuantity());
	}

	@Test
	public void nextAndPreviousLot() throws Exception {
		adapter.goToLot("9", true, true);
		adapter.advanceToNextLot();
		assertEquals("10", adapter.currentLot().getNumber());
		adapter.returnToPreviousLot();
		assertEquals("9", adapter.currentLot().getNumber());
	}

	@Test
	public void combinationCancelled() throws Exception {
		adapter.goToLot("10", true, true);
		// Counting the type-change events before combining lets the waits measure only new ones:
		// one for the combine and one more for the uncombine.
		int typeChanges = typeChanges();
		answerDialog(new String[] { "10-11" });
		adapter.combine();
		assertEquals(2, adapter.currentLots().size());
		waitForTypeChanges(typeChanges + 1);
		adapter.uncombine();
		assertEquals(1, adapter.currentLots().size());
		assertEquals("One Lot", adapter.getManagerAuction().getLot("11").getType());
		waitForTypeChanges(typeChanges + 2);
	}

	private static int typeChanges() {
		// Counts every occurrence of one event id in the server's list for auction 2001, repeats
		// included.
		return Collections.frequency(StandIn.eventIds(server, 2001), new Integer(0xCA21));
	}

	private static void waitForTypeChanges(final int count) throws Exception {
		waitFor(count + " type changes on the server", new Condition() {
			public boolean met() { return typeChanges() >= count; }
		});
	}

	@Test
	public void phoneBidAccepted() throws Exception {
		adapter.goToLot("9", true, true);
		adapter.startBidding();
		StandIn.command(server, "connect operator1 phone");
		waitFor("the phone bidder", new Condition() {
			public boolean met() { return adapter.getManagerAuction().hasPhoneBidders(); }
		});
		onEdt(Actions.getInstance().acceptPhoneBidAction);
		assertEquals("operator1", adapter.currentLot().getHighBidder().getUsername());
		// The most recent event must be a bid from the phone user, so that an earlier bid from
		// another test cannot satisfy the wait.
		waitFor("the phone bid on the server", new Condition() {
			public boolean met() {
				List events = StandIn.events(server, 2001);
				model.protocol.AuctionEvent last = (model.protocol.AuctionEvent) events.get(events.size() - 1);
				return last.getCommand() == 0xBA71 && "operator1".equals(((model.serializable.Bid) last.getSource()).getUsername());
			}
		});
		StandIn.command(server, "disconnect operator1 phone");
		waitFor("the phone bidder gone", new Condition() {
			public boolean met() { return !adapter.getManagerAuction().hasPhoneBidders(); }
		});
	}

	@Test
	public void absenteeBidAddedLiveSurvivesAQuantityChange() throws Exception {
		adapter.goToLot("4", true, true);
		ManagerLot lot = adapter.currentLot();
		// The quantity is set to the same value before and after the left bid is added; the
		// assertion checks that the live-added bid is still there after the second call.
		lot.setQuantity(1);
		lot.addLeftBid(ManagerLot.createBid(new ManagerBidder("jsmith"), null, 30, 30, 1, "One Lot", new Date(), "4", false, 0), true);
		lot.setQuantity(1);
		assertEquals(1, lot.getLeftBids().size());
	}

	@Test
	public void remoteBidsListTakesBidsWithoutDateAndCancelledBids() throws Exception {
		ManagerBidder jsmith = new ManagerBidder("jsmith");
		BidderBidList bids = new BidderBidList(false, false, true);
		// An undated bid and a dated bid of the same amount from different bidders: the dated one
		// must be the high bid.
		bids.add(new ManagerBidder("mjones"), 100D, 100D, 1, "One Lot", null, "1", false, 0D, false);
		bids.add(jsmith, 100D, 100D, 1, "One Lot", new Date(), "1", false, 0D, false);
		assertEquals("jsmith", bids.getHighBidder().getUniqueId());
		BidderBidList cancelled = new BidderBidList(false, false, true);
		cancelled.add(jsmith, 100D, 100D, 1, "One Lot", null, "1", false, 0D, false);
		// A bid followed by the same bid with the last flag set must leave no high bidder.
		cancelled.add(jsmith, 100D, 100D, 1, "One Lot", null, "1", false, 0D, true);
		assertEquals(null, cancelled.getHighBidder());
	}

	@Test
	public void unknownBidderBidHeldUntilBiddersDownloaded() throws Exception {
		adapter.goToLot("5", true, true);
		adapter.startBidding();
		// The bidding username used below is not seeded, and its remote bid at the asking 200.0
		// must be kept as a live bid rather than dropped.
		assertEquals(null, adapter.getManagerAuction().getManagerBidder("pwhite"));
		waitForAsking("5", "200.0");
		StandIn.command(server, "bid pwhite");
		waitFor("the held bid", new Condition() {
			public boolean met() { return !adapter.currentLot().getLiveBids().isEmpty(); }
		});
		ManagerLot.Bid bid = (ManagerLot.Bid) adapter.currentLot().getLiveBids().get(0);
		assertEquals("pwhite", bid.bidder.getUsername());
		assertEquals(200D, bid.bid, 0D);
	}

	@Test
	public void biddingControlsReachServer() throws Exception {
		adapter.goToLot("6", true, true);
		adapter.startBidding();
		// With the new bid at 15 and the increment at 5, a floor bid at 15 moves the new bid to
		// 20; the rollback then clears the high bidder and the new bid reads 10.
		adapter.setNewBidAndIncrement(15, 5);
		waitForAsking("6", "15.0");
		onEdt(Actions.getInstance().acceptFloorBidAction);
		assertEquals(20D, adapter.currentLot().getNewBid(), 0D);
		adapter.rollbackCurrentBid();
		assertEquals(null, adapter.currentLot().getHighBidder());
		assertEquals(10D, adapter.currentLot().getNewBid(), 0D);
		adapter.changeLotStatus("Any Further Advances");
		adapter.auctionTypeChanged("Quantity x Price");
		answerDialog(new String[] { "3" });
		adapter.changeQuantity();
		adapter.sendMessage("Last call", null);
		adapter.startTimer("Closing", 30);
		adapter.cancelTimer();
		adapter.changeBidderStatus(adapter.getManagerAuction().getManagerBidder("mjones"), false);

		assertEquals("Quantity x Price", adapter.currentLot().getType());
		assertEquals(3, adapter.currentLot().getQuantity());
		assertTrue(!adapter.getManagerAuction().isBidderEnabled(adapter.getManagerAuction().getManagerBidder("mjones")));
		// Waits for the event the test labels as the bidder status, which comes from the last
		// control call, before checking that the events from the earlier calls are all present.
		waitFor("the bidder status on the server", new Condition() {
			public boolean met() { return StandIn.eventIds(server, 2001).contains(new Integer(0xEA40)); }
		});
		List ids = StandIn.eventIds(server, 2001);
		int[] expected = { 0xBA21, 0xBA31, 0xBA01, 0xCA11, 0xCA21, 0xCA41, 0xDA00 };
		for (int i = 0; i < expected.length; i++) {
			// The failure message is the missing event id in hex.
			assertTrue(Integer.toHexString(expected[i]), ids.contains(new Integer(expected[i])));
		}
		assertEquals("Any Further Advances", StandIn.lotStatus(server, 2001, "6"));
	}

	/**
	 * The timeout ends the test if the dialog is left open and blocks changeQuantity.
	 */
	@Test(timeout = 30000)
	public void quantityDialogLeftWithCancelKeepsTheQuantity() throws Exception {
		adapter.goToLot("1", true, true);
		// "Cancel" presses Cancel instead of Ok, so the quantity must stay 1.
		answerDialog(new String[] { "Cancel" });
		adapter.changeQuantity();
		assertEquals(1, adapter.currentLot().getQuantity());
	}

	@Test
	public void alternatingIncrementsAndBackPrice() throws Exception {
		adapter.goToLot("7", true, true);
		// The increments alternate between 5 and 10: the floor bid at 20 uses 10, giving 30, and
		// the next floor bid at 30 uses 5, giving the asking of 35.
		adapter.getManagerAuction().setAlternatingBidIncrement(5, 10, true);
		adapter.startBidding();
		onEdt(Actions.getInstance().acceptFloorBidAction);
		assertEquals(10D, adapter.currentLot().getBidIncrement(), 0D);
		onEdt(Actions.getInstance().acceptFloorBidAction);
		assertEquals(5D, adapter.currentLot().getBidIncrement(), 0D);
		waitForAsking("7", "35.0");

		adapter.currentLot().setBackPrice(2);
		waitFor("the back price on the server", new Condition() {
			public boolean met() {
				List events = StandIn.events(server, 2001);
				model.protocol.AuctionEvent last = (model.protocol.AuctionEvent) events.get(events.size() - 1);
				return last.getCommand() == 0xBA31 && ((model.serializable.Bid) last.getSource()).getBackPrice() == 2D;
			}
		});
		// Alternating increments are switched off again so that later tests on the shared auction
		// see regular increments.
		adapter.getManagerAuction().setAlternatingBidIncrement(5, 10, false);
	}

	// helpers

	/** Waits until the stand-in has the lot as current lot with this asking bid */
	private static void waitForAsking(final String lot, final String asking) throws Exception {
		waitFor("lot " + lot + " asking " + asking + " on the server", new Condition() {
			public boolean met() {
				// The comma after the lot number keeps lot 1 from matching the status of lot 12,
				// and the trailing comma ends the asking value.
				return StandIn.command(server, "status").contains("lot " + lot + ", asking " + asking + ",");
			}
		});
	}

	private static void onEdt(final javax.swing.Action action) throws Exception {
		// The first invokeAndWait waits for the events already queued on the event thread; the
		// second runs the action there with a null event and waits for it to finish.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				action.actionPerformed(null);
			}
		});
	}

	private static FMSalesData soldOnServer(final String lot) throws Exception {
		// Polls until the server holds a sale for the lot, then fetches that sale.
		waitFor("the sale of lot " + lot, new Condition() {
			public boolean met() { return StandIn.sale(server, 2001, lot) != null; }
		});
		return StandIn.sale(server, 2001, lot);
	}

	private static List logLines(String type, String lot) throws Exception {
		// The whole log is parsed on each call and filtered by line type, lot number and auction
		// 2001.
		AuctionLogParser parser = new AuctionLogParser(logFile.getPath(), false);
		parser.parse();
		List lines = new ArrayList();
		for (Iterator i = parser.getLogLines().iterator(); i.hasNext();) {
			AuctionLogParser.LogLine line = (AuctionLogParser.LogLine) i.next();
			if (line.mType.equals(type) && lot.equals(line.mLotNumber) && "2001".equals(line.mAuctionId)) {
				lines.add(line);
			}
		}
		return lines;
	}

	private static String salesLine(String lot) throws Exception {
		BufferedReader r = new BufferedReader(new FileReader(salesFile));
		String line;
		String found = null;
		// The last matching line is kept, and the test fails if the lot has no line in the sales
		// file.
		while ((line = r.readLine()) != null) {
			if (line.contains("\"2001\",\"" + lot + "\",")) {
				found = line;
			}
		}
		r.close();
		assertNotNull("sales line of lot " + lot, found);
		return found;
	}
}
