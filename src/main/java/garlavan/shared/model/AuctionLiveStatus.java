package garlavan.shared.model;

import java.io.Serializable;

/**
 * <code>AuctionLiveStatus</code> is used for storing live auction status (number of guests).
 */
public class AuctionLiveStatus implements Serializable {
	
	private int mAuctionId;
	private int mNumberOfGuests;
	public int getAuctionId() {
		return mAuctionId;
	}
	public void setAuctionId(int auctionId) {
		mAuctionId = auctionId;
	}
	public int getNumberOfGuests() {
		return mNumberOfGuests;
	}
	public void setNumberOfGuests(int numberOfGuests) {
		mNumberOfGuests = numberOfGuests;
	}

}
