/*
 * Describes a named URL with a type, an order value and an enabled flag, tied to an auction and an
 * item by their int ids. There are only getters and setters. Nothing here sorts by the order
 * value, filters on the flag or checks the URL; each value is stored exactly as given.
 */
package garlavan.shared.model;

import java.io.Serializable;

public class Link implements Serializable	{
	
	private int mId;
	private int mAuctionId;
	private int mItemId;
	private String mName;
	private String mURL;
	private String mType;
	private int mOrder;
	private boolean mEnabled;
	
	
	public int getId()	{
		return mId;
	}
	
	public void setId( int id )	{
		mId = id;
	}
	
	public int getAuctionId()	{
		return mAuctionId;
	}
	
	public void setAuctionId( int auctionId )	{
		mAuctionId = auctionId;
	}
	
	public int getItemId() {
		return mItemId;
	}
	
	public void setItemId( int itemId ) {
		mItemId = itemId;
	}

	public String getName()	{
		return mName;
	}
	
	public void setName( String name )	{
		mName = name;
	}
	
	public String getURL()	{
		return mURL;
	}
	
	public void setURL( String url )	{
		mURL = url;
	}
	
	public String getType()	{
		return mType;
	}
	
	public void setType( String type )	{
		mType = type;
	}
	
	public int getOrder()	{
		return mOrder;
	}
	
	public void setOrder( int order )	{
		mOrder = order;
	}
	
	public boolean isEnabled()	{
		return mEnabled;
	}
	
	public void setEnabled( boolean enabled )	{
		mEnabled = enabled;
	}
}
