/*
 * Carries an on/off status string plus two flags through auction message streams. The shorter
 * constructors chain to the three-argument one and fill any missing flag with false. Reading and
 * writing must keep the same order: status, then neverRejectBids, then cowboyCattleAuction only
 * when the stream version is 25 or higher.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FreeSpinStatus implements UpdatePackage, Externalizable {

	private static final long serialVersionUID = 2230868312L;

	public final static transient String off   = "off";
	public final static transient String on    = "on";
	
	private String status;
	private boolean neverRejectBids;
	private boolean cowboyCattleAuction;
	
	public String getStatus() {
		return status;
	}
	
	/**
	 * Throws NullPointerException if status is null, as it is after the no-arg constructor; a
	 * status other than on or off makes both isOn and isOff return false.
	 */
	public boolean isOn() {
		return status.equals(on);
	}
	
	public boolean isOff() {
		return status.equals(off);
	}

	public boolean neverRejectBids() {
		return neverRejectBids;
	}
	
	public boolean isCowboyCattleAuction(){
		return cowboyCattleAuction;
	}

	public FreeSpinStatus() {
		//Required empty constructor.
	}

	public FreeSpinStatus(String status) {
		this(status, false);
	}

	public FreeSpinStatus(String status, boolean neverRejectBids) {
		this(status, neverRejectBids, false);
	}
	
	public FreeSpinStatus(String status, boolean neverRejectBids, boolean cowboyCattleAuction) {
		this.status = status;
		this.neverRejectBids = neverRejectBids;
		this.cowboyCattleAuction = cowboyCattleAuction;
	}

	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		int version = ain.getVersion();
		status = ain.readString();
		neverRejectBids = ain.readBoolean();
		
		// Below version 25 the flag is not in the stream, so it keeps its default of false.
		if(version >= 25)
			cowboyCattleAuction = ain.readBoolean();
	}

	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		int version = aout.getVersion();
		
		aout.writeString(status);
		aout.writeBoolean(neverRejectBids);
		
		if(version >= 25)
			aout.writeBoolean(cowboyCattleAuction);
	}

}
