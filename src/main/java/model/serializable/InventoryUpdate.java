package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class InventoryUpdate implements Externalizable {
	
	private static final long serialVersionUID = -3263446576340848315L;
	
	private int mItemId;
	private String mOldLotId;
	private String mLotId;
	private Lot mLot;
	private boolean mDeleted;
	
	public InventoryUpdate() { }

	
	
	public InventoryUpdate(int itemId, String oldLotId, 
			String lotId, Lot lot, boolean deleted) {
		super();
		mItemId = itemId;
		mOldLotId = oldLotId;
		mLotId = lotId;
		mLot = lot;
		mDeleted = deleted;
	}



	/**
	 * @return Returns the deleted.
	 */
	public boolean isDeleted() {
		return mDeleted;
	}
	
	/**
	 * @param deleted The deleted to set.
	 */
	public void setDeleted(boolean deleted) {
		mDeleted = deleted;
	}
	
	/**
	 * @return Returns the lot.
	 */
	public Lot getLot() {
		return mLot;
	}
	
	/**
	 * @param lot The lot to set.
	 */
	public void setLot(Lot lot) {
		mLot = lot;
	}
	/**
	 * @return Returns the itemId.
	 */
	public int getItemId() {
		return mItemId;
	}
	/**
	 * @param itemId The itemId to set.
	 */
	public void setItemId(int itemId) {
		mItemId = itemId;
	}
	/**
	 * @return Returns the lotId.
	 */
	public String getLotId() {
		return mLotId;
	}
	/**
	 * @param lotId The lotId to set.
	 */
	public void setLotId(String lotId) {
		mLotId = lotId;
	}
	/**
	 * @return Returns the oldLotId.
	 */
	public String getOldLotId() {
		return mOldLotId;
	}
	/**
	 * @param oldLotId The oldLotId to set.
	 */
	public void setOldLotId(String oldLotId) {
		mOldLotId = oldLotId;
	}
	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		
		int version = ain.getVersion();
		
		mLotId = ain.readString();
		mOldLotId = ain.readString();
		mLot = (Lot) ain.readObject(Lot.class);
		mDeleted = ain.readBoolean();
		if(version >= 86) {
			mItemId = ain.readInt();
		}
	}

	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		
		int version = aout.getVersion();
		
		aout.writeString(mLotId);
		aout.writeString(mOldLotId);
		aout.writeObject(mLot, Lot.class);
		aout.writeBoolean(mDeleted);
		if(version >= 86) {
			aout.writeInt(mItemId);
		}
	}

}
