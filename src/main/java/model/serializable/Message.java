/*
 * A text message with a severity level and an optional single recipient, plus timer data: a start
 * timestamp, the server's current timestamp, a duration in seconds and a stop flag. forMe and
 * forAll both treat a null recipient as a broadcast, so a message built with the two-argument
 * constructor reaches every user. Text, level and recipient are always serialized, and the four
 * timer fields only at stream version 44 or higher. Below that, readers leave the timer fields at
 * zero and false.
 */
package model.serializable;

public class Message implements java.io.Externalizable
{
	private static final long serialVersionUID = (-876149142387L);

	/**
	 * The LEVEL_ values are what mLevel holds, but nothing in this class checks that a level is
	 * one of them.
	 */
	public static final transient byte LEVEL_RED = 0;

	public static final transient byte LEVEL_WARNING = 1;

	public static final transient byte LEVEL_NORMAL = 2;

	public static final transient byte LEVEL_SIMPLE = 3;

	private String mMessage;

	private byte mLevel;

	/**
	 * A single user id compared with equals, not a list; null means every user.
	 */
	private String mRecipients;

/**
 * @since 44
 */
	private long     mStartTimerTimestamp;
	private long	 mCurrentServerTimestamp;
	private int		 mTimerSeconds;
	private boolean	 mStopTimer;

/**
 * 
 * @param userId
 * @return true if this message is for the specified user
 */	
	public boolean forMe(
		String userId)
	{
		if ( mRecipients == null ) return true;
		// Exact, case-sensitive match: with recipient "bob", forMe("bob") is true, forMe("Bob") is
		// false, and forAll() is false.
		return (mRecipients.equals(userId));
	}

	public boolean forAll()
	{
		if ( mRecipients == null ) return true;
		return false;
	}

	public Message()
	{
	}

	public Message(String message, byte level, String recipients)
	{
		mMessage = message;
		mLevel = level;
		mRecipients = recipients;
		// The timer fields start at zero and false, the same values a reader below version 44
		// leaves them at.
		mStartTimerTimestamp = 0;
		mCurrentServerTimestamp = 0;
		mTimerSeconds = 0;
		mStopTimer = false;
	}

	public Message(String message, byte level)
	{
		mMessage = message;
		mLevel = level;
		mStartTimerTimestamp = 0;
		mCurrentServerTimestamp = 0;
		mTimerSeconds = 0;
		mStopTimer = false;
	}

	public byte getLevel()
	{
		return (mLevel);
	}

	public String getMessage()
	{
		return (mMessage);
	}

	public String getRecipients()
	{
		return (mRecipients);
	}

	public void setLevel(byte level)
	{
		mLevel = level;
	}

	public void setMessage(String message)
	{
		mMessage = message;
	}

	public void setRecipients(String user)
	{
		mRecipients = user;
	}

	public long getCurrentServerTimestamp ()
	{
		return mCurrentServerTimestamp;
	}

	public void setCurrentServerTimestamp (long currentServerTimestamp)
	{
		mCurrentServerTimestamp = currentServerTimestamp;
	}

	public long getStartTimerTimestamp ()
	{
		return mStartTimerTimestamp;
	}

	public void setStartTimerTimestamp (long startTimerTimestamp)
	{
		mStartTimerTimestamp = startTimerTimestamp;
	}

	public int getTimerSeconds ()
	{
		return mTimerSeconds;
	}

	public void setTimerSeconds (int timerSeconds)
	{
		mTimerSeconds = timerSeconds;
	}

	public boolean isStopTimer ()
	{
		return mStopTimer;
	}

	public void setStopTimer (boolean stoptimer)
	{
		mStopTimer = stoptimer;
	}

	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException
	{
		model.serializable.AuctionMessageInputStream ain = (model.serializable.AuctionMessageInputStream) in;
		int version = ain.getVersion();

		mMessage = ain.readString();
		mLevel = ain.readByte();
		mRecipients = ain.readString();
		// The four timer fields are gated as one block and must stay in this order to match
		// writeExternal.
		if ( version >= 44 )
		{
			mStartTimerTimestamp = ain.readLong();
			mCurrentServerTimestamp = ain.readLong();
			mTimerSeconds = ain.readInt();
			mStopTimer = ain.readBoolean();
		}
	}

	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
	{
		model.serializable.AuctionMessageOutputStream aout = (model.serializable.AuctionMessageOutputStream) out;
		int version = aout.getVersion();

		aout.writeString(mMessage);
		aout.writeByte(mLevel);
		aout.writeString(mRecipients);
		if ( version >= 44 )
		{
			aout.writeLong(mStartTimerTimestamp);
			aout.writeLong(mCurrentServerTimestamp);
			aout.writeInt(mTimerSeconds);
			aout.writeBoolean(mStopTimer);
		}
	}

}
