/*
 * Declares the callbacks a listener gets for server events, each taking the AuctionEvent that
 * carried it; each of the eleven method names also appears as a command name in
 * AuctionProtocolHelper's table.
 */
package model.protocol;

import java.util.EventListener;

/**
 * AuctionServerListener dla socketu: zdarzenia serwera do maklera
 */
public interface AuctionServerListener extends EventListener {
	public void initAuctionOnClient(AuctionEvent ae);
	public void auctionStopped(AuctionEvent ae);
	public void operationSucceeded(AuctionEvent ae);
	public void operationFailed(AuctionEvent ae);
	public void uploadLeftBids(AuctionEvent ae);
	public void updateBidderInfo(AuctionEvent ae);
	public void downloadSalesDataResponse(AuctionEvent ae);
	public void downloadInvoicesResponse(AuctionEvent ae);
	public void uploadLiveBidders(AuctionEvent ae);
	public void pleaseDisconnect(AuctionEvent ae);
	public void updateServerState(AuctionEvent ae);
}
