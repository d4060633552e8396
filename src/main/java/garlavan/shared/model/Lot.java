/*
 * Holds one auction lot as a mutable, serializable bean: catalog text, category, pricing, bidding
 * state, timing, geocoding, images, vehicle specs and inspection data. Most members read or write
 * one field; the rest derive answers from those fields. setLotId is the one setter with a side
 * effect: it recomputes the numeric sort key through toItemIdOrder. Type and status predicates
 * compare the stored strings against fixed literals, image and vehicle-spec helpers build views
 * over their collections, and updateSilentBidding copies bid state from a fresher Lot. No member
 * synchronizes, so callers sharing an instance across threads must coordinate access themselves.
 */
package garlavan.shared.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garlavan.tools.GarlavanUtilities;

/**
 * Serialization of an instance succeeds only if the objects held in its Collection, Map and List
 * fields and its LotAuto and LotRealEstate values are themselves serializable.
 */
public class Lot implements Serializable{
    
    /**
     * Exact, case-sensitive values for mType. isChoice, isOneLot, isQuantityXPrice, isCombined and
     * getTypeForBidding compare against them with equals, so a stored value that differs only in
     * case or spacing matches none of them.
     */
    public static final transient String TYPE_CHOICE                    = "Choice";
    public static final transient String TYPE_ONE_LOT                   = "One Lot";
    public static final transient String TYPE_QUANTITY_X_PRICE          = "Quantity x Price";
    public static final transient String TYPE_COMBINED_AS_ONE_LOT       = "Combined as One Lot";
    public static final transient String TYPE_COMBINED_AS_QUANTITY_X_PRICE      = "Combined as Quantity x Price";
    public static final transient String TYPE_COMBINED_AS_CHOICE        = "Combined as Choice";
    public static final transient String TYPE_COMBINED_AS_PRIVILEGE        = "Combined as Privilege";

    private int mId;
    private double mSerialNumber;
    private String mLotId;
    private String mOldLotId;
    private int mMasterCategoryId;
    private String mMasterCategoryName;
    private String mMasterCategoryExternalId;
    private int mCategoryId;
    private String mCategoryName;
    private String mCategoryExternalId;
    private String mTitle;
    private String mDescription;

    private String mImageName;
    private int mQuantity;
    private int mQuantitySold;
    private boolean mIsBold;
    private boolean mIsArrow;
    private boolean mIsFeature;
    private int mAuctionId;
    private int mOldAuctionId;
    private String mType;
    private double mBidIncrement;
    /**
     * Numeric sort key that setLotId derives from mLotId. setLotIdOrder can also set it directly,
     * and from then on it need not match the lot id until setLotId is called again.
     */
    private BigDecimal mLotIdOrder;
    private double mListValueLow;
    private double mListValueHigh;
    private double mStartingBid;
    private boolean mDownBidding;
    private boolean mBiddingInPercentage;
    /**
     * The combined-with names and ids are only ever assigned together, through setCombinedWith.
     */
    private int mCombinedId;
    private List<String> mCombinedWith;
    private List<Integer> mCombinedWithIds;
    private String mTitleHtml;
    private String mDescriptionHtml;
    private boolean mAcceptPreAuctionOffers;
    private boolean mFixedPriceSale;
    private double mFixedPrice;
    private double mSurcharge;
    private String mSellerId;
    private String mSellerCustomerCode;

    /**
     * Both availability flags start true, so a new Lot allows online proxy and live bidding until
     * a setter turns them off.
     */
    private boolean mOnlineProxyBiddingAvailable = true;
    private boolean mLiveBiddingAvailable = true;

    /**
     * Starts as an empty list so the image helpers work on a new Lot. setImages may replace it
     * with any collection or with null, and isHasImages and getFirstImage guard against null.
     */
    private Collection mImages = new ArrayList();
    private LotRealEstate mRealEstate;
    private String mDocumentDownloadNotifyEmail;
    private int mRingAuctionId;

    private String mControlNumber;

    private String mCattleCountry;
    private boolean mCattleOversizeLoad;
    private double mCattleHeiferPriceBack;
    private boolean mCattleSupplementLot;
    
    private boolean mAbsenteeBidApprovalRequired;
    private boolean mBuyItNowApprovalRequired;
    
    private String mStatus;
    private String mStatusText;
    private boolean mDisableAbsenteeBidding;
    private boolean mDisableBuyItNow;
    
    private Date mStartTime;
    private Date mEndTime;
    private Date mActualStartTime;
    private Date mActualEndTime;
    private long mDelayStartUntil;
    private int mHighBidderMemberId;
    private int mHighBidderId;
    private String mHighBidder;
    private String mHighBidderNumber;
    private String mHighBidderLocation;
    /**
     * getNextOrStartingBid treats a next bid of zero or less as unset.
     */
    private double mCurrentBid;
    private double mNextBid;
    private double mMaxBid;
    
    /**
     * The free-flow fields form a second bidding record beside mCurrentBid and the high-bidder
     * fields. updateSilentBidding does not copy them.
     */
    private double mFreeFlowCurrentBid;
    private double mFreeFlowMaxBid;
    private int mFreeFlowHighBidderMemberId;
    private int mFreeFlowHighBidderId;
    private String mFreeFlowHighBidder;
    private String mFreeFlowHighBidderNumber;
    private String mFreeFlowHighBidderLocation;
    
    private int mNumberOfBids;
    private int mSilentEndTimeExtension;
    private int mEndTimeExtended;
    private Date mLastBidPlaced;
    private int mLastBidId;

    private double mBackPrice;

    private LotAuto mAuto;
    /**
     * Vehicle specs grouped by section name. Null until setAutoSpecs or the first addAutoSpec
     * call.
     */
    private Map<String,List<LotAutoSpec>> mAutoSpecs;
    
    private String mLocation;
    private boolean mTaxExempt;
    private double mTaxRate;
    private int mMinimumQuantity;
    private double mValue;
    private double mMSRP;
    private String mShippingDetails;
    private String mShippingDetailsHtml;
    /**
     * For isPending and isDeclined, a reserve of zero means the lot has no reserve.
     */
    private double mReserve;
    private boolean mGeocoding;
    private boolean mShowMap;
    /**
     * isGeocoded treats zero in either coordinate as not geocoded.
     */
    private double mLat;
    private double mLng;
    private String mGeocodingLocation;
    private String mGeocodedLocation;
    private boolean mGeocodingPending;
    private String mAuctionShortDescription;
    private String mAuctionStatus;
    private boolean mSilentOnlineProxyBidding;
    private String mSalesRepName;
    private String mSalesRepEmail;
    private String mSalesRepPhone;

    private Collection mLinks;
    private Collection mDocuments;
    private String mSellerName;
    private boolean mWinningBidderNotified;
    
    private Date mLastUpdated;
    private Date mLastLocked;
    private boolean mDontStartYet;
    
    private String mExternalId;
    
    private boolean mNotifyTrackingMembers;
    
    private double mCostPerMileHaul;
    private double mCostPerMileDrive;
    private double mCostShipping;
    private double mCostPacking;
    private double mCostMisc;

    private BigDecimal mSortOrder;
    private String mCategoryCombined;
    
    private String mIndustry;    
    private boolean mAbsenteeBidsCleared;

    private String mReceivedStatus;
    
    private boolean mNewUnused;
    
    private boolean mHideImages;
    
    private String mNotes;
    private String mAuctioneerNotes;
    
    private boolean mHideSoldPrice;
    
    private String mCurrencyCode;
    
    /**
     * Null until the first addInspectionReportPoint call. hasInspectionReport treats null and
     * empty alike.
     */
    private List<InspectionReportPoint> mInspectionReportPoints;
    
    private boolean mPhytosanitaryCertificateRequired;
    
    private boolean mExtendedWarrantyAvailable;
    
    private boolean mSealedBid;
    
    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
    }

    public boolean isHideSoldPrice() {
        return mHideSoldPrice;
    }

    public void setHideSoldPrice(boolean hideSoldPrice) {
        mHideSoldPrice = hideSoldPrice;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        mNotes = notes;
    }

    public String getAuctioneerNotes() {
        return mAuctioneerNotes;
    }

    public void setAuctioneerNotes(String auctioneerNotes) {
        mAuctioneerNotes = auctioneerNotes;
    }

    public boolean isHideImages() {
        return mHideImages;
    }

    public void setHideImages(boolean hideImages) {
        mHideImages = hideImages;
    }

    public boolean isNewUnused() {
        return mNewUnused;
    }

    public void setNewUnused(boolean newUnused) {
        mNewUnused = newUnused;
    }

    public boolean isAbsenteeBidsCleared() {
        return mAbsenteeBidsCleared;
    }

    public void setAbsenteeBidsCleared(boolean absenteeBidsCleared) {
        mAbsenteeBidsCleared = absenteeBidsCleared;
    }

    public String getCategoryCombined() {
        return mCategoryCombined;
    }

    public void setCategoryCombined(String categoryCombined) {
        mCategoryCombined = categoryCombined;
    }

    public String getIndustry() {
        return mIndustry;
    }

    public void setIndustry(String industry) {
        mIndustry = industry;
    }

    public BigDecimal getSortOrder() {
        return mSortOrder;
    }

    public void setSortOrder(BigDecimal sortOrder) {
        mSortOrder = sortOrder;
    }

    public double getCostPacking() {
        return mCostPacking;
    }

    public void setCostPacking(double costPacking) {
        mCostPacking = costPacking;
    }

    public double getCostMisc() {
        return mCostMisc;
    }

    public void setCostMisc(double costMisc) {
        mCostMisc = costMisc;
    }

    public double getCostPerMileDrive() {
        return mCostPerMileDrive;
    }

    public void setCostPerMileDrive(double costPerMileDrive) {
        mCostPerMileDrive = costPerMileDrive;
    }

    public double getCostPerMileHaul() {
        return mCostPerMileHaul;
    }

    public void setCostPerMileHaul(double costPerMileHaul) {
        mCostPerMileHaul = costPerMileHaul;
    }

    public double getCostShipping() {
        return mCostShipping;
    }

    public void setCostShipping(double costShipping) {
        mCostShipping = costShipping;
    }

    public boolean isNotifyTrackingMembers() {
        return mNotifyTrackingMembers;
    }

    public void setNotifyTrackingMembers(boolean notifyTrackingMembers) {
        mNotifyTrackingMembers = notifyTrackingMembers;
    }

    public String getExternalId() {
        return mExternalId;
    }

    public void setExternalId(String externalId) {
        mExternalId = externalId;
    }

    public Date getLastLocked() {
        return mLastLocked;
    }

    public void setLastLocked(Date lastLocked) {
        mLastLocked = lastLocked;
    }

    public Date getLastUpdated() {
        return mLastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        mLastUpdated = lastUpdated;
    }
    
    public boolean isWinningBidderNotified() {
        return mWinningBidderNotified;
    }

    public void setWinningBidderNotified(boolean winningBidderNotified) {
        mWinningBidderNotified = winningBidderNotified;
    }

    public String getSellerName() {
        return mSellerName;
    }

    public void setSellerName(String sellerName) {
        mSellerName = sellerName;
    }

    public String getSalesRepEmail() {
        return mSalesRepEmail;
    }

    public String getSalesRepName() {
        return mSalesRepName;
    }

    public String getSalesRepPhone() {
        return mSalesRepPhone;
    }

    public void setSalesRepEmail(String salesRepEmail) {
        mSalesRepEmail = salesRepEmail;
    }

    public void setSalesRepName(String salesRepName) {
        mSalesRepName = salesRepName;
    }

    public void setSalesRepPhone(String salesRepPhone) {
        mSalesRepPhone = salesRepPhone;
    }

    public String getAuctionStatus() {
        return mAuctionStatus;
    }

    public void setAuctionStatus(String auctionStatus) {
        mAuctionStatus = auctionStatus;
    }

    public boolean isSilentOnlineProxyBidding() {
        return mSilentOnlineProxyBidding;
    }

    public void setSilentOnlineProxyBidding(boolean silentOnlineProxyBidding) {
        mSilentOnlineProxyBidding = silentOnlineProxyBidding;
    }

    public String getAuctionShortDescription() {
        return mAuctionShortDescription;
    }

    public void setAuctionShortDescription(String auctionShortDescription) {
        mAuctionShortDescription = auctionShortDescription;
    }

    public boolean isGeocoding() {
        return mGeocoding;
    }

    public boolean isShowMap() {
        return mShowMap;
    }

    public double getLat() {
        return mLat;
    }

    public double getLng() {
        return mLng;
    }
    
    public void setGeocoding(boolean geocoding) {
        mGeocoding = geocoding;
    }

    public void setShowMap(boolean showMap) {
        mShowMap = showMap;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    public void setLng(double lng) {
        mLng = lng;
    }
    
    /**
     * True only when both coordinates are nonzero. A lot at latitude 0 or longitude 0 therefore
     * reads as not geocoded, and so does a new Lot, whose doubles default to 0.
     */
    public boolean isGeocoded() {
        if (mLat != 0 && mLng != 0) {
            return true;
        } else {
            return false;
        }
    }
    
    public boolean isDisableAbsenteeBidding() {
        return mDisableAbsenteeBidding;
    }

    public void setDisableAbsenteeBidding(boolean disableAbsenteeBidding) {
        mDisableAbsenteeBidding = disableAbsenteeBidding;
    }

    public boolean isDisableBuyItNow() {
        return mDisableBuyItNow;
    }

    public void setDisableBuyItNow(boolean disableBuyItNow) {
        mDisableBuyItNow = disableBuyItNow;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getStatusText() {
        return mStatusText;
    }

    public void setStatusText(String statusText) {
        mStatusText = statusText;
    }

    public boolean isAbsenteeBidApprovalRequired() {
        return mAbsenteeBidApprovalRequired;
    }

    public void setAbsenteeBidApprovalRequired(boolean approvalRequired) {
        mAbsenteeBidApprovalRequired = approvalRequired;
    }

    public boolean isBuyItNowApprovalRequired() {
        return mBuyItNowApprovalRequired;
    }

    public void setBuyItNowApprovalRequired(boolean approvalRequired) {
        mBuyItNowApprovalRequired = approvalRequired;
    }

    public double getCattleHeiferPriceBack() {
        return mCattleHeiferPriceBack;
    }

    public void setCattleHeiferPriceBack(double cattleHeiferPriceBack) {
        mCattleHeiferPriceBack = cattleHeiferPriceBack;
    }

    public String getCattleCountry() {
        return mCattleCountry;
    }

    public void setCattleCountry(String cattleCountry) {
        mCattleCountry = cattleCountry;
    }

    public boolean isCattleOversizeLoad() {
        return mCattleOversizeLoad;
    }

    public void setCattleOversizeLoad(boolean cattleOversizeLoad) {
        mCattleOversizeLoad = cattleOversizeLoad;
    }

    public String getControlNumber() {
        return mControlNumber;
    }

    public void setControlNumber(String controlNumber) {
        mControlNumber = controlNumber;
    }

    public int getRingAuctionId() {
        return mRingAuctionId;
    }

    public void setRingAuctionId(int ringAuctionId) {
        mRingAuctionId = ringAuctionId;
    }

    public String getDocumentDownloadNotifyEmail() {
        return mDocumentDownloadNotifyEmail;
    }

    public void setDocumentDownloadNotifyEmail(String documentDownloadNotifyEmail) {
        mDocumentDownloadNotifyEmail = documentDownloadNotifyEmail;
    }

    /**
     * equals is called on the constant, so a null mType yields false instead of throwing.
     */
    public boolean isChoice() {
        return TYPE_CHOICE.equals(mType);
    }
    
    public boolean isOneLot() {
        return TYPE_ONE_LOT.equals(mType);
    }

    public boolean isQuantityXPrice() {
        return TYPE_QUANTITY_X_PRICE.equals(mType);
    }
    
    /**
     * Delegates to the static overload with this lot's own type.
     */
    public boolean isCombined() {
        return (isCombined(mType));
    }
    
    /**
     * True for any of the four combined types; null or any other string yields false. Being
     * static, it lets callers classify a type string without a Lot.
     */
    public static final boolean isCombined(String type) {
        return (TYPE_COMBINED_AS_CHOICE.equals(type) ||
                TYPE_COMBINED_AS_PRIVILEGE.equals(type) ||
                TYPE_COMBINED_AS_ONE_LOT.equals(type) || 
                TYPE_COMBINED_AS_QUANTITY_X_PRICE.equals(type));
    }
    
    /**
     * Matches only the combined-as-one-lot type, not the other three combined types.
     */
    public static final boolean isCombinedAsOnLot(String type) {
        return TYPE_COMBINED_AS_ONE_LOT.equals(type);
    }

    /**
     * Builds a numeric sort key so that lot ids order naturally. Digits form the whole part,
     * digits after a dot form a small fraction, and letters add a base-28 fraction. The id must
     * not be null, since toUpperCase is called on it; an empty id, or one with no digits, gives 0.
     */
    public static BigDecimal toItemIdOrder(String lotIdNoCase) {

        // sb collects the digits of the current segment, sbLetters collects every letter wherever
        // it appears in the id, and coreLotId receives the whole-part digits.
        StringBuffer sb = new StringBuffer();
        StringBuffer sbLetters = new StringBuffer();
        String lotId = lotIdNoCase.toUpperCase();
        String coreLotId = "";

        BigDecimal result = new BigDecimal(0.0);

        boolean dotEncountered = false;
        // Characters that are neither digits, letters nor dots, such as '-' or spaces, are
        // dropped, so "12-A" and "12A" give the same key.
        for (int i = 0; i < lotId.length(); i++) {
            char c = lotId.charAt(i);
            if (Character.isDigit(c)) {
                sb.append(c);
            } else {
                if (Character.isLetter(c)) {
                    sbLetters.append(c);
                } else if (c == '.') {
                    dotEncountered = true;
                    coreLotId = sb.toString();
                    sb.delete(0, sb.length());
                }
            }
        }

        // Without a dot, every digit belongs to the whole part: "12A" gives a core of "12".
        if (!dotEncountered) {
            coreLotId = sb.toString();
        }

        // If BigDecimal rejects the core digits, the catch leaves the whole part at zero. An empty
        // core skips parsing and also keeps zero.
        try {
            if (coreLotId.length() != 0) {
                result = new BigDecimal(coreLotId);
            }
        } catch (NumberFormatException e) {
            // we keep this incorrectly entered value to be zero
        }
        // rate starts at 10 and gains another factor of 10 per fraction digit, so the fraction is
        // divided by 10 to the power of (digits + 1). "12.5" gives 5/100 = 0.05 and a key of
        // 12.05. "12.50" gives 50/1000, the same 0.05.
        if (dotEncountered) {
            int length = sb.length();
            int rate = 10;
            for (int i = 0; i < length; i++) {
                rate *= 10;
            }
            // An empty fraction, as in "12.", makes parseInt throw. The catch keeps decimalPart at
            // 0, so "12." sorts as 12.
            int decimalPart = 0;
            try {
                decimalPart = Integer.parseInt(sb.toString());
            } catch(NumberFormatException e) {
                // correctly ignoring
            }
            // new BigDecimal(double) keeps the exact binary value of the double, so the added
            // fraction is very close to 0.05 but not exactly 0.05. Compare keys by order, not by
            // exact decimal value.
            result = result.add(new BigDecimal((double) decimalPart / (double) rate));
        }

        // Each letter maps A=1 through Z=26 and is divided by a base that starts at 28 and squares
        // each step (28, 784, 614656), so later letters weigh far less. "12A" gives 12 + 1/28 ≈
        // 12.0357, "12B" ≈ 12.0714, and "12AB" ≈ 12.0357 + 2/784 ≈ 12.0383.
        if (sbLetters.length() != 0) {
            double frac = 0.0;
            double base = 28;
            for (int i = 0; i < sbLetters.length(); i++) {
                frac += (double) (sbLetters.charAt(i) - 'A' + 1) / base;
                base *= base;
            }
            result = result.add(new BigDecimal(frac));
        }

        return result;
    }

    public double getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(double serialNumber) {
        mSerialNumber = serialNumber;
    }

    public String getLotId() {
        return mLotId;
    }

    /**
     * Also recomputes mLotIdOrder, so after this call the sort key matches the new id. The id must
     * not be null, because toItemIdOrder calls toUpperCase on it.
     */
    public void setLotId(String lotId) {
        mLotId = lotId;
        setLotIdOrder(toItemIdOrder(lotId));
    }

    public int getAuctionId() {
        return mAuctionId;
    }

    public void setAuctionId(int auctionId) {
        mAuctionId = auctionId;
    }

    public int getOldAuctionId() {
        return mOldAuctionId;
    }

    public void setOldAuctionId(int oldAuctionId) {
        mOldAuctionId = oldAuctionId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public double getBidIncrement() {
        return mBidIncrement;
    }

    public int getMasterCategoryId() {
        return mMasterCategoryId;
    }

    public void setMasterCategoryId(int masterCategoryId) {
        mMasterCategoryId = masterCategoryId;
    }

    public String getMasterCategoryName() {
        return mMasterCategoryName;
    }

    public void setMasterCategoryName(String masterCategoryName) {
        mMasterCategoryName = masterCategoryName;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Collapses each run of CR and LF characters into a single <br/>, so "a\r\nb" and "a\n\n\nb"
     * both become "a<br/>b" and blank lines are not kept. A null description returns null.
     */
    public String getDescriptionForHTML() {
        return mDescription != null ? mDescription.replaceAll("(\n|\r)+", "<br/>") : null;
    }

    public String getImageName() {
        return mImageName;
    }

    public boolean isArrow() {
        return mIsArrow;
    }

    public boolean isBold() {
        return mIsBold;
    }

    public boolean isFeature() {
        return mIsFeature;
    }

    public BigDecimal getLotIdOrder() {
        return mLotIdOrder;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public int getQuantitySold() {
        return mQuantitySold;
    }

    public String getType() {
        return mType;
    }
    
    /**
     * Lots combined as choice and combined as privilege bid as a single lot. Every other type is
     * returned unchanged, including the other two combined types and null.
     */
    public String getTypeForBidding() {
        if (TYPE_COMBINED_AS_CHOICE.equals(mType) || TYPE_COMBINED_AS_PRIVILEGE.equals(mType)) {
            return TYPE_ONE_LOT;
        }
        return mType;
    }

    public void setBidIncrement(double bidIncrement) {
        mBidIncrement = bidIncrement;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public void setIsArrow(boolean isArrow) {
        mIsArrow = isArrow;
    }

    public void setIsBold(boolean isBold) {
        mIsBold = isBold;
    }

    public void setIsFeature(boolean isFeature) {
        mIsFeature = isFeature;
    }

    public void setLotIdOrder(BigDecimal lotIdOrder) {
        mLotIdOrder = lotIdOrder;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public void setQuantitySold(int quantitySold) {
        mQuantitySold = quantitySold;
    }

    public void setType(String type) {
        mType = type;
    }

    public double getListValueHigh() {
        return mListValueHigh;
    }

    public double getListValueLow() {
        return mListValueLow;
    }

    public double getStartingBid() {
        return mStartingBid;
    }

    public void setListValueHigh(double listValueHigh) {
        mListValueHigh = listValueHigh;
    }

    public void setListValueLow(double listValueLow) {
        mListValueLow = listValueLow;
    }

    public void setStartingBid(double startingBid) {
        mStartingBid = startingBid;
    }

    public boolean isDownBidding() {
        return mDownBidding;
    }

    public void setDownBidding(boolean downBidding) {
        mDownBidding = downBidding;
    }

    public boolean isBiddingInPercentage() {
        return mBiddingInPercentage;
    }

    public void setBiddingInPercentage(boolean biddingInPercentage) {
        mBiddingInPercentage = biddingInPercentage;
    }

    public int getCombinedId() {
        return mCombinedId;
    }

    public List<String> getCombinedWith() {
        return mCombinedWith;
    }

    public List<Integer> getCombinedWithIds() {
        return mCombinedWithIds;
    }

    public void setCombinedId(int combinedId) {
        mCombinedId = combinedId;
    }

    /**
     * Replaces both lists together and keeps the caller's references, so later changes to the
     * passed lists show through getCombinedWith and getCombinedWithIds.
     */
    public void setCombinedWith(List<String> combinedWith, List<Integer> combinedWithIds) {
        mCombinedWith = combinedWith;
        mCombinedWithIds = combinedWithIds;
    }

    public String getDescriptionHtml() {
        return mDescriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        mDescriptionHtml = descriptionHtml;
    }

    public String getTitleHtml() {
        return mTitleHtml;
    }

    public void setTitleHtml(String titleHtml) {
        mTitleHtml = titleHtml;
    }

    public boolean isAcceptPreAuctionOffers() {
        return mAcceptPreAuctionOffers;
    }

    public void setAcceptPreAuctionOffers(boolean acceptPreAuctionOffers) {
        mAcceptPreAuctionOffers = acceptPreAuctionOffers;
    }

    public boolean isFixedPriceSale() {
        return mFixedPriceSale;
    }

    public void setFixedPriceSale(boolean fixedPriceSale) {
        mFixedPriceSale = fixedPriceSale;
    }

    public double getSurcharge() {
        return mSurcharge;
    }

    public void setSurcharge(double surcharge) {
        mSurcharge = surcharge;
    }

    public Collection getImages() {
        return mImages;
    }

    public void setImages(Collection images) {
        mImages = images;
    }

    public boolean isLiveBiddingAvailable() {
        return mLiveBiddingAvailable;
    }

    public void setLiveBiddingAvailable(boolean liveBiddingAvailable) {
        mLiveBiddingAvailable = liveBiddingAvailable;
    }

    public boolean isOnlineProxyBiddingAvailable() {
        return mOnlineProxyBiddingAvailable;
    }

    public void setOnlineProxyBiddingAvailable(boolean onlineProxyBiddingAvailable) {
        mOnlineProxyBiddingAvailable = onlineProxyBiddingAvailable;
    }

    public String getSellerId() {
        // Turns an empty seller id into null, so callers need only a null check. setSellerId still
        // stores the raw value.
        return mSellerId != null && !"".equals(mSellerId) ? mSellerId : null;
    }

    public void setSellerId(String sellerId) {
        mSellerId = sellerId;
    }

    public String getSellerCustomerCode() {
        return mSellerCustomerCode;
    }

    public void setSellerCustomerCode(String sellerCustomerCode) {
        mSellerCustomerCode = sellerCustomerCode;
    }

    public String getOldLotId() {
        return mOldLotId;
    }

    public void setOldLotId(String oldLotId) {
        mOldLotId = oldLotId;
    }

    public LotRealEstate getRealEstate() {
        return mRealEstate;
    }

    public void setRealEstate(LotRealEstate realEstate)
    {
      mRealEstate = realEstate;
    }

    public boolean isCattleSupplementLot() {
        return mCattleSupplementLot;
    }

    public void setCattleSupplementLot(boolean cattleSupplementLot) {
        mCattleSupplementLot = cattleSupplementLot;
    }

    public double getFixedPrice() {
        return mFixedPrice;
    }

    public void setFixedPrice(double fixedPrice) {
        mFixedPrice = fixedPrice;
    }
    
    public Date getStartTime() {
        return mStartTime;
    }
    
    public Date getEndTime() {
        return mEndTime;
    }

    public Date getActualStartTime() {
        return mActualStartTime;
    }

    public void setActualStartTime(Date actualStartTime) {
        mActualStartTime = actualStartTime;
    }

    public Date getActualEndTime() {
        return mActualEndTime;
    }

    public void setActualEndTime(Date actualEndTime) {
        mActualEndTime = actualEndTime;
    }

    public long getDelayStartUntil() {
        return mDelayStartUntil;
    }

    public void setDelayStartUntil(long delayStartUntil) {
        mDelayStartUntil = delayStartUntil;
    }

    public int getHighBidderMemberId() {
        return mHighBidderMemberId;
    }

    public int getHighBidderId() {
        return mHighBidderId;
    }

    public String getHighBidder() {
        return mHighBidder;
    }
    
    public String getHighBidderNumber() {
        return mHighBidderNumber;
    }

    public String getHighBidderLocation() {
        return mHighBidderLocation;
    }
    
    public double getCurrentBid() {
        return mCurrentBid;
    }

    public double getNextBid() {
        return mNextBid;
    }

    /**
     * A next bid of zero or below counts as not yet set, and the starting bid is used instead:
     * next 0 with starting 50 gives 50, while next 75 gives 75.
     */
    public double getNextOrStartingBid() {
        return mNextBid > 0.0 ? mNextBid : mStartingBid;
    }

    public int getNumberOfBids() {
        return mNumberOfBids;
    }

    public void setStartTime(Date startTime) {
        mStartTime = startTime;
    }

    public void setEndTime(Date endTime) {
        mEndTime = endTime;
    }

    public void setHighBidderMemberId(int highBidderMemberId) {
        mHighBidderMemberId = highBidderMemberId;
    }

    public void setHighBidderId(int highBidderId) {
        mHighBidderId = highBidderId;
    }

    public void setHighBidder(String highBidder) {
        mHighBidder = highBidder;
    }

    public void setHighBidderNumber(String highBidderNumber) {
        mHighBidderNumber = highBidderNumber;
    }

    public void setHighBidderLocation(String highBidderLocation) {
        mHighBidderLocation = highBidderLocation;
    }

    public void setCurrentBid(double currentBid) {
        mCurrentBid = currentBid;
    }

    public void setNextBid(double nextBid) {
        mNextBid = nextBid;
    }

    public void setNumberOfBids(int numberOfBids) {
        mNumberOfBids = numberOfBids;
    }

    public double getMaxBid() {
        return mMaxBid;
    }

    public void setMaxBid(double maxBid) {
        mMaxBid = maxBid;
    }

    public int getSilentEndTimeExtension() {
        return mSilentEndTimeExtension;
    }

    public void setSilentEndTimeExtension(int silentEndTimeExtension) {
        mSilentEndTimeExtension = silentEndTimeExtension;
    }

    public int getEndTimeExtended() {
        return mEndTimeExtended;
    }
    
    public void setEndTimeExtended(int endTimeExtended) {
        mEndTimeExtended = endTimeExtended;
    }
    
    public int getLastBidId() {
        return mLastBidId;
    }
    
    public Date getLastBidPlaced() {
        return mLastBidPlaced;
    }
    
    public void setLastBidId(int lastBidId) {
        mLastBidId = lastBidId;
    }
    
    public void setLastBidPlaced(Date lastBidPlaced) {
        mLastBidPlaced = lastBidPlaced;
    }

    public LotAuto getAuto() {
        return mAuto;
    }
    
    public void setAuto(LotAuto auto) {
        mAuto = auto;
    }
    
    public Map<String,List<LotAutoSpec>> getAutoSpecs() {
        return mAutoSpecs;
    }
    
    /**
     * Flattens all sections into one new list, in the map's value iteration order. That order is
     * not defined when addAutoSpec created a HashMap. Returns null, not an empty list, when no
     * specs were ever set.
     */
    public List<LotAutoSpec> getAutoSpecsAsList() {
        if (mAutoSpecs == null) {
            return null;
        }
        List<LotAutoSpec> specs = new ArrayList<LotAutoSpec>();
        for (List<LotAutoSpec> section : mAutoSpecs.values()) {
            specs.addAll(section);
        }
        return specs;
    }
    
    public void setAutoSpecs(Map<String,List<LotAutoSpec>> autoSpecs) {
        mAutoSpecs = autoSpecs;
    }
    
    /**
     * Files the spec under spec.getSection(), creating the map and the section list on first use.
     * Specs within a section keep insertion order, and duplicates are kept. spec must not be null.
     */
    public void addAutoSpec(LotAutoSpec spec) {
        if (mAutoSpecs == null) {
            mAutoSpecs = new HashMap<String,List<LotAutoSpec>>();
        }
        List<LotAutoSpec> specs = mAutoSpecs.get(spec.getSection());
        if (specs == null) {
            specs = new ArrayList<LotAutoSpec>();
            mAutoSpecs.put(spec.getSection(),specs);
        }
        specs.add(spec);
    }
    
    /**
     * Returns a new list, empty when there are no specs, naming only the sections that hold at
     * least one spec. Sections given null or empty lists through setAutoSpecs are left out.
     */
    public List<String> getAutoSpecSections() {
        List<String> sections = new ArrayList<String>();
        if (mAutoSpecs == null) {
            return sections;
        }
        for (String section : mAutoSpecs.keySet()) {
            List<LotAutoSpec> specs = mAutoSpecs.get(section);
            if (specs != null && !specs.isEmpty()) {
                sections.add(section);    
            }
        }
        return sections;
    }
    
    /**
     * Renders one section as text. Each spec with a non-empty value fills the template under the
     * keys "spec" and "value", and the rendered strings are joined with separator. An unknown
     * section, or a lot with no specs, yields the join of an empty list.
     */
    public String getAutoSpecDisplay(String section, String separator, String template) {
        List<String> specStrings = new ArrayList<String>();
        if (mAutoSpecs != null) {
            List<LotAutoSpec> specs = mAutoSpecs.get(section);
            if (specs != null) {
                for (LotAutoSpec spec : specs) {
                    String specString = null;
                    // A spec whose value GarlavanUtilities.empty reports as empty is skipped
                    // entirely, not rendered with a blank value.
                    if (!GarlavanUtilities.empty(spec.getValue())) {
                        Map<String,String> specValues = new HashMap<String,String>();
                        specValues.put("spec", spec.getSpec());
                        specValues.put("value", spec.getValue());
                        specString = GarlavanUtilities.processTemplateFromString(template, specValues);
                    }
                    if (specString != null) {
                        specStrings.add(specString);
                    }
                }
            }
        }
        return GarlavanUtilities.concatenate(specStrings, separator);
    }

    /**
     * Prefers the ring auction id when it is positive, otherwise the lot's own auction id: ring 7
     * with auction 12 gives 7, and ring 0 gives 12. getActualAuctionId applies the same rule.
     */
    public int getViewAuctionId() {
        return mRingAuctionId>0 ? mRingAuctionId : mAuctionId;
    }
    
    public String getLocation() {
        return mLocation;
    }
    
    public boolean isTaxExempt() {
        return mTaxExempt;
    }
    
    public double getTaxRate() {
        return mTaxRate;
    }
    
    public int getMinimumQuantity() {
        return mMinimumQuantity;
    }
    
    public double getValue() {
        return mValue;
    }
    
    public double getMSRP() {
        return mMSRP;
    }
    
    public String getShippingDetails() {
        return mShippingDetails;
    }
    
    public String getShippingDetailsHtml() {
        return mShippingDetailsHtml;
    }
    
    public void setLocation(String location) {
        mLocation = location;
    }
    
    public void setTaxExempt(boolean taxExempt) {
        mTaxExempt = taxExempt;
    }
    
    public void setTaxRate(double taxRate) {
        mTaxRate = taxRate;
    }
    
    public void setMinimumQuantity(int minimumQuantity) {
        mMinimumQuantity = minimumQuantity;
    }
    
    public void setValue(double value) {
        mValue = value;
    }
    
    public void setMSRP(double msrp) {
        mMSRP = msrp;
    }
    
    public void setShippingDetails(String ShippingDetails) {
        mShippingDetails = ShippingDetails;
    }
    
    public void setShippingDetailsHtml(String ShippingDetailsHtml) {
        mShippingDetailsHtml = ShippingDetailsHtml;
    }

    public double getReserve() {
        return mReserve;
    }

    public void setReserve(double reserve) {
        mReserve = reserve;
    }

    public int getActualAuctionId() {
        return mRingAuctionId > 0 ? mRingAuctionId : mAuctionId;
    }

    /**
     * Always the stored auction id, ignoring any ring auction id.
     */
    public int getDataAuctionId() {
        return mAuctionId;
    }
    
    /**
     * Copies the bid state that changes during silent bidding from a fresher copy of the same lot:
     * current, max and next bid, end time and extension, high bidder name and number, bid count,
     * last bid, lock time and status. High-bidder ids and location, the free-flow fields and the
     * catalog data stay unchanged. lot must not be null.
     */
    public void updateSilentBidding(Lot lot) {
        setCurrentBid(lot.getCurrentBid());
        setMaxBid(lot.getMaxBid());
        setNextBid(lot.getNextBid());
        setEndTime(lot.getEndTime());
        setEndTimeExtended(lot.getEndTimeExtended());
        setHighBidder(lot.getHighBidder());
        setHighBidderNumber(lot.getHighBidderNumber());
        setNumberOfBids(lot.getNumberOfBids());
        setLastBidPlaced(lot.getLastBidPlaced());
        setLastBidId(lot.getLastBidId());
        setLastLocked(lot.getLastLocked());
        setStatus(lot.getStatus());
        // The actual end time is copied only when the source has one, so a source that is still
        // open never clears an end time already recorded here.
        if (lot.getActualEndTime() != null) {
            setEndTime(lot.getEndTime());
            setActualEndTime(lot.getActualEndTime());
        }
    }

    public Collection<Link> getLinks() {
        return mLinks;
    }

    public void setLinks(Collection links) {
        mLinks = links;
    }

    public Collection getDocuments() {
        return mDocuments;
    }

    public void setDocuments(Collection documents) {
        mDocuments = documents;
    }

    /**
     * True only for a non-null, non-empty image collection.
     */
    public boolean isHasImages() {
        if (mImages != null && !mImages.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes whichever image the collection's iterator yields first. Every element must be an
     * Image, or the cast throws ClassCastException.
     */
    public Image getFirstImage() {
        return (mImages != null && !mImages.isEmpty() ? (Image)mImages.iterator().next() : null);
    }
    
    /**
     * The large, medium and thumbnail getters fall back to mImageName when the lot has no image
     * objects, so in that case all three return the same name.
     */
    public String getLargeImageName() {
        return (isHasImages() ? getFirstImage().getImageName() : getImageName());
    }
    
    public String getMediumImageName() {
        return (isHasImages() ? getFirstImage().getMediumImageName() : getImageName());
    }
    
    public String getThumbnailImageName() {
        return (isHasImages() ? getFirstImage().getThumbnailName() : getImageName());
    }
    
    public boolean isHasLinks() {
        if (mLinks != null && !mLinks.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
    
    public boolean isHasDocuments() {
        if (mDocuments != null && !mDocuments.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public double getFreeFlowCurrentBid() {
        return mFreeFlowCurrentBid;
    }

    public void setFreeFlowCurrentBid(double freeFlowCurrentBid) {
        mFreeFlowCurrentBid = freeFlowCurrentBid;
    }

    public int getFreeFlowHighBidderMemberId() {
        return mFreeFlowHighBidderMemberId;
    }

    public int getFreeFlowHighBidderId() {
        return mFreeFlowHighBidderId;
    }

    public String getFreeFlowHighBidder() {
        return mFreeFlowHighBidder;
    }
    
    public void setFreeFlowHighBidderId(int freeFlowHighBidderId) {
        mFreeFlowHighBidderId = freeFlowHighBidderId;
    }

    public void setFreeFlowHighBidderMemberId(int freeFlowHighBidderMemberId) {
        mFreeFlowHighBidderMemberId = freeFlowHighBidderMemberId;
    }
    
    public void setFreeFlowHighBidder(String freeFlowHighBidder) {
        mFreeFlowHighBidder = freeFlowHighBidder;
    }

    public String getFreeFlowHighBidderNumber() {
        return mFreeFlowHighBidderNumber;
    }

    public void setFreeFlowHighBidderNumber(String freeFlowHighBidderNumber) {
        mFreeFlowHighBidderNumber = freeFlowHighBidderNumber;
    }
    
    public String getFreeFlowHighBidderLocation() {
        return mFreeFlowHighBidderLocation;
    }

    public void setFreeFlowHighBidderLocation(String freeFlowHighBidderLocation) {
        mFreeFlowHighBidderLocation = freeFlowHighBidderLocation;
    }

    public double getFreeFlowMaxBid() {
        return mFreeFlowMaxBid;
    }

    public void setFreeFlowMaxBid(double freeFlowMaxBid) {
        mFreeFlowMaxBid = freeFlowMaxBid;
    }

    private boolean isSilentBidding() {
        if (mStartTime != null && mEndTime != null) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Reads the system clock on each call, so the answer turns from true to false once mEndTime
     * passes. A lot with no actual start time is never live, whatever the clock says.
     */
    public boolean isSilentLive() {
        long now = System.currentTimeMillis();
        if (mActualStartTime != null && mEndTime != null && now < mEndTime.getTime()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Closed means both the actual start and actual end times are recorded; the clock and mEndTime
     * play no part.
     */
    public boolean isSilentClosed() {
        long now = System.currentTimeMillis();
        if (mActualStartTime != null && mActualEndTime != null) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * This check and isLiveClosed look at the auction's status, not the lot's, and ignore case.
     */
    public boolean isLiveLive() {
        return "live".equalsIgnoreCase(mAuctionStatus);
    }
    
    public boolean isLiveClosed() {
        return "sold".equalsIgnoreCase(mAuctionStatus);
    }
    
    /**
     * Case-insensitive match of the lot's own status against the three in-bidding calls; null
     * matches none of them.
     */
    public boolean isStatusLiveBidding() {
        if ("bidding".equalsIgnoreCase(mStatus) ||
            "any further advances".equalsIgnoreCase(mStatus) ||
            "fair warning".equalsIgnoreCase(mStatus)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isStatusLiveClosed() {
        if ("sold".equalsIgnoreCase(mStatus) || "passed".equalsIgnoreCase(mStatus)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Absentee bids are refused once the lot is being called, has sold or passed live, or has
     * closed in silent bidding. A lot with a null status and no actual times allows them.
     */
    public boolean isAbsenteeBiddingAllowed() {
        if (!isStatusLiveBidding() && !isStatusLiveClosed() && !isSilentClosed()) {
            return true;
        } else {
            return false;
        }
    }

    public String getGeocodingLocation() {
        return mGeocodingLocation;
    }

    public void setGeocodingLocation(String geocodingLocation) {
        mGeocodingLocation = geocodingLocation;
    }

    public boolean isGeocodingPending() {
        return mGeocodingPending;
    }

    public void setGeocodingPending(boolean geocodingPending) {
        mGeocodingPending = geocodingPending;
    }

    public String getGeocodedLocation() {
        return mGeocodedLocation;
    }

    public void setGeocodedLocation(String geocodedLocation) {
        mGeocodedLocation = geocodedLocation;
    }

    /**
     * Unlike the live-status checks above, this check and isPassed compare mStatus
     * case-sensitively, so "sold" makes isStatusLiveClosed true but isSold false.
     */
    public boolean isSold() {
        return "Sold".equals(mStatus);
    }
    
    /**
     * A "Pending" lot is split by its reserve. With a reserve of 1000, a current bid of 1200 is
     * pending and 800 is declined. A reserve of 0 always counts as met. isPending and isDeclined
     * are never both true.
     */
    public boolean isPending() {
        return "Pending".equals(mStatus) && (mReserve == 0 || mCurrentBid >= mReserve);
    }
    
    public boolean isDeclined() {
        return "Declined".equals(mStatus) || ("Pending".equals(mStatus) && mReserve > 0 && mCurrentBid < mReserve);
    }
    
    public boolean isPassed() {
        return "Passed".equals(mStatus);
    }

    public boolean isDontStartYet() {
        return mDontStartYet;
    }

    public void setDontStartYet(boolean dontStartYet) {
        mDontStartYet = dontStartYet;
    }

    public double getBackPrice() {
        return mBackPrice;
    }

    public void setBackPrice(double backPrice) {
        mBackPrice = backPrice;
    }

    public String getReceivedStatus() {
        return mReceivedStatus;
    }

    public void setReceivedStatus(String receivedStatus) {
        mReceivedStatus = receivedStatus;
    }

    /**
     * When a LotAuto is attached, the four IdNum-filtered getters mask the vehicle's id number
     * inside the title or description; without one they return the text unchanged.
     */
    public String getTitleIdNumFiltered() {
        return mAuto != null ? getFiltered(mTitle,mAuto.getIdNum()) : mTitle;
    }
    
    /**
     * Uses the plain mTitle when the HTML title is null or empty, then masks it.
     */
    public String getTitleHtmlIdNumFiltered() {
        String title = mTitleHtml != null && mTitleHtml.length() > 0 ? mTitleHtml : mTitle;
        return mAuto != null ? getFiltered(title,mAuto.getIdNum()) : title;
    }
    
    public String getDescriptionIdNumFiltered() {
        return mAuto != null ? getFiltered(mDescription,mAuto.getIdNum()) : mDescription;
    }
    
    /**
     * Uses the plain mDescription when the HTML description is null or empty, then masks it.
     */
    public String getDescriptionHtmlIdNumFiltered() {
        String description = mDescriptionHtml != null && mDescriptionHtml.length() > 0 ? mDescriptionHtml : mDescription;
        return mAuto != null ? getFiltered(description,mAuto.getIdNum()) : description;
    }

    public String getMasterCategoryExternalId() {
        return mMasterCategoryExternalId;
    }

    public void setMasterCategoryExternalId(String masterCategoryExternalId) {
        mMasterCategoryExternalId = masterCategoryExternalId;
    }

    public String getCategoryExternalId() {
        return mCategoryExternalId;
    }

    public void setCategoryExternalId(String categoryExternalId) {
        mCategoryExternalId = categoryExternalId;
    }
    
    /**
     * Replaces every literal occurrence of textToFilter with the same number of asterisks: "Car
     * ABC123 red" filtered by "ABC123" gives "Car ****** red". Nothing is masked when either
     * argument is null or empty, or when text is not longer than the filter, so text equal to the
     * filter comes back as it is.
     */
    public String getFiltered(String text, String textToFilter) {
        if (text != null && text.length() > 0 &&
            textToFilter != null && textToFilter.length() > 0 && 
            text.length() > textToFilter.length()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < textToFilter.length(); i++) {
                sb.append("*");
            }
            text = text.replace(textToFilter, sb.toString());
        }
        return text;
    }

    public List<InspectionReportPoint> getInspectionReportPoints() {
        return mInspectionReportPoints;
    }
    
    /**
     * Creates the list on first use; points keep insertion order.
     */
    public void addInspectionReportPoint(InspectionReportPoint point) {
        if (mInspectionReportPoints == null) {
            mInspectionReportPoints = new ArrayList<InspectionReportPoint>(); 
        }
        mInspectionReportPoints.add(point);
    }
    
    public boolean hasInspectionReport() {
        if (mInspectionReportPoints != null && !mInspectionReportPoints.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Builds a new InspectionReport over the stored list on each call, or returns null when there
     * are no points.
     */
    public InspectionReport getInspectionReport() {
        if (hasInspectionReport()) {
            return new InspectionReport(mInspectionReportPoints);
        } else {
            return null;
        }
    }

    public boolean isExtendedWarrantyAvailable() {
        return mExtendedWarrantyAvailable;
    }

    public void setExtendedWarrantyAvailable(boolean extendedWarrantyAvailable) {
        mExtendedWarrantyAvailable = extendedWarrantyAvailable;
    }

    public boolean isPhytosanitaryCertificateRequired() {
        return mPhytosanitaryCertificateRequired;
    }

    public void setPhytosanitaryCertificateRequired(boolean phytosanitaryCertificateRequired) {
        mPhytosanitaryCertificateRequired = phytosanitaryCertificateRequired;
    }

    public boolean isSealedBid() {
        return mSealedBid;
    }

    public void setSealedBid(boolean sealedBid) {
        mSealedBid = sealedBid;
    }

    /**
     * Short identity form "Lot(id, auctionId, ringAuctionId, lotId, controlNumber)", for example
     * "Lot(5, 12, 0, 12A, null)". Null fields print as "null".
     */
    @Override
    public String toString() {
        return new StringBuilder("Lot(").append(mId).append(", ").append(mAuctionId).append(", ").append(mRingAuctionId).append(", ").append(mLotId).append(", ").append(mControlNumber).append(")").toString();
    }
}
