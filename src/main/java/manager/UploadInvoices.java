/*
 * Sends one auction's invoices from the local database to the auction server, either a single
 * invoice or all of them. The constructor opens an AuctionInterfaceImpl to the configured server
 * with this object as listener. run is empty, so the callbacks drive everything.
 * connectionEstablished logs in; operationSucceeded for the login event id 43520 reads, serializes
 * and sends the invoices, and a success for any other event closes the job. close disconnects,
 * destroys DbController and reports to Console. Failed logins, failed operations and lost
 * connections lead there too.
 */
package manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import manager.db.DbController;

import model.fm8.FMAuctionDAO;
import model.fm8.FMInvoiceDAO;
import model.protocol.AuctionAuthenticationListener;
import model.protocol.AuctionEvent;
import model.protocol.AuctionInterface;
import model.protocol.AuctionInterfaceImpl;
import model.protocol.AuctionInterfaceListener;
import model.protocol.AuctionServerListener;
import model.serializable.AmAuthenticationRequest;
import model.serializable.Empty;
import model.serializable.InvoicesUploadPackage;
import model.serializable.OperationStatus;
import model.util.Debug;

public class UploadInvoices extends Thread implements AuctionAuthenticationListener, AuctionServerListener, AuctionInterfaceListener	{
	
	private String auctionId;
	/**
	 * Id of a single invoice to upload, or null to load all of the auction's invoices. Null also
	 * sets the package's second flag to true.
	 */
	private String invoiceId;
	/**
	 * Passed unchanged as the third flag of InvoicesUploadPackage.
	 */
	private boolean delete;
	
	private FMAuctionDAO auction;
	private List invoices;
	
	private String serverName;
	private int serverPort;
	AuctionInterface auctionInterface;
	
	public UploadInvoices(String auctionId, String invoiceId, boolean delete)	throws Exception	{
		this.auctionId = auctionId;
		this.invoiceId = invoiceId;
		this.delete = delete;
		this.serverName = Options.getInstance().getProperty("serverName");
		this.serverPort = Integer.parseInt(Options.getInstance().getProperty("serverPort"));
		initialize();
	}
	
	private void initialize()	throws Exception	{
		Debug.setVerboseLevel(2);
		Debug.info("Initializing protocol...");
		this.auctionInterface = new AuctionInterfaceImpl(serverName, serverPort);
		// The listener is registered before open so that connectionEstablished reaches this object
		// when the connection is made.
		this.auctionInterface.addEventListener(this);
		Debug.info("Protocol OK");
		this.auctionInterface.open();
	}
	
	public void run()	{		
	}
	
	public void close()	{
		// Exceptions from the disconnect event or from closing are swallowed, so DbController is
		// still destroyed and Console still notified.
		try	{
			// disconnect event
			AuctionEvent ae = new AuctionEvent(59936, Empty.getInstance());
			auctionInterface.launchAuctionEvent(ae);
			auctionInterface.close();	
		}	catch (Exception e)	{
		}
		DbController.getInstance().destroy();
		Console.getInstance().done("Upload Invoices Data");
	}
	
	private void login()	throws Exception	{		
		// A customer number of -1 is sent as null; any other value, such as 7, goes as the string
		// "7".
		AmAuthenticationRequest ar = new AmAuthenticationRequest(Options.getInstance().getWebsite(auctionId),
		Integer.parseInt(auctionId),
		Options.getInstance().getStateWebsite(auctionId),
		(Options.getInstance().getCustomerNumber() != -1) ? String.valueOf(Options.getInstance().getCustomerNumber()) : null,
		Options.getInstance().getLogin(),
		Options.getInstance().getPassword(),
		true,
		false);
		// authentication event
		AuctionEvent ae = new AuctionEvent(43520, ar);
		auctionInterface.launchAuctionEvent(ae);
	}
	
	private void uploadInvoices()	throws Exception	{				
		DbController.getInstance().getConnection();				
		Debug.info("Reading auction from database...");		
		auction = DbController.getInstance().getAuction(auctionId);
		Debug.info("Read OK");	
		
		Debug.info("Reading invoices from database");
		// The invoiceId argument narrows the read to one invoice when it is not null.
		invoices = DbController.getInstance().loadInvoices(auction, this.invoiceId);
		Debug.info("Read OK");
		Debug.info("Found " + invoices.size() + " invoices");	
		
		Debug.info("Serializing invoices");
		List invoicesSerializable = new ArrayList();
		// Invoices are converted in list order. One toSerializable failure aborts the whole
		// upload, and the exception reaches operationSucceeded, which only logs it.
		for (Iterator i = invoices.iterator(); i.hasNext();)	{
			FMInvoiceDAO invoice = (FMInvoiceDAO) i.next();			
			invoicesSerializable.add(invoice.toSerializable());
		}		
		// For example, invoiceId null with delete true gives flags true and true; invoiceId "17"
		// with delete false gives false and false.
		InvoicesUploadPackage u = new InvoicesUploadPackage(invoicesSerializable,
			this.invoiceId == null,
			this.delete);		
		Debug.info("Sending invoices for auction <" + auction.getAuctionName() + "> ...");
		// upload invoices event
		AuctionEvent ae = new AuctionEvent(51889, u);
		auctionInterface.launchAuctionEvent(ae);
	}
	
	
	///////////////////
	//// Listeners ////
	///////////////////

	public void amAuthenticateRequest(AuctionEvent ae)	{
	}

	public void clientAuthenticateRequest(AuctionEvent ae)	{		
		Debug.trace(ae.toString());
	}

	public void authenticateFailed(AuctionEvent ae)	{
		Debug.trace(ae.toString());
		close();
	}
	
	public void initAuctionOnClient(AuctionEvent ae) {
	}

	public void uploadLeftBids(AuctionEvent ae)	{
	}

	public void operationFailed(AuctionEvent ae)	{
		Debug.info("FAILED: " + ((OperationStatus) ae.getSource()).getStatus());
		close();
	}

	public void uploadLiveBidders(AuctionEvent ae)	{
	}

	public void operationSucceeded(AuctionEvent ae)	{	
		Debug.info("OK");
		Runnable runnable = null;
		// The login reply starts the upload; any other success, such as the invoice upload's
		// reply, ends the job.
		if (((OperationStatus)ae.getSource()).getEventId() == 43520)	{
			try	{				
				uploadInvoices();				
			}	catch (Exception e)	{
				// The exception is only logged and the connection is left open.
				Debug.error(e);
			}
		}	else	{
			close();
		}
	}

	public void clientConnected(AuctionEvent ae)	{
	}

	public void clientDisconnected(AuctionEvent ae)	{
	}

	public void connectionLost(Object source)	{
		Debug.trace("connectionLost: " + source);
		close();
	}

	public void connectionEstablished(Object source)	{
		Debug.trace("connectionEstablished: " + source);
		auctionInterface.setEnabled(true);
		try	{			
			// A login exception, such as one from a non-numeric auctionId, is logged and ends the
			// job through close.
			login();		
		}	catch (Exception e)	{
			Debug.error("Cannot login to server");
			Debug.error(e);
			close();
		}
	}

	public void connecting(Object source)	{
		Debug.trace("Connecting: " + source);
	}

	public void protocolBroken(Object source)	{
		Debug.trace("protocolBroken: " + source);
	}

	public void internalError(Object source)	{
		Debug.trace("internalError: " + source);
	}

	public void pingingReceived(Object source)	{
	}

	public void noMorePingingDetected(Object source)	{
		Debug.trace("No More Pinging Detected: " + source.toString());
	}

	public void updateServerState(AuctionEvent ae)	{
	}

	public void auctionStopped(AuctionEvent ae)	{
	}

	public void pleaseDisconnect(AuctionEvent ae)	{
	}

	public void downloadSalesDataResponse(AuctionEvent ae)	{
	}

	public void updateBidderInfo(AuctionEvent ae)	{
	}

	public void downloadInvoicesResponse(AuctionEvent ae)	{
	}

}
