/*
 * Holds an auction id, two lot bounds and a silent-online-proxy-bidding flag, and carries them
 * through the auction message streams in one fixed order. The flag is written and read but has no
 * getter here.
 */
package model.serializable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Asks the server for the sales data of an auction's lots from lotFrom to lotTo
 * (0xCA52; null bounds mean all lots).
 */
public class SalesDataDownloadPackage implements UpdatePackage
{
	private static final long serialVersionUID = 2275019832540618806L;

	private int mAuctionId;
	private String mLotFrom;
	private String mLotTo;
	private boolean mSilentOnlineProxyBidding;

	/**
	 * Externalizable reading creates the object through this public no-argument constructor, then
	 * readExternal sets every field.
	 */
	public SalesDataDownloadPackage()
	{
	}

	public SalesDataDownloadPackage(int auctionId, String lotFrom, String lotTo, boolean silentOnlineProxyBidding)
	{
		mAuctionId = auctionId;
		mLotFrom = lotFrom;
		mLotTo = lotTo;
		mSilentOnlineProxyBidding = silentOnlineProxyBidding;
	}

	public int getAuctionId()
	{
		return mAuctionId;
	}

	public String getLotFrom()
	{
		return mLotFrom;
	}

	public String getLotTo()
	{
		return mLotTo;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// The cast makes reading fail with ClassCastException on any stream other than
		// AuctionMessageInputStream. The four reads must keep writeExternal's order (int, string,
		// string, boolean), or every later field is misread.
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		mAuctionId = ain.readInt();
		mLotFrom = ain.readString();
		mLotTo = ain.readString();
		mSilentOnlineProxyBidding = ain.readBoolean();
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		aout.writeInt(mAuctionId);
		aout.writeString(mLotFrom);
		aout.writeString(mLotTo);
		aout.writeBoolean(mSilentOnlineProxyBidding);
	}
}
