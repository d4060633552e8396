/*
 * Describes one named buyer's premium with its percentage and carries it over the auction message
 * streams as a string followed by a double. Nothing here calculates with the percentage.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FMBuyersPremium implements Externalizable
{
    private static final long serialVersionUID = -12343215254L;

    private String mPremiumName;
    private double mPremiumPercent;

    public FMBuyersPremium()
    {
    }

    /**
     * Builds a filled entry for sending. The no-argument constructor is the one deserialization
     * uses before readExternal sets both fields.
     */
    public FMBuyersPremium(String premiumName, double premiumPercent)
    {
        mPremiumName = premiumName;
        mPremiumPercent = premiumPercent;
    }

    /**
     * @return the mPremiumName
     */
    public String getPremiumName()
    {
        return mPremiumName;
    }

    /**
     * @return the mPremiumPercent
     */
    public double getPremiumPercent()
    {
        return mPremiumPercent;
    }

    /**
     * @param premiumName
     *            the Premium Name to set
     */
    public void setPremiumName(String premiumName)
    {
        this.mPremiumName = premiumName;
    }

    /**
     * @param premiumPercent
     *            the Premium Percent to set
     */
    public void setPremiumPercent(double premiumPercent)
    {
        this.mPremiumPercent = premiumPercent;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
        int version = ain.getVersion();
        // The name is read before the percent to match writeExternal; any difference in order
        // between the two methods would desynchronise the stream.
        mPremiumName = ain.readString();
        mPremiumPercent = ain.readDouble();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
        int version = aout.getVersion();
        aout.writeString(mPremiumName);
        aout.writeDouble(mPremiumPercent);
    }
}
