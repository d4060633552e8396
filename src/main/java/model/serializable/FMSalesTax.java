/*
 * Holds a named sales tax rate and writes it to, or reads it from, an auction message stream as a
 * string followed by a double. The stream passed in must be the auction message type, or the cast
 * throws ClassCastException.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FMSalesTax implements Externalizable {

	private static final long serialVersionUID = 7774536298L;
	private String mName;
	private double mTax;
	
	/**
	 * Public no-arg constructor that Externalizable needs to rebuild the object; the name stays
	 * null and the tax 0.0 until readExternal fills them.
	 */
	public FMSalesTax() {
		super();
	} 
	
	public FMSalesTax(String name, double tax) {
		super();
		
		mName = name;
		mTax = tax;
	}
	
	public String getName() {
		return mName;
	}

	public double getTax() {
		return mTax;
	}

	public void setName(String string) {
		mName = string;
	}

	public void setTax(double d) {
		mTax = d;
	}

	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		ain.getVersion();
		mName = ain.readString();
		mTax = ain.readDouble();
	}

	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		aout.getVersion();
		
		aout.writeString(mName);
		aout.writeDouble(mTax);
	}

}
