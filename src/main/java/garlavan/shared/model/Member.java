package garlavan.shared.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * This POJO class holds the user information and tracked item.
 */
public class Member implements Serializable {
	private int mId;
	private String externalId;
	private String mCustomerCode;
	private String mLogin;
	private String mName;
	private String mFirstName;
	private String mLastName;
	private String mPassword;
	private String mEPassword;
	private String mEmail;
	private String mAddress;
	private String mAddress2;
	private String mCity;
	private String mState;
	private String mZip;
	private String mCountry;
	private String mShippingAddress;
	private String mShippingAddress2;
	private String mShippingCity;
	private String mShippingState;
	private String mShippingZip;
	private String mShippingCountry;
	private String mPhone;
	private String mPhone2;
	private String mFax;
	private String mCompany;
	private Set mTrackedItems;
	private boolean mActive;
	private boolean mCanBid;
	private boolean mCanMemberArea;
	private boolean mNoRegister;
	private boolean mAutoApprove;
	private String mTaxId;
	private boolean mTaxExempt;
	private String mLoginToken;
	private String mResetToken;
	private int mStatus;
	private int mNextStatus;
	private List mPaymentProfiles;
	private Date mDateRegistered;
	private boolean mCreditStatus;
	private double mCreditLimit;
	private String mCreditLimitCurrencyCode;
	private List<String> mSellerIds;
	private String mBlacklistReasonCode;
	private String mBlacklistReasonText;

	public String getBlacklistReasonCode() {
		return mBlacklistReasonCode;
	}

	public void setBlacklistReasonCode(String blacklistReasonCode) {
		this.mBlacklistReasonCode = blacklistReasonCode;
	}

	public String getBlacklistReasonText() {
		return mBlacklistReasonText;
	}

	public void setBlacklistReasonText(String blacklistReasonText) {
		this.mBlacklistReasonText = blacklistReasonText;
	}

	public double getCreditLimit() {
		return mCreditLimit;
	}

	public String getCreditLimitCurrencyCode() {
		return mCreditLimitCurrencyCode;
	}

	public boolean isCreditStatus() {
		return mCreditStatus;
	}

	public void setCreditLimit(double mCreditLimit) {
		this.mCreditLimit = mCreditLimit;
	}

	public void setCreditLimitCurrencyCode(String mCreditLimitCurrencyCode) {
		this.mCreditLimitCurrencyCode = mCreditLimitCurrencyCode;
	}

	public void setCreditStatus(boolean mCreditStatus) {
		this.mCreditStatus = mCreditStatus;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return mId;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		mId = id;
	}
	
	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getCustomerCode() {
		return mCustomerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.mCustomerCode = customerCode;
	}

	public Date getDateRegistered() {
		return mDateRegistered;
	}

	public void setDateRegistered(Date dateRegistered) {
		this.mDateRegistered = dateRegistered;
	}

	/**
	 * @return the paymentProfiles
	 */
	public List getPaymentProfiles() {
		return mPaymentProfiles;
	}
	/**
	 * @param paymentProfiles the paymentProfiles to set
	 */
	public void setPaymentProfiles(List paymentProfiles) {
		mPaymentProfiles = paymentProfiles;
	}
	public String getShippingAddress() {
		return mShippingAddress;
	}
	public String getShippingAddress2() {
		return mShippingAddress2;
	}
	public String getShippingCity() {
		return mShippingCity;
	}
	public String getShippingCountry() {
		return mShippingCountry;
	}
	public String getShippingState() {
		return mShippingState;
	}
	public String getShippingZip() {
		return mShippingZip;
	}

	public void setShippingAddress(String mShippingAddress) {
		this.mShippingAddress = mShippingAddress;
	}

	public void setShippingAddress2(String mShippingAddress2) {
		this.mShippingAddress2 = mShippingAddress2;
	}

	public void setShippingCity(String mShippingCity) {
		this.mShippingCity = mShippingCity;
	}

	public void setShippingCountry(String mShippingCountry) {
		this.mShippingCountry = mShippingCountry;
	}

	public void setShippingState(String mShippingState) {
		this.mShippingState = mShippingState;
	}

	public void setShippingZip(String mShippingZip) {
		this.mShippingZip = mShippingZip;
	}

	/**
	 * @return the mAddress2
	 */
	public String getAddress2() {
		return mAddress2;
	}
	/**
	 * @param address2 the mAddress2 to set
	 */
	public void setAddress2(String address2) {
		mAddress2 = address2;
	}
	/**
	 * @return the mNextStatus
	 */
	public int getNextStatus() {
		return mNextStatus;
	}
	/**
	 * @param nextStatus the mNextStatus to set
	 */
	public void setNextStatus(int nextStatus) {
		mNextStatus = nextStatus;
	}
	/**
	 * @return the mStatus
	 */
	public int getStatus() {
		return mStatus;
	}
	/**
	 * @param status the mStatus to set
	 */
	public void setStatus(int status) {
		mStatus = status;
	}
	/**
	 * @return the mEPassword
	 */
	public String getEPassword() {
		return mEPassword;
	}
	/**
	 * @param epassword the mEPassword to set
	 */
	public void setEPassword(String epassword) {
		mEPassword = epassword;
	}
	/**
	 * @return the mPhone2
	 */
	public String getPhone2() {
		return mPhone2;
	}
	/**
	 * @param phone2 the mPhone2 to set
	 */
	public void setPhone2(String phone2) {
		mPhone2 = phone2;
	}
	/**
	 * @return the mResetToken
	 */
	public String getResetToken() {
		return mResetToken;
	}
	/**
	 * @param resetToken the mResetToken to set
	 */
	public void setResetToken(String resetToken) {
		mResetToken = resetToken;
	}
	/**
	 * @return the mLoginToken
	 */
	public String getLoginToken() {
		return mLoginToken;
	}
	/**
	 * @param loginToken the mLoginToken to set
	 */
	public void setLoginToken(String loginToken) {
		mLoginToken = loginToken;
	}
	/**
	 * @return the mTaxId
	 */
	public String getTaxId() {
		return mTaxId;
	}
	/**
	 * @param b the mTaxExempt to set
	 */
	public void setTaxExempt(boolean b) {
		mTaxExempt = b;
	}
	/**
	 * @param taxId the mTaxId to set
	 */
	public void setTaxId(String taxId) {
		mTaxId = taxId;
	}
	/**
	 * @return the mTaxExempt
	 */
	public boolean isTaxExempt() {
		return mTaxExempt;
	}
	/**
	 * @return the mActive
	 */
	public boolean isActive() {
		return mActive;
	}
	/**
	 * @return the canBid
	 */
	public boolean isCanBid() {
		return mCanBid;
	}
	/**
	 * @return the canMemberArea
	 */
	public boolean isCanMemberArea() {
		return mCanMemberArea;
	}
	
	/**
	 * @return mNoRegister
	 */
	public boolean isNoRegister() {
		return mNoRegister;
	}
	
	public void setNoRegister(boolean noRegister) {
		this.mNoRegister = noRegister;
	}
	/**
	 * @return mAutoApprove
	 */
	public boolean isAutoApprove() {
		return mAutoApprove;
	}
	
	public void setAutoApprove(boolean autoApprove) {
		this.mAutoApprove = autoApprove;
	}

	/**
	 * @param active the mActive to set
	 */
	public void setActive(boolean active) {
		mActive = active;
	}
	/**
	 * @param canBid the canBid to set
	 */
	public void setCanBid(boolean canBid) {
		mCanBid = canBid;
	}
	/**
	 * @param canMemberArea the canMemberArea to set
	 */
	public void setCanMemberArea(boolean canMemberArea) {
		mCanMemberArea = canMemberArea;
	}
	/**
	 * @return the trackedItems
	 */
	public Set getTrackedItems() {
		return mTrackedItems;
	}
	/**
	 * @param trackedItems the trackedItems to set
	 */
	public void setTrackedItems(Set trackedItems) {
		mTrackedItems = trackedItems;
	}
	/**
	 * @param itemId the id of the item to add to tracked items.
	 */
	public void addTrackedItem(int itemId) {
		mTrackedItems.add(new Integer(itemId));
	}
	
	/**
	 * @return the password
	 */
	public String getPassword() {
		return mPassword;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		mPassword = password;
	}
	/**
	 * @return the login
	 */
	public String getLogin() {
		return mLogin;
	}
	/**
	 * @param login the login to set
	 */
	public void setLogin(String login) {
		mLogin = login;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return mName;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		mName = name;
	}
	/**
	 * @return the email
	 */
	public String getEmail() {
		return mEmail;
	}
	/**
	 * @return the address
	 */
	public String getAddress() {
		return mAddress;
	}
	/**
	 * @return the city
	 */
	public String getCity() {
		return mCity;
	}
	/**
	 * @return the state
	 */
	public String getState() {
		return mState;
	}
	/**
	 * @return the zip
	 */
	public String getZip() {
		return mZip;
	}
	/**
	 * @return the country
	 */
	public String getCountry() {
		return mCountry;
	}
	/**
	 * @return the phone
	 */
	public String getPhone() {
		return mPhone;
	}
	/**
	 * @return the fax
	 */
	public String getFax() {
		return mFax;
	}
	/**
	 * @return the company
	 */
	public String getCompany() {
		return mCompany;
	}
	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		mEmail = email;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		mAddress = address;
	}
	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		mCity = city;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		mState = state;
	}
	/**
	 * @param zip the zip to set
	 */
	public void setZip(String zip) {
		mZip = zip;
	}
	/**
	 * @param country the country to set
	 */
	public void setCountry(String country) {
		mCountry = country;
	}
	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		mPhone = phone;
	}
	/**
	 * @param fax the fax to set
	 */
	public void setFax(String fax) {
		mFax = fax;
	}
	/**
	 * @param company the company to set
	 */
	public void setCompany(String company) {
		mCompany = company;
	}
	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return mFirstName;
	}
	/**
	 * @param firstName the firstName to set
	 */
	public void setFirstName(String firstName) {
		mFirstName = firstName;
	}
	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return mLastName;
	}
	/**
	 * @param lastName the lastName to set
	 */
	public void setLastName(String lastName) {
		mLastName = lastName;
	}
	public void makeName() {
		mName = mFirstName + " " + mLastName;
	}

	public List<String> getSellerIds() {
		return mSellerIds;
	}

	public void setSellerIds(List<String> sellerIds) {
		this.mSellerIds = sellerIds;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "Member(" + mLogin + ", " + mLoginToken + ", " + mName + ", " + mEmail + ")";
	}
}
