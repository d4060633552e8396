/*
 * Carries a list of sales records plus an upload-to-state flag through the auction message
 * streams, list first and flag second.
 */
package model.serializable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/**
 * The sales results the Auction Manager uploads (0xCA51) for the auction of its session.
 */
public class SalesDataUploadPackage implements UpdatePackage
{
	private static final long serialVersionUID = -6012397521446721734L;

	private List mSalesData;
	private boolean mUploadToState;

	public SalesDataUploadPackage()
	{
	}

	/**
	 * Leaves mUploadToState false; call setUploadToState before writing if the flag is needed.
	 */
	public SalesDataUploadPackage(List salesData)
	{
		mSalesData = salesData;
	}

	public List getSalesData()
	{
		return mSalesData;
	}

	public void setUploadToState(boolean uploadToState)
	{
		mUploadToState = uploadToState;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		// Reads in writeExternal's order and names FMSalesData as the element class on both sides,
		// so changing either side alone breaks the other.
		mSalesData = ain.readList(FMSalesData.class);
		mUploadToState = ain.readBoolean();
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		aout.writeList(mSalesData, FMSalesData.class);
		aout.writeBoolean(mUploadToState);
	}
}
