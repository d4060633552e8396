/*
 * Implements AuctionListener with methods that do nothing with the AuctionEvent they receive, so a
 * listener can extend this class and override only the callbacks it needs. Any event whose method
 * isn't overridden is silently ignored.
 */
package model.protocol;

public class AuctionAdapter
    implements AuctionListener {

  public AuctionAdapter() {
  }
  public void amDisconnected(AuctionEvent ae){}
  public void announceNewLot(AuctionEvent ae){}
  public void changeAuctionType(AuctionEvent ae){}
  public void changeBidIncrement(AuctionEvent ae){}
  public void changeCurrentBid(AuctionEvent ae){}
  public void changeCurrentBidFreeSpin(AuctionEvent ae){}
  public void changeLotQuantity(AuctionEvent ae){}
  public void changeLotStatus(AuctionEvent ae){}
  public void clearLiveBids(AuctionEvent ae){}
  public void quantityRequest(AuctionEvent ae){}
  public void quantityRequestCanceled(AuctionEvent ae){}
  public void sendMessage(AuctionEvent ae){}
  public void setBid(AuctionEvent ae){}
  public void updateBidderStatus(AuctionEvent ae){}
  public void choiceLotsRequest(AuctionEvent event){}
  public void choiceLotsRequestCanceled(AuctionEvent event){}
  public void lotSold(AuctionEvent event){}
  public void liveBidRejected(AuctionEvent ae){}
  public void liveBidAccepted(AuctionEvent ae){}
  public void biddingSnapshot(AuctionEvent ae) {}
  public void yourWebBidders(AuctionEvent ae) {}
}
