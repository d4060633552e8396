/*
 * Groups the InvoiceReport entries of one lot under the lot id that Invoice.addReports uses as its
 * map key.
 */
package garlavan.shared.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvoiceReports implements Serializable {
	
	private String mLotId;
	private List mReports = new ArrayList();
	
	public String getLotId() {
		return mLotId;
	}
	
	public void setLotId( String lotId ) {
		mLotId = lotId;
	}
	
	/**
	 * Returns the list itself, not a copy.
	 */
	public List getReports() {
		return mReports;
	}
	
	public void addReports( InvoiceReport report  ) {
		mReports.add( report );
	}
}
