package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class InventoryChanged extends ServerState implements Externalizable {

	private static final long serialVersionUID = -8228656205489452819L;

	private InventoryUpdate mInventoryUpdate;
	
	private boolean mWeb = false;
	
	/**
	 * Constructor
	 */
	public InventoryChanged() {
		
	}
	
	/**
	 * Constructor
	 * @param itemId - item id
	 * @param oldLotId - old lot id
	 * @param lotId - new lot id
	 * @param lot - actual lot
	 * @param deleted - whether or not this lot is delete
	 * @param web - whether the change came from the web
	 */
	public InventoryChanged(int itemId, String oldLotId, 
			String lotId, Lot lot, boolean deleted, boolean web) {
		mInventoryUpdate = new InventoryUpdate(itemId, oldLotId, lotId, lot, deleted);
		mWeb = web;
	}
	
	
	public boolean isWeb() {
		return mWeb;
	}

	/**
	 * Returns false
	 * @return false 
	 */
	public boolean liveBiddersChanged() {
		return false;
	}

	/**
	 * Return true
	 * @return true
	 */
	public boolean inventoryChanged() {
		return true;
	}

	/**
	 * @see model.serializable.ServerState#getInventoryUpdate()
	 */
	public InventoryUpdate getInventoryUpdate() {
		return mInventoryUpdate;
	}
	
	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		int version = ain.getVersion();
		
		mInventoryUpdate = (InventoryUpdate) ain.readObject(InventoryUpdate.class);
		
		if(version >= 88) {
			mWeb = ain.readBoolean();
		}
	}

	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		int version = aout.getVersion();
		
		aout.writeObject(mInventoryUpdate, InventoryUpdate.class);
		
		if(version >= 88) {
			aout.writeBoolean(mWeb);
		}
	}

}
