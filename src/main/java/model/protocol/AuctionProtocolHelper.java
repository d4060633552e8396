/*
 * Maps each protocol command code to a readable name, filled once in the private constructor of a
 * lazily created singleton. isCommandValid checks only whether a code is a key of that map, and
 * getCommandDescription turns a code into upper-case hex followed by its name or an unknown
 * marker.
 */
package model.protocol;

import java.util.HashMap;

/**
 * The command codes of the auction protocol: those the listeners of
 * <code>AuctionInterfaceImpl</code> and <code>AuctionInterfaceAppletImpl</code>
 * dispatch, and the requests the Auction Manager sends that the server handles
 * itself (quick lot upload, download sales data, download invoices).
 */
public class AuctionProtocolHelper implements AuctionProtocol {
	private static AuctionProtocolHelper instance;

	/**
	 * Raw map from boxed Integer code to String name; only add writes to it, and add is called
	 * only from the constructor, so later lookups read a map that no longer changes.
	 */
	private HashMap descriptions = new HashMap();

	/**
	 * Synchronized so that two threads making the first call together still create one instance,
	 * and so that every thread that got the instance here sees the map already filled.
	 */
	public static synchronized AuctionProtocolHelper getInstance() {
		if (instance == null) {
			instance = new AuctionProtocolHelper();
		}
		return instance;
	}

	private AuctionProtocolHelper() {
		add(0x0B01, "initAuctionOnClient");
		add(0x0B02, "auctionStopped");
		add(0xAA00, "amAuthenticateRequest");
		add(0xAB01, "authenticateFailed");
		add(0xABAA, "operationSucceeded");
		add(0xAC00, "clientAuthenticateRequest");
		add(0xBA00, "downloadLeftBidsRequest");
		add(0xBA01, "changeCurrentBid");
		add(0xBA21, "changeBidIncrement");
		add(0xBA31, "setBid");
		add(0xBA41, "changeCurrentBidFreeSpin");
		add(0xBA51, "clearLiveBids");
		add(0xBA61, "liveBidRejected");
		add(0xBA71, "liveBidAccepted");
		add(0xBA81, "biddingSnapshot");
		add(0xBB01, "uploadLeftBids");
		add(0xBB02, "updateBidderInfo");
		add(0xBC00, "newInternetBid");
		add(0xBC10, "newAbsenteeBid");
		add(0xBC20, "quantityChosen");
		add(0xBC30, "cancelAbsenteeBid");
		add(0xBC40, "choiceLotsChosen");
		add(0xBD01, "yourWebBidders");
		add(0xCA00, "uploadAuctionLots");
		add(0xCA01, "announceNewLot");
		add(0xCA02, "quickLotUpload");
		add(0xCA11, "changeLotStatus");
		add(0xCA20, "updateAuctionStatus");
		add(0xCA21, "changeAuctionType");
		add(0xCA30, "removeAuction");
		add(0xCA31, "quantityRequest");
		add(0xCA32, "quantityRequestCanceled");
		add(0xCA40, "removeAuctionLots");
		add(0xCA41, "changeLotQuantity");
		add(0xCA51, "uploadSalesData");
		add(0xCA52, "downloadSalesDataRequest");
		add(0xCA53, "downloadSalesDataResponse");
		add(0xCA61, "choiceLotsRequest");
		add(0xCA71, "choiceLotsRequestCanceled");
		add(0xCA81, "lotSold");
		add(0xCAB1, "uploadInvoices");
		add(0xCAB2, "downloadInvoicesRequest");
		add(0xCAB3, "downloadInvoicesResponse");
		add(0xDA00, "sendMessage");
		add(0xEA00, "uploadLiveBidders");
		add(0xEA10, "downloadLiveBiddersRequest");
		add(0xEA20, "amDisconnected");
		add(0xEA30, "updateFreeSpinStatus");
		add(0xEA40, "updateBidderStatus");
		add(0xEA50, "updateServerState");
		// 0xEB00 repeats the name of 0xEA00; the codes are distinct keys, so both count as valid
		// and both are described as uploadLiveBidders.
		add(0xEB00, "uploadLiveBidders");
		add(0xEB01, "clientConnected");
		add(0xEB11, "clientDisconnected");
		add(0xEB12, "pleaseDisconnect");
		add(0xEB30, "showInterest");
		add(0xEB40, "lostInterest");
		add(0xFBFF, "operationFailed");
	}

	private void add(int command, String name) {
		// A repeated code would replace the earlier name, since HashMap.put overwrites; every code
		// in the table above is distinct.
		descriptions.put(new Integer(command), name);
	}

	public boolean isCommandValid(int command) {
		return descriptions.containsKey(new Integer(command));
	}

	public String getCommandDescription(int command) {
		String name = (String) descriptions.get(new Integer(command));
		// Integer.toHexString adds no leading zeros and gives negatives in two's complement, so
		// 0xBA31 yields "0xBA31 setBid", 0x0B01 yields "0xB01 initAuctionOnClient", and -1 yields
		// "0xFFFFFFFF (unknown)".
		return "0x" + Integer.toHexString(command).toUpperCase() + (name == null ? " (unknown)" : " " + name);
	}
}
