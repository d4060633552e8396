/*
 * Pairs a lot id with the left bids for that lot and moves them through auction message streams as
 * a string followed by a LeftBid list, with no fields that depend on the version. readExternal
 * must read in the same order that writeExternal writes.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

public class LeftBidsRequest implements Externalizable {

	private static final long serialVersionUID = 9912476237L;
	
	private String mLotId;
	
	private List<LeftBid> mLeftBids;
	
	/**
	 * Constructor.
	 */
	public LeftBidsRequest() {
		
	}
	
	/**
	 * Constructor.
	 * 
	 * @param lotId
	 */
	public LeftBidsRequest(String lotId) {
		// Leaves the bid list null, so a request built this way carries only the lot id.
		this(lotId, null);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param lotId
	 * @param leftBids
	 */
	public LeftBidsRequest(String lotId, List<LeftBid> leftBids) {
		mLotId = lotId;
		mLeftBids = leftBids;
	}

	/**
	 * @return Returns the lotId.
	 */
	public String getLotId() {
		return mLotId;
	}
	
	/**
	 * @return Returns the list of the left bids
	 */
	public List<LeftBid> getLeftBids() {
		return mLeftBids;
	}
	
	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException,	ClassNotFoundException {
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		
		ain.getVersion();
		
		mLotId = ain.readString();
		// The list is rebuilt with LeftBid as its element type, matching the class passed to
		// writeList.
		mLeftBids = ain.readList(LeftBid.class);
	}

	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		
		aout.getVersion();
		
		aout.writeString(mLotId);
		aout.writeList(mLeftBids, LeftBid.class);
	}
}
