/*
 * Pairs a user id with an enabled or disabled flag and serializes them over the auction message
 * streams, the id string first and the boolean second. forMe lets a receiver check whether a
 * status concerns a given user.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BidderStatus implements Externalizable
{
	private static final long serialVersionUID = 2230868235L;
	
	/**
	 * Named values for mStatus. Marking a static field transient has no effect, because static
	 * fields are never serialized.
	 */
	public static final transient boolean ENABLED = true;
	public static final transient boolean DISABLED = false;
  
  	private boolean mStatus;
  	private String mUserId;
  	
  	public boolean forMe(String userId)
  	{
  		// Matches only on exact string equality. It throws NullPointerException when no user id
  		// has been set and returns false for a null argument.
  		return mUserId.equals(userId);
  	}
  	
  	public BidderStatus()
  	{		
  	}

  	public BidderStatus(String userId, boolean status)
  	{
  		mStatus = status;
  		mUserId = userId;
  	}
  
  	public boolean getStatus()
  	{
  		return mStatus;
  	}
  	
  	public String getUserId()
  	{
  		return mUserId;
  	}
  
  	public void setStatus(boolean status)
  	{
  		mStatus = status;
  	}
  	
  	public void setUserId(String userId)
  	{
  		mUserId = userId;
  	}
  
  	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  	{
  		AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
  		ain.getVersion();
  		mUserId = ain.readString();
  		mStatus = ain.readBoolean();
  	}

  	public void writeExternal(ObjectOutput out) throws IOException
  	{
  		AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
  		aout.getVersion();
  		aout.writeString(mUserId);
  		aout.writeBoolean(mStatus);
  	}
}
