/*
 * Performs one quick lot upload to the auction server, driven entirely by listener callbacks. The
 * constructor reads the server name and port from options and opens the protocol connection. When
 * the connection is established, it enables the interface and sends a login event. A success
 * status for the login event id triggers the upload event, and a success status for any other
 * event marks the lot and operation complete in the database and then closes. Authentication
 * failure, operation failure, a lost connection or a failed login send also end in close, while
 * run does nothing.
 */
package manager;

import manager.db.DbController;

import model.protocol.AuctionAuthenticationListener;
import model.protocol.AuctionEvent;
import model.protocol.AuctionInterface;
import model.protocol.AuctionInterfaceImpl;
import model.protocol.AuctionInterfaceListener;
import model.protocol.AuctionServerListener;
import model.serializable.AmAuthenticationRequest;
import model.serializable.Empty;
import model.serializable.OperationStatus;
import model.serializable.QuickLotUploadPackage;
import model.serializable.UpdatePackage;
import model.util.Debug;

public class QuickLotUpload extends Thread implements
	AuctionAuthenticationListener,
	AuctionServerListener,
	AuctionInterfaceListener
{
	private String operationId;
	private String auctionId;	
	/**
	 * Not part of the upload package; it is only passed to the database when the upload succeeds.
	 */
	private double lotSerialNumber;
	private String lotNumber;
	private String title;
	private String desc;
	private String titleHtml;
	private String descHtml;
	private String cattleCountry;
	private boolean cattleOversizeLoad;
	private boolean deleteAbsenteeBids;
	
	private String  serverName;
	private int     serverPort;
	
	AuctionInterface auctionInterface;
	
	public QuickLotUpload(
			String operationId, String auctionId, 
			double lotSerialNumber, String lotNumber,
			String title, String desc, String titleHtml, String descHtml,
			String cattleCountry, boolean cattleOversizeLoad, boolean deleteAbsenteeBids
		) throws Exception
	{
		Debug.setVerboseLevel(2);
		this.operationId = operationId;
		this.auctionId = auctionId;
		this.lotSerialNumber = lotSerialNumber;
		// The normalized lot number is what gets sent to the server and written to the database.
		this.lotNumber = stripLeadingZeroes(lotNumber);
		this.title = title;
		this.desc = desc;
		this.titleHtml = titleHtml;
		this.descHtml = descHtml;
		this.cattleCountry = cattleCountry;
		this.cattleOversizeLoad = cattleOversizeLoad;
		this.deleteAbsenteeBids = deleteAbsenteeBids;

		serverName = Options.getInstance().getProperty("serverName");
		// Integer.parseInt throws NumberFormatException if the property is absent or not numeric,
		// which aborts construction before any connection is made.
		serverPort = Integer.parseInt(Options.getInstance().getProperty("serverPort"));

		// Runs last because the interface is built from serverName and serverPort, and the
		// callbacks that follow open read the fields assigned above.
		initialize();
	}

	/**
	 * Skips zeros but always keeps the final character, so "007" becomes "7" and "000" becomes
	 * "0"; null, the empty string and "All" in any case are returned unchanged.
	 */
	static String stripLeadingZeroes(String value) 
	{
		if (value != null && !value.equals("") && !value.equalsIgnoreCase("All")) {
			int index = 0;
			while (index < value.length() - 1 && value.charAt(index) == '0') {
				index++;
			}
			return value.substring(index);
		}
		return value;
	}
	
	private void initialize() throws Exception
	{
		Debug.info("Initializing protocol...");
		auctionInterface	= new AuctionInterfaceImpl(serverName, serverPort);
		// Registering before open ensures connection callbacks reach this object.
		auctionInterface.addEventListener(this);
		Debug.info("Protocol OK");
		auctionInterface.open();
	}
	   
	/**
	 * Empty, so starting the thread does nothing; all work happens inside the listener callbacks.
	 */
	public void run()
	{
	}

	/**
	 * Reached from several callbacks. Exceptions from sending the final event or closing the
	 * interface are swallowed, so database teardown and the console report still happen.
	 */
	public void close() 
	{
		try {
			AuctionEvent ae = new AuctionEvent(
					59936, Empty.getInstance());
			auctionInterface.launchAuctionEvent(ae);	
			auctionInterface.close();
		} catch (Exception e) {
			;
		}
		
		DbController.getInstance().destroy();		
		Console.getInstance().done("Quick Lot Upload");
	}	
	
	private void login() throws Exception
	{
		// A customer number of -1 is sent as null.
		AmAuthenticationRequest ar = new AmAuthenticationRequest(
				Options.getInstance().getWebsite(auctionId),
	            Integer.parseInt(auctionId), 
    			Options.getInstance().getStateWebsite(auctionId),
	            Options.getInstance().getCustomerNumber() != - 1 ? String.valueOf(Options.getInstance().getCustomerNumber()) : null,
	            Options.getInstance().getLogin(), 
	            Options.getInstance().getPassword(),
	            true,
	            false);
		// operationSucceeded compares the reported event id with this same 43520 to tell a login
		// success from an upload success.
		AuctionEvent ae = new AuctionEvent(43520, ar);
		auctionInterface.launchAuctionEvent(ae);
	}
	
	private void doQuickUpload() throws Exception
	{
		UpdatePackage u = new QuickLotUploadPackage(auctionId, lotNumber, 
				title, desc, titleHtml, descHtml,
				cattleCountry, cattleOversizeLoad, deleteAbsenteeBids
			);
		Debug.info(new StringBuilder("Sending Quick Lot Upload for auction <").
				append(auctionId).append("> and lot <").append(lotNumber).
				append(">").toString());
		// Success for this event arrives with an id other than 43520, which sends
		// operationSucceeded into its completion branch.
		AuctionEvent ae = new AuctionEvent(51714, u);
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
		// Assumes the event source is an OperationStatus; any other source throws
		// ClassCastException.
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
		Runnable r = null;
		// after a successful login send the upload, otherwise the upload itself succeeded
		if (((OperationStatus)ae.getSource()).getEventId() == 43520) {
			try {
				doQuickUpload();
			} catch (Exception e) {
				// A failed upload send is only logged, and close is not called here.
				Debug.error(e);
			}
		} else {
			// The lot record is updated first, then the operation record, and only then is the
			// connection closed.
			DbController.getInstance()
				.uploadComplete(
					Integer.parseInt(auctionId), lotSerialNumber, lotNumber, 
					false,
					deleteAbsenteeBids, 
					true
				);
			DbController.getInstance().uploadComplete(operationId,Integer.parseInt(auctionId));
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
		// The interface is enabled before the login event is sent through it.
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
		// Only logs; unlike connectionLost, it does not close.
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
