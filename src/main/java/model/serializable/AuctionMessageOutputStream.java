package model.serializable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import model.serializable.io.ExternalObjectOutputStream;

/**
 * Writes the auction events: the stream header and this side's message format
 * version, then for each event its id and its content object. The payloads
 * write their fields with the methods below, guarded by the version agreed with
 * the peer (set by the AuctionMessageInputStream reading the peer's header).
 */
public class AuctionMessageOutputStream extends ExternalObjectOutputStream
{
	private int mVersion = ObjectOutputVersion.VERSION;

	public AuctionMessageOutputStream(OutputStream out) throws IOException
	{
		super(out);
		writeInt(ObjectOutputVersion.VERSION);
		flush();
	}

	public int getVersion()
	{
		return mVersion;
	}

	void setVersion(int version)
	{
		mVersion = version;
	}

	public void writeEventId(int eventId) throws IOException
	{
		writeInt(eventId);
	}

	public void writeContent(Serializable content) throws IOException
	{
		writeObject(content);
	}

	public void writeString(String s) throws IOException
	{
		writeUTF(s);
	}

	public void writeList(List list, Class c) throws IOException
	{
		if (list == null)
		{
			writeInt(-1);
			return;
		}
		writeInt(list.size());
		for (int i = 0; i < list.size(); i++)
		{
			writeObject(list.get(i), c);
		}
	}

	public void writeArray(byte[] a) throws IOException
	{
		if (a == null)
		{
			writeInt(-1);
			return;
		}
		writeInt(a.length);
		write(a);
	}

	public void writeArray(int[] a) throws IOException
	{
		if (a == null)
		{
			writeInt(-1);
			return;
		}
		writeInt(a.length);
		for (int i = 0; i < a.length; i++)
		{
			writeInt(a[i]);
		}
	}

	public void writeArray(double[] a) throws IOException
	{
		if (a == null)
		{
			writeInt(-1);
			return;
		}
		writeInt(a.length);
		for (int i = 0; i < a.length; i++)
		{
			writeDouble(a[i]);
		}
	}

	public void writeArray(String[] a) throws IOException
	{
		if (a == null)
		{
			writeInt(-1);
			return;
		}
		writeInt(a.length);
		for (int i = 0; i < a.length; i++)
		{
			writeString(a[i]);
		}
	}

	/** Writes the bytes GZip-compressed (null stays null). */
	public void writeGZip(byte[] data) throws IOException
	{
		if (data == null)
		{
			writeArray((byte[]) null);
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bytes);
		gzip.write(data);
		gzip.close();
		writeArray(bytes.toByteArray());
	}
}
