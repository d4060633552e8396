/*
 * Runs the live auction console through one shared instance. createInstance builds the database
 * link, the image loader and the server controller; unless inventory is naked it then loads the
 * lots from the database and opens the frame before the controller's thread starts. With naked
 * inventory the auction is built from server callbacks instead: initializeAuction, initializeLot,
 * then auctionDownloaded opens the frame. Server callbacks change the ManagerAuction shown by the
 * frame; clerk actions change the current lot, then tell the controller and write the auction and
 * sales logs. Because the adapter also observes the auction, increment and back-price edits made
 * in the panels reach the server.
 */
package manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

import manager.db.DbController;
import manager.dialogs.AbsenteeWaitDialog;
import manager.dialogs.BidderCreditLimitDialog;
import manager.dialogs.BidderNumberDialog;
import manager.dialogs.ChoiceLotsWaitDialog;
import manager.dialogs.CombineLotsDialog;
import manager.dialogs.ConfirmStartingBidDialog;
import manager.dialogs.EnterQuantityDialog;
import manager.dialogs.ErrorDialog;
import manager.dialogs.MaximumQuantityDialog;
import manager.dialogs.QuantityWaitDialog;
import manager.dialogs.RedMessageDialog;
import manager.dialogs.SoldToDialog;

import model.fm8.FMAuctionDAO;
import model.fm8.FMBidderDAO;
import model.fm8.FMLotDAO;
import model.fm8.FMLotImageDAO;
import model.fm8.FMSalesDataDAO;
import model.fm8.ObjectPoolUserInterface;
import model.serializable.AuctionObject;
import model.serializable.FMAuction;
import model.serializable.FMLot;
import model.serializable.LeftBid;
import model.serializable.LiveBidder;
import model.serializable.Lot;
import model.util.Debug;

/**
 * The live console's hub: builds the auction, the frame and the controller,
 * turns the clerk's actions into server events and the server's events into
 * changes of the auction, and writes the auction log and the sales.
 */
public class AuctionManagerAdapter implements ObjectPoolUserInterface, Observer {
	/**
	 * Set by createInstance before initialize runs, so getInstance already returns it while
	 * initialize is still working; it is null before the first call.
	 */
	private static AuctionManagerAdapter instance = null;

	private Version mVersion;
	private String auctionId;
	private Thread amThread;
	private FMAuctionDAO fmAuction;
	private ManagerAuction auction;
	private AuctionManagerFrame frame;
	private AuctionManagerController controller;
	private ManagerLotImageLoader imageLoader;
	/**
	 * Guards auctionDownloaded so the frame is built at most once on the naked-inventory path.
	 */
	private boolean auctionDownloaded = false;
	/**
	 * Becomes true when hideStatusDialog runs and false again after showConnectionLostError; while
	 * it is true, showStatusDialog shows nothing.
	 */
	private boolean connected = false;
	/**
	 * Serial number of the latest lot passed to initializeLot, even when that lot was already
	 * known.
	 */
	private double lastLotReceived = 0D;
	/**
	 * Replaced whole by setWinningBidders, where a null argument becomes an empty list, so the
	 * field is never null.
	 */
	private List winningBidders = new ArrayList();
	private RedMessageDialog statusDialog;
	private RedMessageDialog noPingDialog;
	private RedMessageDialog connectionLostDialog;
	private RedMessageDialog objectPoolDialog;
	/**
	 * These two are non-null only while sold() waits for an online bidder's answer; quantityChosen
	 * and choiceLotsChosen close the dialogs through them.
	 */
	private QuantityWaitDialog quantityWaitDialog;
	private ChoiceLotsWaitDialog choiceLotsWaitDialog;

	private AuctionManagerAdapter(Version version, String auctionId, Thread amThread) {
		mVersion = version;
		this.auctionId = auctionId;
		this.amThread = amThread;
	}

	public static void createInstance(Version version, String auctionId, Thread amThread) throws Exception {
		instance = new AuctionManagerAdapter(version, auctionId, amThread);
		instance.initialize();
	}

	public static AuctionManagerAdapter getInstance() {
		return instance;
	}

	/**
	 * Order matters here. The database controller gets this adapter before any load, and
	 * increments are set on the new auction before lots are added. Combined lots are resolved
	 * before sorting. The controller thread starts last, so on the inventory path the auction and
	 * frame exist when its first callbacks arrive.
	 */
	private void initialize() throws Exception {
		Options options = Options.getInstance();
		DbController.getInstance().initialize(this);
		imageLoader = new ManagerLotImageLoader();

		controller = new AuctionManagerController(auctionId, options.getWebsite(auctionId),
			options.getStateWebsite(auctionId), String.valueOf(options.getCustomerNumber()),
			options.getLogin(), options.getPassword(), options.isCowboyCattleAuction(), this);

		// With naked inventory nothing is loaded here; auction and frame stay null until the
		// server sends them through initializeAuction and auctionDownloaded.
		if (!options.isNakedInventory()) {
			fmAuction = DbController.getInstance().getAuction(auctionId);
			DbController.getInstance().loadInventory(fmAuction, false);
			FMAuction fa = fmAuction.toSerializable();
			auction = new ManagerAuction(auctionId, fmAuction.getInventoryDataAuctionId(), fa.getTitle(),
				fa.getAuctionCurrencyCode(), fa.getTimeZone(), fa.isAutoCutOffOverCreditBidders(),
				options.useControlNumberAsLotNumber(), fa.isSalesPending(), fa.isAllBidsAtMax(), false);
			initializeIncrements();
			for (Iterator i = fmAuction.getLots().iterator(); i.hasNext();) {
				auction.addManagerLot(createManagerLot(((FMLotDAO) i.next()).toSerializable(options.getImageOptions(), true)));
			}
			auction.processCombinedLots();
			auction.sortLots();
			DbController.getInstance().loadImages(fmAuction, fmAuction.getLots());
			createFrame();
		}

		new Thread(controller).start();
	}

	private void initializeIncrements() {
		auction.setBidIncrements(Options.getInstance().getBidIncrements());
		double[][] alt = Options.getInstance().getAltBidIncrements();
		// Each row gives two values to setAlternatingBidIncrement, and only its first two columns
		// are read.
		for (int i = 0; i < alt.length; i++) {
			auction.setAlternatingBidIncrement(alt[i][0], alt[i][1], false);
		}
	}

	private void createFrame() throws Exception {
		// invokeAndWait builds the frame on the event thread and sets the field before the
		// observer is added and the first lot is chosen.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new AuctionManagerFrame(mVersion, Options.getInstance().isDisplayBidderNumbers());
				frame.setAuction(auction);
			}
		});
		auction.addObserver(this);
		// An empty auction opens with no current lot. Otherwise the first lot after sorting
		// becomes current, which may start bidding when auto-start is on.
		if (!auction.getLots().isEmpty()) {
			goToLot(((ManagerLot) auction.getLots().get(0)).getNumber(), false, false);
		}
	}

	/**
	 * Database lots carry no image name and pass their combined-with numbers as a list; the
	 * cowboy-cattle and absentee-on-start flags come from Options.
	 */
	private ManagerLot createManagerLot(FMLot lot) {
		return new ManagerLot(auction, lot.getSerialNumber(), lot.getLotNumber(), lot.getControlNumber(),
			null, null, lot.getTitle(), lot.getQuantity(), lot.getStartingBid(), lot.getEstimateHigh(),
			lot.getEstimateLow(), lot.getBackPrice(), lot.getBidIncrement(), lotType(lot.getAuctionType()),
			lot.getCombinedId(), lot.getCombinedWithNumbers() != null ? Arrays.asList(lot.getCombinedWithNumbers()) : null,
			lot.getFixedPrice(), lot.getReservePrice(), lot.getSurcharge(), lot.isDownBidding(),
			lot.isBiddingInPercentage(), lot.getLowestBid(), lot.isAlternateBidding(), lot.getSellerNumber(),
			Options.getInstance().isCowboyCattleAuction(), Options.getInstance().isRequestAbsenteeBidOnStart());
	}

	/**
	 * Server lots bring their main image name but no combined-with numbers, and take the
	 * cowboy-cattle and absentee flags from the lot itself.
	 */
	private ManagerLot createManagerLot(Lot lot) {
		return new ManagerLot(auction, lot.getSerialNumber(), lot.getLotId(), lot.getControlNumber(),
			lot.getMainImage(), null, lot.getTitle(), lot.getQuantity(), lot.getStartingBid(),
			lot.getEstimateHigh(), lot.getEstimateLow(), lot.getBackPrice(), lot.getStartingBidIncrement(),
			lotType(lot.getAuctionType()), lot.getCombinedId(), null, lot.getFixedPrice(), lot.getReserve(),
			lot.getSurcharge(), lot.isDownBidding(), lot.isBiddingInPercentage(), lot.getLowestBid(),
			lot.isAlternativeBidding(), lot.getSellerNumber(), lot.isCowboyCattleAuction(),
			lot.isRequestAbsenteeOnStart());
	}

	/** FileMaker's "Combined" lots start combined as one lot (or as privilege) */
	private static String lotType(String type) {
		// Example: "Combined" becomes "Combined as Privilege" when that option is on and "Combined
		// as One Lot" otherwise; null or "" becomes "One Lot"; any other text is kept.
		if ("Combined".equals(type)) {
			return Options.getInstance().isDefaultCombinedAsPrivilege() ? "Combined as Privilege" : "Combined as One Lot";
		}
		return (type == null || type.equals("")) ? "One Lot" : type;
	}

	private void loadImage(ManagerLot lot) {
		String url = Options.getInstance().getImagesUrl(auctionId);
		// Loads only when an images URL is configured, the lot names an image and has no image
		// data yet, so revisiting a lot does not fetch its image again.
		if (url != null && lot.getImageName() != null && lot.getImageData() == null) {
			imageLoader.loadImage(lot, url + "/" + lot.getImageName());
		}
	}

	// Server -> UI

	public void error(final String message, final String detailed) {
		// Logged on the calling thread. The dialog is shown later on the event thread, owned by
		// frame, which is still null before the frame exists.
		Debug.error(message + " - " + detailed);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ErrorDialog.display(frame, message, detailed);
			}
		});
	}

	public void error(final String message, final Exception e) {
		Debug.error(message);
		Debug.error(e);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ErrorDialog.display(frame, message, e);
			}
		});
	}

	private RedMessageDialog showMessage(final String title, final String message) {
		// The one-element array carries the dialog out of the anonymous Runnable.
		final RedMessageDialog[] dialog = new RedMessageDialog[1];
		try {
			Runnable r = new Runnable() {
				public void run() {
					dialog[0] = RedMessageDialog.showDialog(frame, title, message);
				}
			};
			// SwingUtilities.invokeAndWait throws when called on the event thread, so there the
			// Runnable runs directly; elsewhere the caller waits until the dialog exists. If
			// showing fails, the error is logged and null is returned.
			if (SwingUtilities.isEventDispatchThread()) {
				r.run();
			} else {
				SwingUtilities.invokeAndWait(r);
			}
		} catch (Exception e) {
			Debug.error(e);
		}
		return dialog[0];
	}

	private void hideMessage(final RedMessageDialog dialog) {
		// Null is allowed, so callers can hide a dialog that was never shown.
		if (dialog != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dialog.setVisible(false);
					dialog.dispose();
				}
			});
		}
	}

	/** Shown while connecting; the connection may be established before it is asked for */
	public synchronized void showStatusDialog(String message) {
		// Both status methods are synchronized, so connected and statusDialog change together; any
		// earlier status dialog is closed first.
		hideMessage(statusDialog);
		statusDialog = connected ? null : showMessage("Status", message);
	}

	public synchronized void hideStatusDialog() {
		connected = true;
		hideMessage(statusDialog);
		statusDialog = null;
	}

	public void showNoPingError() {
		// Each show method closes the earlier dialog of its kind before opening a new one.
		hideNoPingError();
		noPingDialog = showMessage("Error", "No response from the Auction Server");
	}

	public void hideNoPingError() {
		hideMessage(noPingDialog);
		noPingDialog = null;
	}

	public void showConnectionLostError() {
		// Clearing connected lets the next showStatusDialog during reconnection show its dialog
		// again.
		connected = false;
		hideConnectionLostError();
		connectionLostDialog = showMessage("Error", "Connection to the Auction Server lost, reconnecting...");
	}

	public void hideConnectionLostError() {
		hideMessage(connectionLostDialog);
		connectionLostDialog = null;
	}

	public void showObjectPoolError() {
		hideObjectPoolError();
		objectPoolDialog = showMessage("Error", "Cannot save data to the database, retrying...");
	}

	public void hideObjectPoolError() {
		hideMessage(objectPoolDialog);
		objectPoolDialog = null;
	}

	public void initializeAuction(AuctionObject auctionObject) {
		// On the naked-inventory path the first server description creates the auction, and a
		// missing currency gives a null code; later calls only rename it.
		if (auction == null) {
			String currency = auctionObject.getCurrency() != null ? auctionObject.getCurrency().getCurrencyCode() : null;
			auction = new ManagerAuction(auctionId, auctionObject.getAuctionId(), auctionObject.getTitle(),
				currency, auctionObject.getTimeZone(), auctionObject.isAutoCutOffOverCreditBidders(),
				Options.getInstance().useControlNumberAsLotNumber(), false, auctionObject.isAllBidsAtMax(), false);
			initializeIncrements();
		} else {
			auction.setAuctionName(auctionObject.getTitle());
		}
	}

	public void initializeLot(Lot lot) {
		// A lot id already present is not added again, but lastLotReceived still moves to this
		// lot's serial number.
		if (auction.getLot(lot.getLotId()) == null) {
			ManagerLot managerLot = auction.addManagerLot(createManagerLot(lot));
			loadImage(managerLot);
		}
		lastLotReceived = lot.getSerialNumber();
	}

	public void auctionDownloaded() {
		if (!auctionDownloaded) {
			auctionDownloaded = true;
			// On the inventory path the frame already exists, so this only marks the download. On
			// the naked path it resolves combined lots, sorts them and opens the frame, reporting
			// a failure rather than throwing it.
			if (frame == null) {
				auction.processCombinedLots();
				auction.sortLots();
				try {
					createFrame();
				} catch (Exception e) {
					error("Cannot open the Auction Manager", e);
				}
			}
		}
	}

	public boolean isAuctionDownloaded() {
		return auctionDownloaded;
	}

	public double getLastLotReceived() {
		return lastLotReceived;
	}

	public boolean isFreeFlowModeOn() {
		return !Options.getInstance().disableFreeFlow();
	}

	public ManagerAuction getManagerAuction() {
		return auction;
	}

	public ManagerLot currentLot() {
		return auction != null ? auction.currentLot() : null;
	}

	public List currentLots() {
		List lots = new ArrayList();
		ManagerLot lot = currentLot();
		if (lot != null) {
			// A combined lot expands to every lot of its combination as auction.getLots returns
			// them; otherwise the list holds the lot alone, and it is empty when there is no
			// current lot.
			if (lot.isCombined() && lot.getCombination() != null) {
				lots.addAll(auction.getLots(lot.getCombination().getLotNumbers()));
			} else {
				lots.add(lot);
			}
		}
		return lots;
	}

	public List currentLotNumbers() {
		List numbers = new ArrayList();
		for (Iterator i = currentLots().iterator(); i.hasNext();) {
			numbers.add(((ManagerLot) i.next()).getNumber());
		}
		return numbers;
	}

	private ManagerBidder toManagerBidder(LiveBidder liveBidder) {
		// A bidder the auction does not know yet is built from the live data but is not added to
		// the auction.
		ManagerBidder bidder = auction.getManagerBidder(liveBidder.getUsername());
		if (bidder == null) {
			bidder = new ManagerBidder(liveBidder.getUsername());
			bidder.update(liveBidder);
		}
		return bidder;
	}

	private ManagerLot.Bid toBid(LeftBid leftBid) {
		LiveBidder liveBidder = leftBid.getBidder();
		return ManagerLot.createBid(toManagerBidder(liveBidder), liveBidder.getSellerId(), leftBid.getAmount(),
			leftBid.getAmount(), leftBid.getQuantity(), leftBid.getAuctionType(), leftBid.getBidPlacedDatetime(),
			leftBid.getLotId(), leftBid.isRejected(), leftBid.getCreditAvailable());
	}

	public void newLeftBid(LeftBid leftBid) {
		ManagerLot lot = auction.getLot(leftBid.getLotId());
		if (lot != null) {
			lot.addLeftBid(toBid(leftBid), true);
		}
	}

	public void cancelLeftBid(LeftBid leftBid) {
		ManagerLot lot = auction.getLot(leftBid.getLotId());
		if (lot != null) {
			lot.deleteLeftBid(toBid(leftBid));
		}
	}

	public void setLeftBids(String lotId, List leftBids) {
		HashMap byLot = new HashMap();
		// The named lot gets an empty list up front, so its left bids are cleared even when none
		// arrive. Example: lotId 12 with bids only for 15 empties lot 12 and replaces the list of
		// lot 15; ids the auction does not know are skipped.
		if (lotId != null) {
			byLot.put(lotId, new ArrayList());
		}
		if (leftBids != null) {
			for (Iterator i = leftBids.iterator(); i.hasNext();) {
				LeftBid leftBid = (LeftBid) i.next();
				List bids = (List) byLot.get(leftBid.getLotId());
				if (bids == null) {
					bids = new ArrayList();
					byLot.put(leftBid.getLotId(), bids);
				}
				bids.add(toBid(leftBid));
			}
		}
		for (Iterator i = byLot.keySet().iterator(); i.hasNext();) {
			String number = (String) i.next();
			ManagerLot lot = auction.getLot(number);
			if (lot != null) {
				lot.setLeftBids((List) byLot.get(number));
			}
		}
	}

	public ManagerBidder getManagerBidder(AuctionManagerController controller, String username) {
		return auction.getManagerBidder(username);
	}

	public void newInternetBid(String lotId, ManagerBidder bidder, double amount, double backPrice,
			boolean rejected, boolean serverRejectsBids, double creditAvailable) {
		ManagerLot lot = auction.getLot(lotId);
		if (lot == null) {
			Debug.error("Internet bid for unknown lot " + lotId);
			return;
		}
		// Logged before the lot handles the bid, so rejected bids are logged too.
		AuctionLog.getInstance(auctionId).log(new String[] { AuctionLog.ID_NEW_INTERNET_BID, auctionId,
			lot.getNumber(), lot.getControlNumber(), lot.getType(), bidder.getUsername(), bidder.getBidderNumber(),
			String.valueOf(amount), String.valueOf(rejected) });
		lot.addLiveBid(bidder, amount, rejected, creditAvailable);
		// Every bid is recorded on the lot, but only an accepted bid that beats the current remote
		// high bid replaces it.
		if (!rejected && lot.isBidHigher(amount, bidder, lot.getCurrentRemoteHighBid(), lot.getCurrentRemoteHighBidder())) {
			lot.setCurrentRemoteHighBid(bidder, amount, amount);
		}
	}

	public void quantityChosen(final int quantity) {
		// Read once into a local because sold() sets the field to null after the dialog closes;
		// with no pending request the answer is dropped.
		final QuantityWaitDialog dialog = quantityWaitDialog;
		if (dialog != null) {
			// closed on the event thread: the dialog's close() holds its lock while disposing
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dialog.setQuantity(quantity);
					dialog.close();
				}
			});
		}
	}

	public void choiceLotsChosen(final List lots) {
		final ChoiceLotsWaitDialog dialog = choiceLotsWaitDialog;
		if (dialog != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dialog.setLots(lots);
					dialog.close();
				}
			});
		}
	}

	public void setLiveBidders(List bidders) {
		for (Iterator i = bidders.iterator(); i.hasNext();) {
			Object o = i.next();
			// Elements that are not LiveBidder are skipped. Known bidders are refreshed, and
			// unknown ones go through addLiveBidder, which also logs the connection.
			if (o instanceof LiveBidder) {
				LiveBidder liveBidder = (LiveBidder) o;
				ManagerBidder bidder = auction.getManagerBidder(liveBidder.getUsername());
				if (bidder != null) {
					bidder.update(liveBidder);
					auction.updateBidder(bidder);
				} else {
					addLiveBidder(liveBidder);
				}
			}
		}
	}

	public void addLiveBidder(LiveBidder liveBidder) {
		ManagerBidder bidder = toManagerBidder(liveBidder);
		bidder.update(liveBidder);
		auction.addConnectedBidder(bidder, liveBidder.getWebSessionId());
		AuctionLog.getInstance(auctionId).log(new String[] { AuctionLog.ID_BIDDER_CONNECTED, auctionId,
			bidder.getUsername(), bidder.getBidderNumber() });
	}

	public void removeLiveBidder(LiveBidder liveBidder) {
		ManagerBidder bidder = auction.getManagerBidder(liveBidder.getUsername());
		// An unknown username is ignored and nothing is logged.
		if (bidder != null) {
			auction.removeConnectedBidder(bidder, liveBidder.getWebSessionId());
			AuctionLog.getInstance(auctionId).log(new String[] { AuctionLog.ID_BIDDER_DISCONNECTED, auctionId,
				bidder.getUsername(), bidder.getBidderNumber() });
		}
	}

	public void setInterestedBiddersCount(int count) {
		auction.setInterestedBiddersCount(count);
	}

	public void setWinningBidders(List bidders) {
		winningBidders = bidders != null ? bidders : new ArrayList();
	}

	public void updateLot(String oldLotId, String lotId, Lot lot, boolean deleted) {
		// There are three cases. A deleted lot is removed by its old id. On the inventory path the
		// lot is reloaded from the database, which reports back through lotReloaded. Otherwise the
		// server's lot is applied here, with a changed id handled as a delete plus an add.
		if (deleted) {
			auction.deleteManagerLot(oldLotId);
		} else if (fmAuction != null) {
			DbController.getInstance().reloadLot(fmAuction, oldLotId, lotId);
		} else if (lot != null) {
			if (oldLotId != null && !oldLotId.equals(lotId)) {
				auction.deleteManagerLot(oldLotId);
			}
			ManagerLot managerLot = auction.getLot(lotId);
			if (managerLot == null) {
				auction.addManagerLot(createManagerLot(lot));
				auction.sortLots();
			} else {
				// The lot is updated in place and keeps the image data already loaded, so its
				// picture is not fetched again.
				managerLot.updateInfo(lot.getSerialNumber(), lot.getLotId(), lot.getControlNumber(), lot.getMainImage(),
					managerLot.getImageData(), lot.getTitle(), lot.getQuantity(), lot.getStartingBid(),
					lot.getStartingBidIncrement(), lot.getEstimateHigh(), lot.getEstimateLow(), lot.getBackPrice(),
					lot.getFixedPrice(), lot.getReserve(), lot.getSurcharge(), lot.isDownBidding(),
					lot.isBiddingInPercentage(), lot.getLowestBid(), lot.isAlternativeBidding(), lot.getSellerNumber(),
					lot.getCombinedId());
			}
		}
	}

	public boolean isAbsenteeBidderOnCurrentLots(LiveBidder liveBidder) {
		for (Iterator i = currentLots().iterator(); i.hasNext();) {
			if (((ManagerLot) i.next()).isAbsenteeBidder(liveBidder.getUsername())) {
				return true;
			}
		}
		return false;
	}

	public void imagesLoaded(List lots) {
		for (Iterator i = lots.iterator(); i.hasNext();) {
			FMLotDAO fmLot = (FMLotDAO) i.next();
			// Lots are matched by serial number, and only the first image of each is loaded.
			ManagerLot lot = auction.getLotBySerialNumber(fmLot.getSerialNumber());
			if (lot != null && !fmLot.getImages().isEmpty()) {
				imageLoader.loadImage(lot, (FMLotImageDAO) fmLot.getImages().get(0));
			}
		}
	}

	public void lotReloaded(String oldLotId, String lotId, FMLotDAO fmLot) {
		if (oldLotId != null && !oldLotId.equals(lotId)) {
			auction.deleteManagerLot(oldLotId);
		}
		// A null database lot means the lot no longer exists, so it is also removed under its new
		// id.
		if (fmLot == null) {
			auction.deleteManagerLot(lotId);
			return;
		}
		FMLot l = fmLot.toSerializable(Options.getInstance().getImageOptions(), true);
		ManagerLot lot = auction.getLot(lotId);
		if (lot == null) {
			auction.addManagerLot(createManagerLot(l));
			auction.sortLots();
		} else {
			// Keeps the current image name and data rather than taking those of the reloaded lot.
			lot.updateInfo(l.getSerialNumber(), l.getLotNumber(), l.getControlNumber(), lot.getImageName(),
				lot.getImageData(), l.getTitle(), l.getQuantity(), l.getStartingBid(), l.getBidIncrement(),
				l.getEstimateHigh(), l.getEstimateLow(), l.getBackPrice(), l.getFixedPrice(), l.getReservePrice(),
				l.getSurcharge(), l.isDownBidding(), l.isBiddingInPercentage(), l.getLowestBid(),
				l.isAlternateBidding(), l.getSellerNumber(), l.getCombinedId());
		}
	}

	// UI -> server

	/** Changes made by the panels directly on the lot (increment, back price) go to the server */
	public void update(Observable observable, Object obj) {
		// Events for any lot but the current one, or without a change name, are ignored. An
		// increment change also resends the new bid with the back price.
		ManagerAuction.ChangeEvent e = (ManagerAuction.ChangeEvent) obj;
		ManagerLot lot = currentLot();
		if (lot == null || e.lot != lot || e.what == null) {
			return;
		}
		if (e.what.equals("increment")) {
			controller.incrementSet(lot.getBidIncrement());
			controller.newBidSet(lot.getNewBid(), lot.getBackPrice());
		} else if (e.what.equals("backPrice")) {
			controller.newBidSet(lot.getNewBid(), lot.getBackPrice());
		}
	}

	public void startBidding() {
		ManagerLot lot = currentLot();
		if (lot == null) {
			return;
		}
		if (Options.getInstance().getConfirmStartingBid()) {
			// With confirmation on, the clerk's answer replaces the new bid; the dialog is seeded
			// with the new bid when it is positive and with the start bid otherwise. Without
			// confirmation, a zero new bid falls back to the start bid.
			double startingBid = ConfirmStartingBidDialog.display(frame, lot.getNewBid() > 0 ? lot.getNewBid() : lot.getStartBid());
			lot.setNewBid(startingBid);
		} else if (lot.getNewBid() == 0D) {
			lot.setNewBid(lot.getStartBid());
		}
		lot.setStatus("Bidding");
		// The lot's status is set before the controller is told, and the absentee wait dialog
		// follows only when the lot asks for absentee bids on start.
		controller.startBidding(lot.isCowboyCattleAuction(), lot.isRequestAbsenteeBidOnStart());
		if (lot.isRequestAbsenteeBidOnStart()) {
			new AbsenteeWaitDialog(frame, Options.getInstance().getRequestAbsenteeBidOnStartTimeout(),
				Options.getInstance().getRequestAbsenteeBidOnStartAutoClose()).setVisible(true);
		}
	}

	public void setCurrentBid(double bid, double maxBid, ManagerBidder bidder) {
		ManagerLot lot = currentLot();
		if (lot == null || bidder == null) {
			return;
		}
		// The increment is read before the lot changes, so bidAccepted can tell whether accepting
		// the bid moved it.
		double increment = lot.getBidIncrement();
		lot.setCurrentBid(bid, maxBid, bidder);
		bidAccepted(lot, bidder, increment);
	}

	public void setCurrentBidAndIncrement(double bid, double maxBid, ManagerBidder bidder, double increment) {
		ManagerLot lot = currentLot();
		if (lot == null || bidder == null) {
			return;
		}
		double oldIncrement = lot.getBidIncrement();
		lot.setCurrentBidAndIncrement(bid, maxBid, bidder, increment);
		bidAccepted(lot, bidder, oldIncrement);
	}

	public void acceptPhoneBid(double bid) {
		ManagerLot lot = currentLot();
		// The current high bidder is passed to the auction's choice of phone bidder; when no phone
		// bidder is found, an error is shown and no bid is placed.
		ManagerBidder bidder = auction.randomPhoneBidder(lot != null ? lot.getHighBidder() : null);
		if (bidder == null) {
			error("No phone bidder", "There is no phone bidder connected");
			return;
		}
		setCurrentBid(bid, 0, bidder);
	}

	/** Sends an accepted bid to the server and logs it */
	private void bidAccepted(ManagerLot lot, ManagerBidder bidder, double oldIncrement) {
		// When the lot refuses the bid it keeps its previous high bidder, so nothing is sent or
		// logged.
		if (!bidder.equals(lot.getHighBidder())) {
			return; // rejected by the lot
		}
		if (lot.getBidIncrement() != oldIncrement) {
			controller.incrementSet(lot.getBidIncrement());
		}
		// Floor bids reach the server as a current-bid update. Online bids go as an accepted live
		// bid, after which the lot's pending live bids are cleared.
		if (bidder.isFloor()) {
			controller.currentBidSet(lot.getCurrentBid(), lot.getBackPrice(), bidder.getUsername(),
				bidder.getBidderNumber(), bidder.getCountry(), lot.getNewBid(), lot.getMaxBid());
		} else {
			controller.acceptLiveBid(bidder.getUsername(), bidder.getBidderNumber(), lot.getCurrentBid(),
				lot.getBackPrice(), lot.getMaxBid(), lot.getBidIncrement());
			lot.clearLiveBids();
		}
		AuctionLog.getInstance(auctionId).log(new String[] { AuctionLog.ID_ACCEPTED_BID, auctionId, lot.getNumber(),
			lot.getControlNumber(), lot.getType(), bidder.getUsername(), bidder.getBidderNumber(),
			String.valueOf(lot.getCurrentBid()), String.valueOf(lot.isHighBidAbsentee()) });
	}

	public void setNewBid(double bid) {
		ManagerLot lot = currentLot();
		if (lot != null) {
			lot.setNewBid(bid);
			controller.newBidSet(lot.getNewBid(), lot.getBackPrice());
		}
	}

	public void setNewBidAndIncrement(double bid, double increment) {
		ManagerLot lot = currentLot();
		if (lot != null) {
			lot.setNewBidAndIncrement(bid, increment);
			controller.incrementSet(lot.getBidIncrement());
			controller.newBidSet(lot.getNewBid(), lot.getBackPrice());
		}
	}

	public void rollbackCurrentBid() {
		ManagerLot lot = currentLot();
		if (lot == null) {
			return;
		}
		lot.rollbackCurrentBid();
		ManagerBidder bidder = lot.getHighBidder();
		// With no high bidder left after the rollback, the server gets zero amounts and "N/A" as
		// the bidder.
		if (bidder != null) {
			controller.currentBidSet(lot.getCurrentBid(), lot.getBackPrice(), bidder.getUsername(),
				bidder.getBidderNumber(), bidder.getCountry(), lot.getNewBid(), lot.getMaxBid());
		} else {
			controller.currentBidSet(0, 0, "N/A", null, null, lot.getNewBid(), 0);
		}
	}

	public void changeLotStatus(String status) {
		ManagerLot lot = currentLot();
		if (lot != null) {
			lot.setStatus(status);
			controller.changeLotStatus(status);
		}
	}

	public void sold() {
		ManagerLot lot = currentLot();
		if (lot == null || lot.getHighBidder() == null) {
			return;
		}
		ManagerBidder bidder = lot.getHighBidder();
		int quantity = lot.getQuantity();
		List choiceLots = null;

		// The first matching case settles the buyer and what they take. A floor bidder is named by
		// the clerk. An absentee winner of a choice lot takes the absentee bid's quantity or lots.
		// An online winner of such a lot is asked through the server while the clerk waits. Plain
		// lots go straight to confirmation, and cancelling any dialog leaves the lot unsold.
		if (bidder.isFloor()) {
			HashMap data = BidderNumberDialog.display(frame, lot.isChoice(), lot.isCombinedAsChoice(),
				lot.isCombinedAsChoice() ? lot.getCombination().getLots() : null);
			if (data == null) {
				return;
			}
			bidder = ManagerBidder.floor((String) data.get("number"));
			lot.setHighBidder(bidder);
			if (lot.isChoice()) {
				quantity = ((Integer) data.get("quantity")).intValue();
			}
			choiceLots = (List) data.get("choiceLots");
		} else if (lot.isHighBidAbsentee() && lot.isChoice()) {
			quantity = lot.getAbsenteeBidQuantity(); // the absentee bidder is not there to choose
		} else if (lot.isHighBidAbsentee() && lot.isCombinedAsChoice()) {
			choiceLots = lot.getAbsenteeBidLotsForSale();
		} else if (lot.isChoice()) {
			// Credit can cap the quantity. Example: 10 units with credit for only 4 opens a dialog
			// for the clerk, and a negative answer abandons the sale.
			int maximum = lot.getMaximumQuantity(lot.getCurrentBid(), bidder.getCreditAvailable());
			if (maximum < lot.getQuantity()) {
				maximum = MaximumQuantityDialog.display(frame, lot.getQuantity(), maximum, bidder.getCreditLimit());
				if (maximum < 0) {
					return;
				}
			}
			// The wait dialog is assigned before the request is sent, so quantityChosen finds it
			// even when the answer comes back at once; the quantity is read once setVisible
			// returns.
			quantityWaitDialog = new QuantityWaitDialog(frame, Options.getInstance().getQuantityRequestExpiresInSeconds(),
				Options.getInstance().getAutoSubmitQuantitySelection());
			controller.sendQuantityRequest(bidder.getUsername(), maximum,
				Options.getInstance().getQuantityRequestExpiresInSeconds(), Options.getInstance().getAutoSubmitQuantitySelection());
			quantityWaitDialog.setVisible(true);
			quantity = quantityWaitDialog.getQuantity();
			quantityWaitDialog = null;
			// A quantity of zero or less withdraws the request from the bidder and stops the sale.
			if (quantity <= 0) {
				controller.cancelQuantityRequest(bidder.getUsername());
				return;
			}
		} else if (lot.isCombinedAsChoice()) {
			choiceLotsWaitDialog = new ChoiceLotsWaitDialog(frame, Options.getInstance().getLotsRequestExpiresInSeconds(),
				Options.getInstance().getAutoSubmitLotsSelection());
			controller.sendChoiceLotsRequest(bidder.getUsername(), lot, lot.getCombination().getLotNumbers().size(),
				Options.getInstance().getLotsRequestExpiresInSeconds(), Options.getInstance().getAutoSubmitLotsSelection());
			choiceLotsWaitDialog.setVisible(true);
			choiceLots = choiceLotsWaitDialog.getLots();
			choiceLotsWaitDialog = null;
			if (choiceLots == null || choiceLots.isEmpty()) {
				controller.cancelLotsRequestRequest(bidder.getUsername(), lot);
				return;
			}
		}

		// A quantity of -1 tells the dialog that the lot is not sold by choice; declining here
		// stops the sale with nothing recorded.
		if (!SoldToDialog.display(frame, bidder.getBidderNumber(), bidder.getCountry(),
				lot.isChoice() ? quantity : -1, choiceLots)) {
			return;
		}

		List lots = currentLots();
		// For a combined-as-choice lot, the chosen lots replace the whole combination as the lots
		// sold.
		if (choiceLots != null && lot.isCombinedAsChoice()) {
			lots = auction.getLots(choiceLots);
			lot.setChoiceLotsChosen(choiceLots);
		}
		for (Iterator i = lots.iterator(); i.hasNext();) {
			ManagerLot l = (ManagerLot) i.next();
			// The current lot gets the chosen quantity, and every other lot sold with it goes
			// whole.
			l.setQuantityChosen(l == lot ? quantity : l.getQuantity());
		}
		// Read before the status changes and used for every lot logged.
		boolean absentee = lot.isHighBidAbsentee();
		lot.setStatus("Sold");
		for (Iterator i = lots.iterator(); i.hasNext();) {
			ManagerLot l = (ManagerLot) i.next();
			if (l != lot) {
				l.setStatus("Sold");
			}
			logSale(l, bidder, absentee);
		}
		// Sales records are created once, from the current lot.
		saveSales(lot, bidder.getBidderNumber());

		// When a choice lot still has quantity left after updateQuantity, bidding continues for
		// the rest instead of closing the lot.
		if (lot.isChoice() && lot.updateQuantity()) {
			lot.setStatus("Bidding");
			controller.partialSold(bidder.getUsername());
			lot.continueAfterPartialSold();
		} else {
			controller.sold();
		}
	}

	private void logSale(ManagerLot lot, ManagerBidder bidder, boolean absentee) {
		// Non-combined lots log an empty combined-with text and an empty combined type.
		String combinedWith = lot.isCombined() && lot.getCombination() != null
			? lot.getCombination().getFormattedLotNumbers(" ") : "";
		AuctionLog.getInstance(auctionId).log(new String[] {
			lot.isCombined() ? AuctionLog.ID_SOLD_COMBINED : AuctionLog.ID_SOLD_SINGLE, auctionId, lot.getNumber(),
			lot.getControlNumber(), lot.getType(), bidder.getUsername(), bidder.getBidderNumber(),
			String.valueOf(lot.getCurrentBid()), String.valueOf(lot.getQuantityChosen()), String.valueOf(absentee) });
		SalesLog.getInstance(auctionId).sale(auctionId, lot.getNumber(), lot.getType(),
			lot.isCombined() ? lot.getType() : "", combinedWith, bidder.getUsername(), bidder.getBidderNumber(),
			lot.getCurrentBid(), lot.getQuantityChosen());
	}

	private void saveSales(ManagerLot lot, String bidderNumber) {
		// Skipped with naked sales. A save error is reported, not thrown, so sold() and pass()
		// still finish.
		if (Options.getInstance().isNakedSales()) {
			return;
		}
		try {
			for (Iterator i = lot.createSalesRecords(bidderNumber).iterator(); i.hasNext();) {
				DbController.getInstance().saveSalesData((FMSalesDataDAO) i.next());
			}
		} catch (Exception e) {
			error("Cannot save the sales data", e);
		}
	}

	public void pass() {
		ManagerLot lot = currentLot();
		if (lot == null) {
			return;
		}
		// The server is told once; each lot of a combination is marked and logged as passed, and
		// the records are saved with no bidder number.
		lot.setStatus("Passed");
		controller.changeLotStatus("Passed");
		List lots = currentLots();
		for (Iterator i = lots.iterator(); i.hasNext();) {
			ManagerLot l = (ManagerLot) i.next();
			if (l != lot) {
				l.setStatus("Passed");
			}
			String combinedWith = l.isCombined() && l.getCombination() != null
				? l.getCombination().getFormattedLotNumbers(" ") : "";
			AuctionLog.getInstance(auctionId).log(new String[] { AuctionLog.ID_PASSED, auctionId, l.getNumber(),
				l.getControlNumber(), l.getType() });
			SalesLog.getInstance(auctionId).passed(auctionId, l.getNumber(), l.getType(),
				l.isCombined() ? l.getType() : "", combinedWith);
		}
		saveSales(lot, null);
	}

	public void goToLot(String lotNumber, boolean byDisplayLotNumber, boolean reportNotFound) {
		if (lotNumber == null) {
			return;
		}
		lotNumber = lotNumber.trim();
		// When asked, the display lot number is tried first and the lot id second.
		ManagerLot lot = byDisplayLotNumber ? auction.getLotByDisplayLotNumber(lotNumber) : null;
		if (lot == null) {
			lot = auction.getLot(lotNumber);
		}
		if (lot == null) {
			if (reportNotFound) {
				error("Lot not found", "Lot " + lotNumber + " is not in the inventory");
			}
			return;
		}
		ManagerLot previous = currentLot();
		// Leaving a lot that is still in bidding puts it back to "Live", both locally and on the
		// server.
		if (previous != null && previous != lot && previous.isBidding()) {
			changeLotStatus("Live");
		}
		auction.setCurrentLot(lot.getNumber());
		// Sold and passed lots become current without being reset for bidding, and auto-start
		// skips them.
		if (!lot.isSold() && !lot.isPassed()) {
			lot.updateAsCurrent(true);
		}
		loadImage(lot);
		// Projection data exists only on the inventory path; a failure there is logged and does
		// not stop the move.
		if (fmAuction != null) {
			try {
				DbController.getInstance().updateProjectionData(auctionId, lot.getDisplayLotNumber(), lot.getImageName());
			} catch (Exception e) {
				Debug.error(e);
			}
		}
		controller.currentLotSet();
		if (Options.getInstance().autoStartBidding() && !lot.isSold() && !lot.isPassed()) {
			startBidding();
		}
	}

	public void advanceToNextLot() {
		List lots = auction.getLots();
		// With no current lot, indexOf gives -1, so advancing goes to the first lot and returning
		// does nothing.
		int index = lots.indexOf(currentLot());
		if (index + 1 < lots.size()) {
			goToLot(((ManagerLot) lots.get(index + 1)).getNumber(), false, false);
		}
	}

	public void returnToPreviousLot() {
		List lots = auction.getLots();
		int index = lots.indexOf(currentLot());
		if (index > 0) {
			goToLot(((ManagerLot) lots.get(index - 1)).getNumber(), false, false);
		}
	}

	public void addLot(String lotNumber) {
		// An unknown lot is loaded from the database when there is one, and a lot already present
		// under the same number is not added twice. The move then reports a lot that is still not
		// found.
		if (auction.getLotByDisplayLotNumber(lotNumber) == null && auction.getLot(lotNumber) == null) {
			if (fmAuction == null) {
				error("Lot not found", "Lot " + lotNumber + " is not in the inventory");
				return;
			}
			try {
				List numbers = new ArrayList();
				numbers.add(lotNumber);
				List fmLots = DbController.getInstance().loadLots(fmAuction, numbers, false);
				for (Iterator i = fmLots.iterator(); i.hasNext();) {
					FMLot fmLot = ((FMLotDAO) i.next()).toSerializable(Options.getInstance().getImageOptions(), true);
					if (auction.getLot(fmLot.getLotNumber()) == null) {
						auction.addManagerLot(createManagerLot(fmLot));
					}
				}
				auction.sortLots();
			} catch (Exception e) {
				error("Cannot load lot " + lotNumber, e);
				return;
			}
		}
		goToLot(lotNumber, true, true);
	}

	public void auctionTypeChanged(String type) {
		ManagerLot lot = currentLot();
		if (lot == null || type == null || type.equals(lot.getType())) {
			return;
		}
		// Switching between a combined and a non-combined type is refused; otherwise the type is
		// set on every lot of the combination.
		if (lot.isCombined() != type.startsWith("Combined")) {
			return;
		}
		List lots = currentLots();
		for (Iterator i = lots.iterator(); i.hasNext();) {
			((ManagerLot) i.next()).setType(type);
		}
		controller.sendAuctionTypeChanged(lots);
	}

	public void changeQuantity() {
		ManagerLot lot = currentLot();
		if (lot == null) {
			return;
		}
		int quantity = EnterQuantityDialog.display(frame, false, lot.getQuantity());
		if (quantity > 0 && quantity != lot.getQuantity()) {
			// Both the original and the current quantity take the new value.
			lot.setOriginalQuantity(quantity);
			lot.setQuantity(quantity);
			controller.sendQuantityChangedRequest(lot.getNumber(), quantity);
		}
	}

	public void combine() {
		ManagerLot lot = currentLot();
		if (lot == null) {
			return;
		}
		String lotNumbers = lot.isCombined() && lot.getCombination() != null
			? lot.getCombination().getFormattedDisplayLotNumbers() : lot.getDisplayLotNumber();
		HashMap data = CombineLotsDialog.display(frame, lotNumbers, lot.getType(),
			Options.getInstance().isDefaultCombinedAsPrivilege() ? "Privilege" : "One Lot");
		if (data == null || data.get("auctionType") == null) {
			return;
		}
		List changed = auction.combineLotsByDisplayNumber((LotNumbersSet) data.get("lotNumbers"),
			(String) data.get("auctionType"));
		controller.sendAuctionTypeChanged(changed);
		lot.refresh();
	}

	public void uncombine() {
		ManagerLot lot = currentLot();
		if (lot == null || !lot.isCombined()) {
			return;
		}
		List lots = currentLots();
		// Every lot of the combination is split, and the same list goes to the server.
		auction.uncombineLots(lots);
		controller.sendAuctionTypeChanged(lots);
		lot.refresh();
	}

	public void changeBidderStatus(ManagerBidder bidder, boolean enable) {
		auction.changeBidderStatus(bidder, enable);
		controller.changeBidderStatus(bidder.getUsername(), enable);
	}

	public void setBidderCreditLimit(ManagerBidder bidder) {
		double addCredit = BidderCreditLimitDialog.display(frame, bidder.getUsername(), bidder.getCreditLimit(),
			bidder.getCreditAvailable());
		if (addCredit <= 0D) {
			return;
		}
		// The dialog is shown before this check, so with fully naked settings the clerk's entry is
		// discarded.
		if (Options.getInstance().isFullyNaked()) {
			error("Credit limit", "The credit limit is kept in FileMaker");
			return;
		}
		try {
			FMAuctionDAO bidderAuction = fmAuction != null ? fmAuction : DbController.getInstance().getAuction(auctionId);
			FMBidderDAO fmBidder = DbController.getInstance().loadBidder(bidderAuction, bidder.getUsername());
			fmBidder.setAuction(bidderAuction);
			// The amount entered is added to the current limit. Example: a limit of 1000 plus 500
			// requests 1500.
			fmBidder.setRequested(bidder.getCreditLimit() + addCredit);
			DbController.getInstance().updateBidderCreditLimit(fmBidder);
		} catch (Exception e) {
			error("Cannot change the credit limit", e);
		}
	}

	public void sendMessage(String message, ManagerBidder to) {
		controller.sendMessage(message, to != null ? to.getUsername() : null);
	}

	public void startTimer(String message, int seconds) {
		controller.startTimer(message, seconds);
	}

	public void cancelTimer() {
		controller.cancelTimer();
	}

	public boolean canClose() {
		return DbController.getInstance().canDestroy();
	}

	/**
	 * Stops observing first, so no change is sent while the controller closes. It then shuts down
	 * the database, the image loader and the frame, and interrupts amThread last.
	 */
	public void close() {
		if (auction != null) {
			auction.deleteObserver(this);
		}
		if (controller != null) {
			controller.close();
		}
		DbController.getInstance().destroy();
		imageLoader.interrupt();
		if (frame != null) {
			frame.setVisible(false);
			frame.dispose();
		}
		amThread.interrupt();
	}
}
