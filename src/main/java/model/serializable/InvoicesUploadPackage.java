/*
 * Sends a list of invoices, written element by element as FMInvoice, with two flags, allInvoices
 * and delete, added only when the stream version is at least 54. Both sides must use the same
 * version so the booleans are read where they were written.
 */
package model.serializable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

public class InvoicesUploadPackage implements UpdatePackage {

	private static final long serialVersionUID = -66266612526L;

	/**
	 * Raw list; readExternal and writeExternal treat its elements as FMInvoice.
	 */
	private List mInvoices;
	private boolean mAllInvoices;
	private boolean mDelete;
	
	public InvoicesUploadPackage() {
		
	}
	
	public InvoicesUploadPackage(List invoices, boolean allInvoices, boolean delete) {
		mInvoices = invoices;
		mAllInvoices = allInvoices;
		mDelete = delete;
	}
	
	
	/**
	 * @return Returns the invoices.
	 */
	public List getInvoices() {
		return mInvoices;
	}
	/**
	 * @param invoices The invoices to set.
	 */
	public void setInvoices(List invoices) {
		this.mInvoices = invoices;
	}

	/**
	 * @return Returns the mAllInvoices.
	 */
	public boolean isAllInvoices() {
		return mAllInvoices;
	}
	
	/**
	 * @return Returns the mDelete.
	 */
	public boolean isDelete() {
		return mDelete;
	}

	
	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		int version = ain.getVersion();
	
		mInvoices = ain.readList(FMInvoice.class);
		// Older versions send no flags, so both keep their default of false; a version 53 stream,
		// for example, yields a package that neither covers all invoices nor deletes.
		if(version >= 54){
			mAllInvoices = ain.readBoolean();
			mDelete = ain.readBoolean();
		}
	}
	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		int version = aout.getVersion();

		aout.writeList(mInvoices, FMInvoice.class);
		if(version >= 54){
			aout.writeBoolean(mAllInvoices);
			aout.writeBoolean(mDelete);
		}
	}

}
