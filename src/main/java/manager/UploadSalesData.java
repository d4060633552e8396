/*
 * Sends one auction's sales records to the auction server, leaving out records not marked for
 * posting to the internet. Construction opens an AuctionInterfaceImpl to the configured server
 * with this object as listener. run is empty, so callbacks drive the work. connectionEstablished
 * logs in; the success of the login event id 43520 triggers reading the auction, its inventory and
 * its sales data and sending them, and any later success closes. close disconnects and reports to
 * Console without destroying DbController.
 */
package manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import manager.db.DbController;

import model.fm8.FMAuctionDAO;
import model.fm8.FMSalesDataDAO;
import model.protocol.AuctionAuthenticationListener;
import model.protocol.AuctionEvent;
import model.protocol.AuctionInterface;
import model.protocol.AuctionInterfaceImpl;
import model.protocol.AuctionInterfaceListener;
import model.protocol.AuctionServerListener;
import model.serializable.AmAuthenticationRequest;
import model.serializable.Empty;
import model.serializable.OperationStatus;
import model.serializable.SalesDataUploadPackage;
import model.util.Debug;

public class UploadSalesData
	extends Thread
	implements AuctionAuthenticationListener, AuctionServerListener, AuctionInterfaceListener	{
	
	private String auctionId;
	private FMAuctionDAO auction;
	private List salesData;
	private String serverName;
	private int serverPort;
	private String database;
	AuctionInterface auctionInterface;
	/**
	 * Set to true by authenticateFailed just before close.
	 */
	private boolean authenticateFailed = false;
	
	private static final String OPERATION_LOGIN = "Login";
	private static final String OPERATION_SENDING = "Sent";
	
	public UploadSalesData(String auctionId)	throws Exception	{
		this.auctionId = auctionId;
		this.serverName = Options.getInstance().getProperty("serverName");
		this.serverPort = Integer.parseInt(Options.getInstance().getProperty("serverPort"));
		this.database = Options.getInstance().getProperty("database");
		initialize();		
	}
	
	private void initialize()	throws Exception	{
		Debug.setVerboseLevel(2);
		Debug.info("Initializing protocol...");
		this.auctionInterface = new AuctionInterfaceImpl(serverName, serverPort);
		// The listener is added before open so that the connection callbacks reach this object.
		this.auctionInterface.addEventListener(this);
		Debug.info("Protocol OK");
		this.auctionInterface.open();
	}
	
	public void run()	{		
	}
	
	public void close()	{
		// Exceptions while disconnecting or closing are swallowed, so the Console notice is still
		// sent.
		try	{
			// disconnect event
			AuctionEvent ae = new AuctionEvent(59936, Empty.getInstance());
			auctionInterface.launchAuctionEvent(ae);
			auctionInterface.close();	
		}	catch (Exception e)	{
		}
		Console.getInstance().done("Upload Sales Data");
	}
	
	private void login()	throws Exception	{		
		// A customer number of -1 is sent as null; any other value, for instance 42, is sent as
		// the string "42".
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
	
	private void uploadSalesData()	throws Exception	{				
		DbController.getInstance().getConnection();				
		Debug.info("Reading auction from database...");		
		this.auction = DbController.getInstance().getAuction(auctionId);
		Debug.info("Read OK");	
		Debug.info("Reading inventory from database");
		// Inventory is read into the auction object before the sales data is loaded.
		DbController.getInstance().loadInventory(auction, false);
		Debug.info("Read OK");	
		
		Debug.info("Reading sales data from database");
		salesData = DbController.getInstance().loadSalesData(auction);
		Debug.info("Read OK");	
		Debug.info("Serializing sales data");
		List salesDataSerializable = new ArrayList();
		for (Iterator i = this.salesData.iterator(); i.hasNext();)	{
			// This local variable shadows the salesData field; the iterator was already taken from
			// the field.
			FMSalesDataDAO salesData = (FMSalesDataDAO) i.next();
			// A record for which postToInternet returns false is logged by lot number and left
			// out, so the package can be empty.
			if (salesData.postToInternet())	{
				salesDataSerializable.add(salesData.toSerializable());
			}	else	{
				Debug.info("Skipping sales record for lot <" + salesData.getLotNumber() + ">");
			}
		}
		SalesDataUploadPackage u = new SalesDataUploadPackage(salesDataSerializable);
		// The auction's state-upload setting is copied onto the package before it is sent.
		u.setUploadToState(auction.getStateUpload());
		Debug.info("Sending sales data for auction <" + auction.getAuctionName() + "> ...");
		// upload sales data event
		AuctionEvent ae = new AuctionEvent(51793, u);
		// The server's reply comes back through operationSucceeded with an id other than 43520,
		// which closes the job.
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
		// The flag is set before close.
		this.authenticateFailed = true;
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
		// 43520 identifies the login reply, so this branch starts the upload; any other success is
		// taken as the sales upload's confirmation and closes.
		if (((OperationStatus)ae.getSource()).getEventId() == 43520)	{
			try	{				
				uploadSalesData();				
			}	catch (Exception e)	{
				// A read or send failure is only logged; the connection stays open.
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
