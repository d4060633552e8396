/*
 * Carries one bid as a mutable, serializable record: setters fill the fields and getters read them
 * back, with no checks, derived values or rules linking the fields. It defines no equals or
 * hashCode, so two instances holding the same values are still distinct entries in sets and maps.
 */
package garlavan.shared.model;

import java.io.Serializable;

public class BidderBid implements Serializable {

	private int mBidId;
    private int mAuctionId;
    /**
     * The numeric item key and the string lot key below are stored independently, and nothing here
     * keeps them pointing at the same lot.
     */
    private int mItemId;
    private String mLotId;
    private String mLotTitle;
    private int mBidderId;
    private String mBidderUserId;
    /**
     * Held as a double, so a decimal amount such as 0.1 is stored as a binary approximation.
     */
    private double mAmount;
    private int mQuantity;

    public double getAmount() {
        return mAmount;
    }

    public void setAmount( double amount ) {
        mAmount = amount;
    }

    public int getAuctionId() {
        return mAuctionId;
    }

    public void setAuctionId( int auctionId ) {
        mAuctionId = auctionId;
    }

    public int getBidderId() {
        return mBidderId;
    }

    public void setBidderId( int bidderId ) {
        mBidderId = bidderId;
    }

    public String getBidderUserId() {
        return mBidderUserId;
    }

    public void setBidderUserId( String bidderUserId ) {
        mBidderUserId = bidderUserId;
    }

    public int getBidId() {
        return mBidId;
    }

    public void setBidId( int bidId ) {
        mBidId = bidId;
    }

    public int getItemId() {
        return mItemId;
    }

    public void setItemId( int itemId ) {
        mItemId = itemId;
    }

    public String getLotId() {
        return mLotId;
    }

    public void setLotId( String lotId ) {
        mLotId = lotId;
    }

    public String getLotTitle() {
        return mLotTitle;
    }

    public void setLotTitle( String lotTitle ) {
        mLotTitle = lotTitle;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity( int quantity )
    {
        mQuantity = quantity;
    }
}
