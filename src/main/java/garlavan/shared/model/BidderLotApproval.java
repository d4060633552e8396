/*
 * Holds an auction id, bidder user id, lot number, amount and buy-it-now flag as a mutable,
 * serializable bean with no validation and no equality override, so instances compare by identity.
 */
package garlavan.shared.model;

import java.io.Serializable;

public class BidderLotApproval implements Serializable {
	private int mAuctionId;
	private String mBidderUserId;
	/**
	 * The lot is keyed by a string here, unlike the int used for the auction.
	 */
	private String mLotNumber;
	private double mAmount;
	private boolean mBuyItNow;
	
	public int getAuctionId() {
		return mAuctionId;
	}
	public void setAuctionId(int auctionId) {
		mAuctionId = auctionId;
	}
	public String getBidderUserId() {
		return mBidderUserId;
	}
	public void setBidderUserId(String bidderUserId) {
		mBidderUserId = bidderUserId;
	}
	public String getLotNumber() {
		return mLotNumber;
	}
	public void setLotNumber(String lotNumber) {
		mLotNumber = lotNumber;
	}
	public double getAmount() {
		return mAmount;
	}
	public void setAmount(double amount) {
		mAmount = amount;
	}
	public boolean isBuyItNow() {
		return mBuyItNow;
	}
	public void setBuyItNow(boolean buyItNow) {
		mBuyItNow = buyItNow;
	}
}
