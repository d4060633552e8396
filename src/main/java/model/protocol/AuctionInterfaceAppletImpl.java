/*
 * Routes each incoming AuctionEvent by its numeric command code to callbacks on registered
 * auction, server and authentication listeners, for the case where the server is an applet. The
 * constructor passes the server name and port to AbstractAuctionInterface and then creates three
 * listener Vectors. The add and remove hooks fill and empty those Vectors, and
 * dispatchEventToListeners reads them. Commands outside the three groups are ignored without
 * error.
 */
package model.protocol;

import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

/**
 * Implementacja interfejsu do wysylania i otrzymywania zdarzen aukcji
 * miedzy maklerem i klientem aukcji internetowej, gdy server jest apletem.
 */
public class AuctionInterfaceAppletImpl extends AbstractAuctionInterface {
	/**
	 * Registered AuctionListener objects; a listener implementing several listener interfaces sits
	 * in several of these Vectors at once.
	 */
	Vector aListeners;
	/**
	 * Registered AuctionServerListener objects.
	 */
	Vector asListeners;
	/**
	 * Registered AuctionAuthenticationListener objects.
	 */
	Vector aaListeners;

	/**
	 * Two-level switch: the outer switch picks the listener Vector a command belongs to, and the
	 * inner switch, run once per listener, calls the matching callback with the same event object.
	 * A code listed in no group falls out of the outer switch with no callback and no exception.
	 */
	protected void dispatchEventToListeners(AuctionEvent ae) {
		int cmd = ae.getCommand();
		switch (cmd) {
			// 	Komendy AuctionListener
			case 0xBA01:
			case 0xBA21:
			case 0xBA31:
			case 0xBA41:
			case 0xBA51:
			case 0xCA01:
			case 0xCA11:
			case 0xCA21:
			case 0xDA00:
			case 0xBA71:
			case 0xBA61:
			case 0xBA81:
			case 0xCA31:
			case 0xCA32: 
			case 0xEA20:
			case 0xEA40:
			case 0xCA41:
			case 0xCA61:
			case 0xCA71:
			case 0xCA81:
			case 0xBD01:
			    // Listeners are called in the order they were added. The inner case list must
			    // mirror the outer one, because a code added above but not here reaches the loop
			    // and calls nothing.
			    Enumeration iter1 = aListeners.elements();
				while (iter1.hasMoreElements()) {
				    AuctionListener al = (AuctionListener)iter1.nextElement();
				    switch (cmd) {
						case 0xBA01:
							al.changeCurrentBid(ae);
							break;
						case 0xBA21:
							al.changeBidIncrement(ae);
							break;
						case 0xBA31:
							al.setBid(ae);
							break;
						case 0xBA41:
							al.changeCurrentBidFreeSpin(ae);
							break;
						case 0xBA51:
							al.clearLiveBids(ae);
							break;
						case 0xCA01:
							al.announceNewLot(ae);
							break;
						case 0xCA11:
							al.changeLotStatus(ae);
							break;
						case 0xCA21:
							al.changeAuctionType(ae);
							break;
						case 0xDA00:
							al.sendMessage(ae);
							break;
						case 0xBA71:
							al.liveBidAccepted(ae);
							break;
						case 0xBA61:
							al.liveBidRejected(ae);
							break;
						case 0xBA81:
							al.biddingSnapshot(ae);
							break;
						case 0xCA31:
							al.quantityRequest(ae);
							break;
						case 0xCA32: 
							al.quantityRequestCanceled(ae);
							break;
						case 0xEA20: 
							al.amDisconnected(ae);
							break;
						case 0xEA40: 
							al.updateBidderStatus(ae);
							break;
						case 0xCA41:
							al.changeLotQuantity(ae);
							break;
						case 0xCA61: 
							al.choiceLotsRequest(ae);
							break;
						case 0xCA71: 
							al.choiceLotsRequestCanceled(ae);
							break;
						case 0xCA81:
							al.lotSold(ae);
							break;
						case 0xBD01:
							al.yourWebBidders(ae);
							break;
				    }				    				    	
				}	
				// Without this break, control would fall into the server group and walk
				// asListeners for an auction command, where no inner case matches.
				break;
			// Komendy AuctionServerListener
			case 0x0B01:
			case 0x0B02:
			case 0xABAA:
			case 0xBB01:
			case 0xBB02:
			case 0xCA53:
			case 0xFBFF:
			case 0xEB00:
			case 0xEB12:
			case 0xEA50:
			    // Server commands go to each AuctionServerListener in registration order.
			    Enumeration iter2 = asListeners.elements();
		    	while (iter2.hasMoreElements()) {
					AuctionServerListener asl = (AuctionServerListener)iter2.nextElement();
					switch (cmd) {
						case 0x0B01:
							asl.initAuctionOnClient(ae);
							break;
						case 0x0B02:
							asl.auctionStopped(ae);
							break;
						case 0xABAA:
							asl.operationSucceeded(ae);
							break;
						case 0xBB01:
							asl.uploadLeftBids(ae);
							break;
						case 0xBB02:
							asl.updateBidderInfo(ae);
							break;
						case 0xCA53:
							asl.downloadSalesDataResponse(ae);
							break;
						case 0xFBFF:
							asl.operationFailed(ae);
							break;
						case 0xEB00:
							asl.uploadLiveBidders(ae);
							break;
						case 0xEB12:
							asl.pleaseDisconnect(ae);
							break;
						case 0xEA50:
							asl.updateServerState(ae);
							break;
					}				    	
				}	
				break;
			// Komendy AuctionAuthenticationListener
			case 0xAA00:
			case 0xAB01:
			case 0xAC00:
			    // Authentication commands go to each AuctionAuthenticationListener in registration
			    // order.
			    Enumeration iter3 = aaListeners.elements();
		    	while (iter3.hasMoreElements()) {
					AuctionAuthenticationListener aal = (AuctionAuthenticationListener)iter3.nextElement();
					switch (cmd) {
						case 0xAA00:
							aal.amAuthenticateRequest(ae);
							break;
						case 0xAB01:
							aal.authenticateFailed(ae);
							break;
						case 0xAC00:
							aal.clientAuthenticateRequest(ae);
							break;
					}				    	
				}	
				break;	
		}
	}

	/**
	 * The checks are independent ifs rather than else-if, so one object implementing two
	 * interfaces is stored in both Vectors. It returns false only when the listener implements
	 * none of the three, in which case nothing is stored. Adding the same listener twice stores it
	 * twice, and it is then called twice per event.
	 */
	protected boolean addEventListenerEx(EventListener aListener) {
		boolean isSupported = false;
		if (aListener instanceof AuctionListener) {
			aListeners.addElement(aListener);
			isSupported = true;
		}
		if (aListener instanceof AuctionServerListener) {
			asListeners.addElement(aListener);
			isSupported = true;
		}
		if (aListener instanceof AuctionAuthenticationListener) {
			aaListeners.addElement(aListener);
			isSupported = true;
		}
		return isSupported;
	}


	/**
	 * Mirrors addEventListenerEx: removeElement drops only the first equal entry, so a listener
	 * added twice must be removed twice. It returns true for any supported type, even if the
	 * listener was never registered.
	 */
	protected boolean removeEventListenerEx(EventListener aListener) {
		boolean isSupported = false;
		if (aListener instanceof AuctionListener) {
			aListeners.removeElement(aListener);
			isSupported = true;
		}
		if (aListener instanceof AuctionServerListener) {
			asListeners.removeElement(aListener);
			isSupported = true;
		}
		if (aListener instanceof AuctionAuthenticationListener) {
			aaListeners.removeElement(aListener);
			isSupported = true;
		}
		return isSupported;
	}

	/**
	 * The superclass receives the server name and port first; the listener Vectors exist only
	 * after init runs.
	 */
	public AuctionInterfaceAppletImpl(String serverName, int port) {
		super(serverName,port);
		init();
	}

	/**
	 * Creates the empty lists that dispatch and the add and remove hooks depend on; until this
	 * runs the fields are null.
	 */
	private void init() {
		aListeners = new Vector();
		aaListeners = new Vector();
		asListeners = new Vector();
	}
}
