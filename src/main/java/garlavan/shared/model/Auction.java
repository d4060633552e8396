/*
 * Holds one auction's settings as a serializable bean of private fields. Each field is written
 * through a plain setter that stores its argument unchanged, and only some fields have getters.
 * Fields never set keep Java defaults: null, 0, 0.0 or false. Two derived methods read several
 * fields together: getRegistrationDataAuctionId chooses between mId and mMasterAuctionId based on
 * mShareRegistration, and getLocationForGeocoding joins the five address-part fields into one
 * comma-separated string. Neither caches its result, so each reflects whatever the fields hold at
 * the moment of the call.
 */
package garlavan.shared.model;

import java.io.Serializable;
import java.util.Date;

/**
 * <code>Auction</code> is an auction of the web site (table <code>live_auctions</code>),
 * filled from the Auction Manager's upload by <code>SerializableToModel</code>.
 */
public class Auction implements Serializable {

	/**
	 * Every field is a primitive, a String or a Date, all serializable types, so default Java
	 * serialization writes the whole object. mId is 0 until setId runs, and
	 * getRegistrationDataAuctionId falls back to it.
	 */
	private int mId;
	private String mTitle;
	private String mHtmlTitle;
	private int mOwnerId;
	private Date mDate;
	/**
	 * Kept as a plain string; no Date field in this class is adjusted by it.
	 */
	private String mTimeZone;
	private String mStartTime;
	private String mEndTime;
	/**
	 * Stored apart from mDate and the string start and end times, and nothing here keeps these
	 * consistent with one another.
	 */
	private Date mAuctionStartDateTime;
	private Date mAuctionEndDateTime;
	private String mShortDescription;
	private String mDescription;
	private String mHtmlDescription;
	private String mSite;
	private String mTextAuctionId;
	/**
	 * Stored as the raw double passed in, with no range check.
	 */
	private double mSalesTax;
	private String mEmail;
	private String mPhone;
	/**
	 * A single-string address, distinct from the five address parts; getAddress returns it, but
	 * getLocationForGeocoding ignores it.
	 */
	private String mAddress;
	/**
	 * Separate from mDescription and mShortDescription; setDesc writes only this field.
	 */
	private String mDesc;
	private boolean mAllowGuests;
	private boolean mEnableAudio;
	private boolean mEnableVideo;
	private int mGuestsNumber;
	private boolean mUseCreditCard;
	private String mTerms;
	private String mBiddingEmailTemplate;
	private String mRegistrationEmailTemplate;
	private String mOutbidEmailTemplate;
	private String mBuyItNowEmailTemplate;
	private String mPreviews;
	private boolean mOnLocationBidding;
	private boolean mOnlineProxyBidding;
	private boolean mLiveWebcastBidding;
	private boolean mShowEstimates;
	private boolean mShowStartingBid;
	/**
	 * These five parts, in this order, are what getLocationForGeocoding joins; a null or blank
	 * part is skipped there.
	 */
	private String mAddressStreet;
	private String mAddressCity;
	private String mAddressState;
	private String mAddressZip;
	private String mAddressCountry;
	/**
	 * Set on its own and never read by getLocationForGeocoding, which rebuilds its text from the
	 * address parts on each call.
	 */
	private String mGeocodingLocation;
	private String mPhone2;
	private String mFax;
	private String mProductKey;
	private String mType;
	private String mSubType;
	private String mAuctionStatus;
	private String mAuctionStatusCustom;
	private String mAuctionCompany;
	private String mCurrencyCode;
	private boolean mHasIntermediatePage;
	private boolean mDisableAbsenteeBidsOnApplet;
	private String mDirectionsLink;
	private boolean mFeatured;
	private boolean mForeclosure;
	private boolean mRealEstateSingleProperty;
	/**
	 * Independent of mGeocoding; setting this flag does not change what isGeocoding returns.
	 */
	private boolean mGeocodingPending;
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
	private boolean mFixedPriceSale;
	/**
	 * Held apart from mFixedPriceSale, so setting a price does not turn that flag on.
	 */
	private double mFixedPrice;
	private boolean mDisplaySalesData;
	private boolean mSilentOnlineProxyBidding;
	private String mSilentAuctionCategory;
	private String mSilentAuctionEvent;
	private String mSilentAuctionUrl;
	private int mAppletBidButtonCount;
	private String mAppletBidderDisplayOption;
	private boolean mAppletButtonAutoIncrementOff;
	private String mAbsenteeBidCurrencyOption;
	private String mCCGateway;
	/**
	 * The amount and percent are separate doubles, with no check that only one is set or that the
	 * percent lies in any range.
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
	 * Only a value above zero counts as a master in getRegistrationDataAuctionId; the default 0,
	 * or any negative id, means none.
	 */
	private int mMasterAuctionId;
	private boolean mCombineDataInMaster;
	private boolean mShareInventory;
	/**
	 * Takes effect in getRegistrationDataAuctionId only together with a positive mMasterAuctionId.
	 */
	private boolean mShareRegistration;
	private boolean mAbsenteeApprovedOnly;
	private boolean mShowAbsenteeBids;
	private boolean mAbsenteeBidFixedIncrements;
	private boolean mDoNotDisplayLotNumber;
	private boolean mDoNotSendOutbidEmail;
	private String mBidCancelledEmailTemplate;
	private boolean mRegistrationManuallyClosed;
	private int mSilentEndTimeExtension;
	/**
	 * The only geocoding flag with a reader, isGeocoding.
	 */
	private boolean mGeocoding;
	private boolean mShowMap;
	/**
	 * Latitude and longitude default to 0.0 when never set, which cannot be told apart from a real
	 * 0.0; getLocationForGeocoding does not use them.
	 */
	private double mLat;
	private double mLng;
	private boolean mAutoCutOffOverCreditBidders;
	private String mBidderApprovedEmailTemplate;
	private String mWinningBidderEmailTemplate;
	private String mBidderDeclinedEmailTemplate;
	private boolean mDontRequireRegistration;
	private boolean mRequireValidPaymentProfile;
	private String mInvoicePaidEmailTemplate;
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
	private int mNumberOfSilentLotsLive;
	private boolean mRaceHorseAuction;
	/**
	 * The ContinuedFrom and ContinuedTo groups each hold an auction id, a status and start and end
	 * dates; ids default to 0 and dates to null when not set.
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

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		// Changing the id also changes the fallback result of getRegistrationDataAuctionId.
		mId = id;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setHtmlTitle(String htmlTitle) {
		mHtmlTitle = htmlTitle;
	}

	public void setOwnerId(int ownerId) {
		mOwnerId = ownerId;
	}

	public void setDate(Date date) {
		mDate = date;
	}

	public String getTimeZone() {
		return mTimeZone;
	}

	public void setTimeZone(String timeZone) {
		// Any string, including null or an empty one, is accepted as given.
		mTimeZone = timeZone;
	}

	public void setStartTime(String startTime) {
		mStartTime = startTime;
	}

	public void setEndTime(String endTime) {
		mEndTime = endTime;
	}

	public Date getAuctionStartDateTime() {
		return mAuctionStartDateTime;
	}

	public void setAuctionStartDateTime(Date auctionStartDateTime) {
		// Stores the caller's Date reference itself, not a copy, so later changes to that object
		// show through getAuctionStartDateTime.
		mAuctionStartDateTime = auctionStartDateTime;
	}

	public Date getAuctionEndDateTime() {
		return mAuctionEndDateTime;
	}

	public void setAuctionEndDateTime(Date auctionEndDateTime) {
		// Same reference sharing as the start date: mutating the passed Date later alters what
		// getAuctionEndDateTime returns.
		mAuctionEndDateTime = auctionEndDateTime;
	}

	public void setShortDescription(String shortDescription) {
		mShortDescription = shortDescription;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setHtmlDescription(String htmlDescription) {
		mHtmlDescription = htmlDescription;
	}

	public void setSite(String site) {
		mSite = site;
	}

	public void setTextAuctionId(String textAuctionId) {
		mTextAuctionId = textAuctionId;
	}

	public void setSalesTax(double salesTax) {
		// Negative values and NaN are stored without complaint.
		mSalesTax = salesTax;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public void setPhone(String phone) {
		mPhone = phone;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		mAddress = address;
	}

	public void setDesc(String desc) {
		mDesc = desc;
	}

	public void setAllowGuests(boolean allowGuests) {
		mAllowGuests = allowGuests;
	}

	public void setEnableAudio(boolean enableAudio) {
		mEnableAudio = enableAudio;
	}

	public void setEnableVideo(boolean enableVideo) {
		mEnableVideo = enableVideo;
	}

	public void setGuestsNumber(int guestsNumber) {
		mGuestsNumber = guestsNumber;
	}

	public void setUseCreditCard(boolean useCreditCard) {
		mUseCreditCard = useCreditCard;
	}

	public void setTerms(String terms) {
		mTerms = terms;
	}

	public void setBiddingEmailTemplate(String biddingEmailTemplate) {
		mBiddingEmailTemplate = biddingEmailTemplate;
	}

	public void setRegistrationEmailTemplate(String registrationEmailTemplate) {
		mRegistrationEmailTemplate = registrationEmailTemplate;
	}

	public void setOutbidEmailTemplate(String outbidEmailTemplate) {
		mOutbidEmailTemplate = outbidEmailTemplate;
	}

	public void setBuyItNowEmailTemplate(String buyItNowEmailTemplate) {
		mBuyItNowEmailTemplate = buyItNowEmailTemplate;
	}

	public void setPreviews(String previews) {
		mPreviews = previews;
	}

	public void setOnLocationBidding(boolean onLocationBidding) {
		mOnLocationBidding = onLocationBidding;
	}

	public void setOnlineProxyBidding(boolean onlineProxyBidding) {
		mOnlineProxyBidding = onlineProxyBidding;
	}

	public void setLiveWebcastBidding(boolean liveWebcastBidding) {
		mLiveWebcastBidding = liveWebcastBidding;
	}

	public void setShowEstimates(boolean showEstimates) {
		mShowEstimates = showEstimates;
	}

	public void setShowStartingBid(boolean showStartingBid) {
		mShowStartingBid = showStartingBid;
	}

	public void setAddressStreet(String addressStreet) {
		mAddressStreet = addressStreet;
	}

	public void setAddressCity(String addressCity) {
		mAddressCity = addressCity;
	}

	public void setAddressState(String addressState) {
		mAddressState = addressState;
	}

	public void setAddressZip(String addressZip) {
		mAddressZip = addressZip;
	}

	public void setAddressCountry(String addressCountry) {
		mAddressCountry = addressCountry;
	}

	public void setGeocodingLocation(String geocodingLocation) {
		mGeocodingLocation = geocodingLocation;
	}

	public void setPhone2(String phone2) {
		mPhone2 = phone2;
	}

	public void setFax(String fax) {
		mFax = fax;
	}

	public void setProductKey(String productKey) {
		mProductKey = productKey;
	}

	public void setType(String type) {
		mType = type;
	}

	public void setSubType(String subType) {
		mSubType = subType;
	}

	public void setAuctionStatus(String auctionStatus) {
		mAuctionStatus = auctionStatus;
	}

	public void setAuctionStatusCustom(String auctionStatusCustom) {
		mAuctionStatusCustom = auctionStatusCustom;
	}

	public void setAuctionCompany(String auctionCompany) {
		mAuctionCompany = auctionCompany;
	}

	public String getCurrencyCode() {
		return mCurrencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		// No check against any list of currency codes; getCurrencyCode returns exactly what was
		// stored.
		mCurrencyCode = currencyCode;
	}

	public void setHasIntermediatePage(boolean hasIntermediatePage) {
		mHasIntermediatePage = hasIntermediatePage;
	}

	public void setDisableAbsenteeBidsOnApplet(boolean disableAbsenteeBidsOnApplet) {
		mDisableAbsenteeBidsOnApplet = disableAbsenteeBidsOnApplet;
	}

	public void setDirectionsLink(String directionsLink) {
		mDirectionsLink = directionsLink;
	}

	public void setFeatured(boolean featured) {
		mFeatured = featured;
	}

	public void setForeclosure(boolean foreclosure) {
		mForeclosure = foreclosure;
	}

	public void setRealEstateSingleProperty(boolean realEstateSingleProperty) {
		mRealEstateSingleProperty = realEstateSingleProperty;
	}

	public void setGeocodingPending(boolean geocodingPending) {
		mGeocodingPending = geocodingPending;
	}

	public void setContactAgent(String contactAgent) {
		mContactAgent = contactAgent;
	}

	public void setAuctionLocation(String auctionLocation) {
		mAuctionLocation = auctionLocation;
	}

	public void setDirectionsText(String directionsText) {
		mDirectionsText = directionsText;
	}

	public void setBrokerParticipation(String brokerParticipation) {
		mBrokerParticipation = brokerParticipation;
	}

	public void setVirtualTourLink(String virtualTourLink) {
		mVirtualTourLink = virtualTourLink;
	}

	public void setPIPLink(String pipLink) {
		mPIPLink = pipLink;
	}

	public void setCircularLink(String circularLink) {
		mCircularLink = circularLink;
	}

	public void setLiveWebcastOtherLink(String liveWebcastOtherLink) {
		mLiveWebcastOtherLink = liveWebcastOtherLink;
	}

	public void setAcceptPreAuctionOffers(boolean acceptPreAuctionOffers) {
		mAcceptPreAuctionOffers = acceptPreAuctionOffers;
	}

	public void setDisplayImageNames(boolean displayImageNames) {
		mDisplayImageNames = displayImageNames;
	}

	public void setFixedPriceSale(boolean fixedPriceSale) {
		mFixedPriceSale = fixedPriceSale;
	}

	public void setFixedPrice(double fixedPrice) {
		// Any double is accepted, including zero and negative values, regardless of
		// mFixedPriceSale.
		mFixedPrice = fixedPrice;
	}

	public void setDisplaySalesData(boolean displaySalesData) {
		mDisplaySalesData = displaySalesData;
	}

	public void setSilentOnlineProxyBidding(boolean silentOnlineProxyBidding) {
		mSilentOnlineProxyBidding = silentOnlineProxyBidding;
	}

	public void setSilentAuctionCategory(String silentAuctionCategory) {
		mSilentAuctionCategory = silentAuctionCategory;
	}

	public void setSilentAuctionEvent(String silentAuctionEvent) {
		mSilentAuctionEvent = silentAuctionEvent;
	}

	public void setSilentAuctionUrl(String silentAuctionUrl) {
		mSilentAuctionUrl = silentAuctionUrl;
	}

	public void setAppletBidButtonCount(int appletBidButtonCount) {
		// Stored unchanged; zero and negative counts are accepted.
		mAppletBidButtonCount = appletBidButtonCount;
	}

	public void setAppletBidderDisplayOption(String appletBidderDisplayOption) {
		mAppletBidderDisplayOption = appletBidderDisplayOption;
	}

	public void setAppletButtonAutoIncrementOff(boolean appletButtonAutoIncrementOff) {
		mAppletButtonAutoIncrementOff = appletButtonAutoIncrementOff;
	}

	public void setAbsenteeBidCurrencyOption(String absenteeBidCurrencyOption) {
		mAbsenteeBidCurrencyOption = absenteeBidCurrencyOption;
	}

	public void setCCGateway(String ccGateway) {
		mCCGateway = ccGateway;
	}

	public void setRegistrationDepositAmount(double registrationDepositAmount) {
		// Independent of setRegistrationDepositPercent; calling one does not clear the other.
		mRegistrationDepositAmount = registrationDepositAmount;
	}

	public void setRegistrationDepositPercent(double registrationDepositPercent) {
		mRegistrationDepositPercent = registrationDepositPercent;
	}

	public void setRegistrationDepositCurrency(String registrationDepositCurrency) {
		mRegistrationDepositCurrency = registrationDepositCurrency;
	}

	public void setRegistrationDepositTransactionDescription(String registrationDepositTransactionDescription) {
		mRegistrationDepositTransactionDescription = registrationDepositTransactionDescription;
	}

	public void setAutoApproveChargedBidders(boolean autoApproveChargedBidders) {
		mAutoApproveChargedBidders = autoApproveChargedBidders;
	}

	public void setRegistrationDepositCCFunction(String registrationDepositCCFunction) {
		mRegistrationDepositCCFunction = registrationDepositCCFunction;
	}

	public void setInternetBidderStartingNumber(int internetBidderStartingNumber) {
		// Stored as given, with no check for a positive starting number.
		mInternetBidderStartingNumber = internetBidderStartingNumber;
	}

	public void setDocumentDownloadNotifyEmail(String documentDownloadNotifyEmail) {
		mDocumentDownloadNotifyEmail = documentDownloadNotifyEmail;
	}

	public void setMasterAuctionId(int masterAuctionId) {
		// Nothing stops this from equalling mId. In that case a shared-registration lookup simply
		// returns the auction's own id.
		mMasterAuctionId = masterAuctionId;
	}

	public void setCombineDataInMaster(boolean combineDataInMaster) {
		mCombineDataInMaster = combineDataInMaster;
	}

	public void setShareInventory(boolean shareInventory) {
		mShareInventory = shareInventory;
	}

	public void setShareRegistration(boolean shareRegistration) {
		// Turning this on has no effect on getRegistrationDataAuctionId until a master id above
		// zero is also set.
		mShareRegistration = shareRegistration;
	}

	public void setAbsenteeApprovedOnly(boolean absenteeApprovedOnly) {
		mAbsenteeApprovedOnly = absenteeApprovedOnly;
	}

	public void setShowAbsenteeBids(boolean showAbsenteeBids) {
		mShowAbsenteeBids = showAbsenteeBids;
	}

	public void setAbsenteeBidFixedIncrements(boolean absenteeBidFixedIncrements) {
		mAbsenteeBidFixedIncrements = absenteeBidFixedIncrements;
	}

	public void setDoNotDisplayLotNumber(boolean doNotDisplayLotNumber) {
		mDoNotDisplayLotNumber = doNotDisplayLotNumber;
	}

	public void setDoNotSendOutbidEmail(boolean doNotSendOutbidEmail) {
		mDoNotSendOutbidEmail = doNotSendOutbidEmail;
	}

	public void setBidCancelledEmailTemplate(String bidCancelledEmailTemplate) {
		mBidCancelledEmailTemplate = bidCancelledEmailTemplate;
	}

	public void setRegistrationManuallyClosed(boolean registrationManuallyClosed) {
		mRegistrationManuallyClosed = registrationManuallyClosed;
	}

	public void setSilentEndTimeExtension(int silentEndTimeExtension) {
		// Accepts any int, including zero or negative values.
		mSilentEndTimeExtension = silentEndTimeExtension;
	}

	public boolean isGeocoding() {
		return mGeocoding;
	}

	public void setGeocoding(boolean geocoding) {
		// This is the value isGeocoding reads back; it is not derived from the address fields or
		// mGeocodingPending.
		mGeocoding = geocoding;
	}

	public void setShowMap(boolean showMap) {
		mShowMap = showMap;
	}

	public void setLat(double lat) {
		// Not range-checked, so values outside -90..90 are stored as given.
		mLat = lat;
	}

	public void setLng(double lng) {
		mLng = lng;
	}

	public void setAutoCutOffOverCreditBidders(boolean autoCutOffOverCreditBidders) {
		mAutoCutOffOverCreditBidders = autoCutOffOverCreditBidders;
	}

	public void setBidderApprovedEmailTemplate(String bidderApprovedEmailTemplate) {
		mBidderApprovedEmailTemplate = bidderApprovedEmailTemplate;
	}

	public void setWinningBidderEmailTemplate(String winningBidderEmailTemplate) {
		mWinningBidderEmailTemplate = winningBidderEmailTemplate;
	}

	public void setBidderDeclinedEmailTemplate(String bidderDeclinedEmailTemplate) {
		mBidderDeclinedEmailTemplate = bidderDeclinedEmailTemplate;
	}

	public void setDontRequireRegistration(boolean dontRequireRegistration) {
		mDontRequireRegistration = dontRequireRegistration;
	}

	public void setRequireValidPaymentProfile(boolean requireValidPaymentProfile) {
		mRequireValidPaymentProfile = requireValidPaymentProfile;
	}

	public void setInvoicePaidEmailTemplate(String invoicePaidEmailTemplate) {
		mInvoicePaidEmailTemplate = invoicePaidEmailTemplate;
	}

	public void setNAAUpload(boolean naaUpload) {
		mNAAUpload = naaUpload;
	}

	public void setNAAMemberId(String naaMemberId) {
		mNAAMemberId = naaMemberId;
	}

	public void setNAACategories(String naaCategories) {
		mNAACategories = naaCategories;
	}

	public void setNewMemberEmailTemplate(String newMemberEmailTemplate) {
		mNewMemberEmailTemplate = newMemberEmailTemplate;
	}

	public void setLotApprovalEmailTemplate(String lotApprovalEmailTemplate) {
		mLotApprovalEmailTemplate = lotApprovalEmailTemplate;
	}

	public void setAuctionVisibleOnlyToRegistered(boolean auctionVisibleOnlyToRegistered) {
		mAuctionVisibleOnlyToRegistered = auctionVisibleOnlyToRegistered;
	}

	public void setInventoryVisibleOnlyToApproved(boolean inventoryVisibleOnlyToApproved) {
		mInventoryVisibleOnlyToApproved = inventoryVisibleOnlyToApproved;
	}

	public void setAllowSellersToBid(boolean allowSellersToBid) {
		mAllowSellersToBid = allowSellersToBid;
	}

	public void setAllBidsAtMax(boolean allBidsAtMax) {
		mAllBidsAtMax = allBidsAtMax;
	}

	public void setSalesPending(boolean salesPending) {
		mSalesPending = salesPending;
	}

	public void setDynamicSilentStart(boolean dynamicSilentStart) {
		mDynamicSilentStart = dynamicSilentStart;
	}

	public void setNumberOfSilentLotsLive(int numberOfSilentLotsLive) {
		// Stored unchanged, with no bound tied to any lot count held elsewhere.
		mNumberOfSilentLotsLive = numberOfSilentLotsLive;
	}

	public void setRaceHorseAuction(boolean raceHorseAuction) {
		mRaceHorseAuction = raceHorseAuction;
	}

	public void setContinuedFromAuctionId(int continuedFromAuctionId) {
		// 0 is the default and is stored like any other id; no link to mId is checked.
		mContinuedFromAuctionId = continuedFromAuctionId;
	}

	public void setContinuedFromStatus(String continuedFromStatus) {
		mContinuedFromStatus = continuedFromStatus;
	}

	public void setContinuedFromStartDate(Date continuedFromStartDate) {
		mContinuedFromStartDate = continuedFromStartDate;
	}

	public void setContinuedFromEndDate(Date continuedFromEndDate) {
		mContinuedFromEndDate = continuedFromEndDate;
	}

	public void setContinuedToAuctionId(int continuedToAuctionId) {
		mContinuedToAuctionId = continuedToAuctionId;
	}

	public void setContinuedToStatus(String continuedToStatus) {
		mContinuedToStatus = continuedToStatus;
	}

	public void setContinuedToStartDate(Date continuedToStartDate) {
		// Stores the caller's Date reference, not a copy.
		mContinuedToStartDate = continuedToStartDate;
	}

	public void setContinuedToEndDate(Date continuedToEndDate) {
		// As with the other Date setters, the object passed is kept as is, and null is allowed.
		mContinuedToEndDate = continuedToEndDate;
	}

	public void setClient(String client) {
		mClient = client;
	}

	public void setNotes(String notes) {
		mNotes = notes;
	}

	public void setHighlight(boolean highlight) {
		mHighlight = highlight;
	}

	public void setReSaleAuction(boolean reSaleAuction) {
		mReSaleAuction = reSaleAuction;
	}

	public void setDisableBidEmailOnLive(boolean disableBidEmailOnLive) {
		mDisableBidEmailOnLive = disableBidEmailOnLive;
	}

	public void setTrackingNotifyEmailTemplate(String trackingNotifyEmailTemplate) {
		mTrackingNotifyEmailTemplate = trackingNotifyEmailTemplate;
	}

	public void setSilentDelay(int silentDelay) {
		// Stored unchanged; zero and negative values are accepted.
		mSilentDelay = silentDelay;
	}
	/**
	 * The auction whose registrations this auction uses: the master auction
	 * when registration is shared, else this one.
	 */
	public int getRegistrationDataAuctionId() {
		// Example: with mShareRegistration true and mMasterAuctionId 42, the result is 42. With
		// the flag true but a master id of 0, or the flag false and a master id of 42, the result
		// falls back to mId, say 7.
		return (mShareRegistration && mMasterAuctionId > 0) ? mMasterAuctionId : mId;
	}

	/**
	 * Builds the text afresh from the five address fields on every call. Each part is trimmed and
	 * non-empty parts are separated by a comma and a space; the result is null rather than an
	 * empty string when every part is null or blank.
	 */
	public String getLocationForGeocoding() {
		StringBuilder res = new StringBuilder();
		// The array order sets the output order: street, city, state, zip, country.
		String[] parts = { mAddressStreet, mAddressCity, mAddressState, mAddressZip, mAddressCountry };
		for (int i = 0; i < parts.length; i++) {
			// trim() makes a part of only spaces count as empty, so it adds neither text nor an
			// extra separator.
			if (parts[i] != null && parts[i].trim().length() > 0) {
				// The separator goes before every kept part except the first, so there is never a
				// leading or trailing comma. For example, parts "A ", null, "B", "" and "C" give
				// "A, B, C".
				if (res.length() > 0) {
					res.append(", ");
				}
				// Appending the trimmed form keeps surrounding whitespace in a stored field out of
				// the result.
				res.append(parts[i].trim());
			}
		}
		// An all-empty address yields null, not "", so callers must check for null before using
		// the location.
		return res.length() > 0 ? res.toString() : null;
	}
}
