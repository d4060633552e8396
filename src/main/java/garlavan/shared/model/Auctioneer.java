/*
 * Mutable bean holding an auctioneer's identity, login, contact and shipping details, account
 * flags and counters, plus a role, a superuser flag and a set of permission names. isPrimary
 * derives primary status from the primary auctioneer id. isAllowed grants access when the
 * superuser flag is set or the permission set holds the requested name. The nested Permission
 * interface lists permission names as string constants.
 */
package garlavan.shared.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * <code>Auctioneer</code> is used for storing the auctioneers.
 */
public class Auctioneer implements Serializable {

	private int mId;
	private String mFirstName;
	private String mLastName;
	private String mAccreditation;
	private String mUsername;
	/**
	 * Held as whatever string setPassword receives; no method in this class transforms or compares
	 * it.
	 */
	private String mPassword;
	private boolean mAMRequirePassword;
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
	private String mEveningPhone;
	private String mFax;
	private String mEmail;
	private String mCompanyName;
	private String mWeburl;
	/**
	 * Defaults to false, so a new Auctioneer is inactive until setActive(true) is called.
	 */
	private boolean mActive;
	private String mSiteId;
	private String mSerialNumber;
	
	/**
	 * Drives isPrimary: zero or negative means primary, any positive value means not. The int
	 * default of 0 makes a newly created object count as primary.
	 */
	private int mPrimaryAuctioneerId;
	private boolean mLiveBidding; // default: false

	
	/**
	 * Both counters are plain values set from outside; nothing in this class increments or
	 * recomputes them.
	 */
	private int mNumberOfLiveAuctions;
	private int mAuctionsSize;

	
	private String mRole;
	private boolean mSuperuser;
	/**
	 * Starts as an empty HashSet, so isAllowed works before setPermissions is ever called.
	 */
	private Set<String> mPermissions = new HashSet<String>();


	public boolean isActive() {
		return mActive;
	}

	public String getAddress()
	{
		return mAddress;
	}

	public String getAddress2()
	{
		return mAddress2;
	}

	public String getCity()
	{
		return mCity;
	}

	public String getCompanyName()
	{
		return mCompanyName;
	}

	public String getCountry()
	{
		return mCountry;
	}

	public String getEmail()
	{
		return mEmail;
	}

	public String getFax()
	{
		return mFax;
	}

	public String getFirstName()
	{
		return mFirstName;
	}

	public int getId()
	{
		return mId;
	}

	public String getLastName()
	{
		return mLastName;
	}

	public String getPassword()
	{
		return mPassword;
	}

	public String getPhone()
	{
		return mPhone;
	}

	public String getState()
	{
		return mState;
	}

	public String getUsername()
	{
		return mUsername;
	}

	public String getWeburl()
	{
		return mWeburl;
	}

	public String getZip()
	{
		return mZip;
	}

	public void setActive(boolean active) {
		this.mActive = active;
	}

	public void setAddress(String address)
	{
		this.mAddress = address;
	}

	public void setAddress2(String address2)
	{
		this.mAddress2 = address2;
	}

	public void setCity(String city)
	{
		this.mCity = city;
	}

	public void setCompanyName(String companyName)
	{
		this.mCompanyName = companyName;
	}

	public void setCountry(String country)
	{
		this.mCountry = country;
	}

	public void setEmail(String email)
	{
		this.mEmail = email;
	}

	public void setFax(String fax)
	{
		this.mFax = fax;
	}

	public void setFirstName(String firstName)
	{
		this.mFirstName = firstName;
	}

	public void setId(int id)
	{
		this.mId = id;
	}

	public void setLastName(String lastName)
	{
		this.mLastName = lastName;
	}

	public void setPassword(String password)
	{
		this.mPassword = password;
	}

	public void setPhone(String phone)
	{
		this.mPhone = phone;
	}

	public void setState(String state)
	{
		this.mState = state;
	}

	public void setUsername(String username)
	{
		this.mUsername = username;
	}

	public void setWeburl(String weburl)
	{
		this.mWeburl = weburl;
	}

	public void setZip(String zip)
	{
		this.mZip = zip;
	}

	public String getShippingAddress()
	{
		return mShippingAddress;
	}

	public String getShippingAddress2()
	{
		return mShippingAddress2;
	}

	public String getShippingCity()
	{
		return mShippingCity;
	}

	public String getShippingCountry()
	{
		return mShippingCountry;
	}

	public String getShippingState()
	{
		return mShippingState;
	}

	public String getShippingZip()
	{
		return mShippingZip;
	}

	public void setShippingAddress(String shippingAddress)
	{
		this.mShippingAddress = shippingAddress;
	}

	public void setShippingAddress2(String shippingAddress2)
	{
		this.mShippingAddress2 = shippingAddress2;
	}

	public void setShippingCity(String shippingCity)
	{
		this.mShippingCity = shippingCity;
	}

	public void setShippingCountry(String shippingCountry)
	{
		this.mShippingCountry = shippingCountry;
	}

	public void setShippingState(String shippingState)
	{
		this.mShippingState = shippingState;
	}

	public void setShippingZip(String shippingZip)
	{
		this.mShippingZip = shippingZip;
	}

	public String getAccreditation() {
		return mAccreditation;
	}

	public String getEveningPhone() {
		return mEveningPhone;
	}

	public void setAccreditation(String accreditation) {
		this.mAccreditation = accreditation;
	}

	public void setEveningPhone(String eveningPhone) {
		this.mEveningPhone = eveningPhone;
	}

	/**
	 * @return Returns the auctionsSize.
	 */
	public int getAuctionsSize() {
		return mAuctionsSize;
	}
	/**
	 * @param auctionsSize The auctionsSize to set.
	 */
	public void setAuctionsSize(int auctionsSize) {
		this.mAuctionsSize = auctionsSize;
	}
	/**
	 * @return Returns the mSerialNumber.
	 */
	public String getSerialNumber() {
		return mSerialNumber;
	}

	public String getSiteId() {
		return mSiteId;
	}

	public void setSerialNumber(String serialNumber) {
		this.mSerialNumber = serialNumber;
	}

	public void setSiteId(String siteId) {
		this.mSiteId = siteId;
	}

	public int getPrimaryAuctioneerId() {
		return mPrimaryAuctioneerId;
	}

	public void setPrimaryAuctioneerId(int primaryAuctioneerId) {
		this.mPrimaryAuctioneerId = primaryAuctioneerId;
	}

	public boolean isPrimary() {
		// Example: a primary auctioneer id of 0 or -1 gives true, 7 gives false.
		if (mPrimaryAuctioneerId <= 0)
			return true;
		else
			return false;
	}

	public boolean isLiveBidding() {
		return mLiveBidding;
	}

	public void setLiveBidding(boolean liveBidding) {
		mLiveBidding = liveBidding;
	}

	public int getNumberOfLiveAuctions() {
		return mNumberOfLiveAuctions;
	}

	public void setNumberOfLiveAuctions(int numberOfLiveAuctions) {
		mNumberOfLiveAuctions = numberOfLiveAuctions;
	}

    /**
     * Each value equals its constant's name. Passing one to isAllowed checks for that exact
     * string, and the default HashSet compares with String.equals, so case must match.
     */
    public static interface Permission {
        public static final String ApproveBidders = "ApproveBidders";
        public static final String Bidders = "Bidders";
        public static final String Bids = "Bids";
        public static final String EditBids = "EditBids";
        public static final String News = "News";
        public static final String AuctionManager = "AuctionManager";
        public static final String CopyBidders = "CopyBidders";
        public static final String Invoices = "Invoices";
        public static final String Stats = "Stats";
        public static final String Members = "Members";
    }


	/**
	 * @return the role
	 */
	public String getRole() {
		return mRole;
	}

	/**
	 * @param role the role to set
	 */
	public void setRole(String role) {
		this.mRole = role;
	}

	/**
	 * @return the permissions
	 */
	public Set<String> getPermissions() {
		// Returns the live set, not a copy, so adding or removing names through it changes what
		// isAllowed reports.
		return mPermissions;
	}

	/**
	 * @param permissions the permissions to set
	 */
	public void setPermissions(Set<String> permissions) {
		// Keeps the caller's set itself, so later changes to it show up in isAllowed. A null set
		// makes isAllowed throw NullPointerException for any non-superuser.
		this.mPermissions = permissions;
	}

	/**
	 * @return the superuser
	 */
	public boolean isSuperuser() {
		return mSuperuser;
	}

	/**
	 * @param superuser the superuser to set
	 */
	public void setSuperuser(boolean superuser) {
		this.mSuperuser = superuser;
	}

	/**
	 * Returns true if user is superuser or has the provided permission.
	 * @param permission  A permission.
	 * @return  True if a user has permission, false otherwise.
	 */
	public boolean isAllowed(String permission) {
		// The superuser flag is tested first and short-circuits, so a superuser is allowed any
		// name, even one outside Permission, and the set is never read. Example: non-superuser
		// with set {"Bids"}: "Bids" gives true, "Stats" gives false.
		if (mSuperuser || mPermissions.contains(permission))
			return true;
		else
			return false;
	}

	public boolean isAMRequirePassword() {
		return mAMRequirePassword;
	}

	public void setAMRequirePassword(boolean amRequirePassword) {
		this.mAMRequirePassword = amRequirePassword;
	}
}
