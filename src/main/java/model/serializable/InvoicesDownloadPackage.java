/*
 * Names one auction and optionally one invoice, and encodes the invoice id by stream version: from
 * version 56 as a string, and before that as an int in which -1 stands for null.
 */
package model.serializable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class InvoicesDownloadPackage implements UpdatePackage {

	private static final long serialVersionUID = -66126612526L;

	private int mAuctionId;
	private String mInvoiceId;
	
	public InvoicesDownloadPackage() {
		
	}
	
	public InvoicesDownloadPackage(int auctionId, String invoiceId) {
		mAuctionId = auctionId;
		mInvoiceId = invoiceId;
	}
	
	
	/**
	 * @return Returns the auctionId.
	 */
	public int getAuctionId() {
		return mAuctionId;
	}
	/**
	 * @return Returns the invoiceId.
	 */
	public String getInvoiceId() {
		return mInvoiceId;
	}
	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		
		int version = ain.getVersion();
		
		mAuctionId = ain.readInt();
		if(version >= 56){
			mInvoiceId = ain.readString();
		}else{
			// Legacy int form: -1 becomes null, and any other value becomes its decimal text, so 7
			// reads back as "7" and an id written as -1 reads back as null.
			int i = ain.readInt();
			if(i == -1){
				mInvoiceId = null;
			}else{
				mInvoiceId = String.valueOf(i);
			}
			
		}
		

	}
	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		
		int version = aout.getVersion();
		
		aout.writeInt(mAuctionId);
		if(version >= 56){
			aout.writeString(mInvoiceId);
		}else{
			if(mInvoiceId == null){
				aout.writeInt((int)-1);
			}else{
				// The id is parsed as a double and then truncated, so "12" and "12.9" both write
				// 12; text that is not a number throws NumberFormatException.
				aout.writeInt((int)Double.parseDouble(mInvoiceId));
			}
		}
	}

}
