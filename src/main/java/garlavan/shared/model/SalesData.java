package garlavan.shared.model;

import java.io.Serializable;

public class SalesData implements Serializable {
	private double mId;
	private int mAuctionId;
	private int mItemId;
	private double mSerialNumber;
	private int mQuantity;
	private String mLotType;
	private double mPrice;
	private int mCombinedId;
	private String mLotId;
	private int mMemberId;
	private int mBidderId;
	private String mBidderUserId;
	private boolean mLive;
	private String mBidderNumber;
	private double mReserve;
	private double mSurcharge;
	private String mStatus;

	public double getReserve() {
		return mReserve;
	}

	public double getSurcharge() {
		return mSurcharge;
	}

	public void setReserve(double reserve) {
		this.mReserve = reserve;
	}

	public void setSurcharge(double surcharge) {
		this.mSurcharge = surcharge;
	}

	/**
	 * @return the auctionId
	 */
	public int getAuctionId() {
		return mAuctionId;
	}
	/**
	 * @param auctionId the auctionId to set
	 */
	public void setAuctionId(int auctionId) {
		mAuctionId = auctionId;
	}
	/**
	 * @return the combinedId
	 */
	public int getCombinedId() {
		return mCombinedId;
	}
	/**
	 * @param combinedId the combinedId to set
	 */
	public void setCombinedId(int combinedId) {
		mCombinedId = combinedId;
	}
	/**
	 * @return the id
	 */
	public double getId() {
		return mId;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(double id) {
		mId = id;
	}
	/**
	 * @return the itemId
	 */
	public int getItemId() {
		return mItemId;
	}
	/**
	 * @param itemId the itemId to set
	 */
	public void setItemId(int itemId) {
		mItemId = itemId;
	}
	/**
	 * @return the lotType
	 */
	public String getLotType() {
		return mLotType;
	}
	/**
	 * @param lotType the lotType to set
	 */
	public void setLotType(String lotType) {
		mLotType = lotType;
	}
	/**
	 * @return the price
	 */
	public double getPrice() {
		return mPrice;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(double price) {
		mPrice = price;
	}
	/**
	 * @return the quantity
	 */
	public int getQuantity() {
		return mQuantity;
	}
	/**
	 * @param quantity the quantity to set
	 */
	public void setQuantity(int quantity) {
		mQuantity = quantity;
	}
	
	public boolean isCombined() {
		return Lot.isCombined(mLotType);
	}
	
	public boolean isCombinedAsOneLot() {
		return Lot.isCombinedAsOnLot(mLotType);
	}
	
	public boolean isFinalPriceTimesQuantity() {
		if ("Quantity x Price".equals(mLotType) ||
			"Choice".equals(mLotType)) {
			return true;
		}
		return false;
	}
	
	public String getLotId() {
		return mLotId;
	}
	public void setLotId(String lotId) {
		mLotId = lotId;
	}
	/**
	 * @return the serialNumber
	 */
	public double getSerialNumber() {
		return mSerialNumber;
	}
	/**
	 * @param serialNumber the serialNumber to set
	 */
	public void setSerialNumber(double serialNumber) {
		mSerialNumber = serialNumber;
	}
	/**
	 * @return the memberId
	 */
	public int getMemberId() {
		return mMemberId;
	}
	/**
	 * @return the bidderId
	 */
	public int getBidderId() {
		return mBidderId;
	}
	
	/**
	 * @return bidder userId
	 */
	public String getBidderUserId() {
		return mBidderUserId;
	}
	/**
	 * @param memberId the memberId to set
	 */
	public void setMemberId(int memberId) {
		this.mMemberId = memberId;
	}
	/**
	 * @param bidderId the bidderId to set
	 */
	public void setBidderId(int bidderId) {
		this.mBidderId = bidderId;
	}
	/**
	 * @param userId the bidder userId to set
	 */
	public void setBidderUserId(String userId) {
		this.mBidderUserId = userId;
	}
	
	public void setLive(boolean live) {
		this.mLive = live;
	}
	public boolean isLive() {
		return mLive;
	}
	public String getBidderNumber() {
		return mBidderNumber;
	}
	public void setBidderNumber(String bidderNumber) {
		this.mBidderNumber = bidderNumber;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "SalesData(" + mItemId + ", " + mBidderUserId + ", " + mPrice + ")";
	}

}
