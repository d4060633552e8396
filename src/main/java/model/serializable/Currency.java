/*
 * Currency holds a currency code, a description, two DecimalFormat patterns with the NumberFormat
 * objects built from them, and a list of exchange rates, and serializes itself through the auction
 * message streams. Only the pattern strings are written, so the formats are rebuilt from them
 * whenever an instance is read back. readExternal has to read fields in exactly the order
 * writeExternal writes them.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class Currency implements Externalizable
{
    // ////////////////////////////////////////////////////////////
    // members
    // ////////////////////////////////////////////////////////////
    private static final long serialVersionUID = 7820370212613264354L;

    private String currencyCode;
    private String description;
    /**
     * Kept beside the compiled format because only the pattern string is serialized.
     */
    private String formatString;
    private NumberFormat format;
    private String editFormatString;
    private NumberFormat editFormat;
    private List mExchangeRates;

    // ////////////////////////////////////////////////////////////
    // Properties
    // ////////////////////////////////////////////////////////////
    public String getCurrencyCode()
    {
        return this.currencyCode;
    }

    public String getDescription()
    {
        return this.description;
    }

    public NumberFormat getFormat()
    {
        return format;
    }

    public NumberFormat getEditFormat()
    {
        return editFormat;
    }

    // ////////////////////////////////////////////////////////////
    // .Ctor
    // ////////////////////////////////////////////////////////////
    public Currency(String currencyCode, String description, String formatString, String editFormatString)
    {
        this.currencyCode = currencyCode;
        this.description = description;

        this.formatString = formatString;
        // A pattern DecimalFormat rejects throws IllegalArgumentException here, and a null pattern
        // throws NullPointerException; readExternal instead turns a null pattern into a null
        // format.
        this.format = new DecimalFormat(formatString);

        this.editFormatString = editFormatString;
        this.editFormat = new DecimalFormat(editFormatString);
    }

    public List getExchangeRates()
    {
        return mExchangeRates;
    }

    public void setExchangeRates(List exchangeRates)
    {
        mExchangeRates = exchangeRates;
    }

    // =========================================================================
    public Currency()
    {
        // Externalizable deserialization needs this public no-argument constructor; every field
        // stays null until readExternal fills it.
        super();
    }// Currency

    // ////////////////////////////////////////////////////////////
    // Externalizable Implementation
    // ////////////////////////////////////////////////////////////
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // The cast means this class can only be read from an AuctionMessageInputStream; any other
        // ObjectInput fails with ClassCastException.
        AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
        int version = ain.getVersion();

        currencyCode = ain.readString();
        description = ain.readString();
        formatString = ain.readString();
        editFormatString = ain.readString();
        // A null pattern gives a null format, so getFormat and getEditFormat can return null after
        // deserialization.
        format = formatString != null ? new DecimalFormat(formatString) : null;
        editFormat = editFormatString != null ? new DecimalFormat(editFormatString) : null;

        mExchangeRates = ain.readList(ExchangeRate.class);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
        int version = aout.getVersion();

        // This write order must match the read order in readExternal, or every later field lands
        // in the wrong member.
        aout.writeString(currencyCode);
        aout.writeString(description);
        aout.writeString(formatString);
        aout.writeString(editFormatString);

        aout.writeList(mExchangeRates, ExchangeRate.class);
    }
}
