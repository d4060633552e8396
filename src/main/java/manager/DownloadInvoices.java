/*
 * Downloads payment data for an auction's invoices from the auction server and stores it locally
 * through a chain of protocol callbacks. The constructor reads server settings and opens the
 * connection, and connectionEstablished sends the login. A successful login calls
 * downloadInvoices, which loads the auction and its invoices into the auction field and sends the
 * request. downloadInvoicesResponse then saves payments for invoices that already exist locally,
 * marks the operation complete and closes. The auction field is shared between request and
 * response, so the response must follow downloadInvoices.
 */
package manager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import manager.db.DbController;

import model.fm8.FMAuctionDAO;
import model.fm8.FMInvoiceDAO;
import model.fm8.FMPaymentDAO;
import model.protocol.AuctionAuthenticationListener;
import model.protocol.AuctionEvent;
import model.protocol.AuctionInterface;
import model.protocol.AuctionInterfaceImpl;
import model.protocol.AuctionInterfaceListener;
import model.protocol.AuctionServerListener;
import model.serializable.AmAuthenticationRequest;
import model.serializable.Empty;
import model.serializable.FMInvoice;
import model.serializable.FMInvoicePayment;
import model.serializable.InvoicesDownloadPackage;
import model.serializable.OperationStatus;
import model.util.Debug;

public class DownloadInvoices extends Thread implements AuctionAuthenticationListener,
AuctionServerListener,
AuctionInterfaceListener {

	/**
	 * Key of the progress record that uploadComplete reports against.
	 */
	private String operationId;	

	private String auctionId;

	/**
	 * Forwarded unchanged to loadInvoices and to the InvoicesDownloadPackage sent to the server.
	 */
	private String invoiceId;
	
	/**
	 * Set by downloadInvoices and read by downloadInvoicesResponse, which depends on it having
	 * been loaded first.
	 */
	private FMAuctionDAO auction;


	private String serverName;

	private int serverPort;

	private String database;

	AuctionInterface auctionInterface;

	public DownloadInvoices(String operationId, String auctionId, String invoiceId) throws Exception {
		this.operationId = operationId;
		this.auctionId = auctionId;
		this.invoiceId = invoiceId;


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
		// The listener is added before open() so the connection callbacks that start the login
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
	 * completion to the console.
	 */
	public void close() {
		try {
			// disconnect event
			AuctionEvent ae = new AuctionEvent(59936, Empty.getInstance());
			auctionInterface.launchAuctionEvent(ae);			
			auctionInterface.close();
		} catch (Exception e) {
		}
		DbController.getInstance().destroy();
		Console.getInstance().done("Download Invoices");
	}


	/**
	 * A customer number of -1 is sent as null, so in that case the request carries no customer
	 * number.
	 */
	private void login() throws Exception {		
		AmAuthenticationRequest ar = new AmAuthenticationRequest(
				Options.getInstance().getWebsite(auctionId), 
				Integer.parseInt(auctionId), 
				Options.getInstance().getStateWebsite(auctionId),
				Options.getInstance().getCustomerNumber() != -1 ? String.valueOf(Options.getInstance().getCustomerNumber()) : null,  
				Options.getInstance().getLogin(), 				
				Options.getInstance().getPassword(), true, false);

		// authentication request event
		AuctionEvent ae = new AuctionEvent(43520, ar);		
		auctionInterface.launchAuctionEvent(ae);
	}



	/**
	 * Loads the auction and its local invoices before sending the request, so the response handler
	 * has something to match server invoices against.
	 */
	private void downloadInvoices() throws Exception {
		DbController.getInstance().getConnection();
			Debug.info("Reading auction from database...");
			auction = DbController.getInstance().getAuction(auctionId);
			Debug.info("Read OK");
			Debug.info("Reading invoices data from database");
			DbController.getInstance().loadInvoices(auction, invoiceId);
			Debug.info("Read OK");
			InvoicesDownloadPackage downloadPackage = new InvoicesDownloadPackage(Integer.parseInt(auctionId), invoiceId);
			Debug.info("Requesting invoices for auction <"+auction.getAuctionName()+"> ...");
			// download invoices request event
			AuctionEvent ae = new AuctionEvent(51890,
					downloadPackage);
			auctionInterface.launchAuctionEvent(ae);
	}


	public void amAuthenticateRequest(AuctionEvent ae) {}

	/**
	 * Only traced; no action is taken here.
	 */
	public void clientAuthenticateRequest(AuctionEvent ae) {
		Debug.trace(ae.toString());
	}

	public void authenticateFailed(AuctionEvent ae) {
		Debug.trace(ae.toString());
		close();
	}
	
	public void downloadSalesDataResponse(AuctionEvent ae){}


	public void initAuctionOnClient(AuctionEvent ae) {}

	public void uploadLeftBids(AuctionEvent ae) {}

	public void operationFailed(AuctionEvent ae) {
		Debug.info("FAILED: "+((OperationStatus)ae.getSource()).getStatus());
		close();
	}

	public void uploadLiveBidders(AuctionEvent ae) {}

	/**
	 * A successful login (event id 43520) starts the invoice request, and errors there are only
	 * logged. Any other success closes without calling uploadComplete.
	 */
	public void operationSucceeded(AuctionEvent ae) {
		Debug.info("OK");
		Runnable runnable = null;
		// 43520: authentication request succeeded
		if (((OperationStatus)ae.getSource()).getEventId() == 43520) {
			try {
				downloadInvoices();
			}
			catch (Exception e) {
				Debug.error(e);
			}			 
		}
		else {
			close();
		}		
	}

	public void clientConnected(AuctionEvent ae) {}

	public void clientDisconnected(AuctionEvent ae) {}

	public void connectionLost(Object ae) {
		Debug.trace("connectionLost: "+ae);
		close();
	}

	/**
	 * Once connected, the interface is enabled and the login sent; a failure building or sending
	 * it closes the run.
	 */
	public void connectionEstablished(Object ae) {
		Debug.trace("connectionEstablished: "+ae);
		auctionInterface.setEnabled(true);
		try {
			login();
		} catch (Exception e) {
			Debug.error("Cannot login to server");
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

	public void pingingReceived(Object ae) {}

	public void noMorePingingDetected(Object ae) {
		Debug.trace("No More Pinging Detected: "+ae.toString());
	}

	public void updateServerState(AuctionEvent ae) {}

	public void auctionStopped(AuctionEvent ae) {}

	public void pleaseDisconnect(AuctionEvent ae) {}

	public void updateBidderInfo(AuctionEvent ae) {}

	/**
	 * Builds a map from invoice id to local invoice. Each server invoice is matched by
	 * String.valueOf of its id, so server id 1042 finds local key "1042". Server invoices with no
	 * local match are traced and skipped.
	 */
	public void downloadInvoicesResponse(AuctionEvent ae) {
		List existingInvoices = auction.getInvoices();
		HashMap invMap = new HashMap();
		for (Iterator existingIterator = existingInvoices.iterator(); existingIterator.hasNext();) {
			FMInvoiceDAO inv = (FMInvoiceDAO) existingIterator.next();
			invMap.put(inv.getInvoiceId(), inv);
		}
		List invoices = (List) ae.getSource();
		for (Iterator invoiceIterator = invoices.iterator(); invoiceIterator.hasNext();) {
			FMInvoice inv = (FMInvoice) invoiceIterator.next();
			FMInvoiceDAO invDao = (FMInvoiceDAO) invMap.get(String.valueOf(inv.getInvoiceId()));
			if (invDao != null) {
				Debug.trace("Invoice: "+inv.getInvoiceId()+" - fm inv balance "+invDao.getBalanceDue()+" - site inv balance paid = "+inv.getBalancePaid());
			}
			else Debug.trace("Invoice: "+inv.getInvoiceId()+" - fm inv MISSING");
			if (invDao == null) continue;
			// Without a payment list, one payment record is built from the invoice itself;
			// otherwise one record is built per listed payment. A failed save is logged and the
			// remaining payments are still saved.
			if (inv.getPayments() == null) {
				FMPaymentDAO payment = new FMPaymentDAO();
				payment.fromSerializable(inv);
				try {
					DbController.getInstance().savePaymentDirect(payment);
					Debug.trace("Saving payment "+inv.getInvoiceId());
				} catch (Exception e) {
					Debug.error(e);
				}
				continue;
			}
			else {
				for (FMInvoicePayment payments : inv.getPayments()) {
					FMPaymentDAO payment = new FMPaymentDAO();
					payment.fromSerializable(inv, payments);
					try {
						DbController.getInstance().savePaymentDirect(payment);
						Debug.trace("Saving payment "+inv.getInvoiceId()+" - "+payments.getAmount());
					} catch (Exception e) {
						Debug.error(e);
					}
				}
			}
		}
		// Reached after all invoices, whatever the individual saves did.
		DbController.getInstance().uploadComplete(operationId, Integer.parseInt(auctionId));
		close();
	}

}
