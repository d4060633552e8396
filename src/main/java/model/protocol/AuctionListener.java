/*
 * Callback contract of twenty-one void methods, each receiving one AuctionEvent whose int command
 * and Serializable source carry the data; extending EventListener lets an implementation be passed
 * to AuctionInterface.addEventListener and removeEventListener.
 */
package model.protocol;

import java.util.EventListener;

/**
 * AuctionListener dla socketu
 */
public interface AuctionListener extends EventListener {
	public void changeCurrentBid(AuctionEvent ae);
	/**
	 * Takes the same AuctionEvent type as changeCurrentBid, so the two cases are told apart only
	 * by which method is called.
	 */
	public void changeCurrentBidFreeSpin(AuctionEvent ae);
	public void changeBidIncrement(AuctionEvent ae);
	public void setBid(AuctionEvent ae);
	public void announceNewLot(AuctionEvent ae);
	public void changeLotStatus(AuctionEvent ae);
	public void changeAuctionType(AuctionEvent ae);
	public void sendMessage(AuctionEvent ae);
	public void quantityRequest(AuctionEvent ae);
	public void quantityRequestCanceled(AuctionEvent ae);
	public void amDisconnected(AuctionEvent ae);
	public void clearLiveBids(AuctionEvent ae);
	public void liveBidRejected(AuctionEvent ae);
	public void liveBidAccepted(AuctionEvent ae);
	public void changeLotQuantity(AuctionEvent ae);
	public void choiceLotsRequest(AuctionEvent ae);
	public void choiceLotsRequestCanceled(AuctionEvent ae);
	public void lotSold(AuctionEvent ae);
	public void biddingSnapshot(AuctionEvent ae);
	public void updateBidderStatus(AuctionEvent ae);
	public void yourWebBidders(AuctionEvent ae);
}
