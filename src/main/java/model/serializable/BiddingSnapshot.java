/*
 * Carries one lot's bidding state over the auction message streams: lot id, current bid, high
 * bidder, bid increment and proposed new bid. The fields are filled by the five-argument
 * constructor, by the setters, or by readExternal when a message arrives. writeExternal emits them
 * in the fixed order lot id, current bid, high bidder, increment, new bid, and readExternal must
 * consume them in that same order. Both methods cast the stream to the auction-specific stream
 * type, so any other ObjectInput or ObjectOutput fails with ClassCastException.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BiddingSnapshot implements Externalizable
{
    // /////////////////////////////////////////////////////////////////////
    // members
    // /////////////////////////////////////////////////////////////////////
    private static final long serialVersionUID = 529540325838611431L;
    private String mLotId;
    private double mCurrentBid;
    private String mHighBidder;
    private double mBidIncrement;
    private double mNewBid;

    // /////////////////////////////////////////////////////////////////////
    // properties
    // /////////////////////////////////////////////////////////////////////
    public double getBidIncrement()
    {
        return mBidIncrement;
    }

    public void setBidIncrement(double bidIncrement)
    {
        mBidIncrement = bidIncrement;
    }

    public double getCurrentBid()
    {
        return mCurrentBid;
    }

    public void setCurrentBid(double currentBid)
    {
        mCurrentBid = currentBid;
    }

    public String getHighBidder()
    {
        return mHighBidder;
    }

    public void setHighBidder(String highBidder)
    {
        mHighBidder = highBidder;
    }

    public String getLotId()
    {
        return mLotId;
    }

    public void setLotId(String lotId)
    {
        mLotId = lotId;
    }

    public double getNewBid()
    {
        return mNewBid;
    }

    public void setNewBid(double newBid)
    {
        this.mNewBid = newBid;
    }

    // /////////////////////////////////////////////////////////////////////
    // .ctor
    // /////////////////////////////////////////////////////////////////////
    public BiddingSnapshot()
    {
    }

    /**
     * Lets a sender build a complete snapshot in one step. The empty constructor above is the one
     * deserialization uses, because an Externalizable class is instantiated through its public
     * no-argument constructor before readExternal fills the fields.
     */
    public BiddingSnapshot(String lotId, double currentBid, String highBidder, double bidIncrement, double newBid)
    {
        super();
        mLotId = lotId;
        mCurrentBid = currentBid;
        mHighBidder = highBidder;
        mBidIncrement = bidIncrement;
        mNewBid = newBid;
    }// .ctor

    // /////////////////////////////////////////////////////////////////////
    // Externalizable implementation
    // /////////////////////////////////////////////////////////////////////
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // The cast ties this class to the auction stream wrapper, which supplies readString and
        // the protocol version; the field layout here does not vary with the version.
        AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
        int version = ain.getVersion();
        mLotId = ain.readString();
        mCurrentBid = ain.readDouble();
        mHighBidder = ain.readString();
        mBidIncrement = ain.readDouble();
        mNewBid = ain.readDouble();
    }// readExternal

    public void writeExternal(ObjectOutput out) throws IOException
    {
        AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
        int version = aout.getVersion();
        // The write order must match readExternal exactly; swapping two of the doubles would raise
        // no error but would silently exchange their values on the receiving side.
        aout.writeString(mLotId);
        aout.writeDouble(mCurrentBid);
        aout.writeString(mHighBidder);
        aout.writeDouble(mBidIncrement);
        aout.writeDouble(mNewBid);
    }// writeExternal
}// class BiddingSnapshot
