/*
 * Downloads absentee bids for one auction from the auction server and stores them in the local
 * database. The constructor opens a connection, and its callbacks drive the rest of the run.
 * connectionEstablished sends a login, and a success for that login sends the download request.
 * uploadLeftBids receives the bid list, merges it with the stored bids and finishes. Every failure
 * callback, and the end of a successful run, goes through close(), which notifies the server,
 * closes the connection and database and reports completion to the Console.
 */
package manager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import manager.db.DbController;
import manager.dialogs.ErrorDialog;

import model.fm8.FMAuctionDAO;
import model.fm8.FMLeftBidDAO;
import model.protocol.AuctionAuthenticationListener;
import model.protocol.AuctionEvent;
import model.protocol.AuctionInterface;
import model.protocol.AuctionInterfaceImpl;
import model.protocol.AuctionInterfaceListener;
import model.protocol.AuctionServerListener;
import model.serializable.AmAuthenticationRequest;
import model.serializable.Empty;
import model.serializable.LeftBid;
import model.serializable.OperationStatus;
import model.util.Debug;

public class DownloadLeftBids extends Thread 
	implements 
		AuctionAuthenticationListener, 
		AuctionServerListener,
		AuctionInterfaceListener {

	/**
	 * Passed back to DbController.uploadComplete once the downloaded bids have been handled.
	 */
	private String operationId;
	/**
	 * Parsed with Integer.parseInt in login, downloadLeftBids and uploadLeftBids, so it must hold
	 * a decimal integer or those steps throw NumberFormatException.
	 */
	private String auctionId;
	
	private String serverName;
	private int serverPort;
	private String database;
	
	AuctionInterface auctionInterface;
	
	private static final String OPERATION_LOGIN = "Login";
	private static final String OPERATION_SENDING = "Sent";
	
	
	/**
	 * A missing or non-numeric serverPort option makes parseInt throw, so the constructor fails
	 * before any connection is opened.
	 */
	public DownloadLeftBids(String operationId, String auctionId) throws Exception {
		this.operationId = operationId;
		this.auctionId = auctionId;
		
		this.serverName = Options.getInstance().getProperty("serverName");
		this.serverPort = Integer.parseInt(Options.getInstance().getProperty("serverPort"));
		this.database = Options.getInstance().getProperty("database");
		
		this.initialize();
	}

	private void initialize() throws Exception {
		Debug.setVerboseLevel(2);
		
		//Init connection
		Debug.info("Initializing protocol...");
		auctionInterface = new AuctionInterfaceImpl(serverName, serverPort);
		// The listener is registered before open() so this object is in place for the connection
		// callbacks that start the login.
		auctionInterface.addEventListener(this);
		Debug.info("Protocol OK");
		auctionInterface.open();
	}
	


	public void run() {
		
	}

	/**
	 * Exceptions from the closing notice or from closing the connection are swallowed so the
	 * database release and the Console report still run.
	 */
	public void close() {
		try {
			// notify the server before closing the connection
			AuctionEvent ae = new AuctionEvent(59936, Empty.getInstance());
			auctionInterface.launchAuctionEvent(ae);
			auctionInterface.close();
		} catch (Exception e) {
		}
		
		DbController.getInstance().destroy();
		
		Console.getInstance().done("Download Absentee Bids");
	}

	/**
	 * A customer number of -1 is sent as null rather than as the string "-1".
	 */
	private void login() throws Exception {
		AmAuthenticationRequest ar = 
			new AmAuthenticationRequest(
					Options.getInstance().getWebsite(auctionId), 
					Integer.parseInt(auctionId), 
					Options.getInstance().getStateWebsite(auctionId), 
					(Options.getInstance().getCustomerNumber() != -1) ? String.valueOf(Options.getInstance().getCustomerNumber()) : null, 
					Options.getInstance().getLogin(), 
					Options.getInstance().getPassword(),
					true,
					false
			);
			// login request
			AuctionEvent ae = new AuctionEvent(43520, ar);
			
			auctionInterface.launchAuctionEvent(ae);
	}
	
	/**
	 * The auction id goes to the server as an Integer; the reply arrives later through
	 * uploadLeftBids.
	 */
	private void downloadLeftBids() throws Exception {
		Debug.info("Sending download request");
		
		AuctionEvent ae = new AuctionEvent(47616, new Integer(auctionId));
		auctionInterface.launchAuctionEvent(ae);
	}
	
	public void amAuthenticateRequest(AuctionEvent ae) {
		/*not implemented*/
	}

	public void clientAuthenticateRequest(AuctionEvent ae) {
		/*not implemented*/
	}

	public void authenticateFailed(AuctionEvent ae) {
		close();
	}

	public void initAuctionOnClient(AuctionEvent ae) {
		/*not implemented*/
	}

	/**
	 * Both the incoming list and the stored bids are keyed as lot serial number, a dash and user
	 * id; for example lot serial 12 and user 7 give the key "12-7".
	 */
	public void uploadLeftBids(AuctionEvent ae) {
		Debug.info("Received a response, saving absent bids...");
		
		List bids = (List)ae.getSource();
		
		FMAuctionDAO auction = DbController.getInstance().getAuction(auctionId);
		List existingBids = DbController.getInstance().loadLeftBids(auction, null);
		
		HashMap existingBidsMap = new HashMap();
		Iterator existingBidsIterator = existingBids.iterator();
		while (existingBidsIterator.hasNext()) {
			FMLeftBidDAO bid = (FMLeftBidDAO) existingBidsIterator.next();
			existingBidsMap.put(bid.getLotSerialNumber() + "-" + bid.getUserId(), bid);
		}
		
		// If the server sends two bids with the same key, the later one overwrites the earlier, so
		// at most one bid per lot and bidder is saved.
		HashMap bidsMap = new HashMap();
		Iterator bidsIterator = bids.iterator();
		while (bidsIterator.hasNext()) {
			LeftBid leftBid = (LeftBid) bidsIterator.next();
			FMLeftBidDAO leftBidDAO = new FMLeftBidDAO(leftBid, auctionId);
			bidsMap.put(leftBidDAO.getLotSerialNumber() + "-" + leftBidDAO.getUserId(), leftBidDAO);
		}
			
		
		Iterator bidsMapIterator = bidsMap.values().iterator();
		while (bidsMapIterator.hasNext()) {
			FMLeftBidDAO leftBidDAO = (FMLeftBidDAO) bidsMapIterator.next();
			Debug.info("Absentee Bid from Bidder <" + leftBidDAO.getUserId() + ">, " + 
				"lot = " + leftBidDAO.getLotNumber() + ", " + 
				"amount = " + leftBidDAO.getBidAmount() + ", " +
				"quantity = " + leftBidDAO.getQuantity());
			
			FMLeftBidDAO existingBid = (FMLeftBidDAO) existingBidsMap.get(leftBidDAO.getLotSerialNumber() + "-" + leftBidDAO.getUserId());
			
			// A bid is skipped only when a stored bid with the same key has the same amount and
			// quantity: stored 100 x 1 against incoming 100 x 1 is skipped, while incoming 120 x
			// 1, or a key with no stored bid, is saved.
			if (existingBid != null && 
					((existingBid.getBidAmount() == leftBidDAO.getBidAmount() && existingBid.getQuantity() == leftBidDAO.getQuantity()))) {
				continue;
			}
			
			// A failed save shows a dialog and logs the error, then the loop continues with the
			// next bid.
			try {
				DbController.getInstance().saveLeftBid(leftBidDAO);
			} catch (Exception e) {
				ErrorDialog.display(null, "An exeption occured trying to save left bid", e);
				Debug.error(e);
			}
		}
		
		Debug.info("DONE");
		
		// Completion is recorded even when some saves failed; the database is closed before
		// close() destroys the controller.
		DbController.getInstance().uploadComplete(operationId, Integer.parseInt(auctionId));
		
		DbController.getInstance().closeDb();
		
		close();
		
	}

	public void operationFailed(AuctionEvent ae) {
		Debug.info("FAILED: " + ((OperationStatus)ae.getSource()).getStatus());
		close();
	}

	public void clientDisconnected(AuctionEvent ae) {
	}

	public void clientConnected(AuctionEvent ae) {
	}

	public void connectionLost(Object source) {
		Debug.trace("connectionLost: " + source);
		close();
	}

	/**
	 * The interface is enabled before login() sends its request; if building or sending the login
	 * throws, the run ends through close().
	 */
	public void connectionEstablished(Object source) {
		Debug.trace("connectionEstablished: " + source);
		auctionInterface.setEnabled(true);
		
		try {
			Debug.info("Logging in to server...");
			login();
			
		} catch (Exception e) {
			Debug.error("Cannot login to server: ");
			Debug.error(e);
			close();
		}
		
		
	}

	public void connecting(Object source) {
		Debug.trace("Connecting: " + source);
	}

	public void protocolBroken(Object source) {
		Debug.trace("protocolBroken: " + source);
	}

	public void internalError(Object source) {
		Debug.trace("internalError: " + source);
	}

	public void uploadLiveBidders(AuctionEvent ae) {
		
		/*not implemented*/
	}

	/**
	 * A success whose event id matches the login request sends the bid request; any other success
	 * is recorded as complete and ends the run.
	 */
	public void operationSucceeded(AuctionEvent ae) {
		Debug.info("OK");
		
		Runnable runnable = null;
		
		// the login request succeeded
		if (((OperationStatus)ae.getSource()).getEventId() == 43520) {
			
			try {
				downloadLeftBids();
			} catch (Exception e) {
				// If sending the request throws, the error is only logged and the connection stays
				// open.
				Debug.error(e);
			}
			
		} else {
			DbController.getInstance().uploadComplete(operationId, Integer.parseInt(auctionId));
			
			close();
		}

	}

	public void pingingReceived(Object source) {
	}

	public void noMorePingingDetected(Object source) {
		Debug.trace("No More Pinging Detected: " + source.toString());
		
	}

	public void updateServerState(AuctionEvent ae) {
		/*not implemented*/
	}

	public void auctionStopped(AuctionEvent ae) {
		/*not implemented*/
	}

	public void pleaseDisconnect(AuctionEvent ae) {
		/*not implemented*/
	}

	public void downloadSalesDataResponse(AuctionEvent ae) {
		/*not implemented*/
	}

	public void updateBidderInfo(AuctionEvent ae) {
		/*not implemented*/
	}
	
	public void downloadInvoicesResponse(AuctionEvent ae) {
		/*not implemented*/
	}

}
