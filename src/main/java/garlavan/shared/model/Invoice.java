/*
 * Holds one bidder's invoice for one auction: its invoice id, auction details, total, amount due
 * and amount paid, the suffixes used to build PDF file names, and report groups keyed by lot.
 * Whether the invoice is paid is worked out from the two balance fields, not stored. File names
 * are built from the invoice id plus a suffix. Report groups are held twice, in order of adding
 * and by lot id, and addReports is the only method here that updates both.
 */
package garlavan.shared.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Invoice implements Serializable {

	private int mId;
	private String mInvoiceId;
	private int mAuctionId;
	private String mAuctionTitle;
	private Date mAuctionStartDate, mAuctionEndDate;
	private boolean mSilentOnlineAuction;
	private double mInvoiceTotal;
	private double mBalanceDue, mBalancePaid;
	private int mBidderId;
	private String mBidderUserId;
	private String mBidderNumber;
	private String mInvoiceSuffix, mReceiptSuffix;
	/**
	 * Keeps report groups in the order they were added; it is the list that getReports hands out.
	 */
	private List mReports = new ArrayList();
	/**
	 * Maps a lot id to its report group; only addReports writes to it, so groups added through the
	 * list from getReports never appear here.
	 */
	private Map mReportsByLotId = new HashMap();
	private String mPaymentProfileId;

	
	public String getPaymentProfileId() {
		return mPaymentProfileId;
	}
	
	public void setPaymentProfileId( String paymentProfileId ) {
		mPaymentProfileId = paymentProfileId;
	}
	
	public int getId() {
		return mId;
	}
	
	public void setId( int id ) {
		mId = id;
	}
	
	public String getInvoiceId() {
		return mInvoiceId;
	}
	
	public int getAuctionId() {
		return mAuctionId;
	}
	
	public double getInvoiceTotal() {
		return mInvoiceTotal;
	}
	
	public double getBalanceDue() {
		return mBalanceDue;
	}
	
	public double getBalancePaid() {
		return mBalancePaid;
	}
	
	public int getBidderId() {
		return mBidderId;
	}
	
	public String getBidderUserId() {
		return mBidderUserId;
	}
	
	public String getBidderNumber() {
		return mBidderNumber;
	}
	
	public void setBidderNumber( String bidderNumber ) {
		mBidderNumber = bidderNumber;
	}
	
	public void setInvoiceId( String id ) {
		mInvoiceId = id;
	}
	
	public void setAuctionId( int auctionId ) {
		mAuctionId = auctionId;
	}
	
	public void setInvoiceTotal( double invoiceTotal ) {
		mInvoiceTotal = invoiceTotal;
	}
	
	public void setBalanceDue( double balanceDue ) {
		mBalanceDue = balanceDue;
	}
	
	public void setBalancePaid( double balancePaid ) {
		mBalancePaid = balancePaid;
	}
	
	public void setBidderId( int bidderId ) {
		mBidderId = bidderId;
	}
	
	public void setBidderUserId( String bidderUserId ) {
		mBidderUserId = bidderUserId;
	}
	
	/**
	 * Paid means nothing is due and something was paid, with an exact floating-point check: due
	 * 0.0 and paid 50.0 gives true, due 0.0 and paid 0.0 gives false, due 0.01 gives false.
	 */
	public boolean isPaid() {
		if( mBalanceDue == 0.0 && mBalancePaid > 0.0 )
			return true;
		return false;
	}
	
	public String getInvoiceSuffix() { return mInvoiceSuffix; }
	public void setInvoiceSuffix( String p ) { mInvoiceSuffix = p; }

	public String getReceiptSuffix() { return mReceiptSuffix;  }
	public void setReceiptSuffix( String p ) {  mReceiptSuffix = p; }
	
	/**
	 * The suffix is added only when it is set: id "A12" with suffix "v2" gives "A12_v2.pdf", and
	 * with a null suffix gives "A12.pdf".
	 */
	public String getInvoiceFileName() {
		return mInvoiceId + (mInvoiceSuffix!=null?"_"+mInvoiceSuffix:"")+".pdf";
	}

	/**
	 * Unlike the invoice name, the suffix is not checked, so a null receipt suffix gives
	 * "A12_null.pdf".
	 */
	public String getReceiptFileName() {
		return mInvoiceId + "_"+mReceiptSuffix+".pdf";
	}

	public List getReports() {
		return mReports;
	}
	
	/**
	 * Returns null for a lot id that no group was added under.
	 */
	public InvoiceReports getReportsByLotId( String lotId ) {
		return (InvoiceReports)mReportsByLotId.get(lotId);
	}
	
	/**
	 * A second group with the same lot id is added to the list as well, but it replaces the
	 * earlier one in the map, so lookup by lot id returns only the latest.
	 */
	public void addReports( InvoiceReports reports ) {
		mReports.add( reports );
		mReportsByLotId.put( reports.getLotId(), reports );
	}
	
	/**
	 * True once at least one group has been added.
	 */
	public boolean getHasReports() {
		return mReports.isEmpty() ? false : true;
	}

	public Date getAuctionEndDate() {
		return mAuctionEndDate;
	}

	public Date getAuctionStartDate() {
		return mAuctionStartDate;
	}

	public String getAuctionTitle() {
		return mAuctionTitle;
	}

	public boolean isSilentOnlineAuction() {
		return mSilentOnlineAuction;
	}

	public void setAuctionEndDate(Date auctionEndDate) {
		this.mAuctionEndDate = auctionEndDate;
	}

	public void setAuctionStartDate(Date auctionStartDate) {
		this.mAuctionStartDate = auctionStartDate;
	}

	public void setAuctionTitle(String auctionTitle) {
		this.mAuctionTitle = auctionTitle;
	}

	public void setSilentOnlineAuction(boolean silentOnlineAuction) {
		this.mSilentOnlineAuction = silentOnlineAuction;
	}

}
