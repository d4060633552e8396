/*
 * Serializable holder for one stored card row: an int id, the owning bidder's user id, the card
 * data as an already encrypted string and a name, each with an unchecked getter and setter.
 */
package garlavan.shared.model;

import java.io.Serializable;

/**
 * <code>CreditCard</code> is the card a bidder left on file (table <code>credit_card</code>),
 * kept encrypted.
 */
public class CreditCard implements Serializable {

	private int mId;
	private String mBidderUserId;
	private String mEncrypted;
	private String mName;

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public String getBidderUserId() {
		return mBidderUserId;
	}

	public void setBidderUserId(String bidderUserId) {
		mBidderUserId = bidderUserId;
	}

	public String getEncrypted() {
		return mEncrypted;
	}

	public void setEncrypted(String encrypted) {
		mEncrypted = encrypted;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}
}
