/*
 * Carries one lot's new title and description in plain and HTML form, plus cattle country, the
 * oversize flag and the absentee-bid deletion flag. All values are set once by the constructor and
 * read back through getters. The object is externalized field by field through the auction message
 * streams, with readExternal reading in the order writeExternal writes.
 */
package model.serializable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Quick change of one lot's title and description (0xCA02), optionally
 * deleting the lot's absentee bids.
 */
public class QuickLotUploadPackage implements UpdatePackage
{
	private static final long serialVersionUID = -3650185960326212287L;

	private String mAuctionId;
	private String mLotNumber;
	private String mTitle;
	private String mDescription;
	private String mTitleHtml;
	private String mDescriptionHtml;
	private String mCattleCountry;
	private boolean mCattleOversizeLoad;
	private boolean mDeleteAbsenteeBids;

	/**
	 * This empty constructor is used when the object is rebuilt from a stream; the strings stay
	 * null and the flags false until readExternal fills them.
	 */
	public QuickLotUploadPackage()
	{
	}

	/**
	 * The plain title and description come before their HTML forms, the same order as the fields
	 * and the stream, so arguments must be passed in that order.
	 */
	public QuickLotUploadPackage(String auctionId, String lotNumber, String title, String description,
			String titleHtml, String descriptionHtml, String cattleCountry,
			boolean cattleOversizeLoad, boolean deleteAbsenteeBids)
	{
		mAuctionId = auctionId;
		mLotNumber = lotNumber;
		mTitle = title;
		mDescription = description;
		mTitleHtml = titleHtml;
		mDescriptionHtml = descriptionHtml;
		mCattleCountry = cattleCountry;
		mCattleOversizeLoad = cattleOversizeLoad;
		mDeleteAbsenteeBids = deleteAbsenteeBids;
	}

	public String getAuctionId()
	{
		return mAuctionId;
	}

	public String getLotNumber()
	{
		return mLotNumber;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public String getTitleHtml()
	{
		return mTitleHtml;
	}

	public String getDescriptionHtml()
	{
		return mDescriptionHtml;
	}

	public String getCattleCountry()
	{
		return mCattleCountry;
	}

	public boolean isCattleOversizeLoad()
	{
		return mCattleOversizeLoad;
	}

	public boolean isDeleteAbsenteeBids()
	{
		return mDeleteAbsenteeBids;
	}

	/**
	 * Must mirror writeExternal: seven strings, then the oversize flag, then the delete flag;
	 * swapping the two boolean reads would exchange their meanings with no error, since both are
	 * single booleans.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		mAuctionId = ain.readString();
		mLotNumber = ain.readString();
		mTitle = ain.readString();
		mDescription = ain.readString();
		mTitleHtml = ain.readString();
		mDescriptionHtml = ain.readString();
		mCattleCountry = ain.readString();
		mCattleOversizeLoad = ain.readBoolean();
		mDeleteAbsenteeBids = ain.readBoolean();
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		aout.writeString(mAuctionId);
		aout.writeString(mLotNumber);
		aout.writeString(mTitle);
		aout.writeString(mDescription);
		aout.writeString(mTitleHtml);
		aout.writeString(mDescriptionHtml);
		aout.writeString(mCattleCountry);
		aout.writeBoolean(mCattleOversizeLoad);
		aout.writeBoolean(mDeleteAbsenteeBids);
	}
}
