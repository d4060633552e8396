/*
 * Holds one auction's settings as private fields with getter and setter pairs, and moves them over
 * the auction message streams through Externalizable. writeExternal sends every field in one fixed
 * order with the typed writers of AuctionMessageOutputStream. readExternal reads them back in that
 * same order into an instance made by the public no-argument constructor. The record carries no
 * field names, tags or count, so both methods must list the same fields with the same types in the
 * same order on every peer. Neither method looks at the version agreed between the streams.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

/**
 * The auction settings the Auction Manager uploads from FileMaker (0xCA00 in an
 * AuctionUploadPackage); the server turns them into its web auction.
 */
public class FMAuction implements Externalizable
{
	/**
	 * Under Java serialization this number is compared with the one recorded in the stream, and a
	 * mismatch makes the read fail with InvalidClassException, so it has to stay the same on every
	 * peer that exchanges this class.
	 */
	private static final long serialVersionUID = -7355020836512404301L;

	/**
	 * Leads the record as an int; readExternal takes it first with readInt, so moving any field
	 * ahead of it would shift every value after it by the width of that field.
	 */
	private int mAuctionId;
	private String mTitle;
	private String mHtmlTitle;
	/**
	 * The first of seven Date fields: this one, the start and end pair below, and the two pairs in
	 * the continuation block. Each travels through writeObject(value, Date.class) and comes back
	 * through readObject(Date.class) with a cast.
	 */
	private Date mAuctionDate;
	private String mTimeZone;
	/**
	 * Start and end times are plain strings, kept beside the two Date fields that follow; no code
	 * in this class parses them or checks that they agree with those Dates.
	 */
	private String mStartTime;
	private String mEndTime;
	/**
	 * The Date pair goes on the wire right after the two time strings and before the description
	 * strings; nothing here requires the end to fall after the start.
	 */
	private Date mAuctionStartDateTime;
	private Date mAuctionEndDateTime;
	private String mShortDescription;
	private String mDescription;
	private String mHtmlDescription;
	private String mAuctionWebSiteURL;
	private String mTextAuctionId;
	/**
	 * Stored and sent as a double with no rounding or range check, so a negative or fractional
	 * value passes through unchanged.
	 */
	private double mAuctionSalesTax;
	private String mAuctionEmail;
	private String mAuctionPhone;
	private String mAuctionAddress;
	private String mAuctionDesc;
	/**
	 * Three booleans in a row, then an int. If one method listed mAudioEnabled before
	 * mGuestsAllowed and the other did not, each would silently take the other's value, because
	 * any byte read back as a boolean is accepted.
	 */
	private boolean mGuestsAllowed;
	private boolean mAudioEnabled;
	private boolean mVideoEnabled;
	/**
	 * An int with no range check; 0, which is also its value before any setter or read, cannot be
	 * told apart from an explicit 0.
	 */
	private int mNumberOfGuests;
	private boolean mUseCreditCard;
	private String mTerms;
	/**
	 * The four email text strings are read and written as one consecutive run after mTerms; this
	 * class puts no length limit of its own on them.
	 */
	private String mEmailTextAbsenteeBid;
	private String mEmailTextRegistration;
	private String mEmailTextOutbid;
	private String mEmailTextBuyItNow;
	private String mPreviewInformation;
	private boolean mAuctionOnLocation;
	private boolean mAuctionOnline;
	private boolean mAuctionLive;
	private boolean mShowEstimates;
	private boolean mShowStartingBid;
	private String mAuctionStreet;
	private String mAuctionCity;
	private String mAuctionState;
	private String mAuctionZip;
	private String mAuctionCountry;
	private String mAuctionPhone2;
	private String mAuctionFax;
	private String mProductKey;
	private String mAuctionType;
	private String mRealEstateType;
	private String mAuctionStatus;
	private String mAuctionStatusCustom;
	private String mAuctionCompany;
	private String mAuctionCurrencyCode;
	/**
	 * The only boolean between mAuctionCurrencyCode and mDirectionsLink in the record. Dropping it
	 * from one method would make the reader take the first byte of the next string as this flag
	 * and misread everything after it.
	 */
	private boolean mIntermediatePage;
	private String mDirectionsLink;
	private boolean mFeatured;
	private boolean mForeclosure;
	private boolean mRealEstateSingleProperty;
	private String mContactAgent;
	private String mAuctionLocation;
	private String mDirectionsText;
	private String mBrokerParticipation;
	private String mVirtualTourLink;
	private String mPIPLink;
	private String mCircularLink;
	private String mLiveWebcastOtherLink;
	private boolean mAcceptPreAuctionOffers;
	private boolean mDisplayImageNames;
	/**
	 * mFixedPriceSale and mFixedPrice are stored independently; neither setter reads or changes
	 * the other, so a price stays held and sent even while the flag is false.
	 */
	private boolean mFixedPriceSale;
	private double mFixedPrice;
	private boolean mDisplaySalesData;
	private boolean mSilentOnlineProxyBidding;
	private String mSilentAuctionCategory;
	private String mSilentAuctionEvent;
	private String mSilentAuctionUrl;
	/**
	 * An int between two strings; as with every int here, a missing or extra int in one method
	 * shifts the reader by its width and garbles every later field.
	 */
	private int mAppletBidButtonCount;
	private String mAppletBidderDisplayOption;
	private boolean mAppletButtonAutoIncrementOff;
	private String mAbsenteeBidCurrencyOption;
	private String mCCGateway;
	/**
	 * Amount and percent are consecutive doubles, amount first; with amount 250.0 and percent
	 * 10.0, a reader that swapped them would store 10.0 as the amount and 250.0 as the percent,
	 * and no error would be raised.
	 */
	private double mRegistrationDepositAmount;
	private double mRegistrationDepositPercent;
	private String mRegistrationDepositCurrency;
	private String mRegistrationDepositTransactionDescription;
	private boolean mAutoApproveChargedBidders;
	private String mRegistrationDepositCCFunction;
	private int mInternetBidderStartingNumber;
	private String mDocumentDownloadNotifyEmail;
	/**
	 * Stored as given; no code in this class compares it with mAuctionId.
	 */
	private int mMasterAuctionId;
	/**
	 * Starts a run of eight booleans, from mCombineDataInMaster through mDoNotSendOutbidEmail,
	 * written one after another, where an order slip between the two methods would give no error
	 * and only wrong flags.
	 */
	private boolean mCombineDataInMaster;
	private boolean mShareInventory;
	private boolean mShareRegistration;
	private boolean mAbsenteeApprovedOnly;
	private boolean mShowAbsenteeBids;
	private boolean mAbsenteeBidFixedIncrements;
	private boolean mDoNotDisplayLotNumber;
	private boolean mDoNotSendOutbidEmail;
	private String mEmailTextAbsenteeBidCancelled;
	private boolean mRegistrationManuallyClosed;
	/**
	 * An int with no unit or range enforced here; the value is passed through exactly as set.
	 */
	private int mSilentEndTimeExtension;
	private boolean mGeocoding;
	private boolean mShowMap;
	/**
	 * mLat and mLng travel as two consecutive doubles, mLat first; both default to 0.0, so an
	 * unset pair reads back as 0.0 and 0.0 rather than as absent, and a swap in one method only
	 * would exchange them without any error.
	 */
	private double mLat;
	private double mLng;
	private boolean mAutoCutOffOverCreditBidders;
	private String mEmailTextApproveBidder;
	private String mEmailTextWinningBidder;
	private String mEmailTextDeclinedBidder;
	private boolean mDontRequireRegistration;
	private boolean mRequireValidPaymentProfile;
	private String mEmailTextInvoicePaid;
	private boolean mNAAUpload;
	private String mNAAMemberId;
	private String mNAACategories;
	private String mNewMemberEmailTemplate;
	private String mLotApprovalEmailTemplate;
	private boolean mAuctionVisibleOnlyToRegistered;
	private boolean mInventoryVisibleOnlyToApproved;
	private boolean mAllowSellersToBid;
	private boolean mAllBidsAtMax;
	private boolean mSalesPending;
	private boolean mDynamicSilentStart;
	/**
	 * Kept and sent even when mDynamicSilentStart is false; this class treats the two as
	 * independent values.
	 */
	private int mNumberOfSilentLotsLive;
	private boolean mRaceHorseAuction;
	/**
	 * Continuation block: an int id, a status string and two Dates for the From side, then the
	 * same shape for the To side; both halves must keep that order in both methods.
	 */
	private int mContinuedFromAuctionId;
	private String mContinuedFromStatus;
	private Date mContinuedFromStartDate;
	private Date mContinuedFromEndDate;
	private int mContinuedToAuctionId;
	private String mContinuedToStatus;
	private Date mContinuedToStartDate;
	private Date mContinuedToEndDate;
	private String mClient;
	private String mNotes;
	private boolean mHighlight;
	private boolean mReSaleAuction;
	private boolean mDisableBidEmailOnLive;
	private String mTrackingNotifyEmailTemplate;
	private int mSilentDelay;
	/**
	 * The last value of the record in both methods. A field added to the class goes after it, in
	 * each method and on every peer, because the record has no names or count that would let a
	 * reader skip or notice it.
	 */
	private boolean mEnableAppletAbsenteeBid;

	/**
	 * The public no-argument constructor that Externalizable requires: deserialization creates the
	 * instance with it and then calls readExternal. Until set or read, fields hold 0, 0.0, false
	 * or null.
	 */
	public FMAuction()
	{
	}

	/**
	 * Every accessor pair follows one pattern: the getter returns its field as held, and the
	 * setter assigns its argument with no check, copy or event, so any validation is up to
	 * callers.
	 */
	public int getAuctionId()
	{
		return mAuctionId;
	}

	public void setAuctionId(int value)
	{
		mAuctionId = value;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String value)
	{
		mTitle = value;
	}

	public String getHtmlTitle()
	{
		return mHtmlTitle;
	}

	public void setHtmlTitle(String value)
	{
		mHtmlTitle = value;
	}

	public Date getAuctionDate()
	{
		return mAuctionDate;
	}

	/**
	 * Keeps the caller's Date object rather than a copy, so changing that Date later through the
	 * caller's reference changes this auction's date as well; the same holds for every Date getter
	 * and setter here.
	 */
	public void setAuctionDate(Date value)
	{
		mAuctionDate = value;
	}

	public String getTimeZone()
	{
		return mTimeZone;
	}

	public void setTimeZone(String value)
	{
		mTimeZone = value;
	}

	public String getStartTime()
	{
		return mStartTime;
	}

	public void setStartTime(String value)
	{
		mStartTime = value;
	}

	public String getEndTime()
	{
		return mEndTime;
	}

	public void setEndTime(String value)
	{
		mEndTime = value;
	}

	public Date getAuctionStartDateTime()
	{
		return mAuctionStartDateTime;
	}

	public void setAuctionStartDateTime(Date value)
	{
		mAuctionStartDateTime = value;
	}

	public Date getAuctionEndDateTime()
	{
		return mAuctionEndDateTime;
	}

	public void setAuctionEndDateTime(Date value)
	{
		mAuctionEndDateTime = value;
	}

	public String getShortDescription()
	{
		return mShortDescription;
	}

	public void setShortDescription(String value)
	{
		mShortDescription = value;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public void setDescription(String value)
	{
		mDescription = value;
	}

	public String getHtmlDescription()
	{
		return mHtmlDescription;
	}

	public void setHtmlDescription(String value)
	{
		mHtmlDescription = value;
	}

	public String getAuctionWebSiteURL()
	{
		return mAuctionWebSiteURL;
	}

	public void setAuctionWebSiteURL(String value)
	{
		mAuctionWebSiteURL = value;
	}

	public String getTextAuctionId()
	{
		return mTextAuctionId;
	}

	public void setTextAuctionId(String value)
	{
		mTextAuctionId = value;
	}

	public double getAuctionSalesTax()
	{
		return mAuctionSalesTax;
	}

	public void setAuctionSalesTax(double value)
	{
		mAuctionSalesTax = value;
	}

	public String getAuctionEmail()
	{
		return mAuctionEmail;
	}

	public void setAuctionEmail(String value)
	{
		mAuctionEmail = value;
	}

	public String getAuctionPhone()
	{
		return mAuctionPhone;
	}

	public void setAuctionPhone(String value)
	{
		mAuctionPhone = value;
	}

	public String getAuctionAddress()
	{
		return mAuctionAddress;
	}

	public void setAuctionAddress(String value)
	{
		mAuctionAddress = value;
	}

	public String getAuctionDesc()
	{
		return mAuctionDesc;
	}

	public void setAuctionDesc(String value)
	{
		mAuctionDesc = value;
	}

	/**
	 * Uses the prefix are, as useCreditCard below uses use; JavaBeans introspection pairs setX
	 * only with getX or isX, so tools that find properties by name will not take these two as
	 * getters.
	 */
	public boolean areGuestsAllowed()
	{
		return mGuestsAllowed;
	}

	public void setGuestsAllowed(boolean value)
	{
		mGuestsAllowed = value;
	}

	public boolean isAudioEnabled()
	{
		return mAudioEnabled;
	}

	public void setAudioEnabled(boolean value)
	{
		mAudioEnabled = value;
	}

	public boolean isVideoEnabled()
	{
		return mVideoEnabled;
	}

	public void setVideoEnabled(boolean value)
	{
		mVideoEnabled = value;
	}

	public int getNumberOfGuests()
	{
		return mNumberOfGuests;
	}

	public void setNumberOfGuests(int value)
	{
		mNumberOfGuests = value;
	}

	public boolean useCreditCard()
	{
		return mUseCreditCard;
	}

	public void setUseCreditCard(boolean value)
	{
		mUseCreditCard = value;
	}

	public String getTerms()
	{
		return mTerms;
	}

	public void setTerms(String value)
	{
		mTerms = value;
	}

	public String getEmailTextAbsenteeBid()
	{
		return mEmailTextAbsenteeBid;
	}

	public void setEmailTextAbsenteeBid(String value)
	{
		mEmailTextAbsenteeBid = value;
	}

	public String getEmailTextRegistration()
	{
		return mEmailTextRegistration;
	}

	public void setEmailTextRegistration(String value)
	{
		mEmailTextRegistration = value;
	}

	public String getEmailTextOutbid()
	{
		return mEmailTextOutbid;
	}

	public void setEmailTextOutbid(String value)
	{
		mEmailTextOutbid = value;
	}

	public String getEmailTextBuyItNow()
	{
		return mEmailTextBuyItNow;
	}

	public void setEmailTextBuyItNow(String value)
	{
		mEmailTextBuyItNow = value;
	}

	public String getPreviewInformation()
	{
		return mPreviewInformation;
	}

	public void setPreviewInformation(String value)
	{
		mPreviewInformation = value;
	}

	public boolean getAuctionOnLocation()
	{
		return mAuctionOnLocation;
	}

	public void setAuctionOnLocation(boolean value)
	{
		mAuctionOnLocation = value;
	}

	public boolean isAuctionOnline()
	{
		return mAuctionOnline;
	}

	public void setAuctionOnline(boolean value)
	{
		mAuctionOnline = value;
	}

	public boolean isAuctionLive()
	{
		return mAuctionLive;
	}

	public void setAuctionLive(boolean value)
	{
		mAuctionLive = value;
	}

	public boolean isShowEstimates()
	{
		return mShowEstimates;
	}

	public void setShowEstimates(boolean value)
	{
		mShowEstimates = value;
	}

	public boolean isShowStartingBid()
	{
		return mShowStartingBid;
	}

	public void setShowStartingBid(boolean value)
	{
		mShowStartingBid = value;
	}

	public String getAuctionStreet()
	{
		return mAuctionStreet;
	}

	public void setAuctionStreet(String value)
	{
		mAuctionStreet = value;
	}

	public String getAuctionCity()
	{
		return mAuctionCity;
	}

	public void setAuctionCity(String value)
	{
		mAuctionCity = value;
	}

	public String getAuctionState()
	{
		return mAuctionState;
	}

	public void setAuctionState(String value)
	{
		mAuctionState = value;
	}

	public String getAuctionZip()
	{
		return mAuctionZip;
	}

	public void setAuctionZip(String value)
	{
		mAuctionZip = value;
	}

	public String getAuctionCountry()
	{
		return mAuctionCountry;
	}

	public void setAuctionCountry(String value)
	{
		mAuctionCountry = value;
	}

	public String getAuctionPhone2()
	{
		return mAuctionPhone2;
	}

	public void setAuctionPhone2(String value)
	{
		mAuctionPhone2 = value;
	}

	public String getAuctionFax()
	{
		return mAuctionFax;
	}

	public void setAuctionFax(String value)
	{
		mAuctionFax = value;
	}

	public String getProductKey()
	{
		return mProductKey;
	}

	public void setProductKey(String value)
	{
		mProductKey = value;
	}

	public String getAuctionType()
	{
		return mAuctionType;
	}

	public void setAuctionType(String value)
	{
		mAuctionType = value;
	}

	public String getRealEstateType()
	{
		return mRealEstateType;
	}

	public void setRealEstateType(String value)
	{
		mRealEstateType = value;
	}

	public String getAuctionStatus()
	{
		return mAuctionStatus;
	}

	public void setAuctionStatus(String value)
	{
		mAuctionStatus = value;
	}

	public String getAuctionStatusCustom()
	{
		return mAuctionStatusCustom;
	}

	public void setAuctionStatusCustom(String value)
	{
		mAuctionStatusCustom = value;
	}

	public String getAuctionCompany()
	{
		return mAuctionCompany;
	}

	public void setAuctionCompany(String value)
	{
		mAuctionCompany = value;
	}

	public String getAuctionCurrencyCode()
	{
		return mAuctionCurrencyCode;
	}

	public void setAuctionCurrencyCode(String value)
	{
		mAuctionCurrencyCode = value;
	}

	public boolean isIntermediatePage()
	{
		return mIntermediatePage;
	}

	public void setIntermediatePage(boolean value)
	{
		mIntermediatePage = value;
	}

	public String getDirectionsLink()
	{
		return mDirectionsLink;
	}

	public void setDirectionsLink(String value)
	{
		mDirectionsLink = value;
	}

	public boolean getFeatured()
	{
		return mFeatured;
	}

	public void setFeatured(boolean value)
	{
		mFeatured = value;
	}

	public boolean isForeclosure()
	{
		return mForeclosure;
	}

	public void setForeclosure(boolean value)
	{
		mForeclosure = value;
	}

	public boolean getRealEstateSingleProperty()
	{
		return mRealEstateSingleProperty;
	}

	public void setRealEstateSingleProperty(boolean value)
	{
		mRealEstateSingleProperty = value;
	}

	public String getContactAgent()
	{
		return mContactAgent;
	}

	public void setContactAgent(String value)
	{
		mContactAgent = value;
	}

	public String getAuctionLocation()
	{
		return mAuctionLocation;
	}

	public void setAuctionLocation(String value)
	{
		mAuctionLocation = value;
	}

	public String getDirectionsText()
	{
		return mDirectionsText;
	}

	public void setDirectionsText(String value)
	{
		mDirectionsText = value;
	}

	public String getBrokerParticipation()
	{
		return mBrokerParticipation;
	}

	public void setBrokerParticipation(String value)
	{
		mBrokerParticipation = value;
	}

	public String getVirtualTourLink()
	{
		return mVirtualTourLink;
	}

	public void setVirtualTourLink(String value)
	{
		mVirtualTourLink = value;
	}

	public String getPIPLink()
	{
		return mPIPLink;
	}

	public void setPIPLink(String value)
	{
		mPIPLink = value;
	}

	public String getCircularLink()
	{
		return mCircularLink;
	}

	public void setCircularLink(String value)
	{
		mCircularLink = value;
	}

	public String getLiveWebcastOtherLink()
	{
		return mLiveWebcastOtherLink;
	}

	public void setLiveWebcastOtherLink(String value)
	{
		mLiveWebcastOtherLink = value;
	}

	public boolean isAcceptPreAuctionOffers()
	{
		return mAcceptPreAuctionOffers;
	}

	public void setAcceptPreAuctionOffers(boolean value)
	{
		mAcceptPreAuctionOffers = value;
	}

	public boolean isDisplayImageNames()
	{
		return mDisplayImageNames;
	}

	public void setDisplayImageNames(boolean value)
	{
		mDisplayImageNames = value;
	}

	public boolean isFixedPriceSale()
	{
		return mFixedPriceSale;
	}

	public void setFixedPriceSale(boolean value)
	{
		mFixedPriceSale = value;
	}

	/**
	 * Returns the price even when isFixedPriceSale() is false; callers that must ignore it in that
	 * case have to test the flag themselves.
	 */
	public double getFixedPrice()
	{
		return mFixedPrice;
	}

	public void setFixedPrice(double value)
	{
		mFixedPrice = value;
	}

	public boolean isDisplaySalesData()
	{
		return mDisplaySalesData;
	}

	public void setDisplaySalesData(boolean value)
	{
		mDisplaySalesData = value;
	}

	public boolean isSilentOnlineProxyBidding()
	{
		return mSilentOnlineProxyBidding;
	}

	public void setSilentOnlineProxyBidding(boolean value)
	{
		mSilentOnlineProxyBidding = value;
	}

	public String getSilentAuctionCategory()
	{
		return mSilentAuctionCategory;
	}

	public void setSilentAuctionCategory(String value)
	{
		mSilentAuctionCategory = value;
	}

	public String getSilentAuctionEvent()
	{
		return mSilentAuctionEvent;
	}

	public void setSilentAuctionEvent(String value)
	{
		mSilentAuctionEvent = value;
	}

	public String getSilentAuctionUrl()
	{
		return mSilentAuctionUrl;
	}

	public void setSilentAuctionUrl(String value)
	{
		mSilentAuctionUrl = value;
	}

	/**
	 * May return any int, including 0 or a negative value, because neither the setter nor
	 * readExternal bounds it.
	 */
	public int getAppletBidButtonCount()
	{
		return mAppletBidButtonCount;
	}

	public void setAppletBidButtonCount(int value)
	{
		mAppletBidButtonCount = value;
	}

	public String getAppletBidderDisplayOption()
	{
		return mAppletBidderDisplayOption;
	}

	public void setAppletBidderDisplayOption(String value)
	{
		mAppletBidderDisplayOption = value;
	}

	public boolean isAppletButtonAutoIncrementOff()
	{
		return mAppletButtonAutoIncrementOff;
	}

	public void setAppletButtonAutoIncrementOff(boolean value)
	{
		mAppletButtonAutoIncrementOff = value;
	}

	public String getAbsenteeBidCurrencyOption()
	{
		return mAbsenteeBidCurrencyOption;
	}

	public void setAbsenteeBidCurrencyOption(String value)
	{
		mAbsenteeBidCurrencyOption = value;
	}

	public String getCCGateway()
	{
		return mCCGateway;
	}

	public void setCCGateway(String value)
	{
		mCCGateway = value;
	}

	/**
	 * Returns the amount as stored; nothing here combines it with the percent or picks one of the
	 * two, so a caller that needs a single deposit figure has to decide between them.
	 */
	public double getRegistrationDepositAmount()
	{
		return mRegistrationDepositAmount;
	}

	public void setRegistrationDepositAmount(double value)
	{
		mRegistrationDepositAmount = value;
	}

	public double getRegistrationDepositPercent()
	{
		return mRegistrationDepositPercent;
	}

	public void setRegistrationDepositPercent(double value)
	{
		mRegistrationDepositPercent = value;
	}

	public String getRegistrationDepositCurrency()
	{
		return mRegistrationDepositCurrency;
	}

	/**
	 * Accepts any string as given; no check here ties it to mAuctionCurrencyCode.
	 */
	public void setRegistrationDepositCurrency(String value)
	{
		mRegistrationDepositCurrency = value;
	}

	public String getRegistrationDepositTransactionDescription()
	{
		return mRegistrationDepositTransactionDescription;
	}

	public void setRegistrationDepositTransactionDescription(String value)
	{
		mRegistrationDepositTransactionDescription = value;
	}

	public boolean isAutoApproveChargedBidders()
	{
		return mAutoApproveChargedBidders;
	}

	public void setAutoApproveChargedBidders(boolean value)
	{
		mAutoApproveChargedBidders = value;
	}

	public String getRegistrationDepositCCFunction()
	{
		return mRegistrationDepositCCFunction;
	}

	public void setRegistrationDepositCCFunction(String value)
	{
		mRegistrationDepositCCFunction = value;
	}

	public int getInternetBidderStartingNumber()
	{
		return mInternetBidderStartingNumber;
	}

	public void setInternetBidderStartingNumber(int value)
	{
		mInternetBidderStartingNumber = value;
	}

	public String getDocumentDownloadNotifyEmail()
	{
		return mDocumentDownloadNotifyEmail;
	}

	public void setDocumentDownloadNotifyEmail(String value)
	{
		mDocumentDownloadNotifyEmail = value;
	}

	/**
	 * Returns 0 both when never set and when the peer sent 0; this class gives 0 no special
	 * meaning.
	 */
	public int getMasterAuctionId()
	{
		return mMasterAuctionId;
	}

	public void setMasterAuctionId(int value)
	{
		mMasterAuctionId = value;
	}

	public boolean isCombineDataInMaster()
	{
		return mCombineDataInMaster;
	}

	public void setCombineDataInMaster(boolean value)
	{
		mCombineDataInMaster = value;
	}

	public boolean isShareInventory()
	{
		return mShareInventory;
	}

	public void setShareInventory(boolean value)
	{
		mShareInventory = value;
	}

	public boolean isShareRegistration()
	{
		return mShareRegistration;
	}

	public void setShareRegistration(boolean value)
	{
		mShareRegistration = value;
	}

	public boolean isAbsenteeApprovedOnly()
	{
		return mAbsenteeApprovedOnly;
	}

	public void setAbsenteeApprovedOnly(boolean value)
	{
		mAbsenteeApprovedOnly = value;
	}

	public boolean isShowAbsenteeBids()
	{
		return mShowAbsenteeBids;
	}

	public void setShowAbsenteeBids(boolean value)
	{
		mShowAbsenteeBids = value;
	}

	public boolean isAbsenteeBidFixedIncrements()
	{
		return mAbsenteeBidFixedIncrements;
	}

	public void setAbsenteeBidFixedIncrements(boolean value)
	{
		mAbsenteeBidFixedIncrements = value;
	}

	public boolean isDoNotDisplayLotNumber()
	{
		return mDoNotDisplayLotNumber;
	}

	public void setDoNotDisplayLotNumber(boolean value)
	{
		mDoNotDisplayLotNumber = value;
	}

	public boolean isDoNotSendOutbidEmail()
	{
		return mDoNotSendOutbidEmail;
	}

	public void setDoNotSendOutbidEmail(boolean value)
	{
		mDoNotSendOutbidEmail = value;
	}

	public String getEmailTextAbsenteeBidCancelled()
	{
		return mEmailTextAbsenteeBidCancelled;
	}

	public void setEmailTextAbsenteeBidCancelled(String value)
	{
		mEmailTextAbsenteeBidCancelled = value;
	}

	public boolean isRegistrationManuallyClosed()
	{
		return mRegistrationManuallyClosed;
	}

	public void setRegistrationManuallyClosed(boolean value)
	{
		mRegistrationManuallyClosed = value;
	}

	public int getSilentEndTimeExtension()
	{
		return mSilentEndTimeExtension;
	}

	public void setSilentEndTimeExtension(int value)
	{
		mSilentEndTimeExtension = value;
	}

	public boolean isGeocoding()
	{
		return mGeocoding;
	}

	public void setGeocoding(boolean value)
	{
		mGeocoding = value;
	}

	public boolean isShowMap()
	{
		return mShowMap;
	}

	public void setShowMap(boolean value)
	{
		mShowMap = value;
	}

	public double getLat()
	{
		return mLat;
	}

	public void setLat(double value)
	{
		mLat = value;
	}

	public double getLng()
	{
		return mLng;
	}

	public void setLng(double value)
	{
		mLng = value;
	}

	public boolean isAutoCutOffOverCreditBidders()
	{
		return mAutoCutOffOverCreditBidders;
	}

	public void setAutoCutOffOverCreditBidders(boolean value)
	{
		mAutoCutOffOverCreditBidders = value;
	}

	public String getEmailTextApproveBidder()
	{
		return mEmailTextApproveBidder;
	}

	public void setEmailTextApproveBidder(String value)
	{
		mEmailTextApproveBidder = value;
	}

	public String getEmailTextWinningBidder()
	{
		return mEmailTextWinningBidder;
	}

	public void setEmailTextWinningBidder(String value)
	{
		mEmailTextWinningBidder = value;
	}

	public String getEmailTextDeclinedBidder()
	{
		return mEmailTextDeclinedBidder;
	}

	public void setEmailTextDeclinedBidder(String value)
	{
		mEmailTextDeclinedBidder = value;
	}

	public boolean isDontRequireRegistration()
	{
		return mDontRequireRegistration;
	}

	public void setDontRequireRegistration(boolean value)
	{
		mDontRequireRegistration = value;
	}

	public boolean isRequireValidPaymentProfile()
	{
		return mRequireValidPaymentProfile;
	}

	public void setRequireValidPaymentProfile(boolean value)
	{
		mRequireValidPaymentProfile = value;
	}

	public String getEmailTextInvoicePaid()
	{
		return mEmailTextInvoicePaid;
	}

	public void setEmailTextInvoicePaid(String value)
	{
		mEmailTextInvoicePaid = value;
	}

	public boolean isNAAUpload()
	{
		return mNAAUpload;
	}

	public void setNAAUpload(boolean value)
	{
		mNAAUpload = value;
	}

	public String getNAAMemberId()
	{
		return mNAAMemberId;
	}

	public void setNAAMemberId(String value)
	{
		mNAAMemberId = value;
	}

	public String getNAACategories()
	{
		return mNAACategories;
	}

	public void setNAACategories(String value)
	{
		mNAACategories = value;
	}

	public String getNewMemberEmailTemplate()
	{
		return mNewMemberEmailTemplate;
	}

	public void setNewMemberEmailTemplate(String value)
	{
		mNewMemberEmailTemplate = value;
	}

	public String getLotApprovalEmailTemplate()
	{
		return mLotApprovalEmailTemplate;
	}

	public void setLotApprovalEmailTemplate(String value)
	{
		mLotApprovalEmailTemplate = value;
	}

	public boolean isAuctionVisibleOnlyToRegistered()
	{
		return mAuctionVisibleOnlyToRegistered;
	}

	public void setAuctionVisibleOnlyToRegistered(boolean value)
	{
		mAuctionVisibleOnlyToRegistered = value;
	}

	public boolean isInventoryVisibleOnlyToApproved()
	{
		return mInventoryVisibleOnlyToApproved;
	}

	public void setInventoryVisibleOnlyToApproved(boolean value)
	{
		mInventoryVisibleOnlyToApproved = value;
	}

	public boolean isAllowSellersToBid()
	{
		return mAllowSellersToBid;
	}

	public void setAllowSellersToBid(boolean value)
	{
		mAllowSellersToBid = value;
	}

	public boolean isAllBidsAtMax()
	{
		return mAllBidsAtMax;
	}

	public void setAllBidsAtMax(boolean value)
	{
		mAllBidsAtMax = value;
	}

	public boolean isSalesPending()
	{
		return mSalesPending;
	}

	public void setSalesPending(boolean value)
	{
		mSalesPending = value;
	}

	public boolean isDynamicSilentStart()
	{
		return mDynamicSilentStart;
	}

	public void setDynamicSilentStart(boolean value)
	{
		mDynamicSilentStart = value;
	}

	public int getNumberOfSilentLotsLive()
	{
		return mNumberOfSilentLotsLive;
	}

	public void setNumberOfSilentLotsLive(int value)
	{
		mNumberOfSilentLotsLive = value;
	}

	public boolean isRaceHorseAuction()
	{
		return mRaceHorseAuction;
	}

	public void setRaceHorseAuction(boolean value)
	{
		mRaceHorseAuction = value;
	}

	/**
	 * The From and To getters are independent; nothing here requires the From dates to come before
	 * the To dates, or either id to differ from mAuctionId.
	 */
	public int getContinuedFromAuctionId()
	{
		return mContinuedFromAuctionId;
	}

	public void setContinuedFromAuctionId(int value)
	{
		mContinuedFromAuctionId = value;
	}

	public String getContinuedFromStatus()
	{
		return mContinuedFromStatus;
	}

	public void setContinuedFromStatus(String value)
	{
		mContinuedFromStatus = value;
	}

	public Date getContinuedFromStartDate()
	{
		return mContinuedFromStartDate;
	}

	public void setContinuedFromStartDate(Date value)
	{
		mContinuedFromStartDate = value;
	}

	public Date getContinuedFromEndDate()
	{
		return mContinuedFromEndDate;
	}

	public void setContinuedFromEndDate(Date value)
	{
		mContinuedFromEndDate = value;
	}

	public int getContinuedToAuctionId()
	{
		return mContinuedToAuctionId;
	}

	public void setContinuedToAuctionId(int value)
	{
		mContinuedToAuctionId = value;
	}

	public String getContinuedToStatus()
	{
		return mContinuedToStatus;
	}

	public void setContinuedToStatus(String value)
	{
		mContinuedToStatus = value;
	}

	public Date getContinuedToStartDate()
	{
		return mContinuedToStartDate;
	}

	public void setContinuedToStartDate(Date value)
	{
		mContinuedToStartDate = value;
	}

	public Date getContinuedToEndDate()
	{
		return mContinuedToEndDate;
	}

	public void setContinuedToEndDate(Date value)
	{
		mContinuedToEndDate = value;
	}

	public String getClient()
	{
		return mClient;
	}

	public void setClient(String value)
	{
		mClient = value;
	}

	public String getNotes()
	{
		return mNotes;
	}

	public void setNotes(String value)
	{
		mNotes = value;
	}

	public boolean isHighlight()
	{
		return mHighlight;
	}

	public void setHighlight(boolean value)
	{
		mHighlight = value;
	}

	public boolean isReSaleAuction()
	{
		return mReSaleAuction;
	}

	public void setReSaleAuction(boolean value)
	{
		mReSaleAuction = value;
	}

	public boolean isDisableBidEmailOnLive()
	{
		return mDisableBidEmailOnLive;
	}

	public void setDisableBidEmailOnLive(boolean value)
	{
		mDisableBidEmailOnLive = value;
	}

	public String getTrackingNotifyEmailTemplate()
	{
		return mTrackingNotifyEmailTemplate;
	}

	public void setTrackingNotifyEmailTemplate(String value)
	{
		mTrackingNotifyEmailTemplate = value;
	}

	public int getSilentDelay()
	{
		return mSilentDelay;
	}

	public void setSilentDelay(int value)
	{
		mSilentDelay = value;
	}

	/**
	 * A boolean read with the prefix get rather than is, like getFeatured and
	 * getAuctionOnLocation; introspection accepts get for booleans as well.
	 */
	public boolean getEnableAppletAbsenteeBid()
	{
		return mEnableAppletAbsenteeBid;
	}

	public void setEnableAppletAbsenteeBid(boolean value)
	{
		mEnableAppletAbsenteeBid = value;
	}

	/**
	 * Assigns each field in turn straight from the stream; if a read throws partway, the fields
	 * already read keep their new values and the rest keep what they held before, leaving a mixed
	 * object.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// The cast is needed because readString and readObject(Class) are not part of ObjectInput;
		// any other ObjectInput ends here with ClassCastException before a single field is read.
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		mAuctionId = ain.readInt();
		// readString is readUTF, which takes a two-byte length first. If the writer had put the
		// int 42 here, its bytes 00 00 00 2A would give length 0 and an empty title, and the next
		// readString would take 00 2A as a length of 42.
		mTitle = ain.readString();
		mHtmlTitle = ain.readString();
		// readObject(Date.class) returns Object, hence the cast; a value that is not a Date would
		// fail here with ClassCastException.
		mAuctionDate = (Date) ain.readObject(Date.class);
		mTimeZone = ain.readString();
		mStartTime = ain.readString();
		mEndTime = ain.readString();
		mAuctionStartDateTime = (Date) ain.readObject(Date.class);
		mAuctionEndDateTime = (Date) ain.readObject(Date.class);
		mShortDescription = ain.readString();
		mDescription = ain.readString();
		mHtmlDescription = ain.readString();
		mAuctionWebSiteURL = ain.readString();
		mTextAuctionId = ain.readString();
		// readDouble consumes the eight bytes that writeDouble produced for mAuctionSalesTax at
		// the same position in writeExternal.
		mAuctionSalesTax = ain.readDouble();
		mAuctionEmail = ain.readString();
		mAuctionPhone = ain.readString();
		mAuctionAddress = ain.readString();
		mAuctionDesc = ain.readString();
		mGuestsAllowed = ain.readBoolean();
		mAudioEnabled = ain.readBoolean();
		mVideoEnabled = ain.readBoolean();
		// Had this been readBoolean while the writer sends the int 5, the reader would take one
		// byte of the int as a flag and start the next read three bytes early, so every value
		// after it would come out wrong.
		mNumberOfGuests = ain.readInt();
		mUseCreditCard = ain.readBoolean();
		mTerms = ain.readString();
		mEmailTextAbsenteeBid = ain.readString();
		mEmailTextRegistration = ain.readString();
		mEmailTextOutbid = ain.readString();
		mEmailTextBuyItNow = ain.readString();
		mPreviewInformation = ain.readString();
		mAuctionOnLocation = ain.readBoolean();
		mAuctionOnline = ain.readBoolean();
		mAuctionLive = ain.readBoolean();
		mShowEstimates = ain.readBoolean();
		mShowStartingBid = ain.readBoolean();
		mAuctionStreet = ain.readString();
		mAuctionCity = ain.readString();
		mAuctionState = ain.readString();
		mAuctionZip = ain.readString();
		mAuctionCountry = ain.readString();
		mAuctionPhone2 = ain.readString();
		mAuctionFax = ain.readString();
		mProductKey = ain.readString();
		mAuctionType = ain.readString();
		mRealEstateType = ain.readString();
		mAuctionStatus = ain.readString();
		mAuctionStatusCustom = ain.readString();
		mAuctionCompany = ain.readString();
		mAuctionCurrencyCode = ain.readString();
		mIntermediatePage = ain.readBoolean();
		mDirectionsLink = ain.readString();
		mFeatured = ain.readBoolean();
		mForeclosure = ain.readBoolean();
		mRealEstateSingleProperty = ain.readBoolean();
		mContactAgent = ain.readString();
		mAuctionLocation = ain.readString();
		mDirectionsText = ain.readString();
		mBrokerParticipation = ain.readString();
		mVirtualTourLink = ain.readString();
		mPIPLink = ain.readString();
		mCircularLink = ain.readString();
		mLiveWebcastOtherLink = ain.readString();
		mAcceptPreAuctionOffers = ain.readBoolean();
		mDisplayImageNames = ain.readBoolean();
		mFixedPriceSale = ain.readBoolean();
		// Read even when the flag just read is false, because the writer always sends it; skipping
		// it on false would misalign the rest of the record.
		mFixedPrice = ain.readDouble();
		mDisplaySalesData = ain.readBoolean();
		mSilentOnlineProxyBidding = ain.readBoolean();
		mSilentAuctionCategory = ain.readString();
		mSilentAuctionEvent = ain.readString();
		mSilentAuctionUrl = ain.readString();
		// No bounds check follows, so a negative count from the peer is stored as is.
		mAppletBidButtonCount = ain.readInt();
		mAppletBidderDisplayOption = ain.readString();
		mAppletButtonAutoIncrementOff = ain.readBoolean();
		mAbsenteeBidCurrencyOption = ain.readString();
		mCCGateway = ain.readString();
		mRegistrationDepositAmount = ain.readDouble();
		mRegistrationDepositPercent = ain.readDouble();
		mRegistrationDepositCurrency = ain.readString();
		mRegistrationDepositTransactionDescription = ain.readString();
		mAutoApproveChargedBidders = ain.readBoolean();
		mRegistrationDepositCCFunction = ain.readString();
		mInternetBidderStartingNumber = ain.readInt();
		mDocumentDownloadNotifyEmail = ain.readString();
		mMasterAuctionId = ain.readInt();
		mCombineDataInMaster = ain.readBoolean();
		mShareInventory = ain.readBoolean();
		mShareRegistration = ain.readBoolean();
		mAbsenteeApprovedOnly = ain.readBoolean();
		mShowAbsenteeBids = ain.readBoolean();
		mAbsenteeBidFixedIncrements = ain.readBoolean();
		mDoNotDisplayLotNumber = ain.readBoolean();
		mDoNotSendOutbidEmail = ain.readBoolean();
		mEmailTextAbsenteeBidCancelled = ain.readString();
		mRegistrationManuallyClosed = ain.readBoolean();
		mSilentEndTimeExtension = ain.readInt();
		mGeocoding = ain.readBoolean();
		mShowMap = ain.readBoolean();
		mLat = ain.readDouble();
		mLng = ain.readDouble();
		mAutoCutOffOverCreditBidders = ain.readBoolean();
		mEmailTextApproveBidder = ain.readString();
		mEmailTextWinningBidder = ain.readString();
		mEmailTextDeclinedBidder = ain.readString();
		mDontRequireRegistration = ain.readBoolean();
		mRequireValidPaymentProfile = ain.readBoolean();
		mEmailTextInvoicePaid = ain.readString();
		mNAAUpload = ain.readBoolean();
		mNAAMemberId = ain.readString();
		mNAACategories = ain.readString();
		mNewMemberEmailTemplate = ain.readString();
		mLotApprovalEmailTemplate = ain.readString();
		// Six booleans read back to back; their order has to match the six writes in writeExternal
		// exactly, since any byte is a valid boolean.
		mAuctionVisibleOnlyToRegistered = ain.readBoolean();
		mInventoryVisibleOnlyToApproved = ain.readBoolean();
		mAllowSellersToBid = ain.readBoolean();
		mAllBidsAtMax = ain.readBoolean();
		mSalesPending = ain.readBoolean();
		mDynamicSilentStart = ain.readBoolean();
		mNumberOfSilentLotsLive = ain.readInt();
		mRaceHorseAuction = ain.readBoolean();
		// The From side is read fully before the To side, and both are read unconditionally, even
		// when the id is 0.
		mContinuedFromAuctionId = ain.readInt();
		mContinuedFromStatus = ain.readString();
		mContinuedFromStartDate = (Date) ain.readObject(Date.class);
		mContinuedFromEndDate = (Date) ain.readObject(Date.class);
		mContinuedToAuctionId = ain.readInt();
		mContinuedToStatus = ain.readString();
		mContinuedToStartDate = (Date) ain.readObject(Date.class);
		mContinuedToEndDate = (Date) ain.readObject(Date.class);
		mClient = ain.readString();
		mNotes = ain.readString();
		mHighlight = ain.readBoolean();
		mReSaleAuction = ain.readBoolean();
		mDisableBidEmailOnLive = ain.readBoolean();
		mTrackingNotifyEmailTemplate = ain.readString();
		mSilentDelay = ain.readInt();
		// Last read of the record; a writer that sent fewer fields would leave this method reading
		// past the end of its record, so the end of the list must match writeExternal exactly.
		mEnableAppletAbsenteeBid = ain.readBoolean();
	}

	/**
	 * Sends every field unconditionally, in the order readExternal expects, and does not consult
	 * aout.getVersion(), so the record has the same shape whatever version the peers agreed on.
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		// Same cast as in readExternal; writeString and writeObject(Object, Class) are not part of
		// ObjectOutput, so any other ObjectOutput fails here with ClassCastException.
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		// With mAuctionId 42 and mTitle "Spring Sale", the record opens with the int 42, then the
		// title through writeString, then mHtmlTitle.
		aout.writeInt(mAuctionId);
		aout.writeString(mTitle);
		aout.writeString(mHtmlTitle);
		// Dates go through writeObject with Date.class as the declared type, matching
		// readObject(Date.class) at the same position on the read side.
		aout.writeObject(mAuctionDate, Date.class);
		aout.writeString(mTimeZone);
		aout.writeString(mStartTime);
		aout.writeString(mEndTime);
		aout.writeObject(mAuctionStartDateTime, Date.class);
		aout.writeObject(mAuctionEndDateTime, Date.class);
		aout.writeString(mShortDescription);
		aout.writeString(mDescription);
		aout.writeString(mHtmlDescription);
		aout.writeString(mAuctionWebSiteURL);
		aout.writeString(mTextAuctionId);
		aout.writeDouble(mAuctionSalesTax);
		aout.writeString(mAuctionEmail);
		aout.writeString(mAuctionPhone);
		aout.writeString(mAuctionAddress);
		aout.writeString(mAuctionDesc);
		// Each flag is sent with its own writeBoolean call and never packed into shared bits, so
		// each boolean field takes its own position in the record.
		aout.writeBoolean(mGuestsAllowed);
		aout.writeBoolean(mAudioEnabled);
		aout.writeBoolean(mVideoEnabled);
		aout.writeInt(mNumberOfGuests);
		aout.writeBoolean(mUseCreditCard);
		aout.writeString(mTerms);
		aout.writeString(mEmailTextAbsenteeBid);
		aout.writeString(mEmailTextRegistration);
		aout.writeString(mEmailTextOutbid);
		aout.writeString(mEmailTextBuyItNow);
		aout.writeString(mPreviewInformation);
		aout.writeBoolean(mAuctionOnLocation);
		aout.writeBoolean(mAuctionOnline);
		aout.writeBoolean(mAuctionLive);
		aout.writeBoolean(mShowEstimates);
		aout.writeBoolean(mShowStartingBid);
		aout.writeString(mAuctionStreet);
		aout.writeString(mAuctionCity);
		aout.writeString(mAuctionState);
		aout.writeString(mAuctionZip);
		aout.writeString(mAuctionCountry);
		aout.writeString(mAuctionPhone2);
		aout.writeString(mAuctionFax);
		aout.writeString(mProductKey);
		aout.writeString(mAuctionType);
		aout.writeString(mRealEstateType);
		aout.writeString(mAuctionStatus);
		aout.writeString(mAuctionStatusCustom);
		aout.writeString(mAuctionCompany);
		aout.writeString(mAuctionCurrencyCode);
		aout.writeBoolean(mIntermediatePage);
		aout.writeString(mDirectionsLink);
		aout.writeBoolean(mFeatured);
		aout.writeBoolean(mForeclosure);
		aout.writeBoolean(mRealEstateSingleProperty);
		aout.writeString(mContactAgent);
		aout.writeString(mAuctionLocation);
		aout.writeString(mDirectionsText);
		aout.writeString(mBrokerParticipation);
		aout.writeString(mVirtualTourLink);
		aout.writeString(mPIPLink);
		aout.writeString(mCircularLink);
		aout.writeString(mLiveWebcastOtherLink);
		aout.writeBoolean(mAcceptPreAuctionOffers);
		aout.writeBoolean(mDisplayImageNames);
		aout.writeBoolean(mFixedPriceSale);
		aout.writeDouble(mFixedPrice);
		aout.writeBoolean(mDisplaySalesData);
		aout.writeBoolean(mSilentOnlineProxyBidding);
		aout.writeString(mSilentAuctionCategory);
		aout.writeString(mSilentAuctionEvent);
		aout.writeString(mSilentAuctionUrl);
		aout.writeInt(mAppletBidButtonCount);
		aout.writeString(mAppletBidderDisplayOption);
		aout.writeBoolean(mAppletButtonAutoIncrementOff);
		aout.writeString(mAbsenteeBidCurrencyOption);
		aout.writeString(mCCGateway);
		// Amount then percent, the same order readExternal uses; both are always sent, even when
		// one of them is 0.0.
		aout.writeDouble(mRegistrationDepositAmount);
		aout.writeDouble(mRegistrationDepositPercent);
		aout.writeString(mRegistrationDepositCurrency);
		aout.writeString(mRegistrationDepositTransactionDescription);
		aout.writeBoolean(mAutoApproveChargedBidders);
		aout.writeString(mRegistrationDepositCCFunction);
		aout.writeInt(mInternetBidderStartingNumber);
		aout.writeString(mDocumentDownloadNotifyEmail);
		aout.writeInt(mMasterAuctionId);
		aout.writeBoolean(mCombineDataInMaster);
		aout.writeBoolean(mShareInventory);
		aout.writeBoolean(mShareRegistration);
		aout.writeBoolean(mAbsenteeApprovedOnly);
		aout.writeBoolean(mShowAbsenteeBids);
		aout.writeBoolean(mAbsenteeBidFixedIncrements);
		aout.writeBoolean(mDoNotDisplayLotNumber);
		aout.writeBoolean(mDoNotSendOutbidEmail);
		aout.writeString(mEmailTextAbsenteeBidCancelled);
		aout.writeBoolean(mRegistrationManuallyClosed);
		aout.writeInt(mSilentEndTimeExtension);
		aout.writeBoolean(mGeocoding);
		aout.writeBoolean(mShowMap);
		// mLat then mLng, matching readExternal; the pair is sent even when both are 0.0.
		aout.writeDouble(mLat);
		aout.writeDouble(mLng);
		aout.writeBoolean(mAutoCutOffOverCreditBidders);
		aout.writeString(mEmailTextApproveBidder);
		aout.writeString(mEmailTextWinningBidder);
		aout.writeString(mEmailTextDeclinedBidder);
		aout.writeBoolean(mDontRequireRegistration);
		aout.writeBoolean(mRequireValidPaymentProfile);
		aout.writeString(mEmailTextInvoicePaid);
		aout.writeBoolean(mNAAUpload);
		aout.writeString(mNAAMemberId);
		aout.writeString(mNAACategories);
		aout.writeString(mNewMemberEmailTemplate);
		aout.writeString(mLotApprovalEmailTemplate);
		aout.writeBoolean(mAuctionVisibleOnlyToRegistered);
		aout.writeBoolean(mInventoryVisibleOnlyToApproved);
		aout.writeBoolean(mAllowSellersToBid);
		aout.writeBoolean(mAllBidsAtMax);
		aout.writeBoolean(mSalesPending);
		aout.writeBoolean(mDynamicSilentStart);
		aout.writeInt(mNumberOfSilentLotsLive);
		aout.writeBoolean(mRaceHorseAuction);
		aout.writeInt(mContinuedFromAuctionId);
		aout.writeString(mContinuedFromStatus);
		// Each continuation Date is passed to writeObject with Date.class even when it is null;
		// how a null is encoded is left to the stream's writeObject(Object, Class).
		aout.writeObject(mContinuedFromStartDate, Date.class);
		aout.writeObject(mContinuedFromEndDate, Date.class);
		aout.writeInt(mContinuedToAuctionId);
		aout.writeString(mContinuedToStatus);
		aout.writeObject(mContinuedToStartDate, Date.class);
		aout.writeObject(mContinuedToEndDate, Date.class);
		aout.writeString(mClient);
		aout.writeString(mNotes);
		aout.writeBoolean(mHighlight);
		aout.writeBoolean(mReSaleAuction);
		aout.writeBoolean(mDisableBidEmailOnLive);
		aout.writeString(mTrackingNotifyEmailTemplate);
		aout.writeInt(mSilentDelay);
		// Last write of the record; nothing here flushes, so getting the bytes to the peer is left
		// to whoever owns the stream.
		aout.writeBoolean(mEnableAppletAbsenteeBid);
	}
}
