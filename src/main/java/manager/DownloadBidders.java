/*
 * Downloads an auction's registered bidders from the auction server into the local database.
 * Protocol callbacks drive every step. The constructor reads the server settings and opens the
 * connection. connectionEstablished sends the login, and a successful login sends the download
 * request. uploadLiveBidders then receives the bidder list, saves new or changed bidders, marks
 * the operation complete and closes. Authentication failure, operation failure and connection loss
 * each end in close(), which also tears down the shared DbController.
 */
package manager;

import java.util.List;

import javax.swing.JOptionPane;

import manager.db.DbController;
import manager.dialogs.ErrorDialog;

import model.fm8.FMAuctionDAO;
import model.fm8.FMBidderDAO;
import model.protocol.AuctionAuthenticationListener;
import model.protocol.AuctionEvent;
import model.protocol.AuctionInterface;
import model.protocol.AuctionInterfaceImpl;
import model.protocol.AuctionInterfaceListener;
import model.protocol.AuctionServerListener;
import model.serializable.AmAuthenticationRequest;
import model.serializable.Empty;
import model.serializable.OperationStatus;
import model.util.Debug;

public class DownloadBidders extends Thread implements AuctionAuthenticationListener,
				   AuctionServerListener,
				   AuctionInterfaceListener {
	
	/**
	 * Key of the progress record that updateProgress and uploadComplete report against.
	 */
	private String operationId;	
	
	/**
	 * Kept as text but parsed to an int for the login request, the download request and
	 * uploadComplete, so it must hold a number.
	 */
	private String auctionId;

	private String serverName;
	
	private int serverPort;
	
	private String database;
	
	AuctionInterface auctionInterface;
	
	private static final String OPERATION_LOGIN = "Login";
	private static final String OPERATION_SENDING = "Sent";
	
	public DownloadBidders(String operationId, String auctionId) throws Exception {
		this.operationId = operationId;
		this.auctionId = auctionId;		
		
		// Settings come from the shared Options instance; a missing or non-numeric serverPort
		// makes parseInt throw, which aborts construction.
		serverName = Options.getInstance().getProperty("serverName");
		serverPort = Integer.parseInt(Options.getInstance().getProperty("serverPort"));
		database = Options.getInstance().getProperty("database");
		
		initialize();
	}
	
	private void initialize() throws Exception {		
		Debug.setVerboseLevel(2);
		Debug.info("Initializing protocol...");
		// The listener is added before open() so the connection callbacks, which start the login,
		// reach this object.
		auctionInterface = new AuctionInterfaceImpl(serverName, serverPort);					
		auctionInterface.addEventListener(this);
		Debug.info("Protocol OK");
		auctionInterface.open();
	}

	public void run() {
	
		
	}

	/**
	 * Ends the run on every path. It sends the disconnect event and closes the connection,
	 * ignoring any failure there. It then always destroys the shared DbController and reports
	 * completion to the console, even when the connection is already gone.
	 */
	public void close() {
		try {
			// disconnect event
			AuctionEvent ae = new AuctionEvent(59936,
					Empty.getInstance());
			auctionInterface.launchAuctionEvent(ae);			
			auctionInterface.close();
		} catch (Exception e) {
		}
		DbController.getInstance().destroy();
		Console.getInstance().done("Download Bidders");
	}
	
	private void login() throws Exception {		
		// A customer number of -1 is sent as null, so in that case the request carries no customer
		// number.
		AmAuthenticationRequest ar = new AmAuthenticationRequest(
				Options.getInstance().getWebsite(auctionId), 
				Integer.parseInt(auctionId), 
				Options.getInstance().getStateWebsite(auctionId),
				Options.getInstance().getCustomerNumber() != -1 ? String.valueOf(Options.getInstance().getCustomerNumber()) : null,  
				Options.getInstance().getLogin(), 				
				Options.getInstance().getPassword(), true, false);

		// authentication request event
		AuctionEvent ae = new AuctionEvent(43520,
				ar);		
		auctionInterface.launchAuctionEvent(ae);
	}
	
	/**
	 * Sent only after the login has succeeded; the server's answer arrives in uploadLiveBidders.
	 */
	private void downloadBidders() throws Exception {
		Debug.info("Sending download request");
		
		// download live bidders request event
		AuctionEvent ae = new AuctionEvent(59920, new Integer(auctionId));
		auctionInterface.launchAuctionEvent(ae);
	}

	public void amAuthenticateRequest(AuctionEvent ae) {}

	public void clientAuthenticateRequest(AuctionEvent ae) {}

	/**
	 * A rejected login ends the run without downloading anything.
	 */
	public void authenticateFailed(AuctionEvent ae) {close();}

	public void initAuctionOnClient(AuctionEvent ae) {}

	public void uploadLeftBids(AuctionEvent ae) {}
	
	public void downloadSalesDataResponse(AuctionEvent ae){}

	public void operationFailed(AuctionEvent ae) {
		Debug.info("FAILED: "+((OperationStatus)ae.getSource()).getStatus());
		close();
	}

	public void clientDisconnected(AuctionEvent ae) {}

	public void clientConnected(AuctionEvent ae) {}

	public void connectionLost(Object ae) {
		Debug.trace("connectionLost: "+ae);
		close();
	}

	/**
	 * Once connected, the interface is enabled and the login request is sent; if building or
	 * sending it fails, the run is closed.
	 */
	public void connectionEstablished(Object ae) {
		Debug.trace("connectionEstablished: "+ae);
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

	public void connecting(Object ae) {
		Debug.trace("Connecting: "+ae);
	}

	public void protocolBroken(Object ae) {
		Debug.trace("protocolBroken: "+ae);
	}

	public void internalError(Object ae) {
		Debug.trace("internalError: "+ae);
	}
	
	/**
	 * Loads the auction and its stored bidders, then picks the auction id the bidders are stored
	 * under. It saves each new or changed bidder, clears the download flag and marks the operation
	 * complete. Finally it closes the database and the connection.
	 */
	public void uploadLiveBidders(AuctionEvent ae) {	
		Debug.info("Received a response, saving bidders...");
		Debug.info("Reading auction from database...");
		FMAuctionDAO auction = DbController.getInstance().getAuction(auctionId);
		Debug.info("Read OK");
		Debug.info("Reading bidders from database");
		DbController.getInstance().loadBidders(auction);
		Debug.info("Read OK");
		List bidders = (List)ae.getSource();
		String dataAuctionId = auction.getRegistrationDataAuctionId();
		// Bidders normally go under the registration data auction; an auction that shares
		// registration but not inventory keeps them under its own id.
		if (!auction.getShareInventory() && auction.getShareRegistration()) {
			dataAuctionId = auction.getAuctionId();
		}		
		// Both ring checks only show a message; bidders are saved either way.
		if (auction.isRegistrationRing() && auction.isInventoryRing()) {
			JOptionPane.showMessageDialog(null, "You are downloading bidders in the Ring, all bidders will be saved in the Master Auction instead");
		}
		else if (auction.isRegistrationRing()) {
			JOptionPane.showMessageDialog(null, "Remember - Bidders must be downloaded in the Master Auction for Approval, \nDownloading Bidders in the Ring is only allowed for Invoicing");
		}
		for (int index = 0; index < bidders.size(); index++) {
			model.serializable.Bidder bidder = (model.serializable.Bidder) bidders.get(index);
			// Entries with no user id, or whose id starts with floor- in any case (for example
			// Floor-7), are skipped and do not update progress.
			if (bidder.getUserId()==null || bidder.getUserId().toLowerCase().startsWith("floor-")) continue;
			Debug.info("Bidder: "+bidder.getUserId()+", "+bidder.getName()+", <"+bidder.getBidderNumber()+">");
			try {
				FMBidderDAO oldBidderDAO = auction.getBidder(bidder.getUserId());										
				FMBidderDAO bidderDAO = new FMBidderDAO(bidder, dataAuctionId);														
				// A bidder is written only when it is new or differs from the stored copy; for an
				// existing bidder, revalidate is applied against the old record before saving.
				if (oldBidderDAO == null || oldBidderDAO.isChanged(bidderDAO)) {
					if (oldBidderDAO!=null) bidderDAO.revalidate(oldBidderDAO);
					DbController.getInstance().saveBidder(bidderDAO, false, true);
				}
				// Progress uses the list index, and is also reported for unchanged bidders.
				DbController.getInstance().updateProgress(operationId, index);
			}
			catch (Exception e) {
				// A failing bidder is reported and logged, and the loop goes on with the next one.
				ErrorDialog.display(null, "An error occured trying to save bidder <"+bidder.getUserId()+">", e);
				Debug.error(e);
			}
		}
		// Runs even when some bidders failed, so the flag is cleared and the operation marked
		// complete after a partial save.
		try {
			DbController.getInstance().clearDownloadBiddersFlag();
			DbController.getInstance().uploadComplete(operationId, Integer.parseInt(auctionId));		
		}
		catch (Exception e) {
			ErrorDialog.display(null, "An exeption occured trying to clear download lock", e);
			Debug.error(e);
		}
		Debug.info("DONE");
		DbController.getInstance().closeDb(true);
		close();
	}

	/**
	 * Only the login success (event id 43520) leads to the download request, and errors there are
	 * only logged; any other successful operation marks the operation complete and closes.
	 */
	public void operationSucceeded(AuctionEvent ae) {
		Debug.info("OK");
		Runnable runnable = null;
		// 43520: authentication request succeeded
		if (((OperationStatus)ae.getSource()).getEventId() == 43520) {
			try {
				downloadBidders();
			}
			catch (Exception e) {
				Debug.error(e);
			}			 
		}
		else {
			DbController.getInstance().uploadComplete(operationId, Integer.parseInt(auctionId));		
			close();
		}		
	}

	public void pingingReceived(Object ae) {}

	public void noMorePingingDetected(Object ae) {
		Debug.trace("No More Pinging Detected: "+ae.toString());
	}

	public void updateServerState(AuctionEvent ae) {}

	public void auctionStopped(AuctionEvent ae) {}

	public void pleaseDisconnect(AuctionEvent ae) {}

	public void updateBidderInfo(AuctionEvent ae) {}
	
	public void downloadInvoicesResponse(AuctionEvent ae) {}

}
