/*
 * Sends an integer event code followed by a list of ErrorInfo entries over the auction message
 * streams, and readExternal consumes them in that same order.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/**
 * 
 * This class will contain a list of class: ErrorInfo and an integer representing the event code
 * 
 * 
 */
public class Error implements Externalizable
{

    /**
     * Null until it is set by the constructor, setErrors or readExternal. readList and writeList
     * are given ErrorInfo.class as the element type, so the entries are handled as ErrorInfo.
     */
    private List mErrors = null;
    private int mEventCode = 0;

    public Error()
    {
    }

    public Error(List errors, int eventCode)
    {
        mErrors = errors;
        mEventCode = eventCode;
    }// Error

    public List getErrors()
    {
        return mErrors;
    }// getErrors

    public int getEventCode()
    {
        return mEventCode;
    }// getEventCode

    public void setErrors(List errors)
    {
        mErrors = errors;
    }

    public void setEventCode(int eventCode)
    {
        mEventCode = eventCode;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
        int version = ain.getVersion();

        mEventCode = ain.readInt();
        mErrors = ain.readList(ErrorInfo.class);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
        int version = aout.getVersion();

        aout.writeInt(mEventCode);
        aout.writeList(mErrors, ErrorInfo.class);
    }
}// Error class
