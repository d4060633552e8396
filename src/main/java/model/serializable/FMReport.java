/*
 * Pairs a lot id and a name with a byte array and sends them over the auction message stream. The
 * order is always lot id, name, then bytes, and no field depends on the stream version.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FMReport implements Externalizable {
	private static final long serialVersionUID = 815713554l;
	private String mLotId;
	private String mName;
	/**
	 * Sent with writeArray and read back with readByteArray, so the bytes are carried as given
	 * without being interpreted.
	 */
	private byte[] mPDF;

	public String getLotId() {
		return this.mLotId;
	}

	public void setLotId(String LotId) {
		this.mLotId = LotId;
	}

	public String getName() {
		return this.mName;
	}

	public void setName(String Name) {
		this.mName = Name;
	}

	public byte[] getPDF() {
		return this.mPDF;
	}

	public void setPDF(byte[] PDF) {
		this.mPDF = PDF;
	}

	public void readExternal(ObjectInput in)
			throws IOException, ClassNotFoundException {
		// A cast that throws ClassCastException if the input is not the auction stream type.
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;

		ain.getVersion();

		this.mLotId = ain.readString();
		this.mName = ain.readString();
		this.mPDF = ain.readByteArray();
	}

	public void writeExternal(ObjectOutput out)
			throws IOException {
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;

		aout.getVersion();

		aout.writeString(this.mLotId);
		aout.writeString(this.mName);
		aout.writeArray(this.mPDF);
	}
}
