/*
 * Records one payment and sends it over the auction message streams in the order amount, CC
 * transaction id, auth code, date. FMInvoice carries a list of these from protocol version 93.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

/**
 * Represents a payment made against a given invoice.
 * 
 * 
 */
public class FMInvoicePayment implements Externalizable
{
    private static final long serialVersionUID = 992377111L;

    private double mAmount;
    private String mCCTransactionID;
    private String mCCAuthCode;
    private Date mCCTransactionDate;

    public double getAmount()
    {
        return mAmount;
    }

    public void setAmount(double amount)
    {
        this.mAmount = amount;
    }

    public String getCCTransactionID()
    {
        return mCCTransactionID;
    }

    public void setCCTransactionID(String cCTransactionID)
    {
        this.mCCTransactionID = cCTransactionID;
    }

    public String getCCAuthCode()
    {
        return mCCAuthCode;
    }

    public void setCCAuthCode(String cCAuthCode)
    {
        this.mCCAuthCode = cCAuthCode;
    }

    public Date getCCTransactionDate()
    {
        return mCCTransactionDate;
    }

    public void setCCTransactionDate(Date cCTransactionDate)
    {
        this.mCCTransactionDate = cCTransactionDate;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
        int version = ain.getVersion();
        mAmount = ain.readDouble();
        mCCTransactionID = ain.readString();
        mCCAuthCode = ain.readString();
        // The date goes through the wrapper's typed readObject with Date.class and is cast back.
        // The layout of these four fields does not change with the protocol version.
        mCCTransactionDate = (Date)ain.readObject(Date.class);
    }// readExternal

    public void writeExternal(ObjectOutput out) throws IOException
    {
        AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
        int version = aout.getVersion();
        aout.writeDouble(mAmount);
        aout.writeString(mCCTransactionID);
        aout.writeString(mCCAuthCode);
        // The date must remain last to match readExternal, which reads it after the auth code.
        aout.writeObject(mCCTransactionDate, Date.class);
    }// writeExternal
}
