/*
 * Captures an error as a message plus its full stack trace text, so it can travel over the auction
 * message streams as two strings, message first and details second.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorInfo implements Externalizable
{

    private String mErrorMessage;
    private String mErrorDetailes;

    public ErrorInfo()
    {
    }

    /**
     * Takes the message from the exception itself, which is null if the exception was built
     * without one; the two-argument form uses the caller's message instead.
     */
    public ErrorInfo(Exception ex)
    {
        this.mErrorMessage = ex.getMessage();
        this.mErrorDetailes = getStackTrace(ex);
    }// ErrorInfo

    public ErrorInfo(String message, Exception ex)
    {
        this.mErrorMessage = message;
        this.mErrorDetailes = getStackTrace(ex);
    }// ErrorInfo

    /**
     * Renders the exception's printStackTrace output, including any cause chain, into a String by
     * writing to an in-memory writer. The flush makes sure buffered text reaches the StringWriter
     * before it is read.
     */
    private static final String getStackTrace(Exception ex)
    {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        ex.printStackTrace(writer);
        writer.flush();
        return stringWriter.toString();
    }

    public String getErrorDetailes()
    {
        return mErrorDetailes;
    }// getErrorDetailes

    public String getErrorMessage()
    {
        return mErrorMessage;
    }// getErrorMessage

    public void setErrorDetailes(String errorDetailes)
    {
        this.mErrorDetailes = errorDetailes;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.mErrorMessage = errorMessage;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
        int version = ain.getVersion();

        mErrorMessage = ain.readString();
        mErrorDetailes = ain.readString();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
        int version = aout.getVersion();

        aout.writeString(mErrorMessage);
        aout.writeString(mErrorDetailes);
    }

}
