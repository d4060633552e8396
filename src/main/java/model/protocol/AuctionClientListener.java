/*
 * Callback contract with nine methods, each handed one AuctionEvent holding an int command and a
 * Serializable source; since it extends EventListener, an implementation fits
 * AuctionInterface.addEventListener.
 */
package model.protocol;

import java.util.EventListener;

/**
 * AuctionClientListener dla socketu
 */
public interface AuctionClientListener extends EventListener {
	public void newInternetBid(AuctionEvent ae);
	public void newAbsenteeBid(AuctionEvent ae);
	public void quantityChosen(AuctionEvent ae);
	public void cancelAbsenteeBid(AuctionEvent ae);
	public void clientConnected(AuctionEvent ae);
	public void clientDisconnected(AuctionEvent ae);
	public void choiceLotsChosen(AuctionEvent ae);
	public void showInterest(AuctionEvent ae);
	public void lostInterest(AuctionEvent ae);
}
