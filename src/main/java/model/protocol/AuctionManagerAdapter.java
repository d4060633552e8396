/*
 * Supplies empty bodies for the AuctionManagerListener callbacks. A subclass registered with the
 * interface implementation therefore overrides only the manager commands it handles, and the other
 * manager events it receives do nothing.
 */
package model.protocol;

public class AuctionManagerAdapter implements AuctionManagerListener {
	public void downloadLeftBidsRequest(AuctionEvent ae) {
	}

	public void downloadLiveBiddersRequest(AuctionEvent ae) {
	}
		
	public void uploadAuctionLots(AuctionEvent ae) {
	}
	
	public void uploadLiveBidders(AuctionEvent ae) {
	}
	
	public void updateAuctionStatus(AuctionEvent ae) {
	}
	
	public void updateFreeSpinStatus(AuctionEvent ae) {
	}
	
	public void removeAuction(AuctionEvent ae) {
	}

	public void removeAuctionLots(AuctionEvent ae) {
	}
	
	public void uploadSalesData(AuctionEvent ae) {
	}

	public void uploadInvoices(AuctionEvent ae) {
	}
}
