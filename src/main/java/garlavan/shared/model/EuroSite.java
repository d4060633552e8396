/*
 * Holds the settings of one auction site as a serializable bean: contact and address details,
 * currency codes, time zone, two sale-mode switches, and one email template string per kind of
 * message. Every field is private and is reached only through its matching getter and setter,
 * which return or store the value as is, with no check, trimming or default. Strings start as null
 * and the two flags start as false until set. Every field is a String or a boolean, so default
 * Java serialization carries the whole state.
 */
package garlavan.shared.model;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so an instance is filled field by field after
 * creation. No rule ties fields together, so a caller may leave any subset unset.
 */
public class EuroSite implements Serializable {
	private String mSite;
	private String mLocation;
	private String mAuctionCompany;
	/**
	 * The postal address parts are separate free strings. None is parsed or validated, so a ZIP or
	 * state may hold any text, or null.
	 */
	private String mAddress;
	private String mCity;
	private String mZip;
	private String mState;
	private String mCountry;
	/**
	 * Phone and email are stored as given; nothing here checks their shape.
	 */
	private String mPhone;
	private String mEmail;
	/**
	 * Both currency codes are plain strings and nothing here compares them, so the second may
	 * equal the first or stay null.
	 */
	private String mCurrencyCode;
	private String mSecondCurrencyCode;
	/**
	 * The time zone is kept as text rather than a zone object, so an unknown zone id is not
	 * rejected here.
	 */
	private String mTimeZone;
	/**
	 * Both sale-mode flags are false on a fresh instance. Nothing stops both from being true at
	 * once.
	 */
	private boolean mAcceptOffers;
	private boolean mFixedPriceSale;
	/**
	 * From here on, each field holds the template text for one kind of message. The class treats
	 * all of them alike and never reads, fills or checks their contents.
	 */
	private String mRegisterEmailTemplate;
	private String mApprovedEmailTemplate;
	private String mDeclinedEmailTemplate;
	private String mAbsenteeBidEmailTemplate;
	private String mOutbidEmailTemplate;
	private String mWinningBidEmailTemplate;
	private String mBidCancelledEmailTemplate;
	private String mCreditRequestApprovedEmailTemplate;
	private String mCreditRequestDeclinedEmailTemplate;
	private String mDepositRequiredEmailTemplate;
	private String mContactOfficeEmailTemplate;
	private String mExportDocsEmailTemplate;
	private String mOutstandingDebtEmailTemplate;
	private String mUnsignedContractEmailTemplate;
	private String mOfferSubmittedEmailTemplate;
	private String mOfferAcceptedEmailTemplate;
	private String mOfferDeclinedEmailTemplate;
	private String mSanctionedCountryEmailTemplate;
	
	public String getSite() {
		return mSite;
	}
	
	/**
	 * Overwrites any earlier value; passing null clears it.
	 */
	public void setSite(String site) {
		this.mSite = site;
	}
	
	public String getLocation() {
		return mLocation;
	}
	
	public void setLocation(String location) {
		this.mLocation = location;
	}
	
	public String getAuctionCompany() {
		return mAuctionCompany;
	}
	
	public void setAuctionCompany(String auctionCompany) {
		this.mAuctionCompany = auctionCompany;
	}
	
	public String getAddress() {
		return mAddress;
	}
	
	public void setAddress(String address) {
		this.mAddress = address;
	}
	
	public String getCity() {
		return mCity;
	}
	
	public void setCity(String city) {
		this.mCity = city;
	}
	
	public String getZip() {
		return mZip;
	}
	
	public void setZip(String zip) {
		this.mZip = zip;
	}
	
	public String getState() {
		return mState;
	}
	
	public void setState(String state) {
		this.mState = state;
	}
	
	public String getCountry() {
		return mCountry;
	}
	
	public void setCountry(String country) {
		this.mCountry = country;
	}
	
	public String getPhone() {
		return mPhone;
	}
	
	public void setPhone(String phone) {
		this.mPhone = phone;
	}
	
	public String getEmail() {
		return mEmail;
	}
	
	public void setEmail(String email) {
		this.mEmail = email;
	}
	
	/**
	 * Returns the primary currency code exactly as last set, or null if it was never set.
	 */
	public String getCurrencyCode() {
		return mCurrencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.mCurrencyCode = currencyCode;
	}

	public String getSecondCurrencyCode() {
		return mSecondCurrencyCode;
	}

	public void setSecondCurrencyCode(String secondCurrencyCode) {
		this.mSecondCurrencyCode = secondCurrencyCode;
	}

	public String getTimeZone() {
		return mTimeZone;
	}

	public void setTimeZone(String timeZone) {
		this.mTimeZone = timeZone;
	}

	/**
	 * The boolean getters use the is- prefix, so JavaBeans tools see them as properties named
	 * acceptOffers and fixedPriceSale.
	 */
	public boolean isAcceptOffers() {
		return mAcceptOffers;
	}

	public void setAcceptOffers(boolean acceptOffers) {
		this.mAcceptOffers = acceptOffers;
	}

	public boolean isFixedPriceSale() {
		return mFixedPriceSale;
	}

	public void setFixedPriceSale(boolean fixedPriceSale) {
		this.mFixedPriceSale = fixedPriceSale;
	}

	/**
	 * Each template getter returns the stored string unchanged. A null result means no template
	 * was set for that message.
	 */
	public String getRegisterEmailTemplate() {
		return mRegisterEmailTemplate;
	}

	public void setRegisterEmailTemplate(String registerEmailTemplate) {
		this.mRegisterEmailTemplate = registerEmailTemplate;
	}

	public String getApprovedEmailTemplate() {
		return mApprovedEmailTemplate;
	}

	public void setApprovedEmailTemplate(String approvedEmailTemplate) {
		this.mApprovedEmailTemplate = approvedEmailTemplate;
	}

	public String getDeclinedEmailTemplate() {
		return mDeclinedEmailTemplate;
	}

	public void setDeclinedEmailTemplate(String declinedEmailTemplate) {
		this.mDeclinedEmailTemplate = declinedEmailTemplate;
	}

	public String getAbsenteeBidEmailTemplate() {
		return mAbsenteeBidEmailTemplate;
	}

	public void setAbsenteeBidEmailTemplate(String absenteeBidEmailTemplate) {
		this.mAbsenteeBidEmailTemplate = absenteeBidEmailTemplate;
	}

	public String getOutbidEmailTemplate() {
		return mOutbidEmailTemplate;
	}

	public void setOutbidEmailTemplate(String outbidEmailTemplate) {
		this.mOutbidEmailTemplate = outbidEmailTemplate;
	}

	public String getWinningBidEmailTemplate() {
		return mWinningBidEmailTemplate;
	}

	public void setWinningBidEmailTemplate(String winningBidEmailTemplate) {
		this.mWinningBidEmailTemplate = winningBidEmailTemplate;
	}

	public String getBidCancelledEmailTemplate() {
		return mBidCancelledEmailTemplate;
	}

	public void setBidCancelledEmailTemplate(String bidCancelledEmailTemplate) {
		this.mBidCancelledEmailTemplate = bidCancelledEmailTemplate;
	}

	public String getCreditRequestApprovedEmailTemplate() {
		return mCreditRequestApprovedEmailTemplate;
	}

	/**
	 * The parameter only wraps onto a second line for length; the setter stores it like the
	 * others.
	 */
	public void setCreditRequestApprovedEmailTemplate(
			String creditRequestApprovedEmailTemplate) {
		this.mCreditRequestApprovedEmailTemplate = creditRequestApprovedEmailTemplate;
	}

	public String getCreditRequestDeclinedEmailTemplate() {
		return mCreditRequestDeclinedEmailTemplate;
	}

	public void setCreditRequestDeclinedEmailTemplate(
			String creditRequestDeclinedEmailTemplate) {
		this.mCreditRequestDeclinedEmailTemplate = creditRequestDeclinedEmailTemplate;
	}

	public String getDepositRequiredEmailTemplate() {
		return mDepositRequiredEmailTemplate;
	}

	public void setDepositRequiredEmailTemplate(String depositRequiredEmailTemplate) {
		this.mDepositRequiredEmailTemplate = depositRequiredEmailTemplate;
	}

	public String getContactOfficeEmailTemplate() {
		return mContactOfficeEmailTemplate;
	}

	public void setContactOfficeEmailTemplate(String contactOfficeEmailTemplate) {
		this.mContactOfficeEmailTemplate = contactOfficeEmailTemplate;
	}

	public String getExportDocsEmailTemplate() {
		return mExportDocsEmailTemplate;
	}

	public void setExportDocsEmailTemplate(String exportDocsEmailTemplate) {
		this.mExportDocsEmailTemplate = exportDocsEmailTemplate;
	}

	public String getOutstandingDebtEmailTemplate() {
		return mOutstandingDebtEmailTemplate;
	}

	public void setOutstandingDebtEmailTemplate(String outstandingDebtEmailTemplate) {
		this.mOutstandingDebtEmailTemplate = outstandingDebtEmailTemplate;
	}

	public String getUnsignedContractEmailTemplate() {
		return mUnsignedContractEmailTemplate;
	}

	public void setUnsignedContractEmailTemplate(
			String unsignedContractEmailTemplate) {
		this.mUnsignedContractEmailTemplate = unsignedContractEmailTemplate;
	}

	/**
	 * The offer accepted, declined and submitted accessors appear in a different order from their
	 * fields, which has no effect on behaviour.
	 */
	public String getOfferAcceptedEmailTemplate() {
		return mOfferAcceptedEmailTemplate;
	}

	public void setOfferAcceptedEmailTemplate(String offerAcceptedEmailTemplate) {
		this.mOfferAcceptedEmailTemplate = offerAcceptedEmailTemplate;
	}

	public String getOfferDeclinedEmailTemplate() {
		return mOfferDeclinedEmailTemplate;
	}

	public void setOfferDeclinedEmailTemplate(String offerDeclinedEmailTemplate) {
		this.mOfferDeclinedEmailTemplate = offerDeclinedEmailTemplate;
	}

	public String getOfferSubmittedEmailTemplate() {
		return mOfferSubmittedEmailTemplate;
	}

	public void setOfferSubmittedEmailTemplate(String offerSubmittedEmailTemplate) {
		this.mOfferSubmittedEmailTemplate = offerSubmittedEmailTemplate;
	}

	/**
	 * Nothing here iterates the templates generically. A new template kind therefore needs its own
	 * field plus a getter and setter pair like this one.
	 */
	public String getSanctionedCountryEmailTemplate() {
		return mSanctionedCountryEmailTemplate;
	}

	/**
	 * Stores the template as given; null is accepted and simply clears the value.
	 */
	public void setSanctionedCountryEmailTemplate(String sanctionedCountryEmailTemplate) {
		this.mSanctionedCountryEmailTemplate = sanctionedCountryEmailTemplate;
	}


	
}
