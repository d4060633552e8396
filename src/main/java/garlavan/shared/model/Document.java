/*
 * Mutable, serializable record for a document with a name, file and URL, linked by id to an
 * auction and an item, plus a download-notify flag and two numeric ordering fields. It has no
 * validation and no equals, so instances compare by identity.
 */
package garlavan.shared.model;

import java.io.Serializable;

public class Document implements Serializable {
	private int mId;
	/**
	 * Stored as a double rather than an int, so a fractional value is kept as given.
	 */
	private double mSerialNumber;
	private int mAuctionId;
	private int mItemId;
	private String mName;
	private String mFile;
	private String mUrl;
	private boolean mDownloadNotify;
	/**
	 * No comparison in this class reads this value, so any ordering by it must be applied by the
	 * caller.
	 */
	private int mOrderIndex;
	
	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}
	
	public double getSerialNumber()
	{
		return mSerialNumber;
	}
	
	public void setSerialNumber(double serialNumber) 
	{
		mSerialNumber = serialNumber;
	}

	public int getAuctionId() {
		return mAuctionId;
	}

	public void setAuctionId(int auctionId) {
		mAuctionId = auctionId;
	}

	public int getItemId() {
		return mItemId;
	}

	public void setItemId(int itemId) {
		mItemId = itemId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getFile() {
		return mFile;
	}

	public void setFile(String file) {
		mFile = file;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}
	
	public boolean isDownloadNotify() {
		return mDownloadNotify;
	}

	public void setDownloadNotify(boolean downloadNotify) {
		mDownloadNotify = downloadNotify;
	}
	
	public int getOrderIndex()
	{
		return mOrderIndex;
	}
	
	public void setOrderIndex(int orderIndex)
	{
		mOrderIndex = orderIndex;
	}
}
