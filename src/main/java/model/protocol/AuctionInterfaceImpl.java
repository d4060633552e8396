/*
 * Dispatches AuctionEvents by command code to five listener groups: auction manager, auction,
 * server, authentication and client. This is for the case where the server is an application, and
 * it throws on any code outside those groups. The registration hooks place each listener in every
 * group whose interface it implements, and dispatch walks the matching group in registration
 * order. One constructor wraps an existing Socket and the other connects by server name and port.
 * Both create the listener Vectors through init before returning.
 */
package model.protocol;

import java.io.IOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

/**
 * Implementacja interfejsu do wysylania i otrzymywania zdarzen aukcji
 * miedzy maklerem i klientem aukcji internetowej, gdy server jest aplikacja.
 *  
 */
public class AuctionInterfaceImpl extends AbstractAuctionInterface {
	/**
	 * One Vector per listener interface; an object implementing several interfaces appears in each
	 * matching Vector.
	 */
	Vector aListeners;
	Vector amListeners;
	Vector asListeners;
	Vector acListeners;
	Vector aaListeners;
	
	/**
	 * The outer switch selects the listener group and the inner switch, repeated for every
	 * listener in that group, picks the callback. Each group's inner cases must match its outer
	 * case labels, or a listed code silently reaches no callback.
	 */
	protected void dispatchEventToListeners(AuctionEvent ae) {
		int cmd = ae.getCommand();
		switch (cmd) {
			// 	Komendy AuctionManagerListener
			case 0xBA00: 	
			case 0xCA20: 	
			case 0xCA30:
			case 0xCA40:
			case 0xCA51:
			case 0xCAB1:
			case 0xEA30:
			case 0xEA00: 	
			case 0xEA10:
			case 0xCA00: 	
			    // Manager commands reach each AuctionManagerListener in registration order.
			    Enumeration iter1 = amListeners.elements();
				while (iter1.hasMoreElements()) {
				    AuctionManagerListener aml = (AuctionManagerListener)iter1.nextElement();
				    switch (cmd) {
						case 0xBA00: 	
							aml.downloadLeftBidsRequest(ae);
							break;
						case 0xCA20: 	
							aml.updateAuctionStatus(ae);
							break;
						case 0xCA30:
							aml.removeAuction(ae);
							break;
						case 0xCA40:
							aml.removeAuctionLots(ae);
							break;
						case 0xCA51:
							aml.uploadSalesData(ae);
							break;
						case 0xCAB1:
							aml.uploadInvoices(ae);
							break;
						case 0xEA30: 	
							aml.updateFreeSpinStatus(ae);
							break;
						case 0xEA00: 	
							aml.uploadLiveBidders(ae);
							break;
						case 0xEA10:
							aml.downloadLiveBiddersRequest(ae);
							break;
						case 0xCA00: 	
							aml.uploadAuctionLots(ae);
							break;
					}				    	
				}	
				break;	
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
			    // Auction commands reach each AuctionListener. This group lists fewer codes than
			    // the applet dispatcher, so the remaining codes reach the default branch and throw
			    // here.
			    Enumeration iter2 = aListeners.elements();
				while (iter2.hasMoreElements()) {
				    AuctionListener al = (AuctionListener)iter2.nextElement();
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
				    }				    				    	
				}	
				break;
			// Komendy AuctionServerListener
			case 0x0B01:
			case 0x0B02:
			case 0xABAA:
			case 0xBB01:
			case 0xBB02:
			case 0xCA53:
			case 0xCAB3:
			case 0xFBFF:
			case 0xEB00:
			case 0xEB12:
			case 0xEA50:
			    // Server commands, including the invoices response, reach each
			    // AuctionServerListener.
			    Enumeration iter3 = asListeners.elements();
		    	while (iter3.hasMoreElements()) {
					AuctionServerListener asl = (AuctionServerListener)iter3.nextElement();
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
						case 0xCAB3:
							asl.downloadInvoicesResponse(ae);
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
			    // Authentication commands reach each AuctionAuthenticationListener.
			    Enumeration iter4 = aaListeners.elements();
		    	while (iter4.hasMoreElements()) {
					AuctionAuthenticationListener aal = (AuctionAuthenticationListener)iter4.nextElement();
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
			// Komendy AuctionClientListener
			case 0xBC00: 	
			case 0xBC10: 	
			case 0xBC20: 	
			case 0xBC30: 	
			case 0xBC40: 	
			case 0xEB01:
			case 0xEB11:
			case 0xEB30:
			case 0xEB40:
			    // Client commands reach each AuctionClientListener in registration order.
			    Enumeration iter5 = acListeners.elements();
		    	while (iter5.hasMoreElements()) {
					AuctionClientListener acl = (AuctionClientListener)iter5.nextElement();
					switch (cmd) {
						case 0xBC00: 	
							acl.newInternetBid(ae);
							break;
						case 0xBC10: 	
							acl.newAbsenteeBid(ae);
							break;
						case 0xBC20: 	
							acl.quantityChosen(ae);
							break;
						case 0xBC30: 	
							acl.cancelAbsenteeBid(ae);
							break;
						case 0xBC40: 	
							acl.choiceLotsChosen(ae);
							break;
						case 0xEB01:
							acl.clientConnected(ae);
							break;
						case 0xEB11:
							acl.clientDisconnected(ae);
							break;
						case 0xEB30:
							acl.showInterest(ae);
							break;
						case 0xEB40:
							acl.lostInterest(ae);
							break;
					}				    	
				}	
				// The break keeps the client group from falling into the default branch, which
				// would throw after a successful dispatch.
				break;
			// Any code not listed in the five groups ends dispatch with an unchecked exception,
			// which propagates to the caller of dispatchEventToListeners.
			default:
				throw new RuntimeException("Unknown event received cannot be dispatched.");
		}
	}

	/**
	 * Independent instanceof checks let one object join several groups at once. The method returns
	 * false only if it implements none of the five interfaces. Duplicates are kept, so a listener
	 * added twice is called twice per event.
	 */
	protected boolean addEventListenerEx(EventListener aListener) {
		boolean isSupported = false;
		if (aListener instanceof AuctionListener) {
			aListeners.addElement(aListener);
			isSupported = true;
		}
		if (aListener instanceof AuctionClientListener) {
			acListeners.addElement(aListener);
			isSupported = true;
		}
		if (aListener instanceof AuctionManagerListener) {
			amListeners.addElement(aListener);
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
	 * Each removeElement removes only the first equal entry. The method returns true for any
	 * supported type, whether or not the listener was registered.
	 */
	protected boolean removeEventListenerEx(EventListener aListener) {
		boolean isSupported = false;
		if (aListener instanceof AuctionListener) {
			aListeners.removeElement(aListener);
			isSupported = true;
		}
		if (aListener instanceof AuctionClientListener) {
			acListeners.removeElement(aListener);
			isSupported = true;
		}
		if (aListener instanceof AuctionManagerListener) {
			amListeners.removeElement(aListener);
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
	 * For an existing Socket: the no-argument superclass constructor runs, then
	 * setIndependent(false), then setSocket, and init comes last. Any IOException from these calls
	 * leaves the constructor before the Vectors are created.
	 */
	public AuctionInterfaceImpl(Socket aSocket) throws IOException {
		super();
		this.setIndependent(false);
		this.setSocket(aSocket);
		init();		
	}

	/**
	 * Connects by server name and port through the superclass, then creates the listener Vectors.
	 */
	public AuctionInterfaceImpl(String serverName, int port) {
		super(serverName,port);			
		init();		
	}

	/**
	 * Until this runs, every listener field is null and dispatch or registration would fail.
	 */
	private void init() {
		aListeners = new Vector();
		aaListeners = new Vector();
		acListeners = new Vector();
		amListeners = new Vector();
		asListeners = new Vector();
	}
}
