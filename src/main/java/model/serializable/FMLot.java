/*
 * Holds one lot's fields behind plain getters and setters and moves them to and from the auction
 * message streams through readExternal and writeExternal. The two methods walk the same fields in
 * the same order, so the stream carries values without names and the reader relies on position
 * alone. Both methods cast the stream to the auction-specific type, so any other ObjectInput or
 * ObjectOutput raises ClassCastException. Setters store the strings, array and lists they are
 * given by reference, without copying.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/**
 * A lot of the auction inventory as the Auction Manager uploads it from FileMaker
 * (in an AuctionUploadPackage), with its images, links and documents.
 */
public class FMLot implements Externalizable
{
	/**
	 * Under standard Java serialization, this value must match between the writer's and the
	 * reader's class, or reading fails with InvalidClassException; keep it unchanged unless old
	 * streams should stop loading.
	 */
	private static final long serialVersionUID = 4418305120974377013L;

	private String mAuctionId;
	private double mSerialNumber;
	private String mLotNumber;
	private String mControlNumber;
	private String mTitle;
	private String mHtmlTitle;
	private String mDescription;
	private String mHtmlDescription;
	private int mQuantity;
	private String mAuctionType;
	private String mCombinedId;
	/**
	 * Lot numbers this lot is combined with; it is written by writeArray and read back by
	 * readStringArray, the one field whose write and read calls differ in name.
	 */
	private String[] mCombinedWithNumbers;
	private double mStartingBid;
	private double mBidIncrement;
	private double mEstimateLow;
	private double mEstimateHigh;
	private double mFixedPrice;
	private double mReservePrice;
	private double mBackPrice;
	private double mSurcharge;
	private double mLowestBid;
	private boolean mDownBidding;
	private boolean mBiddingInPercentage;
	private boolean mAlternateBidding;
	private String mSellerNumber;
	private String mCategory;
	private String mStatus;
	private String mCattleCountry;
	private boolean mCattleOversizeLoad;
	/**
	 * These are raw lists; readExternal fills them with elements of the class passed to readList
	 * (ImageData, Link and Document, in that order), and writeExternal passes the same classes.
	 */
	private List mImages;
	private List mLinks;
	private List mDocuments;

	/**
	 * Externalizable needs this public no-argument constructor; deserialization creates the object
	 * through it and then calls readExternal, so until then every field is null, zero or false.
	 */
	public FMLot()
	{
	}

	public void setAuctionId(String value)
	{
		mAuctionId = value;
	}

	public double getSerialNumber()
	{
		return mSerialNumber;
	}

	public void setSerialNumber(double value)
	{
		mSerialNumber = value;
	}

	public String getLotNumber()
	{
		return mLotNumber;
	}

	public void setLotNumber(String value)
	{
		mLotNumber = value;
	}

	public String getControlNumber()
	{
		return mControlNumber;
	}

	public void setControlNumber(String value)
	{
		mControlNumber = value;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String value)
	{
		mTitle = value;
	}

	public String getHtmlTitle()
	{
		return mHtmlTitle;
	}

	public void setHtmlTitle(String value)
	{
		mHtmlTitle = value;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public void setDescription(String value)
	{
		mDescription = value;
	}

	public String getHtmlDescription()
	{
		return mHtmlDescription;
	}

	public void setHtmlDescription(String value)
	{
		mHtmlDescription = value;
	}

	public int getQuantity()
	{
		return mQuantity;
	}

	public void setQuantity(int value)
	{
		mQuantity = value;
	}

	public String getAuctionType()
	{
		return mAuctionType;
	}

	public void setAuctionType(String value)
	{
		mAuctionType = value;
	}

	public String getCombinedId()
	{
		return mCombinedId;
	}

	public void setCombinedId(String value)
	{
		mCombinedId = value;
	}

	/**
	 * Returns the stored array itself, so a caller that changes an element also changes this lot
	 * and what writeExternal later sends.
	 */
	public String[] getCombinedWithNumbers()
	{
		return mCombinedWithNumbers;
	}

	public void setCombinedWithNumbers(String[] value)
	{
		mCombinedWithNumbers = value;
	}

	public double getStartingBid()
	{
		return mStartingBid;
	}

	public void setStartingBid(double value)
	{
		mStartingBid = value;
	}

	public double getBidIncrement()
	{
		return mBidIncrement;
	}

	public void setBidIncrement(double value)
	{
		mBidIncrement = value;
	}

	public double getEstimateLow()
	{
		return mEstimateLow;
	}

	public void setEstimateLow(double value)
	{
		mEstimateLow = value;
	}

	public double getEstimateHigh()
	{
		return mEstimateHigh;
	}

	public void setEstimateHigh(double value)
	{
		mEstimateHigh = value;
	}

	public double getFixedPrice()
	{
		return mFixedPrice;
	}

	public void setFixedPrice(double value)
	{
		mFixedPrice = value;
	}

	public double getReservePrice()
	{
		return mReservePrice;
	}

	public void setReservePrice(double value)
	{
		mReservePrice = value;
	}

	public double getBackPrice()
	{
		return mBackPrice;
	}

	public void setBackPrice(double value)
	{
		mBackPrice = value;
	}

	public double getSurcharge()
	{
		return mSurcharge;
	}

	public void setSurcharge(double value)
	{
		mSurcharge = value;
	}

	public double getLowestBid()
	{
		return mLowestBid;
	}

	public void setLowestBid(double value)
	{
		mLowestBid = value;
	}

	public boolean isDownBidding()
	{
		return mDownBidding;
	}

	public void setDownBidding(boolean value)
	{
		mDownBidding = value;
	}

	public boolean isBiddingInPercentage()
	{
		return mBiddingInPercentage;
	}

	public void setBiddingInPercentage(boolean value)
	{
		mBiddingInPercentage = value;
	}

	public boolean isAlternateBidding()
	{
		return mAlternateBidding;
	}

	public void setAlternateBidding(boolean value)
	{
		mAlternateBidding = value;
	}

	public String getSellerNumber()
	{
		return mSellerNumber;
	}

	public void setSellerNumber(String value)
	{
		mSellerNumber = value;
	}

	public void setCategory(String value)
	{
		mCategory = value;
	}

	public String getStatus()
	{
		return mStatus;
	}

	public void setStatus(String value)
	{
		mStatus = value;
	}

	public String getCattleCountry()
	{
		return mCattleCountry;
	}

	public void setCattleCountry(String value)
	{
		mCattleCountry = value;
	}

	public boolean isCattleOversizeLoad()
	{
		return mCattleOversizeLoad;
	}

	public void setCattleOversizeLoad(boolean value)
	{
		mCattleOversizeLoad = value;
	}

	/**
	 * Returns the stored list itself; adding to it or removing from it alters this lot directly.
	 */
	public List getImages()
	{
		return mImages;
	}

	public void setImages(List value)
	{
		mImages = value;
	}

	public void setLinks(List value)
	{
		mLinks = value;
	}

	public void setDocuments(List value)
	{
		mDocuments = value;
	}

	/**
	 * Reads the fields in exactly the order writeExternal writes them; moving, adding or removing
	 * one field on only one side misaligns every later value, for example swapping mTitle and
	 * mHtmlTitle here would load each into the other.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// The cast is what gives access to readString, readStringArray and readList; a stream of
		// any other type fails here before any field is set.
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		mAuctionId = ain.readString();
		mSerialNumber = ain.readDouble();
		mLotNumber = ain.readString();
		mControlNumber = ain.readString();
		mTitle = ain.readString();
		mHtmlTitle = ain.readString();
		mDescription = ain.readString();
		mHtmlDescription = ain.readString();
		// Quantity is the only int and sits between strings, so its read call must stay readInt to
		// keep the following fields in step.
		mQuantity = ain.readInt();
		mAuctionType = ain.readString();
		mCombinedId = ain.readString();
		mCombinedWithNumbers = ain.readStringArray();
		mStartingBid = ain.readDouble();
		mBidIncrement = ain.readDouble();
		mEstimateLow = ain.readDouble();
		mEstimateHigh = ain.readDouble();
		mFixedPrice = ain.readDouble();
		mReservePrice = ain.readDouble();
		mBackPrice = ain.readDouble();
		mSurcharge = ain.readDouble();
		mLowestBid = ain.readDouble();
		// The three bidding flags are read as consecutive booleans, so their order alone tells
		// them apart; swapping two lines would exchange their meanings without any error.
		mDownBidding = ain.readBoolean();
		mBiddingInPercentage = ain.readBoolean();
		mAlternateBidding = ain.readBoolean();
		mSellerNumber = ain.readString();
		mCategory = ain.readString();
		mStatus = ain.readString();
		mCattleCountry = ain.readString();
		mCattleOversizeLoad = ain.readBoolean();
		// The three lists come last, each read with the element class it was written with.
		mImages = ain.readList(ImageData.class);
		mLinks = ain.readList(Link.class);
		mDocuments = ain.readList(Document.class);
	}

	/**
	 * Writes the same sequence readExternal reads; any change here needs the matching change
	 * there.
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		aout.writeString(mAuctionId);
		aout.writeDouble(mSerialNumber);
		aout.writeString(mLotNumber);
		aout.writeString(mControlNumber);
		aout.writeString(mTitle);
		aout.writeString(mHtmlTitle);
		aout.writeString(mDescription);
		aout.writeString(mHtmlDescription);
		aout.writeInt(mQuantity);
		aout.writeString(mAuctionType);
		aout.writeString(mCombinedId);
		// Sent with writeArray so that readStringArray on the reading side can rebuild the array.
		aout.writeArray(mCombinedWithNumbers);
		aout.writeDouble(mStartingBid);
		aout.writeDouble(mBidIncrement);
		aout.writeDouble(mEstimateLow);
		aout.writeDouble(mEstimateHigh);
		aout.writeDouble(mFixedPrice);
		aout.writeDouble(mReservePrice);
		aout.writeDouble(mBackPrice);
		aout.writeDouble(mSurcharge);
		aout.writeDouble(mLowestBid);
		aout.writeBoolean(mDownBidding);
		aout.writeBoolean(mBiddingInPercentage);
		aout.writeBoolean(mAlternateBidding);
		aout.writeString(mSellerNumber);
		aout.writeString(mCategory);
		aout.writeString(mStatus);
		aout.writeString(mCattleCountry);
		aout.writeBoolean(mCattleOversizeLoad);
		// Each list is written with the same element class readExternal passes to readList, so the
		// two sides agree on how to handle the elements.
		aout.writeList(mImages, ImageData.class);
		aout.writeList(mLinks, Link.class);
		aout.writeList(mDocuments, Document.class);
	}
}
