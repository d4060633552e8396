/*
 * Downloads sales results for a range of lot numbers in one auction and writes them as sales data
 * records in the local database. Connection callbacks drive each step. connectionEstablished logs
 * in. A login success loads the auction with its inventory, bidders and existing sales data, then
 * sends the request. downloadSalesDataResponse turns each returned record into a stored record.
 * The auction field loaded before the request is state that the response handler reads, so the
 * response must follow downloadSalesData. Before anything is saved, the user chooses how to treat
 * lots that already have sales data.
 */
package manager;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import manager.db.DbController;

import model.fm8.FMAuctionDAO;
import model.fm8.FMBidderDAO;
import model.fm8.FMLotDAO;
import model.fm8.FMSalesDataDAO;
import model.protocol.AuctionAuthenticationListener;
import model.protocol.AuctionEvent;
import model.protocol.AuctionInterface;
import model.protocol.AuctionInterfaceImpl;
import model.protocol.AuctionInterfaceListener;
import model.protocol.AuctionServerListener;
import model.serializable.AmAuthenticationRequest;
import model.serializable.Empty;
import model.serializable.FMSalesData;
import model.serializable.OperationStatus;
import model.serializable.SalesDataDownloadPackage;
import model.util.Debug;

public class DownloadSalesData extends Thread 
	implements 
		AuctionAuthenticationListener, 
		AuctionServerListener,
		AuctionInterfaceListener {

	private String auctionId;
	private String lotNumberFrom;
	private String lotNumberTo;
	
	/**
	 * Set in downloadSalesData with its inventory, bidders and sales data loaded;
	 * downloadSalesDataResponse reads lots, bidders and existing records from it.
	 */
	private FMAuctionDAO auction;
	
	private String serverName;
	private int serverPort;
	private String database;
	
	AuctionInterface auctionInterface;
	
	/**
	 * A missing or non-numeric serverPort option makes the constructor throw before any connection
	 * is opened.
	 */
	public DownloadSalesData(String auctionId, String lotNumberFrom, String lotNumberTo) throws Exception {
		this.auctionId = auctionId;
		this.lotNumberFrom = lotNumberFrom;
		this.lotNumberTo = lotNumberTo;
		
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
		auctionInterface.addEventListener(this);
		Debug.info("Protocol OK");
		auctionInterface.open();
	}
	


	public void run() {
		
	}

	/**
	 * Exceptions from the closing notice or from closing the connection are ignored so the
	 * database release and the Console report still happen.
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
		
		Console.getInstance().done("Download Sales Data");
	}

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
	 * Inventory, bidders and existing sales data are loaded into the auction before the request
	 * goes out, because the response handler looks up lots, bidders and duplicates only in this
	 * in-memory auction.
	 */
	private void downloadSalesData() throws Exception {
		DbController.getInstance().getConnection();
		
		Debug.info("Reading auction from database...");
		auction = DbController.getInstance().getAuction(auctionId);
		Debug.info("Read OK");
			
		Debug.info("Reading inventory from database");
		DbController.getInstance().loadInventory(auction, false);
		Debug.info("Read OK");
			
		Debug.info("Reading bidders from database");
		DbController.getInstance().loadBidders(auction);
		Debug.info("Read OK");
			
		Debug.info("Reading sales data from database");
		DbController.getInstance().loadSalesData(auction);
		Debug.info("Read OK");
		
		SalesDataDownloadPackage downloadPackage = 
			new SalesDataDownloadPackage(Integer.parseInt(auctionId), lotNumberFrom, lotNumberTo, auction.getSilentOnlineProxyBidding());
		
		Debug.info("Requesting sales data for auction <" + auction.getAuctionName() + "> ...");
		
		// The reply comes back through downloadSalesDataResponse.
		AuctionEvent ae = new AuctionEvent(51794, downloadPackage);
		auctionInterface.launchAuctionEvent(ae);
	}
	
	public void amAuthenticateRequest(AuctionEvent ae) {
		/*not implemented*/
	}

	public void clientAuthenticateRequest(AuctionEvent ae) {
		Debug.trace(ae.toString());
	}

	/**
	 * A rejected login ends the run without requesting any data.
	 */
	public void authenticateFailed(AuctionEvent ae) {
		Debug.trace(ae.toString());
		close();
	}

	public void initAuctionOnClient(AuctionEvent ae) {
		/*not implemented*/
	}

	public void uploadLeftBids(AuctionEvent ae) {
		/*not implemented*/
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

	public void connectionEstablished(Object source) {
		Debug.trace("connectionEstablished: " + source);
		auctionInterface.setEnabled(true);
		
		try {
			login();
		} catch (Exception e) {
			Debug.error("Cannot login to server");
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
	 * Only a success for the login event id starts the download; any other success closes the run
	 * without recording completion.
	 */
	public void operationSucceeded(AuctionEvent ae) {
		Debug.info("OK");
		
		Runnable runnable = null;
		
		// the login request succeeded
		if (((OperationStatus)ae.getSource()).getEventId() == 43520) {
			
			try {
				downloadSalesData();
			} catch (Exception e) {
				// If loading or sending fails, the error is only logged and the connection stays
				// open.
				Debug.error(e);	
			}
			
		} else {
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
		List sales = (List) ae.getSource();
		
		// check for found duplicates
		boolean skipDuplicates = false;
		{
			// Collects the lot id of each returned record whose lot already has sales data in the
			// auction; a lot that appears twice in the reply is listed twice.
			List duplicateLotNumbers = new ArrayList();
			for (Iterator it = sales.iterator(); it.hasNext();) {
				FMSalesData salesData = (FMSalesData) it.next();
				List existingSales = auction.getSalesData(salesData.getLotId());
				if (!existingSales.isEmpty()) {
					duplicateLotNumbers.add(salesData.getLotId());
				}
			}
			
			if (!duplicateLotNumbers.isEmpty()) {
				// The full list, one lot per line, is what goes to the clipboard; the shorter list
				// is what the dialog shows.
				StringBuilder lotNumbersString = new StringBuilder();
				StringBuilder shownLotNumbersString = new StringBuilder();
				int counter = 1;
				for (Iterator it = duplicateLotNumbers.iterator(); it.hasNext();) {
					String lotNumber = (String) it.next();
					lotNumbersString.append(lotNumber);
					shownLotNumbersString.append(lotNumber);
					if (it.hasNext()) {
						lotNumbersString.append("\n");
						
						// The dialog list stops after 200 lots: with 250 duplicates it ends at the
						// 200th lot followed by " and 50 more". With exactly 200, the last lot has
						// no successor, so no suffix is added.
						if (counter == 200) {
							shownLotNumbersString.append(" and ").append(duplicateLotNumbers.size() - counter).append(" more");
							break;
						}
						
						shownLotNumbersString.append(", ");
						// After every 20th lot the dialog list starts a new line, for example
						// after lots 20, 40 and 60.
						if (counter % 20 == 0) {
							shownLotNumbersString.append("\n");
						}
					}
					
					counter++;
				}
				
				int nOption;
				
				// option indices: 0 skip, 1 duplicates, 2 clipboard, 3 cancel
				do {
					// Choosing Copy to Clipboard copies the full list and shows the dialog again,
					// so the loop ends only on one of the other choices.
					nOption = JOptionPane.showOptionDialog(null,
							"Some lots already exist in Sales Data:\n\n" +
							"Lot #s:\n" + 
							shownLotNumbersString.toString() + "\n\n" + 
							"What would you like to do?\n\n",
							"Download Sales Data", 
							JOptionPane.YES_NO_CANCEL_OPTION, 
							JOptionPane.QUESTION_MESSAGE, 
							null,
							new Object[] {"Skip Existing", "Create Duplicates", "Copy to Clipboard", "Cancel"}, 
							"Skip Existing Lots");
					
					if (nOption == 2) {
						Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(lotNumbersString.toString()), null);
					}
				} while (nOption == 2);
				
				// Cancel or closing the dialog ends the run before any record is saved; Create
				// Duplicates leaves skipDuplicates false, so every record is saved.
				if (nOption == 3 || nOption == JOptionPane.CLOSED_OPTION) {
					Debug.info("Download Sales Data cancelled");
					close();
					return;
				} else if (nOption == 0) {
					skipDuplicates = true;
				}
				
			}
		}
		
		for (Iterator it = sales.iterator(); it.hasNext();) {
			FMSalesData salesData = (FMSalesData) it.next();
			List existingSales = auction.getSalesData(salesData.getLotId());
			
			// With Skip Existing chosen, records for lots that already have sales data in the
			// auction are not saved.
			if (!existingSales.isEmpty() && skipDuplicates) {
				Debug.info("Skipping duplicate sales data record for lot " + salesData.getLotId());
				continue;
			}
			
			// The lot can be missing from the inventory; in that case the title is left unset.
			FMLotDAO lot = auction.getLotByNumber(salesData.getLotId());
			
			FMBidderDAO bidder = null;
			
			if (salesData.getBidder() != null) {
				bidder = auction.getBidder(salesData.getBidder());
			}
			
			FMSalesDataDAO sdd = new FMSalesDataDAO();
			sdd.setAuctionId(auctionId);
			
			sdd.setLotNumber(salesData.getLotId());
			
			Debug.trace("---------------: " + salesData.getLotId() + " - " + salesData.getAuctionType() + " - " + salesData.getQuantity() + " - " + Options.getInstance().isSellCombinedQuantityAsQxP());
			
			sdd.setTranslatedAuctionType(salesData.getAuctionType(), salesData.getQuantity(), Options.getInstance().isSellCombinedQuantityAsQxP());
			
			Debug.trace("---------: " + sdd.getLotAuctionType() + " - " + sdd.getCombinedType());
			
			sdd.setLotQuantity(salesData.getQuantity());
			
			if (lot != null) {
				sdd.setLotTitle(lot.getTitle());
			}
			
			sdd.setLotPrice(salesData.getPrice());
			
			// A bidder found in the auction supplies its internet bidder id and bidder number;
			// otherwise the raw bidder values from the server are stored.
			if (bidder != null) {
				sdd.setLotBidderId(bidder.getInternetBidderId());
				sdd.setLotBidderNumber(bidder.getBidderNumber());
			} else {
				sdd.setLotBidderId(salesData.getBidder());
				sdd.setLotBidderNumber(salesData.getBidderNumber());
			}
			
			// A price of 0.0 is Passed, and a positive reserve above the price is Passed (price
			// 80, reserve 100). Otherwise, with download-as-pending set, price 120 against reserve
			// 100 gives Sold and a lot without a positive reserve gives Pending. With that flag
			// off, no status is set.
			if (salesData.getPrice() == 0.0) {
				sdd.setLotStatus("Passed");
			} else if (
					salesData.getReserve() > 0 && 
					salesData.getPrice() < salesData.getReserve()) {
				sdd.setLotStatus("Passed");
				sdd.setLotPrice(salesData.getPrice());
			} else {
				if (auction.getCheck_DownloadAsPending()) {
					if (salesData.getReserve() > 0 && salesData.getPrice() >= salesData.getReserve()) {
						sdd.setLotStatus("Sold");
					} else {
						sdd.setLotStatus("Pending");
					}
				}
				sdd.setLotPrice(salesData.getPrice());
			}			
				
			// A record combined with other lots stores the combined numbers, and its status is
			// cleared whatever the price branch set.
			if (salesData.getCombinedWithNumbers() != null) {
				sdd.setCombinedWith(Arrays.asList(salesData.getCombinedWithNumbers()));
				sdd.setLotStatus(null);
			}	
			
			Debug.info("Saving sales data record for lot " + salesData.getLotId());
			// A failed save is logged and the loop continues with the next record; the run closes
			// after all records are handled.
			try {
				DbController.getInstance().saveSalesDataDirect(sdd);
			} catch (Exception e) {
				Debug.error("Could not save sales data");
				Debug.error(e);
			}		
			
		}
		
		close();
	}
	
	public void updateBidderInfo(AuctionEvent ae) {
		/*not implemented*/
	}
	
	public void downloadInvoicesResponse(AuctionEvent ae) {
		/*not implemented*/
	}
}
