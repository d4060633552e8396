/*
 * Collects the filters for an auction search: text for company, auctioneer, type, location,
 * keyword and real-estate type, a numeric auctioneer id, and dates for either one auction date or
 * a from/to range. Two boolean flags sit beside the dates. The class stores the flags and the
 * dates separately and enforces no link between a flag and the date it refers to, so whatever
 * reads the criteria decides how they combine.
 */
package garlavan.shared.model.search;

import java.sql.Date;

public class SearchAuctionsCriteria {

    private String mAuctionCompany;
    /**
     * java.sql.Date is mutable and the setter keeps the caller's instance, so changing that object
     * later also changes these criteria.
     */
    private Date mAuctionDate;
    /**
     * Both flags default to false and may both be true at once; nothing here makes them exclusive.
     */
    private boolean mAuctionDateEqual;
    private boolean mAuctionDateInRange;
    private String mAuctioneer;
    private String mAuctionType;
    private String mCity;
    private Date mFromDate;
    private String mKeyword;
    private String mState;
    private Date mToDate;
    private String mZip;
    private String mRealEstateType;
    /**
     * Defaults to 0 when never set; no separate flag records whether an id was given.
     */
    private int mAuctioneerId;

    public String getAuctionCompany() {
        return mAuctionCompany;
    }

    public Date getAuctionDate() {
        return mAuctionDate;
    }

    public boolean isAuctionDateEqual() {
        return mAuctionDateEqual;
    }

    public boolean isAuctionDateInRange() {
        return mAuctionDateInRange;
    }

    public String getAuctioneer() {
        return mAuctioneer;
    }

    public String getAuctionType() {
        return mAuctionType;
    }

    public String getCity() {
        return mCity;
    }

    public Date getFromDate() {
        return mFromDate;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getState() {
        return mState;
    }

    public Date getToDate() {
        return mToDate;
    }

    public String getZip() {
        return mZip;
    }

    public void setAuctionCompany(String auctionCompany) {
        this.mAuctionCompany = auctionCompany;
    }

    public void setAuctionDate(Date auctionDate) {
        this.mAuctionDate = auctionDate;
    }

    public void setAuctionDateEqual(boolean auctionDateEqual) {
        this.mAuctionDateEqual = auctionDateEqual;
    }

    public void setAuctionDateInRange(boolean auctionDateInRange) {
        this.mAuctionDateInRange = auctionDateInRange;
    }

    public void setAuctioneer(String auctioneer) {
        this.mAuctioneer = auctioneer;
    }

    public void setAuctionType(String auctionType) {
        this.mAuctionType = auctionType;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setFromDate(Date fromDate) {
        this.mFromDate = fromDate;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setState(String state) {
        this.mState = state;
    }

    public void setToDate(Date toDate) {
        this.mToDate = toDate;
    }

    public void setZip(String zip) {
        this.mZip = zip;
    }

	public int getAuctioneerId() {
		return mAuctioneerId;
	}

	public void setAuctioneerId(int auctioneerId) {
		mAuctioneerId = auctioneerId;
	}

    public String getRealEstateType() {
        return mRealEstateType;
    }

    public void setRealEstateType(String realEstateType) {
        mRealEstateType = realEstateType;
    }

}
