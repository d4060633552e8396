/*
 * Pairs a lot id with a bid increment amount and serializes the two over the auction message
 * streams, lot id first and amount second.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BidIncrement implements Externalizable
{
	private static final long serialVersionUID = 8276345654L;
	private double mIncrement;
	private String mLotId;

	public BidIncrement()
	{
	}

	public BidIncrement(double increment, String lotId)
	{
		mIncrement = increment;
		mLotId = lotId;
	}

	public double getIncrement()
	{
		return mIncrement;
	}

	public String getLotId()
	{
		return mLotId;
	}

	public void setIncrement(double increment)
	{
		mIncrement = increment;
	}

	public void setLotId(String lotId)
	{
		mLotId = lotId;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
		// The version is fetched but nothing depends on it, so the layout is the same at every
		// version. readExternal and writeExternal must keep the same string-then-double order.
		ain.getVersion();
		mLotId = ain.readString();
		mIncrement = ain.readDouble();
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
		aout.getVersion();
		aout.writeString(mLotId);
		aout.writeDouble(mIncrement);
	}

}
