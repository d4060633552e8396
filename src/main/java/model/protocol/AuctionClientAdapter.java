/*
 * Gives the client callbacks empty bodies, so a listener can subclass this and override only the
 * bid, quantity, lot choice, connection or interest events it needs, ignoring the rest.
 */
package model.protocol;

public class AuctionClientAdapter
    implements AuctionClientListener {

  public AuctionClientAdapter() {
  }
  public void newInternetBid(AuctionEvent ae){}
  public void newAbsenteeBid(AuctionEvent ae) {}
  public void quantityChosen(AuctionEvent ae){}
  public void cancelAbsenteeBid(AuctionEvent ae) {}
  public void clientConnected(AuctionEvent ae){}
  public void clientDisconnected(AuctionEvent ae){}
  public void choiceLotsChosen(AuctionEvent event){}
  public void showInterest(AuctionEvent event){}
  public void lostInterest(AuctionEvent event){}
}
