/*
 * Plain data holder for a lot's id, number, title, description, status, type, starting bid and
 * starting increment, with one getter and setter per field. Unlike the other message classes, it
 * uses default Java serialization instead of the auction message streams. Every field is therefore
 * written automatically, and the fixed serialVersionUID decides whether sender and receiver copies
 * of this class count as compatible.
 */
package model.serializable;

public class OpenTVLot implements java.io.Serializable {

	private static final long serialVersionUID = (8713491238343L);

	private String mId;
	private String mLotNumber;
	private String mTitle;
	private String mDescription;
	private String mLotStatus;
	private String mLotType;
	private double mStartingBid;
	private double mStartingIncrement;
	
	public String getId ()
	{
		return mId;
	}
	public void setId (String id)
	{
		mId = id;
	}
	public String getLotNumber ()
	{
		return mLotNumber;
	}
	public void setLotNumber (String lotNumber)
	{
		mLotNumber = lotNumber;
	}
	public String getLotStatus ()
	{
		return mLotStatus;
	}
	public void setLotStatus (String lotStatus)
	{
		mLotStatus = lotStatus;
	}
	public String getLotType ()
	{
		return mLotType;
	}
	public void setLotType (String lotType)
	{
		mLotType = lotType;
	}
	public double getStartingBid ()
	{
		return mStartingBid;
	}
	public void setStartingBid (double startingBid)
	{
		mStartingBid = startingBid;
	}
	public double getStartingIncrement ()
	{
		return mStartingIncrement;
	}
	public void setStartingIncrement (double startingIncrement)
	{
		mStartingIncrement = startingIncrement;
	}
	public String getDescription ()
	{
		return mDescription;
	}
	public void setDescription (String description)
	{
		mDescription = description;
	}
	public String getTitle ()
	{
		return mTitle;
	}
	public void setTitle (String title)
	{
		mTitle = title;
	}
}
