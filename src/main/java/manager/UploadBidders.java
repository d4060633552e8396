/*
 * Uploads the internet bidders of one auction from the local database to the auction server, then
 * marks them as uploaded locally. The constructor reads the server address from Options and opens
 * an AuctionInterfaceImpl with this object as its listener. run is empty, so all of the work
 * happens in callbacks. connectionEstablished sends the login event; operationSucceeded for that
 * login reads and sends the bidders, and operationSucceeded for any other event records completion
 * in DbController and closes. Failed logins, failed operations and lost connections all end in
 * close, which disconnects, destroys DbController and reports to Console.
 */
package manager;

import java.util.ArrayList;
import java.util.Iterator;

import manager.db.DbController;
import manager.dialogs.ErrorDialog;

import model.fm8.FMAuctionDAO;
import model.fm8.FMBidderDAO;
import model.fm8.FMCapabilities;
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

public class UploadBidders
	extends Thread
	implements AuctionAuthenticationListener, AuctionServerListener, AuctionInterfaceListener	{
	
	/**
	 * Batch id handed to DbController when recording completion, both for the all-bidders mark and
	 * for uploadComplete.
	 */
	private String operationId;
	private String auctionId;
	/**
	 * Filter passed to loadBidders to choose which bidders are read.
	 */
	private String bidder;
	private String serverName;
	private int serverPort;
	private String database;
	AuctionInterface auctionInterface;
	
	/**
	 * Serializable bidders sent to the server. It is filled in step with fmListToUpload, which
	 * keeps each sent bidder's database record for the completion marks.
	 */
	private ArrayList listToUpload = new ArrayList();
	private ArrayList fmListToUpload = new ArrayList();
	
	private static final String OPERATION_LOGIN = "Login";
	private static final String OPERATION_SENDING = "Sent";

	public UploadBidders(String operationId, String auctionId, String bidder) throws Exception {
		this.operationId = operationId;
		this.auctionId = auctionId;
		this.bidder = bidder;
		this.serverName = Options.getInstance().getProperty("serverName");
		// parseInt throws NumberFormatException when serverPort is absent or not numeric, so
		// construction fails before any connection is opened.
		this.serverPort = Integer.parseInt(Options.getInstance().getProperty("serverPort"));
		this.database = Options.getInstance().getProperty("database");
		initialize();		
	}
	
	private void initialize()	throws Exception	{
		Debug.setVerboseLevel(2);
		Debug.info("Initializing protocol...");
		this.auctionInterface = new AuctionInterfaceImpl(serverName, serverPort);
		// The listener is registered before open so that connectionEstablished reaches this object
		// once the connection comes up.
		this.auctionInterface.addEventListener(this);
		Debug.info("Protocol OK");
		this.auctionInterface.open();
	}
	
	public void run()	{		
	}
	
	public void close()	{
		// Any exception from sending the disconnect or closing the interface is swallowed, so the
		// DbController teardown and the Console notice still run.
		try	{
			// disconnect event
			AuctionEvent ae = new AuctionEvent(59936, Empty.getInstance());
			auctionInterface.launchAuctionEvent(ae);
			auctionInterface.close();	
		}	catch (Exception e)	{
		}
		DbController.getInstance().destroy();
		Console.getInstance().done("Upload Bidders");
	}
	
	private void login()	throws Exception	{		
		// A customer number of -1 is sent as null; any other value, say 42, is sent as the string
		// "42". A non-numeric auctionId makes parseInt throw, and connectionEstablished turns that
		// into close.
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
		// The server's reply is handled in operationSucceeded, which recognises it by the same
		// 43520 event id.
		auctionInterface.launchAuctionEvent(ae);
	}
	
	private void uploadBidders()	throws Exception	{				
		Debug.info("Reading auction from database...");		
		FMAuctionDAO auction = DbController.getInstance().getAuction(auctionId);
		Debug.info("Read OK");
		Debug.info("Reading bidders from database - " + bidder);		
		// The loop below reads the bidders from auction.getBidders() after this call.
		DbController.getInstance().loadBidders(auction, bidder);
					
		Debug.info("Read OK - " + auction.getBidders().size());
		for (int i=0; i<auction.getBidders().size(); i++)	{
			FMBidderDAO fmBidder = (FMBidderDAO) auction.getBidders().get(i);
			// A bidder with a null or empty unaltered Internet Bidder ID is reported in a dialog
			// and left out of both lists, so it is neither sent nor marked complete.
			if (fmBidder.getInternetBidderIdUnaltered() == null || "".equals(fmBidder.getInternetBidderIdUnaltered()))	{
				ErrorDialog.display(null, "Error uploading bidder",
					"Bidder number " + fmBidder.getBidderNumber() + " is marked Internet but is missing an Internet Bidder ID");
			}	else	{
				// A bidder whose conversion throws is reported and skipped, and the loop continues
				// with the rest.
				try	{
					model.serializable.Bidder bidder = fmBidder.toSerializable();
					// Both adds happen only after toSerializable succeeds, which keeps the two
					// lists the same length and order.
					listToUpload.add(bidder);
					fmListToUpload.add(fmBidder);
					Debug.info("Bidder: " + bidder.getUserId() + ", " + bidder.getName());
				}	catch (Exception e)	{
					ErrorDialog.display(null, "An exeption occured trying to load bidder number " + fmBidder.getBidderNumber(), e);
					Debug.error(e);
				}
			}
		}
		Debug.info("Sending bidders for auction <" + auction.getAuctionName() + "> ...");
		// upload bidders event
		AuctionEvent ae = new AuctionEvent(59904, listToUpload);
		// The list is sent even when every bidder was skipped, in which case it is empty.
		auctionInterface.launchAuctionEvent(ae);		
	}
	
	
	///////////////////
	//// Listeners ////
	///////////////////

	public void amAuthenticateRequest(AuctionEvent ae)	{
	}

	public void clientAuthenticateRequest(AuctionEvent ae)	{
	}

	public void authenticateFailed(AuctionEvent ae)	{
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
		// 43520 is the login event's id, so this branch starts the upload. Any other succeeded id
		// is treated as confirmation of the bidder upload.
		if (((OperationStatus)ae.getSource()).getEventId() == 43520)	{
			try	{				
				uploadBidders();	
			}	catch (Exception e)	{
				// An upload exception is only logged here; close is not called.
				Debug.error(e);
			}
		}	else	{
			
			// Without the all-bidders capability, each sent bidder is marked by its record serial
			// and Internet Bidder ID. With the capability, one call marks the whole operation by
			// operationId.
			if (!FMCapabilities.getInstance().isSupportUploadAllBiddersComplete())	{
				for (Iterator i=fmListToUpload.iterator(); i.hasNext(); )	{			
					FMBidderDAO b = (FMBidderDAO) i.next();
					DbController.getInstance().uploadBidderComplete(Integer.parseInt(auctionId), b.getRecordSerial(), b.getInternetBidderId());
				}	
			}	else	{
				DbController.getInstance().uploadAllBiddersComplete(operationId, Integer.parseInt(auctionId));
			}
		
			// Completion is recorded before close because close destroys DbController.
			DbController.getInstance().uploadComplete(operationId, Integer.parseInt(auctionId));			
			DbController.getInstance().closeDb(true);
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
			Debug.info("Logging in to server...");			
			// A login failure, such as a non-numeric auctionId, is logged and ends the job through
			// close.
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
