/*
 * Holds one bidder as the manager sees it, filled from a LiveBidder or created as a floor entry
 * through update(null). Identity rests on the unique id alone: equals, hashCode and compare all
 * use it, so other fields may differ between equal objects. A set of session ids tracks how many
 * sessions the bidder has open.
 */
package manager;

import java.util.HashSet;
import java.util.Set;

import model.serializable.LiveBidder;

public class ManagerBidder {
	/**
	 * Shared floor entry with a null bidder number, so its unique id is "Floor #null".
	 */
	public static final ManagerBidder FLOOR = ManagerBidder.floor(null);
	
	private String mUniqueId;
	private String mUsername;
	private String mBidderNumber;
	private String mName;
	private String mCity;
	private String mState;
	private String mCountry;
	private boolean mGuest;
	private String mSellerNumber;
	private boolean mFloor;
	
	private double mCreditLimit;
	private double mCreditAvailable;
	private double mCreditUsed;
	
	/**
	 * Duplicates count once, so adding the same session id twice leaves the count at 1.
	 */
	private Set mSessionIds = new HashSet();
	private boolean mPhoneBidder;
	
	public ManagerBidder(String uniqueId){
		mUniqueId = uniqueId;
	}
	
	/**
	 * For example, floor("12") gives unique id "Floor #12", username "Floor" and isFloor() true.
	 */
	public static ManagerBidder floor(String bidderNumber) {
		ManagerBidder floor = new ManagerBidder("Floor #" + bidderNumber);
		floor.update(null);
		floor.setBidderNumber(bidderNumber);
		return floor;
	}
	
	/**
	 * A non-null bidder overwrites the copied fields and clears the floor flag; state is not
	 * copied. Null only sets the floor flag and the username, leaving other fields as they were.
	 */
	public void update(LiveBidder liveBidder){
		// update
		if (liveBidder != null){
			mUsername = liveBidder.getUsername();
			mBidderNumber = liveBidder.getBidderNumber(); 
			mName = liveBidder.getName();
			mCity = liveBidder.getCity();
			mCountry = liveBidder.getCountry();
			mGuest = liveBidder.isGuest();
			mSellerNumber = liveBidder.getSellerId();
			mCreditLimit = liveBidder.getCreditLimit();
			mCreditAvailable = liveBidder.getCreditAvailable();
			mCreditUsed = liveBidder.getCreditUsed();
			mFloor = false;
			mPhoneBidder = liveBidder.isPhoneBidder(); 
		} else {
			// floor
			mFloor = true;
			mUsername = "Floor";
		}
	}
	
	/**
	 * Floor entries all have username "Floor", so they are told apart by unique id instead.
	 */
	public String getDisplay(){
		if (isFloor()){
			return mUniqueId;
		} else {
			return mUsername;
		}
	}
	
	public void addSession(String sessionId){
		mSessionIds.add(sessionId);
	}
	
	public void removeSession(String sessionId){
		mSessionIds.remove(sessionId);
	}
	
	public int getSessionsCount(){
		return mSessionIds.size();
	}
	
	public boolean isFloor(){
		return mFloor;
	}
	
	public String getUniqueId() {
		return mUniqueId;
	}

	/**
	 * Changing the id of an object already held in a hashed collection changes its hash, so it can
	 * no longer be found there.
	 */
	public void setUniqueId(String uniqueId) {
		mUniqueId = uniqueId;
	}
	
	public int hashCode(){
		return getUniqueId().hashCode();
	}
	
	public boolean equals(Object obj){
		if (obj instanceof ManagerBidder && getUniqueId().equals(((ManagerBidder)obj).getUniqueId())){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the username, which stays null on a non-floor bidder until update is called.
	 */
	public String toString(){
		return mUsername;
	}
	
	/**
	 * Compares two bidder objects.
	 * If both are null return true
	 * If one of them is null return false
	 */
	public static boolean compare(ManagerBidder b1, ManagerBidder b2){
		// Null-safe equality: two nulls match, one null never matches, otherwise equals decides by
		// unique id.
		if( b1 == null && b2 == null){
			return true;
		} else if (b1 == null && b2 != null){
			return false;
		} else if (b1 != null && b2 == null){
			return false;
		} else {
			return b1.equals(b2);
		}
	}

	public String getBidderNumber() {
		return mBidderNumber;
	}

	public void setBidderNumber(String bidderNumber) {
		mBidderNumber = bidderNumber;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String city) {
		mCity = city;
	}

	public String getCountry() {
		return mCountry;
	}

	public void setCountry(String country) {
		mCountry = country;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getState() {
		return mState;
	}

	public void setState(String state) {
		mState = state;
	}

	public String getUsername() {
		return mUsername;
	}

	public void setUsername(String username) {
		mUsername = username;
	}

	public boolean isGuest() {
		return mGuest;
	}

	public void setGuest(boolean guest) {
		mGuest = guest;
	}

	public String getSellerNumber() {
		return mSellerNumber;
	}

	public void setSellerNumber(String SellerNumber) {
		mSellerNumber = SellerNumber;
	}

	public double getCreditAvailable() {
		return mCreditAvailable;
	}

	public double getCreditLimit() {
		return mCreditLimit;
	}

	public double getCreditUsed() {
		return mCreditUsed;
	}

	public boolean isPhoneBidder() {
		return mPhoneBidder;
	}

	public void setPhoneBidder(boolean phoneBidder) {
		this.mPhoneBidder = phoneBidder;
	}
	
}
