/*
 * Describes a request tied to one lot and one user, with a list of lot id strings, a maximum lot
 * count, an expiry in seconds and an auto-submit flag. forMe lets a receiver test whether the
 * request is addressed to a given user by exact string match on the user id. All six fields are
 * written on every call, in a fixed order, through the auction message streams, so readExternal
 * and writeExternal must change together.
 */
package model.serializable;

public class LotsRequest implements java.io.Externalizable
{
	private static final long serialVersionUID = (982734365098L);
	
	private String  mLotId;
	private String 	mUserId;
	/**
	 * Neither constructor sets this, so it stays null until setLots or readExternal fills it.
	 */
	private java.util.List 	mLots;
	private long    mExpiresInSeconds;
	private boolean mAutoSubmit;
	private int     mMaxNumberOfLots;

	public boolean forMe(String user)
	{
		// Calls equals on the stored id, so mUserId must be non-null here; a null argument just
		// gives false.
		return mUserId.equals(user);
	}

	public LotsRequest()
	{
	}
	
	public LotsRequest(String lotId, String userId, int maxNumberOfLots)
	{
		mLotId = lotId;
		mUserId = userId;
		mMaxNumberOfLots = maxNumberOfLots;
	}
	
	public String getLotId()
	{
		return mLotId;
	}
	
	public java.util.List getLots()
	{
		return mLots;
	}

	public String getUserId()
	{
		return mUserId;
	}
	
	public int getMaxNumberOfLots()
	{
		return mMaxNumberOfLots;
	}
	
	public void setLotId (String lotId)
	{
		mLotId = lotId;
	}
	
	public void setLots (java.util.List lots)
	{
		mLots = lots;
	}

	public void setUserId (String userId)
	{
		mUserId = userId;
	}
	
	public void setMaxNumberOfLots (int maxNumberOfLots)
	{
		mMaxNumberOfLots = maxNumberOfLots;
	}
	
	public long getExpiresInSeconds() {
	    return mExpiresInSeconds;
	}
	
	public void setExpiresInSeconds(long expiresInSeconds) {
	    mExpiresInSeconds = expiresInSeconds;
	}
	
	public boolean isAutoSubmit() {
	    return mAutoSubmit;
	}
	
	public void setAutoSubmit(boolean autoSubmit) {
	    mAutoSubmit = autoSubmit;
	}
	
	public void readExternal (java.io.ObjectInput in)
		throws java.io.IOException, ClassNotFoundException
	{
		model.serializable.AuctionMessageInputStream ain = (model.serializable.AuctionMessageInputStream) in;
		ain.getVersion();

		mLotId = ain.readString();
		mUserId = ain.readString();
		// Read as a list of String elements, the same element class writeExternal uses.
		mLots = ain.readList (String.class);
		mExpiresInSeconds = ain.readLong();
		mAutoSubmit = ain.readBoolean();
		mMaxNumberOfLots = ain.readInt();
	}

	public void writeExternal (java.io.ObjectOutput out)
		throws java.io.IOException
	{
		model.serializable.AuctionMessageOutputStream aout = (model.serializable.AuctionMessageOutputStream) out;
		aout.getVersion();

		aout.writeString (mLotId);
		aout.writeString (mUserId);
		aout.writeList (mLots, String.class);
		aout.writeLong (mExpiresInSeconds);
		aout.writeBoolean (mAutoSubmit);
		aout.writeInt (mMaxNumberOfLots);
	}
}
