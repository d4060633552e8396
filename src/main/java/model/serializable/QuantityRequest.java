/*
 * Asks one user to choose a quantity for a lot, carrying an allowed quantity, the chosen quantity,
 * an expiry in seconds and an auto-submit flag. forMe matches the addressed user by exact string
 * equality on the user id. Every field is serialized in a fixed order with no version gating, so
 * reading and writing must stay in step.
 */
package model.serializable;

public class QuantityRequest implements java.io.Externalizable
{
	private static final long serialVersionUID = (9827365098L);
	
	private String  mLotId;
	private String 	mUserId;
	/**
	 * The two-argument constructor stores -1 here; nothing in this class reads meaning into that
	 * value.
	 */
	private int     mAllowedQuantity;
	/**
	 * No constructor sets this, so it stays 0 until setQuantity or readExternal supplies it.
	 */
	private int		mQuantity;
	private long    mExpiresInSeconds;
	private boolean mAutoSubmit;
	
	public boolean forMe(
		String user)
	{
		// Calls equals on the stored id, so mUserId must be non-null; a null argument just returns
		// false.
		return (mUserId.equals (user));
	}

	public QuantityRequest()
	{
	}
	
	public QuantityRequest(String lotId, String userId, int allowedQuantity)
	{
		mLotId = lotId;
		mUserId = userId;
		mAllowedQuantity = allowedQuantity;
	}
    public QuantityRequest(String lotId, String userId)
	{
		this (lotId, userId, -1);
    }
	public String getLotId()
	{
		return (mLotId);
	}
	
	public int getAllowedQuantity()
	{
		return (mAllowedQuantity);
	}

	public int getQuantity()
	{
		return (mQuantity);
	}
	
	public String getUserId()
	{
		return (mUserId);
	}
	
	public void setLotId (String lotId)
	{
		mLotId = lotId;
	}
	
	public void setAllowedQuantity (int quantity)
	{
		mAllowedQuantity = quantity;
	}

	public void setQuantity (int quantity)
	{
		mQuantity = quantity;
	}

	public void setUserId (String userId)
	{
		mUserId = userId;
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
		// The allowed quantity comes before the chosen quantity, matching writeExternal;
		// reordering only one side would silently swap the two ints.
		mAllowedQuantity = ain.readInt();
		mQuantity = ain.readInt();
		mExpiresInSeconds = ain.readLong();
		mAutoSubmit = ain.readBoolean();
	}
	
	public void writeExternal (java.io.ObjectOutput out)
		throws java.io.IOException
	{
		model.serializable.AuctionMessageOutputStream aout = (model.serializable.AuctionMessageOutputStream) out;
		aout.getVersion();

		aout.writeString (mLotId);
		aout.writeString (mUserId);
		aout.writeInt (mAllowedQuantity);
		aout.writeInt (mQuantity);
		aout.writeLong (mExpiresInSeconds);
		aout.writeBoolean (mAutoSubmit);
	}
}
