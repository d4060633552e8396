/*
 * Pairs a currency code string with an exchange rate and sends them over the auction message
 * streams as a string then a double, in the same order on read and write.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FMAuctionCurrency implements Externalizable
{
    private static final long serialVersionUID = 4509528442303886963L;
    private String mCurrencyCode;
    private double mExchangeRate;

    public FMAuctionCurrency()
    {
    }

    /**
     * Convenience constructor for senders; deserialization instead uses the no-argument
     * constructor and then readExternal.
     */
    public FMAuctionCurrency(String currencyCode, double exchangeRate)
    {
        mCurrencyCode = currencyCode;
        mExchangeRate = exchangeRate;
    }

    public String getCurrencyCode()
    {
        return mCurrencyCode;
    }

    public void setCurrencyCode(String currencyCode)
    {
        this.mCurrencyCode = currencyCode;
    }

    public double getExchangeRate()
    {
        return mExchangeRate;
    }

    public void setExchangeRate(double exchangeRate)
    {
        this.mExchangeRate = exchangeRate;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
        int version = ain.getVersion();
        // The order here must mirror writeExternal. The protocol version is obtained but does not
        // change this two-field layout.
        mCurrencyCode = ain.readString();
        mExchangeRate = ain.readDouble();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
        int version = aout.getVersion();
        aout.writeString(mCurrencyCode);
        aout.writeDouble(mExchangeRate);
    }
}
