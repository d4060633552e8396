/*
 * Holds one row of a bid increment table, a level with its increment, and sends it over the
 * auction message streams as two doubles, level first.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FMBidIncrementTable implements Externalizable
{
    private static final long serialVersionUID = -998192381872L;

    private double mLevel;
    private double mIncrement;

    public double getIncrement()
    {
        return mIncrement;
    }

    public double getLevel()
    {
        return mLevel;
    }

    public void setIncrement(double increment)
    {
        this.mIncrement = increment;
    }

    public void setLevel(double level)
    {
        this.mLevel = level;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
        int version = ain.getVersion();
        // Both fields are doubles, so swapping their order here or in writeExternal would raise no
        // error but would exchange the level and the increment on the receiving side.
        mLevel = ain.readDouble();
        mIncrement = ain.readDouble();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
        int version = aout.getVersion();
        aout.writeDouble(mLevel);
        aout.writeDouble(mIncrement);
    }
}
