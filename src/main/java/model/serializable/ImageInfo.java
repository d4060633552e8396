package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An image of a lot as the server shows it: image, thumbnail and medium image
 * names, caption, order and whether it is the lot's main image.
 */
public class ImageInfo implements Externalizable
{
	private static final long serialVersionUID = -3920754112388619472L;

	private String mName;
	private String mThumbnailName;
	private String mMediumName;
	private String mCaption;
	private int mSequenceNumber;
	private boolean mMain;

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		mName = ain.readString();
		mThumbnailName = ain.readString();
		mMediumName = ain.readString();
		mCaption = ain.readString();
		mSequenceNumber = ain.readInt();
		mMain = ain.readBoolean();
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		aout.writeString(mName);
		aout.writeString(mThumbnailName);
		aout.writeString(mMediumName);
		aout.writeString(mCaption);
		aout.writeInt(mSequenceNumber);
		aout.writeBoolean(mMain);
	}
}
