/*
 * Transfers a named file over the auction message streams: its document name, file name, a
 * download-notify flag and raw bytes, together with a serial number. The wire layout depends on
 * the stream's protocol version. From 29 on the serial number travels as a double, before that as
 * an int, and the remaining fields follow in the same order either way. Reader and writer must
 * agree on the version for the bytes to line up.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import model.util.Debug;

public class Document implements Externalizable
{
    private double mSerialNumber;
    private String mDocumentName;
    private String mFileName;
    private boolean mDownloadNotify;
    private byte[] mData;

    public double getSerialNumber()
    {
        return mSerialNumber;
    }

    public void setSerialNumber(double serialNumber)
    {
        this.mSerialNumber = serialNumber;
    }

    public String getDocumentName()
    {
        return mDocumentName;
    }

    public void setDocumentName(String documentName)
    {
        this.mDocumentName = documentName;
    }

    public String getFileName()
    {
        return mFileName;
    }

    public void setFileName(String fileName)
    {
        this.mFileName = fileName;
    }

    public boolean isDownloadNotify()
    {
        return mDownloadNotify;
    }

    public void setDownloadNotify(boolean downloadNotify)
    {
        this.mDownloadNotify = downloadNotify;
    }

    public byte[] getData()
    {
        return mData;
    }

    public void setData(byte[] data)
    {
        this.mData = data;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
        int version = ain.getVersion();
        // For versions below 29 the int is widened to a double, so a serial number read from an
        // old stream never has a fractional part.
        if (version >= 29) mSerialNumber = ain.readDouble();
        else mSerialNumber = ain.readInt();

        mDocumentName = ain.readString();
        mFileName = ain.readString();
        mDownloadNotify = ain.readBoolean();
        mData = ain.readByteArray();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
        int version = aout.getVersion();
        Debug.trace("Uploading Document " + mFileName);
        // Old streams carry an int, so the cast truncates toward zero: a serial number of 7.9 is
        // sent as 7 and read back as 7.0.
        if (version >= 29) aout.writeDouble(mSerialNumber);
        else aout.writeInt((int)mSerialNumber);

        aout.writeString(mDocumentName);
        aout.writeString(mFileName);
        aout.writeBoolean(mDownloadNotify);
        aout.writeArray(mData);
    }

}
