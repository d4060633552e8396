/*
 * Records one payment against an invoice: the amount and the card transaction id, authorization
 * code and timestamp. The invoice id is a String, the same type Invoice.getInvoiceId returns, and
 * the auction id sits next to it. These are only plain fields with getters and setters.
 */
package garlavan.shared.model;

import java.io.Serializable;
import java.util.Date;

public class InvoicePayment implements Serializable {
	
	private int mId;
	private int mAuctionId;
	private String mInvoiceId;
	private double mAmount;
	private String mCCTransactionId;
	private String mCCAuthCode;
	private Date mCCTransactionTimestamp;
	
	public int getId() {
		return mId;
	}
	
	public void setId( int id ) {
		mId = id;
	}
	
	public int getAuctionId() {
		return mAuctionId;
	}
	
	public void setAuctionId( int auctionId ) {
		mAuctionId = auctionId;
	}
	
	public String getCCAuthCode() {
		return mCCAuthCode;
	}
	
	public void setCCAuthCode( String authCode ) {
		mCCAuthCode = authCode;
	}
	
	public Date getCCTransactionTimestamp() {
		return mCCTransactionTimestamp;
	}
	
	public double getAmount() {
		return mAmount;
	}
	
	public String getCCTransactionId() {
		return mCCTransactionId;
	}
	
	public String getInvoiceId() {
		return mInvoiceId;
	}
	
	public void setInvoiceId( String invoiceId ) {
		mInvoiceId = invoiceId;
	}
	
	/**
	 * Stores the Date it is given without copying it, so later changes to that object show through
	 * the getter.
	 */
	public void setCCTransactionTimestamp( Date cCTransactionTimestamp ) {
		mCCTransactionTimestamp = cCTransactionTimestamp;
	}
	
	public void setAmount( double amount ) {
		mAmount = amount;
	}
	
	public void setCCTransactionId( String transactionId ) {
		mCCTransactionId = transactionId;
	}

}
