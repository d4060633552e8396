/*
 * Carries the result of a sale: a list of per-lot UpdatePackage records (lot id, quantity, bid
 * amount, max bid) and the winning bidder's name, number, country and absentee flag. The outer
 * class and UpdatePackage each write themselves field by field through the AuctionMessage streams,
 * and readExternal must read fields in exactly the order writeExternal writes them. The stream's
 * version number gates the newer fields. Below version 97 the max bid and the absentee flag are
 * neither written nor read, so the receiver keeps their defaults of 0.0 and false.
 */
package model.serializable;

public class LotSold implements java.io.Externalizable
{
	private static final long serialVersionUID = (-4435291874L);
	
	/**
	 * Holds only UpdatePackage instances, because writeExternal writes the list with that element
	 * class. addUpdateData appends to it, and readExternal replaces it with the list read from the
	 * stream.
	 */
	private java.util.List	mUpdatePackages	= new java.util.ArrayList();

	private String	mHighBidder;
	private String	mHighBidderNumber;
	private String	mHighBidderCountry;

/** 
 * @since 97
 */
	private boolean mHighBidderAbsentee;

	public LotSold()
	{
	}

	public LotSold(java.util.List updatePackages)
	{
		// Keeps the caller's list reference, so later additions through addUpdateData also show up
		// in the caller's list.
		mUpdatePackages = updatePackages;
	}

	public void addUpdateData(String lotId, int quantity, double bidAmount, double maxBid)
	{
		mUpdatePackages.add(new LotSold.UpdatePackage(lotId, quantity, bidAmount, maxBid));
	}

	public java.util.List getUpdateData()
	{
		// Returns the live list rather than a copy, so callers can change the sale data in place.
		return (mUpdatePackages);
	}
	
	/**
	 * One sold-lot entry, serialized as an element of the parent's list under the same version-97
	 * rule as the parent.
	 */
	public static class UpdatePackage implements java.io.Externalizable
	{
		private String	mLotId;
		private int		mQuantitySold;
		private double	mBidAmount;

		/**
		 * @since 97
		 */
		private double	mMaxBid;
		
		private static final long serialVersionUID = (-4555291874L);
		
		public UpdatePackage()
		{
		}		
		
		public UpdatePackage(String lotId, int quantity, double bidAmount, double maxBid)
		{
			mLotId = lotId;
			mQuantitySold = quantity;
			mBidAmount = bidAmount;
			mMaxBid = maxBid;
		}

		public String getLotId()
		{
			return (mLotId);
		}

		public void setLotId(String lotId)
		{
			mLotId = lotId;
		}

		public int getQuantitySold()
		{
			return (mQuantitySold);
		}

		public void setQuantitySold(int quantitySold)
		{
			mQuantitySold = quantitySold;
		}

		public double getBidAmount()
		{
			return (mBidAmount);
		}

		public void setBidAmount(double bidAmount)
		{
			mBidAmount = bidAmount;
		}
		
		public double getMaxBid()
		{
			return (mMaxBid);
		}

		public void setMaxBid(double maxBid)
		{
			mMaxBid = maxBid;
		}

		public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException
		{
			// The cast throws ClassCastException for any other ObjectInput, so this record can
			// only be read through the auction message stream, which also supplies the protocol
			// version.
			model.serializable.AuctionMessageInputStream ain = (model.serializable.AuctionMessageInputStream) in;
			int version = ain.getVersion();

			mLotId = ain.readString();
			mQuantitySold = ain.readInt();
			mBidAmount = ain.readDouble();
			// Version-96 data carries no max bid, so mMaxBid stays 0.0 after reading it.
			if ( version >= 97 )mMaxBid = ain.readDouble();
		}

		public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
		{
			model.serializable.AuctionMessageOutputStream aout = (model.serializable.AuctionMessageOutputStream) out;
			int version = aout.getVersion();

			aout.writeString(mLotId);
			aout.writeInt(mQuantitySold);
			aout.writeDouble(mBidAmount);
			// Mirrors readExternal: at version 96 the record holds only lot id, quantity and bid
			// amount, in that order.
			if ( version >=97 ) aout.writeDouble(mMaxBid);
		}
	}

	public String getHighBidder()
	{
		return (mHighBidder);
	}

	public void setHighBidder(String highBidder)
	{
		mHighBidder = highBidder;
	}

	public String getHighBidderCountry()
	{
		return (mHighBidderCountry);
	}

	public void setHighBidderCountry(String highBidderCountry)
	{
		mHighBidderCountry = highBidderCountry;
	}

	public String getHighBidderNumber()
	{
		return (mHighBidderNumber);
	}

	public void setHighBidderNumber(String highBidderNumber)
	{
		mHighBidderNumber = highBidderNumber;
	}

	/**
	 * @since 97
	 */
	public boolean isHighBidderAbsentee() {
		return (mHighBidderAbsentee);
	}

	/**
	 * @since 97
	 */
	public void setHighBidderAbsentee(boolean highBidderAbsentee) {
		mHighBidderAbsentee = highBidderAbsentee;
	}



	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException
	{
		model.serializable.AuctionMessageInputStream ain = (model.serializable.AuctionMessageInputStream) in;
		int version = ain.getVersion();

		// Reads in writeExternal's order: package list, bidder name, number and country, then the
		// absentee flag from version 97 on.
		mUpdatePackages = ain.readList(LotSold.UpdatePackage.class);
		mHighBidder = ain.readString();
		mHighBidderNumber = ain.readString();
		mHighBidderCountry = ain.readString();
		if ( version >= 97 ) mHighBidderAbsentee = ain.readBoolean();
	}

	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
	{
		model.serializable.AuctionMessageOutputStream aout = (model.serializable.AuctionMessageOutputStream) out;
		int version = aout.getVersion();

		aout.writeList(mUpdatePackages, LotSold.UpdatePackage.class);
		aout.writeString(mHighBidder);
		aout.writeString(mHighBidderNumber);
		aout.writeString(mHighBidderCountry);
		if ( version >= 97 ) aout.writeBoolean(mHighBidderAbsentee);
	}
	
}
