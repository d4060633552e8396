/*
 * Serializable record of one member's registration in one auction, holding contact, payment,
 * credit and approval data plus lot-level approvals. init fills it from an Auction and a Member,
 * calls copyFromMember for the contact fields, and sets the status last. The status string decides
 * live bidding through isAllowedToBidLive and isApproved. setBidderNumber splits a comma list into
 * mBidderNumbers, which getBidderNumber then samples from. setLotApprovalsChanged(List) compares
 * the current lot approvals against a previous list and stores the result in the same flag the
 * boolean setter writes.
 */
package garlavan.shared.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import garlavan.tools.GarlavanUtilities;

public class Bidder implements Serializable {
	private int mId;
	private int mMemberId;
	private String mExternalId;
	private String mCustomerCode;
	private String mUserId;
	private String mPassword;
	private String mPIN;
	private String mName;
	private String mAddress;
	private String mCity;
	private String mState;
	private String mZip;
	private String mPhone;
	private String mPhone2;
	private String mFax;
	private String mEmail;
	private String mCcNumber;
	private String mCcExp;
	private String mCcName;
	private double mCreditRequested;
	private double mCreditLimit;
	private double mCreditUsed;
	private double mCreditCharged;
	private int mAuctionId;
	/**
	 * Compared case-sensitively against the STATUS_ constants by isAllowedToBidLive; init sets it
	 * to STATUS_OK or STATUS_NOT_APPROVED.
	 */
	private String mStatus;
	private String mNotes;
	private String mCompany;
	private String mLicenseNumber;
	private java.sql.Date mBirthDate;
	private String mCountry;
	private String mTaxId;
	private boolean mTaxExempt;
	private String mCCData;
	/**
	 * Comma-delimited list of seller ids as built by copyFromMember and searched by isSeller.
	 */
	private String mSellerId;
	/**
	 * Keeps the raw string passed to setBidderNumber, commas included, so toString shows the full
	 * list.
	 */
	private String mBidderNumber;
	/**
	 * Non-null only when the last setBidderNumber value contained a comma; holds the trimmed,
	 * non-empty parts.
	 */
	private java.util.List<String> mBidderNumbers;
	private String mBuyStatus;
	private int mApprovedNumberOfLots;
	/**
	 * Elements are cast to BidderLotApproval by isApprovedToBid and setLotApprovalsChanged, so any
	 * other element type fails there with a ClassCastException.
	 */
	private java.util.List mLotApprovals;
	private boolean mLotApprovalsChanged;
	private String mPasswordResetToken;
	private java.sql.Date mDateMemberRegistered;
	private int mBidderStatus;
	private boolean mCreditStatus;
	private String mCreditLimitCurrency;
	private String mBlacklistReasonCode;
	private String mBlacklistReasonText;
	private String mNonApprovalReasonCode;
	private String mNonApprovalReasonText;
	private boolean mPhoneBidder;
	
	
	public String getBlacklistReasonCode() {
		return mBlacklistReasonCode;
	}
	public void setBlacklistReasonCode(String blacklistReasonCode) {
		mBlacklistReasonCode = blacklistReasonCode;
	}
	public String getBlacklistReasonText() {
		return mBlacklistReasonText;
	}
	public void setBlacklistReasonText(String blacklistReasonText) {
		mBlacklistReasonText = blacklistReasonText;
	}
	public String getNonApprovalReasonCode() {
		return mNonApprovalReasonCode;
	}
	public void setNonApprovalReasonCode(String nonApprovalReasonCode) {
		mNonApprovalReasonCode = nonApprovalReasonCode;
	}
	public String getNonApprovalReasonText() {
		return mNonApprovalReasonText;
	}
	public void setNonApprovalReasonText(String nonApprovalReasonText) {
		mNonApprovalReasonText = nonApprovalReasonText;
	}
	public int getBidderStatus() {
		return mBidderStatus;
	}
	public void setBidderStatus(int bidderStatus) {
		mBidderStatus = bidderStatus;
	}
	public boolean isCreditStatus() {
		return mCreditStatus;
	}
	public void setCreditStatus(boolean creditStatus) {
		mCreditStatus = creditStatus;
	}
	public String getCreditLimitCurrency() {
		return mCreditLimitCurrency;
	}
	public void setCreditLimitCurrency(String creditLimitCurrency) {
		mCreditLimitCurrency = creditLimitCurrency;
	}
	public java.sql.Date getDateMemberRegistered() {
		return mDateMemberRegistered;
	}
	public void setDateMemberRegistered(java.sql.Date dateMemberRegistered) {
		mDateMemberRegistered = dateMemberRegistered;
	}
	public String getPasswordResetToken() {
		return mPasswordResetToken;
	}
	public void setPasswordResetToken(String passwordResetToken) {
		mPasswordResetToken = passwordResetToken;
	}
	public boolean isLotApprovalsChanged() {
		return mLotApprovalsChanged;
	}
	public void setLotApprovalsChanged(boolean lotApprovalsChanged) {
		mLotApprovalsChanged = lotApprovalsChanged;
	}
	
	public String getBuyStatus() {
		return mBuyStatus;
	}
	public void setBuyStatus(String buyStatus) {
		mBuyStatus = buyStatus;
	}
	public int getApprovedNumberOfLots() {
		return mApprovedNumberOfLots;
	}
	public void setApprovedNumberOfLots(int approvedNumberOfLots) {
		mApprovedNumberOfLots = approvedNumberOfLots;
	}
	public java.util.List getLotApprovals() {
		return mLotApprovals;
	}
	public void setLotApprovals(java.util.List lotApprovals) {
		mLotApprovals = lotApprovals;
	}
	// convenience method that returns a random bidder number
	// if there are multiple 
	public String getBidderNumber() {
		// Picks a uniform index: Math.random() is in [0,1), so with 3 numbers a draw of 0.7 gives
		// 2.1, truncated to 2; successive calls can return different numbers.
		if(mBidderNumbers != null && !mBidderNumbers.isEmpty()) {
			int index = (int) (Math.random() * mBidderNumbers.size());
			return mBidderNumbers.get(index);
		}
		return mBidderNumber;
	}
	public void setBidderNumber(String bidderNumber) {
		// An empty string is treated like null, clearing both the list and the stored value.
		if("".equals(bidderNumber)) bidderNumber = null;
		// Only a comma triggers splitting: "12, ,34" yields ["12","34"]. For "," the split yields
		// nothing, the list stays empty, and getBidderNumber falls back to the raw ",".
		if(bidderNumber != null && bidderNumber.indexOf(',') != -1) {
			mBidderNumbers = new ArrayList<>();
			for(String bn : bidderNumber.split(",")) {
				if(bn != null && !bn.trim().equals("")) { // don't add empty strings
					mBidderNumbers.add(bn.trim());
				}
			}
		} else {
			// A single number drops any earlier list so that getBidderNumber returns this value.
			mBidderNumbers = null;
		}
		mBidderNumber = bidderNumber;
	}
	
	/**
	 * @return true if bidder has an ID, false otherwise
	 */
	public boolean exists() {
		// The default 0 of a new instance, or any negative id, counts as no id.
		if (mId > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * @return false for a null status or one that is not approved, declined or on site.
	 */
	public static final boolean isAllowedToBidLive(String status) {
		// Any other non-null status, including OK, Silver, Gold or unrecognised text, is allowed;
		// matching is case-sensitive, so "declined" is not blocked.
		if(status == null) return false;
		return !(status.equals(STATUS_NOT_APPROVED) || 
				status.equals(STATUS_DECLINED) || 
				status.equals(STATUS_ON_SITE));
	}
	
	public int getId() {
		return mId;
	}
	public void setId(int id) {
		mId = id;
	}
	public int getMemberId() {
		return mMemberId;
	}
	public void setMemberId(int memberId) {
		mMemberId = memberId;
	}
	public String getExternalId() {
		return mExternalId;
	}
	public void setExternalId(String externalId) {
		mExternalId = externalId;
	}
	public String getCustomerCode() {
		return mCustomerCode;
	}
	public void setCustomerCode(String customerCode) {
		mCustomerCode = customerCode;
	}
	
	public String getStatus() {
		return mStatus;
	}
	
	public void setStatus(String status) {
		mStatus = status;
	}
	
	public String getAddress() {
		return mAddress;
	}
	
	public int getAuctionId() {
		return mAuctionId;
	}
	
	public java.sql.Date getBirthDate() {
		return mBirthDate;
	}
	
	public String getCcExp() {
		return mCcExp;
	}
	
	public String getCcName() {
		return mCcName;
	}
	
	public String getCcNumber() {
		return mCcNumber;
	}
	
	public String getCity() {
		return mCity;
	}
	
	public String getCompany() {
		return mCompany;
	}
	public double getCreditRequested() {
		return mCreditRequested;
	}
	
	public String getEmail() {
		return mEmail;
	}
	
	public String getLicenseNumber() {
		return mLicenseNumber;
	}
	
	public String getName() {
		return mName;
	}
	
	public String getNotes() {
		return mNotes;
	}
	
	public String getPassword() {
		return mPassword;
	}
	
	public String getPIN() {
		return mPIN;
	}
	
	public String getPhone() {
		return mPhone;
	}
	
	public String getState() {
		return mState;
	}
	
	public String getUserId() {
		return mUserId;
	}
	
	public String getZip() {
		return mZip;
	}
	
	public void setAddress(String address) {
		mAddress = address;
	}
	
	public void setAuctionId(int auctionId) {
		mAuctionId = auctionId;
	}
	
	public void setBirthDate(java.sql.Date birthDate) {
		mBirthDate = birthDate;
	}
	
	public void setCcExp(String ccExp) {
		mCcExp = ccExp;
	}
	
	public void setCcName(String ccName) {
		mCcName = ccName;
	}
	
	public void setCcNumber(String ccNumber) {
		mCcNumber = ccNumber;
	}
	
	public void setCity(String city) {
		mCity = city;
	}
	
	public void setCompany(String company) {
		mCompany = company;
	}
	public void setCreditRequested(double creditRequested) {
		mCreditRequested = creditRequested;
	}
	
	public void setEmail(String email) {
		mEmail = email;
	}
	
	public void setLicenseNumber(String licenseNumber) {
		mLicenseNumber = licenseNumber;
	}
	
	public void setName(String name) {
		mName = name;
	}
	
	public void setNotes(String notes) {
		mNotes = notes;
	}
	
	public void setPassword(String password) {
		mPassword = password;
	}
	
	public void setPIN(String pIN) {
		mPIN = pIN;
	}
	
	public void setPhone(String phone) {
		mPhone = phone;
	}
	
	public void setState(String state) {
		mState = state;
	}
	
	public void setUserId(String userId) {
		mUserId = userId;
	}
	
	public void setZip(String zip) {
		mZip = zip;
	}
	
	public double getCreditCharged() {
		return mCreditCharged;
	}

	public void setCreditCharged(double creditCharged) {
		mCreditCharged = creditCharged;
	}

    /**
        Return the credit limit amount for the bidder.
    */
	public double getCreditLimit() {
        return mCreditLimit;
    }

    /**
        Set the credit limit amount for the bidder.
    */
    public void setCreditLimit(double creditLimit) {
        mCreditLimit = creditLimit;
    }

    /**
        Return the current credit used for the bidder.
    */
	public double getCreditUsed() {
        return mCreditUsed;
    }

    /**
        Set the current credit used for the bidder.
    */
    public void setCreditUsed( double creditUsed ) {
        mCreditUsed = creditUsed;
    }

    /**
        Getter for property country.
        @return Value of property country.
     */
    public String getCountry() {
        return mCountry;
    }

    /**
        Setter for property country.
        @param country New value of property country.
     */
    public void setCountry(String country) {
        mCountry = country;
    }

    /**
        Getter for property tax_id.
        @return Value of property tax_id.
     */
    public String getTaxId() {
        return mTaxId;
    }

    /**
        Setter for property tax_id.
        @param taxId New value of property tax_id.
     */
    public void setTaxId(String taxId) {
        mTaxId = taxId;
    }

    /**
        Getter for property tax_exempt.
        @return Value of property tax_exempt.
     */
    public boolean isTaxExempt() {
        return mTaxExempt;
    }

    /**
        Setter for property tax_exempt.
        @param taxExempt New value of property tax_exempt.
     */
    public void setTaxExempt(boolean taxExempt) {
        mTaxExempt = taxExempt;
    }

    public String getCCData() {
        return mCCData;
    }
    
    public void setCCData( String data ) {
        mCCData = data;
    }
    
    public String getSellerId() {
    	// Normalises empty to null on read only; the setter stores whatever it is given, including
    	// an empty concatenation from copyFromMember.
    	if(mSellerId == null || "".equals(mSellerId)) return null;
        return mSellerId;
    }
    
	public void setSellerId(String sellerId) {
	    mSellerId = sellerId;
	}
	
	public String getPhone2() {
		return mPhone2;
	}
	
	public void setPhone2(String phone2) {
		mPhone2 = phone2;
	}
	
	public String getFax() {
		return mFax;
	}
	
	public void setFax(String fax) {
		mFax = fax;
	}
	
	/**
	 * Status values; isAllowedToBidLive blocks Not Approved, On Site and Declined.
	 */
	static final public String STATUS_OK = "OK";
	static final public String STATUS_NOT_APPROVED = "Not Approved";
	static final public String STATUS_SILVER = "Silver";
	static final public String STATUS_GOLD = "Gold";
	static final public String STATUS_ON_SITE = "On Site";
	static final public String STATUS_DECLINED = "Declined";
	
	public boolean isApproved()
	{
		// Uses the same rule as live bidding, so a null status is not approved.
		return isAllowedToBidLive(mStatus);
	}
	
	/**
	 * @return true if bidder has requested a credit limit in excess 
	 * of his/her existing limit, false otherwise.
	 */
	public boolean isCreditRequestPending()
	{
		// Strictly greater, so a request of 5000 against a limit of 5000 is not pending.
		if(mCreditRequested > mCreditLimit) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isApprovedToBid(String lotNumber, double amount, boolean buyItNow) {
		// Stays false when mLotApprovals is null. The loop keeps going after a match, but the
		// result is the same as stopping at the first.
		boolean approved = false;
		if(mLotApprovals != null) {
			for(Iterator i = mLotApprovals.iterator(); i.hasNext();) {
				BidderLotApproval bla = (BidderLotApproval) i.next();
				// lotNumber must be non-null when approvals exist. The lot matches ignoring case,
				// an approval amount of 0 means no cap, and a buy-it-now request needs an approval
				// flagged for it. Example: an approval for "A12" at 500 allows "a12" at 400 but
				// not at 600.
				if(lotNumber.equalsIgnoreCase(bla.getLotNumber()) 
					&& (bla.getAmount() == 0 || amount <= bla.getAmount()) 
					&& (buyItNow == false || bla.isBuyItNow() == true) 
					) {
					approved = true;
				}
			}
		}
		return approved;
	}
	
	/**
	 * Initializes a Bidder instance from a member instance and an auction.
	 * @param auction the auction being bid on
	 * @param member the auction member
	 */
	public void init(Auction auction, Member member, boolean approve) {
		// Takes the id from getRegistrationDataAuctionId rather than any other auction id.
		setAuctionId(auction.getRegistrationDataAuctionId());
		setMemberId(member.getId());
		setExternalId(member.getExternalId());
		setCustomerCode(member.getCustomerCode());
		setUserId(member.getLogin());
			setBidderStatus(member.getStatus());
			setCreditStatus(member.isCreditStatus());
			// Requested and limit both get the member's limit, so isCreditRequestPending is false
			// right after init.
			setCreditRequested(member.getCreditLimit());
			setCreditLimit(member.getCreditLimit());
			setCreditLimitCurrency(member.getCreditLimitCurrencyCode());
		copyFromMember(member);
		// Status is set last; approve=true gives OK, which isAllowedToBidLive accepts, and false
		// gives Not Approved, which it rejects.
		setStatus(approve ? STATUS_OK : STATUS_NOT_APPROVED);
	}
	
	/**
	 * Copies contact, tax and seller data only, leaving ids, credit and status untouched, so it
	 * can refresh an existing bidder without changing its approval.
	 */
	public void copyFromMember(Member member) {
		setEmail(member.getEmail());
		setName(member.getName());
		setAddress(member.getAddress());
		setCity(member.getCity());
		setState(member.getState());
		setZip(member.getZip());
		setCountry(member.getCountry());
		setPhone(member.getPhone());
		setFax(member.getFax());
		setCompany(member.getCompany());
		setTaxId(member.getTaxId());
		setTaxExempt(member.isTaxExempt());
		// concatenate seller IDs into comma separated list
		setSellerId(GarlavanUtilities.concatenate(member.getSellerIds(), ","));
	}
	
	/**
	 * Compares supplied list to this instance's lot approvals list to see
	 * if the lists are different (same list is ok).
	 * 
	 * @param oldLotApprovals
	 */
	public void setLotApprovalsChanged(java.util.List oldLotApprovals) {
		// Empty and null lists are treated alike. Both empty means unchanged, and exactly one
		// empty means changed. The second branch can only fire when the old list is non-empty,
		// because the null-old case is already taken by the first branch.
		boolean changed = true;
		if((mLotApprovals == null || mLotApprovals.isEmpty()) && (oldLotApprovals == null || oldLotApprovals.isEmpty())) {
			changed = false;
		} else if((mLotApprovals == null || mLotApprovals.isEmpty()) && (oldLotApprovals == null || !oldLotApprovals.isEmpty())) {
			changed = true;
		} else if(mLotApprovals == null || mLotApprovals.isEmpty()) {
			changed = true;
		} else if(oldLotApprovals == null || oldLotApprovals.isEmpty()) {
			changed = true;
		} else {
			// Keys join lot number and amount, such as "A1-100.0". Order and duplicates are
			// ignored, and the buy-it-now flag is not compared, so toggling only that flag reads
			// as unchanged.
			Set newApproved = new HashSet();
			Set oldApproved = new HashSet();
			for(Iterator i = mLotApprovals.iterator(); i.hasNext(); ) {
				BidderLotApproval bla = (BidderLotApproval) i.next();
				newApproved.add(bla.getLotNumber() + "-" + bla.getAmount());
			}
			for(Iterator i = oldLotApprovals.iterator(); i.hasNext(); ) {
				BidderLotApproval bla = (BidderLotApproval) i.next();
				oldApproved.add(bla.getLotNumber() + "-" + bla.getAmount());
			}
			// Mutual containment is set equality; new {"A1-100.0","A1-100.0"} against old
			// {"A1-100.0"} gives unchanged.
			changed = !newApproved.containsAll(oldApproved) || !oldApproved.containsAll(newApproved);
		}
		mLotApprovalsChanged = changed;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Prints the raw mBidderNumber rather than a random pick, so output is stable for a comma
		// list.
		return new StringBuilder("Bidder(").append(mId).append(", ").append(mAuctionId).append(", ").append(mUserId).append(", ").append(mBidderNumber).append(", ").append(mStatus).append(")").toString();
	}

	public boolean isSeller(String memberId)
	{
		// Asks GarlavanUtilities.stringListContains whether memberId appears in the
		// comma-delimited mSellerId that copyFromMember builds.
		return GarlavanUtilities.stringListContains(mSellerId, memberId, ",");
	}
	
	public boolean isFloor()
	{
		// Any PIN that GarlavanUtilities.empty does not treat as empty marks the bidder as floor.
		return ! GarlavanUtilities.empty(mPIN);
	}
	public boolean isPhoneBidder()
	{
		return mPhoneBidder;
	}
	public void setPhoneBidder(boolean phoneBidder) 
	{
		mPhoneBidder = phoneBidder;
	}
	public boolean isLiveFloor()
	{
		// True when the user id is empty or equals "Floor" ignoring case; any other id gives
		// false.
		if(! GarlavanUtilities.empty(mUserId) && ! "Floor".equalsIgnoreCase(mUserId)) {
			return false;
		}
		return true;
	}
	public boolean isLiveFloorOnline() {
		// Requires a case-sensitive "floor-" prefix: "floor-2" is true, but "Floor-2" and plain
		// "Floor" are false, even though "Floor" passes isLiveFloor.
		if (GarlavanUtilities.empty(mUserId) || !mUserId.startsWith("floor-")) {
			return false;
		}
		return true;
	}
}
