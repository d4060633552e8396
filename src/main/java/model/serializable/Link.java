/*
 * Carries a name and a URL, set through two setters and externalized as two strings, name first
 * and URL second, through the auction message streams.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A named URL of an auction or a lot.
 */
public class Link implements Externalizable
{
	private static final long serialVersionUID = 5310968746013355209L;

	private String mName;
	private String mURL;

	public void setName(String name)
	{
		mName = name;
	}

	public void setURL(String url)
	{
		mURL = url;
	}

	/**
	 * Casts to the auction input stream, so any other ObjectInput fails; it reads the name then
	 * the URL, the order writeExternal writes them.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
		mName = ain.readString();
		mURL = ain.readString();
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
		aout.writeString(mName);
		aout.writeString(mURL);
	}
}
