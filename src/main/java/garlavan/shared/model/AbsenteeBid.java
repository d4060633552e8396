package garlavan.shared.model;

import java.io.Serializable;
import java.util.Date;

/**
 * <code>AbsenteeBid</code> is used for storing the last bid placed via absentee bid on a lot.
 */
public class AbsenteeBid implements Serializable {
	// Constant source values.
	public static final String SOURCE_LIVE = "live"; // in live auction
	public static final String SOURCE_PREBID = "prebid";
	public static final String OFFER_PENDING = "Pending";
	public static final String OFFER_ACCEPTED = "Accepted";
	public static final String OFFER_DECLINED = "Declined";

	private int mId;
	private int mAuctionId;
	private int mLotId;
	private String mLotNumber;
	private String mLotTitle;
	private int mLotCategoryId;
	private String mLotCategory;
	private String mLotControlNumber;
	private String mLotAutoSerialNumber;
	private String mLotExternalId;
	private String mBidderCustomerCode;
	private String mSellerCustomerCode;
	private String mSellerName;
	private String mSource;
	private int mMemberId;
	private int mBidderId; // bidder Id (member ID if buyer is registered, otherwise Saved Buyer ID is buyer is not registered on our site)
	private String mBidderIp;
	private double mAmount;
	private double mCurrentBid;
	private int mQuantity;
	private String mAuctionType;
	private Date mBidPlacedDate;
	private boolean mBuyItNow;
	private boolean mOffer;
	private String mOfferStatus;
	private String mBidderUserId; // User ID
	private String mBidderName;
	private String mBidderEmail;
	private String mBidderNumber; // customer number
	private String mBidderPhone;
	private String mBidderCompanyName;
	private String mBidderState;
	private String mBidderCountry;
	private boolean mRejected;
	private double mCreditAvailable;
	
	public boolean isOfferAccepted() {
		return OFFER_ACCEPTED.equals(mOfferStatus);
	}
	
	public boolean isOfferDeclined() {
		return OFFER_DECLINED.equals(mOfferStatus);
	}
	
	public String getOfferStatus() {
		return mOfferStatus;
	}

	public void setOfferStatus(String offerStatus) {
		mOfferStatus = offerStatus;
	}

	public boolean isOffer() {
		return mOffer;
	}

	public void setOffer(boolean offer) {
		mOffer = offer;
	}

	public String getBidderState() {
		return mBidderState;
	}

	public void setBidderState(String bidderState) {
		mBidderState = bidderState;
	}

	public String getBidderCountry() {
		return mBidderCountry;
	}

	public void setBidderCountry(String bidderCountry) {
		mBidderCountry = bidderCountry;
	}

	public String getBidderCompanyName() {
		return mBidderCompanyName;
	}

	public void setBidderCompanyName(String bidderCompanyName) {
		mBidderCompanyName = bidderCompanyName;
	}

	public String getBidderPhone() {
		return mBidderPhone;
	}

	public void setBidderPhone(String bidderPhone) {
		mBidderPhone = bidderPhone;
	}

	public String getBidderNumber() {
		return mBidderNumber;
	}

	public void setBidderNumber(String bidderNumber) {
		mBidderNumber = bidderNumber;
	}

	public boolean isRejected() {
		return mRejected;
	}

	public void setRejected(boolean rejected) {
		mRejected = rejected;
	}

	public double getCreditAvailable() {
		return mCreditAvailable;
	}

	public void setCreditAvailable(double creditAvailable) {
		mCreditAvailable = creditAvailable;
	}

	public String getAuctionType() {
		return mAuctionType;
	}

	public void setAuctionType(String auctionType) {
		mAuctionType = auctionType;
	}

	/** 
	 * Gets the id attribute of the AbsenteeBid object
	 *
	 * @return    The id value
	 */ 
	public int getId()
	{
		return mId;
	}


	/** 
	 * Sets the id attribute of the AbsenteeBid object
	 *
	 * @param id  The new id value
	 */ 
	public void setId(int id)
	{
		this.mId = id;
	}


	/** 
	 * Gets the amount attribute of the AbsenteeBid object
	 *
	 * @return    The amount value
	 */ 
	public double getAmount()
	{
		return mAmount;
	}


	/** 
	 * Sets the amount attribute of the AbsenteeBid object
	 *
	 * @param amount  The new amount value
	 */ 
	public void setAmount(double amount)
	{
		this.mAmount = amount;
	}


	/** 
	 * Gets the lotId attribute of the AbsenteeBid object
	 *
	 * @return    The lotId value
	 */ 
	public int getLotId()
	{
		return ( mLotId );
	}


	/** 
	 * Sets the lotId attribute of the AbsenteeBid object
	 *
	 * @param lotId  The new lotId value
	 */ 
	public void setLotId(int lotId)
	{
		this.mLotId = lotId;
	}


	/**
	 * 
	 * @return   The auctionId.
	 */
	public int getAuctionId() {
		return mAuctionId;
	}


	/** 
	 * Gets the memberId attribute of the AbsenteeBid object
	 *
	 * @return    The memberId value
	 */ 
	public int getMemberId()
	{
		return mMemberId;
	}


	/** 
	 * Sets the memberId attribute of the AbsenteeBid object
	 *
	 * @param memberId  The new memberId value
	 */ 
	public void setMemberId(int memberId)
	{
		this.mMemberId = memberId;
	}


	/**
	 * @return Returns the mBidderId.
	 */
	public int getBidderId() {
		return mBidderId;
	}


	/**
	 * @return Returns the mBidderIp.
	 */
	public String getBidderIp() {
		return mBidderIp;
	}


	/**
	 * @return Returns the mBidPlacedDate.
	 */
	public Date getBidPlacedDate() {
		return mBidPlacedDate;
	}


	/**
	 * @return Returns the mQuantity.
	 */
	public int getQuantity() {
		return mQuantity;
	}


	/**
	 * @return Returns the mSource.
	 */
	public String getSource() {
		return mSource;
	}


	/**
	 * @param auctionId The auctionId to set.
	 */
	public void setAuctionId(int auctionId) {
		this.mAuctionId = auctionId;
	}


	/**
	 * @param bidderId The bidderId to set.
	 */
	public void setBidderId(int bidderId) {
		this.mBidderId = bidderId;
	}


	/**
	 * @param bidderIp The bidderIp to set.
	 */
	public void setBidderIp(String bidderIp) {
		this.mBidderIp = bidderIp;
	}


	/**
	 * @param bidPlacedDate The bidPlacedDate to set.
	 */
	public void setBidPlacedDate(Date bidPlacedDate) {
		this.mBidPlacedDate = bidPlacedDate;
	}


	/**
	 * @param quantity The quantity to set.
	 */
	public void setQuantity(int quantity) {
		this.mQuantity = quantity;
	}


	/**
	 * @param source The source to set.
	 */
	public void setSource(String source) {
		this.mSource = source;
	}


	/**
	 * @return Returns the mBuyItNow.
	 */
	public boolean isBuyItNow() {
		return mBuyItNow;
	}


	/**
	 * @param buyItNow The buyItNow to set.
	 */
	public void setBuyItNow(boolean buyItNow) {
		mBuyItNow = buyItNow;
	}


	/**
	 * @return the bidderUserId
	 */
	public String getBidderUserId() {
		return mBidderUserId;
	}


	/**
	 * @return the bidderName
	 */
	public String getBidderName() {
		return mBidderName;
	}


	/**
	 * @return the bidderEmail
	 */
	public String getBidderEmail() {
		return mBidderEmail;
	}


	/**
	 * @param bidderUserId the bidderUserId to set
	 */
	public void setBidderUserId(String bidderUserId) {
		this.mBidderUserId = bidderUserId;
	}


	/**
	 * @param bidderName the bidderName to set
	 */
	public void setBidderName(String bidderName) {
		this.mBidderName = bidderName;
	}


	/**
	 * @param bidderEmail the bidderEmail to set
	 */
	public void setBidderEmail(String bidderEmail) {
		this.mBidderEmail = bidderEmail;
	}


	/**
	 * @return the currentBid
	 */
	public double getCurrentBid() {
		return mCurrentBid;
	}


	/**
	 * @param currentBid the currentBid to set
	 */
	public void setCurrentBid(double currentBid) {
		this.mCurrentBid = currentBid;
	}


	/**
	 * @return the lotNumber
	 */
	public String getLotNumber() {
		return mLotNumber;
	}


	/**
	 * @param lotNumber the lotNumber to set
	 */
	public void setLotNumber(String lotNumber) {
		this.mLotNumber = lotNumber;
	}


	/**
	 * @return the lotTitle
	 */
	public String getLotTitle() {
		return mLotTitle;
	}


	/**
	 * @param lotTitle the lotTitle to set
	 */
	public void setLotTitle(String lotTitle) {
		this.mLotTitle = lotTitle;
	}


	/**
	 * @return the lotCategoryId
	 */
	public int getLotCategoryId() {
		return mLotCategoryId;
	}


	/**
	 * @param lotCategoryId the lotCategoryId to set
	 */
	public void setLotCategoryId(int lotCategoryId) {
		this.mLotCategoryId = lotCategoryId;
	}


	/**
	 * @return the lotCategory
	 */
	public String getLotCategory() {
		return mLotCategory;
	}


	/**
	 * @param lotCategory the lotCategory to set
	 */
	public void setLotCategory(String lotCategory) {
		this.mLotCategory = lotCategory;
	}
	
	/**
	 * @return the lotControlNumber
	 */
	public String getLotControlNumber() {
		return mLotControlNumber;
	}


	/**
	 * @param lotControlNumber the lotControlNumber to set
	 */
	public void setLotControlNumber(String lotControlNumber) {
		this.mLotControlNumber = lotControlNumber;
	}


	/**
	 * @return the lotAutoSerialNumber
	 */
	public String getLotAutoSerialNumber() {
		return mLotAutoSerialNumber;
	}


	/**
	 * @param lotAutoSerialNumber the lotAutoSerialNumber to set
	 */
	public void setLotAutoSerialNumber(String lotAutoSerialNumber) {
		this.mLotAutoSerialNumber = lotAutoSerialNumber;
	}


	/**
	 * @return the lotExternalId
	 */
	public String getLotExternalId() {
		return mLotExternalId;
	}


	/**
	 * @param lotExternalId the lotExternalId to set
	 */
	public void setLotExternalId(String lotExternalId) {
		this.mLotExternalId = lotExternalId;
	}


	/**
	 * @return the bidderCustomerCode
	 */
	public String getBidderCustomerCode() {
		return mBidderCustomerCode;
	}


	/**
	 * @param bidderCustomerCode the bidderCustomerCode to set
	 */
	public void setBidderCustomerCode(String bidderCustomerCode) {
		this.mBidderCustomerCode = bidderCustomerCode;
	}


	/**
	 * @return the sellerCustomerCode
	 */
	public String getSellerCustomerCode() {
		return mSellerCustomerCode;
	}


	/**
	 * @param sellerCustomerCode the sellerCustomerCode to set
	 */
	public void setSellerCustomerCode(String sellerCustomerCode) {
		this.mSellerCustomerCode = sellerCustomerCode;
	}


	/**
	 * @return the sellerName
	 */
	public String getSellerName() {
		return mSellerName;
	}


	/**
	 * @param sellerName the sellerName to set
	 */
	public void setSellerName(String sellerName) {
		this.mSellerName = sellerName;
	}

}
