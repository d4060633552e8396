/*
 * Reports the outcome of an operation identified by an event id: an operation code, a status
 * string in which the empty string means success, and an optional Serializable payload. addStatus
 * appends more text lines to the status, and success() is true only while the status is still
 * exactly empty. The payload is written and read only at stream version 76 or higher.
 */
package model.serializable;

import java.io.Serializable;

public class OperationStatus
	implements java.io.Externalizable
{
	private static final long serialVersionUID = (982741210004L);

	public static final transient int codeFirstConnection = 1;
    public static final transient int codeReconnect = 2;

	/**
	 * Success is the empty string, so any text at all in the status makes success() return false.
	 */
	public static final transient String statusSuccess = "";

	int    eventId;
	int    operationCode;
	String status;
    Serializable   object;
	
	public boolean success() { return status.equals(statusSuccess); }

	public int    getEventId()        { return eventId; }
	public String getStatus()         { return status; }
	public int    getOperationCode()  { return operationCode; }
	public Serializable getObject()   { return object; }

	public void   setOperationCode(int value)      { operationCode = value; }
	public void   setEventId(int value)            { eventId = value; }
	public void   setStatus(String value)          { status = value; }
	/**
	 * Starting from "", addStatus("disk full") gives "disk full", and a second addStatus("retry")
	 * gives "disk full\nretry"; the newline is added only once the status is no longer empty.
	 */
	public void   addStatus(String value)
	{
		// Do not prepend newline on first call.
		if ( !statusSuccess.equals(status) ) status += '\n';
		status += value;
	}
    public void   setObject(Serializable v)   { object = v; }
	public OperationStatus(int eventId, String status, int code)
	{
		this (eventId, status, code, null);
	}   
	public OperationStatus(int eventId, String status)
	{
		this (eventId, status, 0, null);
	}   
	public OperationStatus(int eventId)
	{
		// Status is passed as null and then replaced with the empty success string, so this
		// constructor always yields a successful status.
		this (eventId, null, 0, null);
		setStatus(statusSuccess);
	}   

	public OperationStatus(int eventId, String status, Serializable object)
    {
       this(eventId, status, 0, object);
    }

	/**
	 * Every other constructor delegates here, using code 0 and a null payload as defaults.
	 */
	public OperationStatus(int eventId, String status, int code, Serializable object)
	{
		setOperationCode(code);
		setEventId(eventId);
		setStatus(status);
        setObject(object);
	}

	public OperationStatus()
	{
	}

	public void readExternal (java.io.ObjectInput in)
		throws java.io.IOException, ClassNotFoundException
	{
		model.serializable.AuctionMessageInputStream ain = (model.serializable.AuctionMessageInputStream) in;
		int version = ain.getVersion();

		eventId       = ain.readInt();
		operationCode = ain.readInt();
		status        = ain.readString();
        if ( version >= 76 )
        {
           // Whatever object arrives must be Serializable, or the cast throws ClassCastException.
           object = (Serializable)ain.readObject();
        }
	}

	public void writeExternal (java.io.ObjectOutput out)
		throws java.io.IOException
	{
		model.serializable.AuctionMessageOutputStream aout = (model.serializable.AuctionMessageOutputStream) out;
		int version = aout.getVersion();

		aout.writeInt    (eventId);
		aout.writeInt    (operationCode);
		aout.writeString (status);
        if ( version >= 76 )
        {
           aout.writeObject(object);
        }
	}
}
