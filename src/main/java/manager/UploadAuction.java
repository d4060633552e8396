/*
 * Uploads an auction's settings to the auction server, optionally with a selected subset of its
 * lots with or without images, and then marks the sent lots complete in the database. The
 * constructor stores the selection and opens the connection, and connectionEstablished sends the
 * login. The operationSucceeded for that login runs uploadAuction, which reads the auction and its
 * inventory, filters the lots, fills uploadedLots and sends a single upload event. The next
 * operationSucceeded walks uploadedLots to record completion, then closes. The uploadedLots list
 * is the state that links the send to the completion step, and every failure callback ends in
 * close().
 */
package manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import manager.db.DbController;
import manager.dialogs.ImageOptionsDialog;

import model.fm8.FMAuctionDAO;
import model.fm8.FMLotDAO;
import model.fm8.ImageOptions;
import model.protocol.AuctionAuthenticationListener;
import model.protocol.AuctionEvent;
import model.protocol.AuctionInterface;
import model.protocol.AuctionInterfaceImpl;
import model.protocol.AuctionInterfaceListener;
import model.protocol.AuctionServerListener;
import model.serializable.AmAuthenticationRequest;
import model.serializable.AuctionUploadPackage;
import model.serializable.Empty;
import model.serializable.OperationStatus;
import model.util.Debug;

/**
 * Uploads the auction settings and its lots (all, one, a range or a list of
 * lot numbers, with or without images) to the auction server.
 */
public class UploadAuction extends Thread implements
	AuctionAuthenticationListener,
	AuctionServerListener,
	AuctionInterfaceListener
{
	private String operationId;
	private String auctionId;
	private String lotFrom;
	private String lotTo;
	/**
	 * When non-blank, this takes precedence over lotFrom and lotTo in getLotNumbersSet.
	 */
	private String lotNumbersList;
	/**
	 * Checked before isExtId in getLotKey; when neither flag is set, lots are matched on their lot
	 * number.
	 */
	private boolean isCtrlNo;
	private boolean isExtId;
	private boolean noImages;
	/**
	 * When true, the image options dialog is never shown, and the stored image options are used as
	 * they are.
	 */
	private boolean silent;
	/**
	 * When non-null, it replaces the auction's default image folder before any lot is serialised.
	 */
	private String imagesDir;

	private FMAuctionDAO auction;
	/**
	 * The lots sent in the upload, in send order; operationSucceeded reads them back to mark each
	 * one complete, so they are filled before the event goes out.
	 */
	private List uploadedLots = new ArrayList();

	private String  serverName;
	private int     serverPort;

	AuctionInterface auctionInterface;

	public UploadAuction(
			String operationId, String auctionId,
			String lotFrom, String lotTo, String lotNumbersList,
			boolean isLotNo, boolean isCtrlNo, boolean isExtId,
			boolean noImages, boolean silent, String imagesDir
		) throws Exception
	{
		this.operationId = operationId;
		this.auctionId = auctionId;
		this.lotFrom = lotFrom;
		this.lotTo = lotTo;
		this.lotNumbersList = lotNumbersList;
		this.isCtrlNo = isCtrlNo;
		this.isExtId = isExtId;
		this.noImages = noImages;
		this.silent = silent;
		this.imagesDir = imagesDir;

		serverName = Options.getInstance().getProperty("serverName");
		serverPort = Integer.parseInt(Options.getInstance().getProperty("serverPort"));

		initialize();
	}

	private void initialize() throws Exception
	{
		Debug.setVerboseLevel(2);
		Debug.info("Initializing protocol...");
		// Registered before open() so that the connection and authentication callbacks, which
		// drive the upload, reach this object.
		auctionInterface = new AuctionInterfaceImpl(serverName, serverPort);
		auctionInterface.addEventListener(this);
		Debug.info("Protocol OK");
		auctionInterface.open();
	}

	public void run()
	{
	}

	/**
	 * Failures while sending the closing event or closing the interface are swallowed, so the
	 * database controller is always destroyed and the console always notified.
	 */
	public void close()
	{
		try {
			AuctionEvent ae = new AuctionEvent(59936, Empty.getInstance());
			auctionInterface.launchAuctionEvent(ae);
			auctionInterface.close();
		} catch (Exception e) {
		}

		DbController.getInstance().destroy();
		Console.getInstance().done("Upload Auction");
	}

	private void login() throws Exception
	{
		// A customer number of -1 is sent as null; operationSucceeded uses this login event id to
		// decide whether the upload still has to be sent.
		AmAuthenticationRequest ar = new AmAuthenticationRequest(
				Options.getInstance().getWebsite(auctionId),
				Integer.parseInt(auctionId),
				Options.getInstance().getStateWebsite(auctionId),
				Options.getInstance().getCustomerNumber() != -1 ? String.valueOf(Options.getInstance().getCustomerNumber()) : null,
				Options.getInstance().getLogin(),
				Options.getInstance().getPassword(),
				true,
				false);
		AuctionEvent ae = new AuctionEvent(43520, ar);
		auctionInterface.launchAuctionEvent(ae);
	}

	/**
	 * The lots to upload: null for all lots, else the lot list or the range.
	 */
	private LotNumbersSet getLotNumbersSet() throws Exception
	{
		// A non-blank list is parsed even if lotFrom is also set.
		if (lotNumbersList != null && lotNumbersList.trim().length() > 0) {
			return LotNumbersParser.parse(lotNumbersList);
		}
		// A null, blank or "All" (in any case) lotFrom means every lot, which uploadAuction marks
		// with allLots.
		if (lotFrom == null || lotFrom.trim().length() == 0 || lotFrom.equalsIgnoreCase("All")) {
			return null;
		}
		// A missing lotTo gives a one-lot range: lotFrom " 12 " with an empty lotTo yields the
		// range "12" to "12".
		return new LotNumbersRange(lotFrom.trim(), (lotTo == null || lotTo.trim().length() == 0) ? lotFrom.trim() : lotTo.trim());
	}

	/**
	 * Returns the identifier that lots are matched against the selection on: the control number
	 * first, then the external id, else the lot number.
	 */
	private String getLotKey(FMLotDAO lot)
	{
		if (isCtrlNo) {
			return lot.getControlNumber();
		} else if (isExtId) {
			return lot.getExternalId();
		}
		return lot.getLotNumber();
	}

	private void uploadAuction() throws Exception
	{
		// Only three nulls give a settings-only upload; empty strings still count as a lot upload,
		// and getLotNumbersSet then treats a blank lotFrom as all lots.
		boolean settingsOnly = lotFrom == null && lotTo == null && lotNumbersList == null;
		// Images are never sent with a settings-only upload.
		boolean uploadImages = !noImages && !settingsOnly;

		Debug.info("Reading auction from database...");
		auction = DbController.getInstance().getAuction(auctionId);
		Debug.info("Read OK");
		if (imagesDir != null) {
			auction.setDefaultImageFolder(imagesDir);
		}

		List lots = new ArrayList();
		boolean allLots = false;
		if (!settingsOnly) {
			// ask for the image sizes the first time, and on every upload when custom upload is chosen
			if (uploadImages && !silent && (!ImageUploadOptions.getInstance().isInitialized() || ImageUploadOptions.getInstance().isCustomUpload())) {
				ImageOptionsDialog.display();
				// The image options are re-initialised after the dialog and before getImageOptions
				// is read below.
				Options.getInstance().initImageOptions();
			}
			ImageOptions imageOptions = Options.getInstance().getImageOptions();

			LotNumbersSet lotNumbersSet = getLotNumbersSet();
			// A null set means the whole inventory is sent, and the package is told so through
			// allLots.
			allLots = (lotNumbersSet == null);
			Debug.info("Reading inventory from database...");
			// The inventory is loaded only when lots are uploaded, and it includes images only
			// when they will be sent.
			DbController.getInstance().loadInventory(auction, uploadImages);
			Debug.info("Read OK");

			for (Iterator i = auction.getLots().iterator(); i.hasNext();) {
				FMLotDAO lot = (FMLotDAO) i.next();
				String key = getLotKey(lot);
				// With a selection, a lot is skipped when its key is null or its trimmed,
				// zero-stripped key is not in the set; without a selection, every lot passes.
				if (lotNumbersSet != null && (key == null || !lotNumbersSet.isIn(QuickLotUpload.stripLeadingZeroes(key.trim())))) {
					continue;
				}
				Debug.info("Lot: " + lot.getLotNumber() + ", " + lot.getTitle());
				// The serialisable form goes into the package, and the DAO is kept in uploadedLots
				// for the completion step.
				lots.add(lot.toSerializable(imageOptions, uploadImages));
				uploadedLots.add(lot);
				// Progress is the running count of matched lots, so the third matching lot reports
				// 3 for this operation.
				DbController.getInstance().updateProgress(operationId, uploadedLots.size());
			}
			Debug.info("Found " + lots.size() + " lots to upload");
		}

		// A settings-only upload carries an empty lot list with allLots false; uploadImages fills
		// two arguments, and the lots flag is the inverse of settingsOnly.
		AuctionUploadPackage u = new AuctionUploadPackage(auction.toSerializable(), allLots, lots,
				auction.getStateUpload(), uploadImages, uploadImages, !settingsOnly, auction.getUseFTP());
		Debug.info(new StringBuilder("Sending auction <").append(auction.getAuctionName()).append("> ...").toString());
		// upload auction event
		AuctionEvent ae = new AuctionEvent(51712, u);
		auctionInterface.launchAuctionEvent(ae);
	}

	public void amAuthenticateRequest(AuctionEvent ae)
	{
	}

	public void clientAuthenticateRequest(AuctionEvent ae)
	{
		Debug.trace(ae.toString());
	}

	public void authenticateFailed(AuctionEvent ae)
	{
		Debug.trace(ae.toString());
		close();
	}

	public void initAuctionOnClient(AuctionEvent ae)
	{
	}

	public void uploadLeftBids(AuctionEvent ae)
	{
	}

	public void operationFailed(AuctionEvent ae)
	{
		Debug.info(new StringBuilder("FAILED: ").
				append(((OperationStatus)ae.getSource()).getStatus()).toString());
		close();
	}

	public void uploadLiveBidders(AuctionEvent ae)
	{
	}

	public void operationSucceeded(AuctionEvent ae)
	{
		Debug.info("OK");
		// after a successful login send the upload, otherwise the upload itself succeeded
		if (((OperationStatus)ae.getSource()).getEventId() == 43520) {
			try {
				uploadAuction();
			} catch (Exception e) {
				Debug.error(e);
				// A failure while reading the database or sending the upload ends the operation.
				close();
			}
		} else {
			// Each uploaded lot is marked complete by its serial and lot number, and then the
			// operation as a whole is marked complete.
			for (Iterator i = uploadedLots.iterator(); i.hasNext();) {
				FMLotDAO lot = (FMLotDAO) i.next();
				DbController.getInstance().uploadComplete(Integer.parseInt(auctionId), lot.getSerialNumber(), lot.getLotNumber(), false, false, true);
			}
			DbController.getInstance().uploadComplete(operationId, Integer.parseInt(auctionId));
			close();
		}
	}

	public void clientConnected(AuctionEvent ae){}
	public void clientDisconnected(AuctionEvent ae){}

	public void connectionLost(Object obj)
	{
		Debug.trace(new StringBuilder("connectionLost: ").append(obj).toString());
		close();
	}

	public void connectionEstablished(Object obj)
	{
		Debug.trace(new StringBuilder("connectionEstablished: ").append(obj).toString());
		// The interface is enabled before the login goes out, and a login that throws closes the
		// operation at once.
		auctionInterface.setEnabled(true);
		try {
			login();
		} catch (Exception e) {
			Debug.error("Cannot login to server");
			Debug.error(e);
			close();
		}
	}

	public void connecting(Object obj)
	{
		Debug.trace(new StringBuilder("Connecting: ").append(obj).toString());
	}

	public void protocolBroken(Object obj)
	{
		Debug.trace(new StringBuilder("protocolBroken: ").append(obj).toString());
	}

	public void internalError(Object obj)
	{
		Debug.trace(new StringBuilder("internalError: ").append(obj).toString());
	}

	public void pingingReceived(Object obj)
	{
	}

	public void noMorePingingDetected(Object obj)
	{
		// Only traced; this does not close the connection.
		Debug.trace(new StringBuilder("No More Pinging Detected: ").append(obj.toString()).toString());
	}

	public void updateServerState(AuctionEvent ae)
	{
	}

	public void auctionStopped(AuctionEvent ae)
	{
	}

	public void pleaseDisconnect(AuctionEvent ae)
	{
	}

	public void downloadSalesDataResponse(AuctionEvent ae)
	{
	}

	public void updateBidderInfo(AuctionEvent ae)
	{
	}

	public void downloadInvoicesResponse(AuctionEvent ae)
	{
	}
}
