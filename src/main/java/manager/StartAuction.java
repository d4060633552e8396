/*
 * Connects to the auction server, logs in and sets one auction live or offline, then shuts down.
 * The constructor reads the server host and port from Options and opens the connection.
 * connectionEstablished sends the login. operationSucceeded answers the login reply with
 * startStopAuction() and answers the status reply with close(). Once started, run() sleeps in 100
 * ms steps until interrupted, and close() interrupts this same thread, so the thread stays alive
 * exactly as long as the exchange lasts. The naked flag only suppresses the Console completion
 * report.
 */
package manager;

import javax.swing.SwingUtilities;

import manager.db.DbController;
import manager.dialogs.ErrorDialog;

import model.protocol.AuctionAuthenticationListener;
import model.protocol.AuctionEvent;
import model.protocol.AuctionInterface;
import model.protocol.AuctionInterfaceImpl;
import model.protocol.AuctionInterfaceListener;
import model.protocol.AuctionServerListener;
import model.serializable.AmAuthenticationRequest;
import model.serializable.AuctionStatus;
import model.serializable.Empty;
import model.serializable.OperationStatus;
import model.util.Debug;

public class StartAuction extends Thread implements
	AuctionAuthenticationListener,
	AuctionServerListener,
	AuctionInterfaceListener
{
	private String auctionId;
	/**
	 * Only the exact, case-sensitive "Start" sets the auction live; any other value, such as
	 * "Stop", sets it offline.
	 */
	private String command;
	private String serverName;
	private int    serverPort;
	private String database;
	
	AuctionInterface auctionInterface;
	/**
	 * Set when the server rejects the login; the failure dialog does not close the connection.
	 */
	private boolean authenticateFailed = false;
	
	private static final String OPERATION_LOGIN     = "Login";
	private static final String OPERATION_SENDING   = "Sent";
	
	/**
	 * Always this thread, assigned in the constructor; close() interrupts it to end run().
	 */
	private Thread launcherThread;
	private boolean naked = false;
	
	/**
	 * All fields are assigned before initialize() registers the listener and opens the connection.
	 */
	public StartAuction(String auctionId, String command, boolean naked) throws Exception
	{
		this.auctionId = auctionId;
		this.command = command;
		serverName = Options.getInstance().getProperty("serverName");
		serverPort = Integer.parseInt(Options.getInstance().getProperty("serverPort"));
		database = Options.getInstance().getProperty("database");
		launcherThread = this;
		this.naked = naked;
		initialize();
	}
	
	private void initialize() throws Exception 
	{
		Debug.setVerboseLevel(2);
		Debug.info("Initializing protocol...");
		auctionInterface	= new AuctionInterfaceImpl(serverName, serverPort);
		auctionInterface.addEventListener(this);
		Debug.info("Protocol OK");
		auctionInterface.open();
	}
	
	/**
	 * InterruptedException is the normal way out: close() interrupts the thread, either during
	 * sleep or between checks of isInterrupted().
	 */
	public void run()
	{
		try {
			while (!this.isInterrupted()) {
				sleep(100);
			}
		} catch (InterruptedException e) {}
	}

	/**
	 * Errors while sending the final event or closing are ignored, so cleanup and the interrupt
	 * that ends run() still happen.
	 */
	public void close()
	{
		try {
			AuctionEvent ae = new AuctionEvent(59936, Empty.getInstance());
			auctionInterface.launchAuctionEvent(ae);
			auctionInterface.close();
		} catch (Exception ex) {
		}
		
		DbController.getInstance().destroy();	
		if (!naked) {
			Console.getInstance().done("Start Auction");
		}
		launcherThread.interrupt();
	}
	
	/**
	 * A customer number of -1 is sent as null; a non-numeric auctionId throws, and
	 * connectionEstablished then logs the error and closes.
	 */
	private void login() throws Exception
	{
		AmAuthenticationRequest ar = new AmAuthenticationRequest(
	            Options.getInstance().getWebsite(auctionId),
	            Integer.parseInt(auctionId), 
	            Options.getInstance().getStateWebsite(auctionId),
	            Options.getInstance().getCustomerNumber() != -1 ? 
                        String.valueOf(Options.getInstance().getCustomerNumber()) : null,
	            Options.getInstance().getLogin(), 
	            Options.getInstance().getPassword(),
	            true,
	            false);
		AuctionEvent ae = new AuctionEvent(43520, ar);
		auctionInterface.launchAuctionEvent(ae);
	    Debug.info("Authentication request sent");
	}
	
	/**
	 * Sends the status with event id 51744, the id operationSucceeded waits for before closing.
	 */
	private void startStopAuction() throws Exception
	{
	    AuctionStatus as;
	    if (command.equals("Start")) {
	        as = new AuctionStatus("live");
	    } else {
	        as = new AuctionStatus("offline");
	    }
		Debug.info(new StringBuilder("Sending auction status: ").append(command).toString());
		AuctionEvent ae = new AuctionEvent(51744, as);
		auctionInterface.launchAuctionEvent(ae);
	}
	
	public void amAuthenticateRequest(AuctionEvent ae)
	{
	}

	public void clientAuthenticateRequest(AuctionEvent ae)
	{
		Debug.trace(ae.toString());
	}

	/**
	 * The message is copied into a final local so the anonymous Runnable can use it. The dialog is
	 * posted with invokeLater so that it is built on the Swing event thread and not on the
	 * protocol callback thread.
	 */
	public void authenticateFailed(AuctionEvent ae)
	{
		Debug.trace(ae.toString());
		authenticateFailed = true;
		final String message = ae.toString();
		SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
				ErrorDialog.display(null, "Login Failed", message);
			}
		});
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

	/**
	 * Replies are told apart by the event id in OperationStatus. An unexpected id is only logged,
	 * and the connection stays open.
	 */
	public void operationSucceeded(AuctionEvent ae)
	{
		Debug.info("OK");
		OperationStatus os = (OperationStatus)ae.getSource();
		// 43520: login accepted, 51744: auction status accepted
		if (os.getEventId() == 43520) {
			try {
				startStopAuction();
			} catch (Exception e) {
				Debug.error(e);
			}
		} else if  (os.getEventId() == 51744) {
			close();
		} else {
			Debug.error(new StringBuilder("Something wrong: operation succeeded but not requested - ")
			.append(os.getEventId()).toString());
		}
	}
	
	public void clientConnected(AuctionEvent ae){}
	public void clientDisconnected(AuctionEvent ae){}
	
	public void connectionLost(Object obj)
	{
		Debug.trace(new StringBuilder("connectionLost: ").append(obj).toString());
		close();
	}
	
	/**
	 * If login() throws, close() ends the session at once instead of waiting for a server reply.
	 */
	public void connectionEstablished(Object obj)
	{
		Debug.trace(new StringBuilder("connectionEstablished: ").append(obj).toString());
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
