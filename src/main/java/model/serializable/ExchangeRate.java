/*
 * Pairs a Currency with a rate and sends both over the auction message streams: the currency as a
 * typed object, followed by the rate as a double.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * public Class exchangeRate
 * 
 * allows to convert currency to auction currency. mCurrency - the auction currency to convert from. mExchangeRate - the rate to convert auction currency to the currency the
 * user is using
 */
public class ExchangeRate implements Externalizable
{
    // /////////////////////////////////////////////////////////////////////
    // members
    // /////////////////////////////////////////////////////////////////////
    private static final long serialVersionUID = 606103377919879160L;

    private Currency mCurrency;
    private double mExchangeRate;

    // /////////////////////////////////////////////////////////////////////
    // Properties
    // /////////////////////////////////////////////////////////////////////
    public Currency getCurrency()
    {
        return mCurrency;
    }// getCurrency

    public void setCurrency(Currency currency)
    {
        mCurrency = currency;
    }// setCurrency

    public double getExchangeRate()
    {
        return mExchangeRate;
    }

    public void setExchangeRate(double exchangeRate)
    {
        mExchangeRate = exchangeRate;
    }

    // =========================================================================
    // Constructors
    // =========================================================================
    public ExchangeRate()
    {
        super();
    }// ExchangeRate

    // =========================================================================
    // Externalizable implementation
    // =========================================================================
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
        int version = ain.getVersion();

        // The currency goes through the stream wrapper's typed readObject, but the rate is read
        // through the plain ObjectInput reference. Both refer to the same stream object, so the
        // bytes are consumed in sequence.
        mCurrency = (Currency)ain.readObject(Currency.class);
        mExchangeRate = in.readDouble();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
        int version = aout.getVersion();

        aout.writeObject(mCurrency, Currency.class);
        // This must stay after the currency write, because the reader takes the currency first and
        // expects the double next. Writing through out rather than aout targets the same stream.
        out.writeDouble(mExchangeRate);
    }
}// class ExchangeRate
