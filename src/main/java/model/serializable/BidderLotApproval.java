/*
 * Records one approval for a single lot: the lot number, an amount and whether it is a buy-it-now
 * approval. Bidder reads and writes a list of these inside its version 20 group, and each element
 * travels as a string, a double and a boolean in that order.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BidderLotApproval implements Externalizable 
{
	private static final long serialVersionUID = 9910377547378L;
	private String mLotNumber;
	private double mAmount;
	private boolean mBuyItNow;

	public String getLotNumber()
	{
		return mLotNumber;
	}

	public void setLotNumber(String lotNumber)
	{
		mLotNumber = lotNumber;
	}

	public double getAmount()
	{
		return mAmount;
	}

	public void setAmount(double amount)
	{
		mAmount = amount;
	}

	public boolean isBuyItNow()
	{
		return mBuyItNow;
	}

	public void setBuyItNow(boolean buyItNow)
	{
		mBuyItNow = buyItNow;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
		// The version is fetched but unused, so the three fields appear in the same order at every
		// version.
		ain.getVersion();
		mLotNumber = ain.readString();
		mAmount = ain.readDouble();
		mBuyItNow = ain.readBoolean();
		
	}
	public void writeExternal(ObjectOutput out) throws IOException
	{
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
		aout.getVersion();
		aout.writeString(mLotNumber);
		aout.writeDouble(mAmount);
		aout.writeBoolean(mBuyItNow);
	}
}
