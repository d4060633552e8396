/*
 * Carries an auction, its lots and a set of upload flags as one message, and reads or writes them
 * in a fixed order over the auction message streams. Both directions ask the stream for its
 * protocol version and touch only the flags that exist at that version, so reader and writer must
 * agree on the version for the bytes to line up.
 */
package model.serializable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

public class AuctionUploadPackage implements UpdatePackage
{

	private static final long serialVersionUID = -88266612626L;
	private FMAuction auction;
	private List lots;
	private boolean allLots;
	private boolean mUploadToState;
	/**
	 * These defaults matter on read: a stream older than the version that adds a flag leaves that
	 * flag at the value it starts with here.
	 */
	private boolean mUploadImages = true;
	private boolean mUploadDocuments = true;
	private boolean mUploadLots = false;
	private boolean mFTP = false;
	
	public AuctionUploadPackage(
		FMAuction auction,
		boolean allLots,
		List lots,
		boolean uploadToState,
		boolean uploadImages,
		boolean uploadDocuments,
		boolean uploadLots,
		boolean ftp)
	{
		this.auction = auction;
		this.lots = lots;
		this.allLots = allLots;
		mUploadToState = uploadToState;
		mUploadImages = uploadImages;
		mUploadDocuments = uploadDocuments;
		mUploadLots = uploadLots;
		mFTP = ftp;
	}
	
	/**
	 * Used when the object is filled by readExternal, so every field starts from its declared
	 * default.
	 */
	public AuctionUploadPackage()
	{	
	}

	public FMAuction getAuction()
	{
		return auction;
	}
	
	public List getLots()
	{
		return lots;
	}
	
	public boolean allLots()
	{
		return allLots;
	}
	
	public boolean uploadToState()
	{
		return mUploadToState;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// The cast fails with ClassCastException unless the caller passes the auction message
		// stream, which supplies getVersion and the typed read helpers.
		AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
		int version = ain.getVersion();
		auction = (FMAuction)ain.readObject(FMAuction.class);
		lots = ain.readList(FMLot.class);
		allLots = ain.readBoolean();
		mUploadToState = ain.readBoolean();

		// Each gated read must match the same gate in writeExternal. For example, at version 7 the
		// images and documents flags are read, while the lots flag and the FTP flag stay false.
		if (version >= 2)
		{
			mUploadImages = ain.readBoolean();
		}
		if (version >= 7)
		{
			mUploadDocuments = ain.readBoolean();
		}
		if (version >= 89)
		{
			mUploadLots = ain.readBoolean();
		}
		if (version >= 96)
		{
			mFTP = ain.readBoolean();
		}
	}
	public void writeExternal(ObjectOutput out) throws IOException
	{
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
		int version = aout.getVersion();
		aout.writeObject(auction, FMAuction.class);
		aout.writeList(lots, FMLot.class);
		aout.writeBoolean(allLots);
		aout.writeBoolean(mUploadToState);
		if (version >= 2)
		{
			aout.writeBoolean(mUploadImages);
		}
		if (version >= 7)
		{
			aout.writeBoolean(mUploadDocuments);
		}
		if (version >= 89)
		{
			aout.writeBoolean(mUploadLots);
		}
		if (version >= 96)
		{
			aout.writeBoolean(mFTP);
		}
	}

	public boolean isUploadImages()
	{
		return mUploadImages;
	}

	public void setUploadImages(boolean uploadImages)
	{
		mUploadImages = uploadImages;
	}
	public boolean isUploadDocuments()
	{
		return mUploadDocuments;
	}

	public void setUploadDocuments(boolean uploadDocuments)
	{
		mUploadDocuments = uploadDocuments;
	}
	public boolean isUploadLots()
	{
		return mUploadLots;
	}
	
	public boolean isFTP()
	{
		return mFTP;
	}
	
	public void setFTP(boolean fTP)
	{
		mFTP = fTP;
	}
	
}
