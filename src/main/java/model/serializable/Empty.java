package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An event content with no data (the Auction Manager's 0xEA20 on close, the
 * end of the inventory sent to the live console).
 */
public class Empty implements Externalizable
{
	private static final long serialVersionUID = -2471985301176524771L;

	private static final Empty instance = new Empty();

	public static Empty getInstance()
	{
		return instance;
	}

	public Empty()
	{
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
	}
}
