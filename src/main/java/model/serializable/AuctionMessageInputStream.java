/*
 * Reads the messages AuctionMessageOutputStream writes. After the constructor has settled the
 * version, callers read event ids and content objects, plus strings, lists and arrays. Each list
 * or array arrives as an int length followed by its items, and a negative length stands for null.
 */
package model.serializable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import model.serializable.io.ExternalObjectInputStream;

/**
 * Reads what an AuctionMessageOutputStream writes. Reading the peer's header
 * agrees the message format version: the lower of both sides' versions, used by
 * this stream and by the given output stream from then on.
 */
public class AuctionMessageInputStream extends ExternalObjectInputStream
{
	private int mVersion;

	public AuctionMessageInputStream(InputStream in, AuctionMessageOutputStream out) throws IOException
	{
		super(in);
		// A peer on version 3 talking to a local version 5 gives min(3, 5) = 3, so both directions
		// use the older format; a peer newer than this side is capped at
		// ObjectOutputVersion.VERSION.
		mVersion = Math.min(readInt(), ObjectOutputVersion.VERSION);
		if (out != null)
		{
			out.setVersion(mVersion);
		}
	}

	public int getVersion()
	{
		return mVersion;
	}

	public int readEventId() throws IOException
	{
		return readInt();
	}

	public Object readContent() throws IOException, ClassNotFoundException
	{
		return readObject();
	}

	public String readString() throws IOException
	{
		return readUTF();
	}

	public List readList(Class c) throws IOException, ClassNotFoundException
	{
		int size = readInt();
		// The writer sends -1 for a null list or array, so any negative length becomes null here,
		// while 0 gives an empty list or array.
		if (size < 0)
		{
			return null;
		}
		List list = new ArrayList(size);
		for (int i = 0; i < size; i++)
		{
			list.add(readObject(c));
		}
		return list;
	}

	public byte[] readByteArray() throws IOException
	{
		int size = readInt();
		if (size < 0)
		{
			return null;
		}
		byte[] a = new byte[size];
		// readFully waits for all size bytes and throws EOFException if the stream ends first, so
		// a short array is never returned.
		readFully(a);
		return a;
	}

	public int[] readIntArray() throws IOException
	{
		int size = readInt();
		if (size < 0)
		{
			return null;
		}
		int[] a = new int[size];
		for (int i = 0; i < size; i++)
		{
			a[i] = readInt();
		}
		return a;
	}

	public double[] readDoubleArray() throws IOException
	{
		int size = readInt();
		if (size < 0)
		{
			return null;
		}
		double[] a = new double[size];
		for (int i = 0; i < size; i++)
		{
			a[i] = readDouble();
		}
		return a;
	}

	public String[] readStringArray() throws IOException
	{
		int size = readInt();
		if (size < 0)
		{
			return null;
		}
		String[] a = new String[size];
		for (int i = 0; i < size; i++)
		{
			a[i] = readString();
		}
		return a;
	}

	/** Reads bytes written by writeGZip, uncompressed. */
	public byte[] readGZip() throws IOException
	{
		byte[] data = readByteArray();
		if (data == null)
		{
			return null;
		}
		GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// GZIPInputStream.read returns -1 at the end of the data and does not return 0 for this
		// non-empty buffer, so the loop stops only once all the uncompressed bytes are copied.
		while ((n = gzip.read(buffer)) > 0)
		{
			bytes.write(buffer, 0, n);
		}
		gzip.close();
		return bytes.toByteArray();
	}
}
