package garlavan.shared.model;

/**
 * <code>AuctioneerAuction</code> represents a one auction per row assignment to at least one auctioneer.
 */
public class AuctioneerAuction {
	
	private int mAuctioneerId;
	private int mAuctionId;
	private int mRemoteAuctionId;
	
	public int getAuctioneerId() {
		return mAuctioneerId;
		
	}
	public int getAuctionId() {
		return mAuctionId;
	}
	public int getRemoteAuctionId() {
		return mRemoteAuctionId;
	}
	public void setAuctioneerId(int auctioneerId) {
		mAuctioneerId = auctioneerId;
	}
	public void setAuctionId(int auctionId) {
		mAuctionId = auctionId;
	}
	public void setRemoteAuctionId(int remoteAuctionId) {
		mRemoteAuctionId = remoteAuctionId;
	}
	
	
}
