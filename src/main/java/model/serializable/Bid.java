/*
 * Bid holds one bid on an auction lot: the amount, quantity, lot or lots, bidder identity, pricing
 * values and rejection and credit state. It serializes itself field by field through the auction
 * message streams. readExternal and writeExternal must mirror each other, with the same fields in
 * the same order and the later fields gated by the stream's version number. This lets a peer at an
 * older version exchange only the leading fields it knows. On read, fields above the stream's
 * version keep their Java defaults of 0, false or null.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class Bid implements Externalizable
{
	private static final long serialVersionUID = 983724659827L;
	private String mId;
	private double mAmount;
	private int mQuantity;
	private String mAuctionType;
	private String mLotId;
	private List mLotIds;
	private String mUsername;
	private String mWebSessionId;
	private String mBidderNumber;
	private String mBidderCountry;
	private double mNextAmount;
	private double mMaxAmount;	 // absentee bid amount
	private double mBackPrice;	// lot's current price before this bid is added
	private double mNextBidIncrement;
	private boolean mAbsenteeBidsCleared;	// true if existing absentee bids to this lot should be ignored
	private boolean mBidRejected;
	private boolean mServerRejectsBids;
	private double mCreditAvailable;

	
	/**
	 * Externalizable needs a public no-arg constructor, which it calls before readExternal fills
	 * the fields; until then every field holds its default.
	 */
	public Bid()
	{		
	}
	
	/**
	 * Same as the full constructor with a null web session id.
	 */
	public Bid(double amount, double backPrice, int quantity, String auctionType, String lotId, List lotIds, String username, String bidderNumber, String bidderCountry)
	{
		this(amount, backPrice, quantity, auctionType, lotId, lotIds, username, null, bidderNumber, bidderCountry);
	}
	
	/**
	 * mId, mNextAmount, mMaxAmount, mNextBidIncrement, the flags and mCreditAvailable are not set
	 * here and stay 0, false or null until their setters run. lotIds is stored as given, including
	 * null.
	 */
	public Bid(double amount, double backPrice, int quantity, String auctionType, String lotId, List lotIds, String username, String webSessionId, String bidderNumber, String bidderCountry)
	{
		mAmount = amount;
		mQuantity = quantity;
		mAuctionType = auctionType;
		mLotId = lotId;
		mLotIds = lotIds;
		mUsername = username;
		mWebSessionId = webSessionId;
		mBidderNumber = bidderNumber;
		mBidderCountry = bidderCountry;
		mBackPrice = backPrice;
	}
	
	public String getAuctionType()
	{
		return mAuctionType;
	}
	
	public void setAuctionType(String auctionType)
	{
		mAuctionType = auctionType;
	}
	
	public double getAmount()
	{
		return mAmount;
	}
	
	public String getLotId()
	{
		return mLotId;
	}
	
	public String getUsername()
	{
		return mUsername;
	}
	
	public void setAmount(double amount)
	{
		mAmount = amount;
	}
	
	public void setLotId(String lotId)
	{
		mLotId = lotId;
	}
	
	public void setUsername(String username)
	{
		mUsername = username;
	}
	
	public int getQuantity()
	{
		return mQuantity;
	}
	
	public void setQuantity(int quantity)
	{
		mQuantity = quantity;
	}
	
	public double getNextAmount()
	{
		return mNextAmount;
	}
	
	public void setNextAmount(double nextAmount)
	{
		mNextAmount = nextAmount;
	}

	/**
	 * Builds the list lazily when none was set and stores it, so later calls return that same list
	 * and changes to it persist. For example, with lotId "L7" and no list, it returns ["L7"]; with
	 * a null lotId the list holds one null.
	 */
	public List getLotIds()
	{
		if (mLotIds == null)
		{
			mLotIds = new ArrayList();
			mLotIds.add(mLotId);
		}
		return mLotIds;
	}
	
	public void setLotIds(List lotIds)
	{
		mLotIds = lotIds;
	}

	public String getBidderCountry()
	{
		return mBidderCountry;
	}

	public void setBidderCountry(String bidderCountry)
	{
		mBidderCountry = bidderCountry;
	}

	public String getBidderNumber()
	{
		return mBidderNumber;
	}

	public void setBidderNumber(String bidderNumber)
	{
		mBidderNumber = bidderNumber;
	}

	public double getMaxAmount()
	{
		return mMaxAmount;
	}

	public void setMaxAmount(double maxAmount)
	{
		mMaxAmount = maxAmount;
	}

	public String getId()
	{
		return mId;
	}

	public void setId(String id)
	{
		mId = id;
	}

	public double getBackPrice()
	{
		return mBackPrice;
	}

	public void setBackPrice(double backPrice)
	{
		mBackPrice = backPrice;
	}

	public double getNextBidIncrement()
	{
		return mNextBidIncrement;
	}

	public void setNextBidIncrement(double nextBidIncrement)
	{
		mNextBidIncrement = nextBidIncrement;
	}

	public boolean isAbsenteeBidsCleared()
	{
		return mAbsenteeBidsCleared;
	}

	public void setAbsenteeBidsCleared(boolean absenteeBidsCleared)
	{
		mAbsenteeBidsCleared = absenteeBidsCleared;
	}

	public boolean isBidRejected()
	{
		return mBidRejected;
	}

	public void setBidRejected(boolean bidRejected)
	{
		mBidRejected = bidRejected;
	}

	public void setServerRejectsBids(boolean serverRejectsBids)
	{
		mServerRejectsBids = serverRejectsBids;
	}

	public boolean isServerRejectsBids()
	{
		return mServerRejectsBids;
	}

	public void setCreditAvailable(double creditAvailable)
	{
		mCreditAvailable = creditAvailable;
	}

	public double getCreditAvailable()
	{
		return mCreditAvailable;
	}

	public String getWebSessionId()
	{
		return mWebSessionId;
	}

	public void setWebSessionId(String webSessionId)
	{
		mWebSessionId = webSessionId;
	}

	/**
	 * Shows only the amount and the username, such as "Bid(250.0, alice)"; the other fields are
	 * left out.
	 */
	public String toString() {
		return new StringBuilder("Bid(").append(mAmount).append(", ").append(mUsername).append(")").toString();
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// Casting to AuctionMessageInputStream throws ClassCastException for any other
		// ObjectInput, because readString, readList and getVersion come from that type.
		AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
		int version = ain.getVersion();
		mId = ain.readString();
		mAmount = ain.readDouble();
		mQuantity = ain.readInt();
		mLotId = ain.readString();
		mLotIds = ain.readList(String.class);
		mUsername = ain.readString();
		mBidderNumber = ain.readString();
		mBidderCountry = ain.readString();
		mNextAmount = ain.readDouble();
		mMaxAmount = ain.readDouble();
		// Each gate must match its twin in writeExternal, or the fields after it shift and are
		// misread. For example, at version 37 this reads the back price, the increment, the
		// absentee flag and the auction type, while the rejection flags, credit and session id
		// stay false, 0 and null.
		if (version >= 13)
		{
			mBackPrice = ain.readDouble();
		}
		if (version >= 19)
		{
			mNextBidIncrement = ain.readDouble();
		}
		if (version >= 22)
		{
			mAbsenteeBidsCleared = ain.readBoolean();
		}
    if (version >= 37)
    {
      mAuctionType = ain.readString();
    }
	if (version >= 40)
	{
		mBidRejected = ain.readBoolean();
	}
	if (version >= 41)
	{
		mServerRejectsBids = ain.readBoolean();
	}
	if (version >= 43)
	{
		mCreditAvailable = ain.readDouble();
	}

	if (version >= 71)
	{
		mWebSessionId = ain.readString();
	}
    }

	public void writeExternal(ObjectOutput out) throws IOException
	{
		// Casting to AuctionMessageOutputStream has the same rule as on read; its version decides
		// which fields are written.
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
		int version = aout.getVersion();
		aout.writeString(mId);
		aout.writeDouble(mAmount);
		aout.writeInt(mQuantity);
		aout.writeString(mLotId);
		// Writes the mLotIds field as stored, not the list that getLotIds would build.
		aout.writeList(mLotIds, String.class);
		aout.writeString(mUsername);
		aout.writeString(mBidderNumber);
		aout.writeString(mBidderCountry);
		aout.writeDouble(mNextAmount);
		aout.writeDouble(mMaxAmount);
		if (version >= 13)
		{
			aout.writeDouble(mBackPrice);
		}
		if (version >= 19)
		{
			aout.writeDouble(mNextBidIncrement);
		}
		if (version >= 22)
		{
			aout.writeBoolean(mAbsenteeBidsCleared);
		}
    if (version >= 37)
    {
      aout.writeString(mAuctionType);
    }
	if (version >= 40)
	{
		aout.writeBoolean(mBidRejected);
	}
	if (version >= 41)
	{
		aout.writeBoolean(mServerRejectsBids);
	}
	if (version >= 43)
	{
		aout.writeDouble(mCreditAvailable);
	}

	// A new field must be added after this one, under a higher version gate, in both methods.
	if (version >= 71)
	{
		aout.writeString(mWebSessionId);
	}
    }
}
