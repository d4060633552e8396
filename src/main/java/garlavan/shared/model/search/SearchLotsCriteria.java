/*
 * Gathers the filters a lot search can take into one mutable bean. It covers ids for member,
 * bidder, auction, item and lot (including a lot-id range), company include and exclude lists,
 * dates, auction and item type and status arrays, general and real-estate location, room counts
 * and area, a keyword with a set naming the fields it targets, a point with a radius, and several
 * boolean flags. Callers fill only the fields they need and leave the rest at null, 0, 0.0 or
 * false. Apart from the four keyword-field checks at the end, every method just stores or returns
 * one field.
 */
package garlavan.shared.model.search;

import java.sql.Date;
import java.util.List;
import java.util.Set;

public class SearchLotsCriteria {

	/**
	 * String constants for the high-bidder filter; interface fields are implicitly public static
	 * final, so these act as shared named values. setHighBidderChoice accepts any string, so the
	 * stored value stays within these choices only when callers pass one of them.
	 */
	public interface HighBidderChoice {
		public final String TRACKING = "tracking";
		public final String WINNING = "winning";
		public final String LOSING = "losing";
		public final String WON = "won";
		public final String LOST = "lost";
	}

	/**
	 * Member login and bidder id are stored separately; setting one neither fills nor checks the
	 * other.
	 */
	private String mMemberLogin;
	private int mBidderId;

	private int mAuctionId;
	private int mRingAuctionId;
	/**
	 * A single item id and an array of item ids live side by side; neither setter clears the
	 * other, so both may be set at once.
	 */
	private int mItemId;
	private int[] mItemIds;
	private String mLotId;
	private String mControlNumber;
	private String mExternalId;
	/**
	 * Lot-id bounds are kept as strings, so any ordering a search applies to them comes from the
	 * code that reads them, not from this class.
	 */
	private String mLotIdFrom;
	private String mLotIdTo;
	private String mAuctionCompany;
	private int mAuctioneerId;
	/**
	 * The include and exclude company lists are independent of the single mAuctionCompany field,
	 * and one company may appear in both lists because nothing here checks for overlap.
	 */
	private List<String> mAuctionCompanies;
	private List<String> mNotAuctionCompanies;

	/**
	 * The equal and in-range flags default to false, and no code here ties them to mAuctionDate or
	 * to mFromDate/mToDate.
	 */
	private boolean mAuctionDateEqual;
	private boolean mAuctionDateInRange;
	private Date mAuctionDate;

	private Date mFromDate;
	private Date mToDate;

	private String mAuctionType;
	private String mFixedPriceSale;
    private String mCategoryName;

	/**
	 * Array fields hold the caller's own array rather than a copy, so writing into that array
	 * after the setter call changes these criteria.
	 */
	private String[] mAuctionTypes;
	private String[] mNotAuctionTypes;
	private String[] mAuctionOnlyTypes;
	private String[] mItemOnlyTypes;

	private String[] mAuctionStatus;
	private String[] mItemStatus;
	/**
	 * Unlike the two status arrays above it, the excluded item status is a single string.
	 */
	private String mNotItemStatus;

	private String mRealEstateType;

	private String mCity;
	private String mState;
	private String mZip;

	/**
	 * Real-estate location is held apart from mCity, mState and mZip and has its own accessors, so
	 * setting one group leaves the other unchanged.
	 */
	private String mRECity;
	private String mREState;
	private String mREZip;

	/**
	 * Counts and area default to 0 and 0.0 when unset, so a reader cannot tell "not given" from an
	 * explicit zero by using this class alone.
	 */
	private int mBedrooms;
	private int mBathrooms;
	private double mSquareFootage;

	/**
	 * Plain flag with no effect on the other real-estate fields; setting it neither requires nor
	 * fills them.
	 */
	private boolean mRESearch;

	private String mKeyword;
	/**
	 * Names of the fields the keyword targets; besides its getter, only the four isKeywordSearchBy
	 * methods at the end read it.
	 */
	private Set<String> mKeywordFields;

	private String mREBuildingStyle;
	private String mREHouseStyle;

	/**
	 * The point and radius are independent numbers, and leaving lat and lng unset looks the same
	 * as a point at 0.0, 0.0.
	 */
	private double mLat;
	private double mLng;
	private int mDistance;
	/**
	 * Only a flag; mDistance is never converted or altered when it changes.
	 */
	private boolean mDistanceKm;

	private String mTrackingUsername;

	private boolean mFeaturedOnly;

	private boolean mSilentOpenOnly;

	private String mHighBidderChoice;
	private boolean mApprovedLotsOnly;

	private boolean mSinglePropertyRealEstate;

	private String mSellerId;

	private boolean mMarketplace;

    /**
     * Vehicle year is kept as a string, so any parsing or numeric comparison happens in the code
     * that reads it.
     */
    private String mAutoYear;
    private String mAutoManufacturer;
    private String mAutoModel;

	public boolean isMarketplace() {
		return mMarketplace;
	}

	public void setMarketplace(boolean marketplace) {
		mMarketplace = marketplace;
	}

	public String getSellerId() {
		return mSellerId;
	}

	public void setSellerId(String sellerId) {
		this.mSellerId = sellerId;
	}

	public String getAuctionCompany() {
		return mAuctionCompany;
	}

	public void setAuctionCompany(String auctionCompany) {
		this.mAuctionCompany = auctionCompany;
	}

	public List<String> getAuctionCompanies() {
		return mAuctionCompanies;
	}

	/**
	 * Keeps the given list itself, so later additions by the caller show up in these criteria, and
	 * passing null resets the field to its default.
	 */
	public void setAuctionCompanies(List<String> auctionCompanies) {
		mAuctionCompanies = auctionCompanies;
	}

	public List<String> getNotAuctionCompanies() {
		return mNotAuctionCompanies;
	}

	public void setNotAuctionCompanies(List<String> notAuctionCompanies) {
		mNotAuctionCompanies = notAuctionCompanies;
	}

	public String[] getNotAuctionTypes() {
		return mNotAuctionTypes;
	}

	public void setNotAuctionTypes(String[] notAuctionTypes) {
		mNotAuctionTypes = notAuctionTypes;
	}

	public String[] getAuctionOnlyTypes() {
		return mAuctionOnlyTypes;
	}

	public String[] getItemOnlyTypes() {
		return mItemOnlyTypes;
	}

	public void setAuctionOnlyTypes(String[] auctionOnlyTypes) {
		mAuctionOnlyTypes = auctionOnlyTypes;
	}

	public void setItemOnlyTypes(String[] itemOnlyTypes) {
		mItemOnlyTypes = itemOnlyTypes;
	}

	public boolean isSinglePropertyRealEstate() {
		return mSinglePropertyRealEstate;
	}

	public void setSinglePropertyRealEstate(boolean singlePropertyRealEstate) {
		mSinglePropertyRealEstate = singlePropertyRealEstate;
	}

	public String getMemberLogin() {
		return mMemberLogin;
	}

	public void setMemberLogin(String memberLogin) {
		mMemberLogin = memberLogin;
	}

	public int getBidderId() {
		return mBidderId;
	}

	public void setBidderId(int bidderId) {
		mBidderId = bidderId;
	}

	public boolean isApprovedLotsOnly() {
		return mApprovedLotsOnly;
	}

	public void setApprovedLotsOnly(boolean approvedLotsOnly) {
		mApprovedLotsOnly = approvedLotsOnly;
	}

	public String getHighBidderChoice() {
		return mHighBidderChoice;
	}

	public void setHighBidderChoice(String highBidderChoice) {
		mHighBidderChoice = highBidderChoice;
	}

	public boolean isFeaturedOnly() {
		return mFeaturedOnly;
	}

	public void setFeaturedOnly(boolean featuredOnly) {
		mFeaturedOnly = featuredOnly;
	}

	public boolean isSilentOpenOnly() {
		return mSilentOpenOnly;
	}

	public void setSilentOpenOnly(boolean silentOpenOnly) {
		this.mSilentOpenOnly = silentOpenOnly;
	}

	public double getLat() {
		return mLat;
	}

	public void setLat(double lat) {
		mLat = lat;
	}

	public double getLng() {
		return mLng;
	}

	public void setLng(double lng) {
		mLng = lng;
	}

	public int getDistance() {
		return mDistance;
	}

	public void setDistance(int distance) {
		mDistance = distance;
	}

	public boolean isDistanceKm() {
		return mDistanceKm;
	}

	public void setDistanceKm(boolean distanceKm) {
		mDistanceKm = distanceKm;
	}

	public String getTrackingUsername() {
		return mTrackingUsername;
	}

	public void setTrackingUsername(String trackingUsername) {
		mTrackingUsername = trackingUsername;
	}

	public int getAuctionId() {
		return mAuctionId;
	}

	public void setAuctionId(int auctionId) {
		this.mAuctionId = auctionId;
	}

	public int getRingAuctionId() {
		return mRingAuctionId;
	}

	public void setRingAuctionId(int ringAuctionId) {
		mRingAuctionId = ringAuctionId;
	}

	public int getItemId() {
		return mItemId;
	}

	public void setItemId(int itemId) {
		this.mItemId = itemId;
	}

	/**
	 * Returns the stored array itself, so a caller that writes into it changes these criteria.
	 */
	public int[] getItemIds() {
		return mItemIds;
	}

	public void setItemIds(int[] itemIds) {
		mItemIds = itemIds;
	}

	public String getLotId() {
		return mLotId;
	}

	public void setLotId(String lotId) {
		this.mLotId = lotId;
	}

	public String getControlNumber() {
		return mControlNumber;
	}

	public void setControlNumber(String controlNumber) {
		mControlNumber = controlNumber;
	}

	public String getExternalId() {
		return mExternalId;
	}

	public void setExternalId(String externalId) {
		mExternalId = externalId;
	}

	public String getLotIdFrom() {
		return mLotIdFrom;
	}

	public void setLotIdFrom(String lotIdFrom) {
		mLotIdFrom = lotIdFrom;
	}

	public String getLotIdTo() {
		return mLotIdTo;
	}

	public void setLotIdTo(String lotIdTo) {
		mLotIdTo = lotIdTo;
	}

	public int getAuctioneerId() {
		return mAuctioneerId;
	}

	public void setAuctioneerId(int auctioneerId) {
		mAuctioneerId = auctioneerId;
	}

	public String getREBuildingStyle() {
		return mREBuildingStyle;
	}

	public void setREBuildingStyle(String buildingStyle) {
		mREBuildingStyle = buildingStyle;
	}

	public String getREHouseStyle() {
		return mREHouseStyle;
	}

	public void setREHouseStyle(String houseStyle) {
		mREHouseStyle = houseStyle;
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

	public String getAuctionType() {
		return mAuctionType;
	}

	public String[] getAuctionTypes() {
		return mAuctionTypes;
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

	/**
	 * Returns null when never set; the isKeywordSearchBy methods guard against that, but other
	 * readers get the null directly.
	 */
	public Set<String> getKeywordFields() {
		return mKeywordFields;
	}

	public String getRealEstateType() {
		return mRealEstateType;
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

	public void setAuctionDate(Date auctionDate) {
		this.mAuctionDate = auctionDate;
	}

	public void setAuctionDateEqual(boolean auctionDateEqual) {
		this.mAuctionDateEqual = auctionDateEqual;
	}

	public void setAuctionDateInRange(boolean auctionDateInRange) {
		this.mAuctionDateInRange = auctionDateInRange;
	}

	public void setAuctionType(String auctionType) {
		this.mAuctionType = auctionType;
	}

	public void setAuctionTypes(String[] auctionTypes) {
		mAuctionTypes = auctionTypes;
	}

	public void setCity(String city) {
		this.mCity = city;
	}

	public void setFromDate(Date fromDate) {
		this.mFromDate = fromDate;
	}

	public void setKeyword(String keyword) {
		mKeyword = keyword;
	}

	public void setKeywordFields(Set<String> keywordFields) {
		mKeywordFields = keywordFields;
	}

	public void setRealEstateType(String realEstateType) {
		this.mRealEstateType = realEstateType;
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

	public String[] getAuctionStatus() {
		return mAuctionStatus;
	}

	public void setAuctionStatus(String[] auctionStatus) {
		mAuctionStatus = auctionStatus;
	}

	public String[] getItemStatus() {
		return mItemStatus;
	}

	public void setItemStatus(String[] itemStatus) {
		this.mItemStatus = itemStatus;
	}

	public String getNotItemStatus() {
		return mNotItemStatus;
	}

	public void setNotItemStatus(String notItemStatus) {
		mNotItemStatus = notItemStatus;
	}

	public String getFixedPriceSale() {
		return mFixedPriceSale;
	}

	public void setFixedPriceSale(String fixedPriceSale) {
		mFixedPriceSale = fixedPriceSale;
	}

	public String getCategoryName() {
		return mCategoryName;
	}

	public void setCategoryName(String categoryName) {
		this.mCategoryName = categoryName;
	}

	public String getRECity() {
		return mRECity;
	}

	public void setRECity(String city) {
		this.mRECity = city;
	}

	public String getREState() {
		return mREState;
	}

	public void setREState(String state) {
		this.mREState = state;
	}

	public String getREZip() {
		return mREZip;
	}

	public void setREZip(String zip) {
		this.mREZip = zip;
	}

	public int getBathrooms() {
		return mBathrooms;
	}

	public void setBathrooms(int bathrooms) {
		this.mBathrooms = bathrooms;
	}

	public int getBedrooms() {
		return mBedrooms;
	}

	public void setBedrooms(int bedrooms) {
		this.mBedrooms = bedrooms;
	}

	public double getSquareFootage() {
		return mSquareFootage;
	}

	public void setSquareFootage(double squareFootage) {
		this.mSquareFootage = squareFootage;
	}

	public boolean isRESearch() {
		return mRESearch;
	}

	public void setRESearch(boolean search) {
		mRESearch = search;
	}

    public String getAutoManufacturer() {
        return mAutoManufacturer;
    }

    public void setAutoManufacturer(String autoManufacturer) {
        mAutoManufacturer = autoManufacturer;
    }

    public String getAutoModel() {
        return mAutoModel;
    }

    public void setAutoModel(String autoModel) {
        mAutoModel = autoModel;
    }

    public String getAutoYear() {
        return mAutoYear;
    }

    public void setAutoYear(String autoYear) {
        mAutoYear = autoYear;
    }

	/**
	 * True only when the keyword-field set exists and contains "controlNumber"; a null set gives
	 * false rather than throwing. Example: the fields {"controlNumber", "RECity"} make this method
	 * and isKeywordSearchByRECity true and the other two false.
	 */
	public boolean isKeywordSearchByControlNumber() {
		if (mKeywordFields != null && mKeywordFields.contains("controlNumber")) {
			return true;
		}
		return false;
	}

    /**
     * Same null-guarded membership test, for "autoIdNum"; an empty set gives false, just as a null
     * one does.
     */
    public boolean isKeywordSearchByAutoIdNum() {
        if (mKeywordFields != null && mKeywordFields.contains("autoIdNum")) {
            return true;
        }
        return false;
    }

	/**
	 * Membership test for "RECity" in the keyword-field set; it does not look at the value of
	 * mRECity.
	 */
	public boolean isKeywordSearchByRECity() {
		if (mKeywordFields != null && mKeywordFields.contains("RECity")) {
			return true;
		}

		return false;
	}

    /**
     * Membership test for "autoUserDefined4"; the four checks are independent, so any number of
     * them can be true together.
     */
    public boolean isKeywordSearchByAutoUserDefined4() {
        if (mKeywordFields != null && mKeywordFields.contains("autoUserDefined4")) {
            return true;
        }

        return false;
    }

}
