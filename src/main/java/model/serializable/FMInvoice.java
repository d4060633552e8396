/*
 * Carries an invoice over the auction message streams: identifiers, balances, CC transaction
 * details, invoice and receipt PDFs, attached reports and individual payments. readExternal and
 * writeExternal share one field order and gate fields by the stream's protocol version. Reports
 * appear from 53 and surcharge from 54, the invoice id changes from int to string at 56, and the
 * PDFs switch from raw arrays to gzip at 72. Payments join at 93 and the invoice total at 94. A
 * new field needs a matching version check on both sides, placed after the last gated field, to
 * keep the layout aligned.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;
import java.util.List;

import model.util.Debug;

public class FMInvoice implements Externalizable
{
    private static final long serialVersionUID = 816723554L;

    private String mInvoiceId;
    private int mAuctionId;
    private double mInvoiceTotal;
    private double mBalanceDue;
    private double mSurcharge;
    private double mBalancePaid;
    private String mBidderUserId;
    private String mCCTransactionID;
    private String mCCAuthCode;
    private Date mCCTransactionDate;
    private byte[] mInvoicePDF;
    private byte[] mReceiptPDF;
    /**
     * This is a raw List whose elements both stream methods treat as FMReport. On an invoice
     * filled by readExternal from a stream below version 53 it stays null, because nothing is read
     * for it.
     */
    private List mReports;
    /**
     * Read from the stream only from version 93; below that it keeps its prior value, which is
     * null on a newly constructed invoice.
     */
    private List<FMInvoicePayment> mPayments;

    /**
     * @return the mInvoiceId
     */
    public String getInvoiceId()
    {
        return mInvoiceId;
    }

    /**
     * @return the mAuctionId
     */
    public int getAuctionId()
    {
        return mAuctionId;
    }

    /**
     * @return the mBalanceDue
     */
    public double getBalanceDue()
    {
        return mBalanceDue;
    }

    /**
     * @return the mBalancePaid
     */
    public double getBalancePaid()
    {
        return mBalancePaid;
    }

    /**
     * @return the mBidderUserId
     */
    public String getBidderUserId()
    {
        return mBidderUserId;
    }

    /**
     * @return the InvoicePDF
     */
    public byte[] getInvoicePDF()
    {
        return mInvoicePDF;
    }

    /**
     * @return the ReceiptPDF
     */
    public byte[] getReceiptPDF()
    {
        return mReceiptPDF;
    }

    /**
     * @param id
     *            the mInvoiceId to set
     */
    public void setInvoiceId(String id)
    {
        this.mInvoiceId = id;
    }

    /**
     * @param auctionId
     *            the mAuctionId to set
     */
    public void setAuctionId(int auctionId)
    {
        this.mAuctionId = auctionId;
    }

    /**
     * @param balanceDue
     *            the mBalanceDue to set
     */
    public void setBalanceDue(double balanceDue)
    {
        this.mBalanceDue = balanceDue;
    }

    /**
     * @param balancePaid
     *            the mBalancePaid to set
     */
    public void setBalancePaid(double balancePaid)
    {
        this.mBalancePaid = balancePaid;
    }

    /**
     * @param bidderUserId
     *            the bidderUserId to set
     */
    public void setBidderUserId(String bidderUserId)
    {
        this.mBidderUserId = bidderUserId;
    }

    /**
     * @return the cCTransactionID
     */
    public String getCCTransactionID()
    {
        return mCCTransactionID;
    }

    /**
     * @return the cCAuthCode
     */
    public String getCCAuthCode()
    {
        return mCCAuthCode;
    }

    /**
     * @param transactionID
     *            the CCTransactionID to set
     */
    public void setCCTransactionID(String transactionID)
    {
        this.mCCTransactionID = transactionID;
    }

    /**
     * @param authCode
     *            the CCAuthCode to set
     */
    public void setCCAuthCode(String authCode)
    {
        this.mCCAuthCode = authCode;
    }

    /**
     * @return the CCTransactionDate
     */
    public Date getCCTransactionDate()
    {
        return mCCTransactionDate;
    }

    /**
     * @param transactionDate
     *            the CCTransactionDate to set
     */
    public void setCCTransactionDate(Date transactionDate)
    {
        this.mCCTransactionDate = transactionDate;
    }

    /**
     * @param invoicePDF
     *            the InvoicePDF to set
     */
    public void setInvoicePDF(byte[] invoicePDF)
    {
        this.mInvoicePDF = invoicePDF;
    }

    /**
     * @param receiptPDF
     *            the ReceiptPDF to set
     */
    public void setReceiptPDF(byte[] receiptPDF)
    {
        this.mReceiptPDF = receiptPDF;
    }

    /**
     * This Property returns the reports attached to the Invoice
     * 
     * @return List
     */
    public List getReports()
    {
        return mReports;
    }

    /**
     * @param reports
     *            List of Reports attached to the Invoice.
     */
    public void setReports(List reports)
    {
        mReports = reports;
    }

    public double getSurcharge()
    {
        return mSurcharge;
    }

    public void setSurcharge(double surcharge)
    {
        mSurcharge = surcharge;
    }

    public List<FMInvoicePayment> getPayments()
    {
        return mPayments;
    }

    public void setPayments(List<FMInvoicePayment> payments)
    {
        this.mPayments = payments;
    }

    public double getInvoiceTotal()
    {
        return mInvoiceTotal;
    }

    public void setInvoiceTotal(double invoiceTotal)
    {
        this.mInvoiceTotal = invoiceTotal;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
        int version = ain.getVersion();
        // From version 56 the id is a string. Older streams carry an int, which is turned into its
        // decimal text, so 42 becomes "42".
        if (version >= 56) mInvoiceId = ain.readString();
        else mInvoiceId = String.valueOf(ain.readInt());
        mAuctionId = ain.readInt();
        mBalanceDue = ain.readDouble();
        mBalancePaid = ain.readDouble();
        mBidderUserId = ain.readString();
        mCCTransactionID = ain.readString();
        mCCAuthCode = ain.readString();
        mCCTransactionDate = (Date)ain.readObject(Date.class);
        // From version 72 both PDFs travel gzip-compressed through readGZip, and before that as
        // plain byte arrays. In both cases the invoice PDF comes before the receipt.
        if (version >= 72){
        	mInvoicePDF = ain.readGZip();        	
        	mReceiptPDF = ain.readGZip();
        } else {
        	mInvoicePDF = ain.readByteArray();
        	mReceiptPDF = ain.readByteArray();
        }
        // These gated reads must stay in ascending version order and match writeExternal exactly.
        // On an older stream the skipped fields keep their existing values, which are zero or null
        // on a freshly constructed invoice.
        if (version >= 53) mReports = ain.readList(FMReport.class);
        if (version >= 54) mSurcharge = ain.readDouble();
        if (version >= 93) mPayments = ain.readList(FMInvoicePayment.class);
        if (version >= 94) mInvoiceTotal = ain.readDouble();
    }// readExternal

    public void writeExternal(ObjectOutput out) throws IOException
    {
        AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
        int version = aout.getVersion();
        Debug.trace("Uploading invoice " + mInvoiceId);
        // Old streams need an int, so the id must parse as a number: "42" and "42.9" both go out
        // as 42. A non-numeric id such as "A-1" makes parseDouble throw NumberFormatException, and
        // the write fails.
        if (version >= 56) aout.writeString(mInvoiceId);
        else aout.writeInt((int)Double.parseDouble(mInvoiceId));
        aout.writeInt(mAuctionId);
        aout.writeDouble(mBalanceDue);
        aout.writeDouble(mBalancePaid);
        aout.writeString(mBidderUserId);
        aout.writeString(mCCTransactionID);
        aout.writeString(mCCAuthCode);
        aout.writeObject(mCCTransactionDate, Date.class);
        
        // Mirrors the read side, with gzip from 72 and raw arrays before that; changing one side
        // without the other breaks the byte layout.
        if (version >= 72) {
        	aout.writeGZip(mInvoicePDF);        	
        	aout.writeGZip(mReceiptPDF);
        } else {
        	aout.writeArray(mInvoicePDF);
        	aout.writeArray(mReceiptPDF);
        }
        // Reports, surcharge, payments and total are written only when the stream's version is
        // high enough, so an older stream never contains them.
        if (version >= 53) aout.writeList(mReports, FMReport.class);
        if (version >= 54) aout.writeDouble(mSurcharge);
        if (version >= 93) aout.writeList(mPayments, FMInvoicePayment.class);
        if (version >= 94) aout.writeDouble(mInvoiceTotal);
    }// writeExternal
}
