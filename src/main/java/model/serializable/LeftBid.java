package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

/**
 * Class represents an absentee bid.
 * 
 */
public class LeftBid implements Externalizable {


	private static final long serialVersionUID = 79858732209L;

	private String mLotId;
	
	private double mLotSerialNumber;
	
	private LiveBidder mBidder;
	
	private double mAmount;
	
	private int mQuantity;
	
	private Date mBidPlacedDatetime;
	
	private String mAuctionType;
	
	private boolean mRejected;
	
	private boolean mServerRejectsBids;
	
	private double mCreditAvailable;
	
	private double mCurrentBid;
	
	/**
	 * Constructor.
	 */
	public LeftBid(String lotId, double LotSerialNumber, LiveBidder bidder, double amount, double currentBidPrice, int quantity, String auctionType, Date datetime) {
		mLotId = lotId;
		mLotSerialNumber = LotSerialNumber;
		mAmount = amount;
		mCurrentBid = currentBidPrice;
		mQuantity = quantity;
		mAuctionType = auctionType;
		
		mBidder = bidder;
		mBidPlacedDatetime = datetime;
	}
	
	/**
	 * Constructor.
	 *
	 */
	public LeftBid() {
	}
	
	public String toString() {
		return "Absentee Bid: Lot Id - " + mLotId
			+ ", Amount - " + mAmount
			+ ", Quantity - " + mQuantity
			+ ", user ID - " + ((mBidder != null) ? mBidder.getUsername() : "null")
			+ ", datetime: " + mBidPlacedDatetime;
	}
	
	/**
	 * @return Returns the bidder.
	 */
	public LiveBidder getBidder() {
		return mBidder;
	}

	/**
	 * @param bidder The bidder to set.
	 */
	public void setBidder(LiveBidder bidder) {
		this.mBidder = bidder;
	}

	/**
	 * @return Returns the amount.
	 */
	public double getAmount() {
		return mAmount;
	}

	/**
	 * @return Returns the bidPlacedDatetime.
	 */
	public Date getBidPlacedDatetime() {
		return mBidPlacedDatetime;
	}

	/**
	 * @return Returns the lotId.
	 */
	public String getLotId() {
		return mLotId;
	}

	/**
	 * @return Returns the quantity.
	 */
	public int getQuantity() {
		return mQuantity;
	}

	/**
	 * @param amount The amount to set.
	 */
	public void setAmount(double amount) {
		mAmount = amount;
	}

	/**
	 * @param bidPlacedDatetime The bidPlacedDatetime to set.
	 */
	public void setBidPlacedDatetime(Date bidPlacedDatetime) {
		mBidPlacedDatetime = bidPlacedDatetime;
	}

	/**
	 * @param lotId The lotId to set.
	 */
	public void setLotId(String lotId) {
		mLotId = lotId;
	}

	/**
	 * @param quantity The quantity to set.
	 */
	public void setQuantity(int quantity) {
		mQuantity = quantity;
	}

	/**
	 * @return Returns the mLotSerialNumber.
	 */
	public double getLotSerialNumber() {
		return mLotSerialNumber;
	}
	/**
	 * @param lotSerialNumber The mLotSerialNumber to set.
	 */
	public void setLotSerialNumber(double lotSerialNumber) {
		this.mLotSerialNumber = lotSerialNumber;
	}

	
	/**
	 * @return Returns the auctionType.
	 */
	public String getAuctionType() {
		return mAuctionType;
	}
	/**
	 * @param auctionType The auctionType to set.
	 */
	public void setAuctionType(String auctionType) {
		this.mAuctionType = auctionType;
	}
	
	
	/**
	 * @return Returns the creditAvailable.
	 */
	public double getCreditAvailable() {
		return mCreditAvailable;
	}
	/**
	 * @param creditAvailable The creditAvailable to set.
	 */
	public void setCreditAvailable(double creditAvailable) {
		this.mCreditAvailable = creditAvailable;
	}
	
	/**
	 * @return Returns the serverRejectsBids.
	 */
	public boolean isServerRejectsBids() {
		return mServerRejectsBids;
	}
	/**
	 * @param serverRejectsBids The serverRejectsBids to set.
	 */
	public void setServerRejectsBids(boolean serverRejectsBids) {
		this.mServerRejectsBids = serverRejectsBids;
	}

	/**
	 * @return Returns the mRejected.
	 */
	public boolean isRejected() {
		return mRejected;
	}
	/**
	 * @param rejected The mRejected to set.
	 */
	public void setRejected(boolean rejected) {
		this.mRejected = rejected;
	}
	
	/**
	 * @return Returns the mCurrentBid.
	 */
	public double getCurrentBid() {
		return mCurrentBid;
	}
	/**
	 * @param currentBid The mCurrentBid to set.
	 */
	public void setCurrentBid(double currentBid) {
		this.mCurrentBid = currentBid;
	}
	
	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		int version = ain.getVersion();
		
		mLotId = ain.readString();
		mBidder = (LiveBidder) ain.readObject(LiveBidder.class);
		mAmount = in.readDouble();
		mQuantity = in.readInt();
		long date = in.readLong();
		if (date != 0) {
			mBidPlacedDatetime = new Date(date);
		} else {
			mBidPlacedDatetime = null;
		}

		if (version >= 15) {
			if(version >= 29){
				mLotSerialNumber = ain.readDouble();
			}else {
				mLotSerialNumber = ain.readInt();
			}
		}
		if(version >= 43){
			mAuctionType = ain.readString();
			mRejected = ain.readBoolean();
			mServerRejectsBids = ain.readBoolean();
			mCreditAvailable = ain.readDouble();
		}
		if(version >= 75){
			mCurrentBid = ain.readDouble();
		}

	}

	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		int version = aout.getVersion();
		
		aout.writeString(mLotId);
		aout.writeObject(mBidder, LiveBidder.class);
		out.writeDouble(mAmount);
		out.writeInt(mQuantity);
		if (mBidPlacedDatetime != null) {
			out.writeLong(mBidPlacedDatetime.getTime());
		} else {
			out.writeLong(0);
		}
		
		if(version >= 15){
			if(version >= 29){
				aout.writeDouble(mLotSerialNumber);
			}else {
				aout.writeInt((int)mLotSerialNumber);
			}
		}
		
		
		if(version >= 43){
			aout.writeString(mAuctionType);
			aout.writeBoolean(mRejected);
			aout.writeBoolean(mServerRejectsBids);
			aout.writeDouble(mCreditAvailable);
		}
		
		if(version >= 75){
			aout.writeDouble(mCurrentBid);
		}
	}

}
