/*
 * Serializable id-and-name pair for one specialty row; the accessors do no checks and the id stays
 * 0 until setId is called.
 */
package garlavan.shared.model;

import java.io.Serializable;

/**
 * <code>Specialty</code> is an auctioneer's specialty (table <code>specialties</code>).
 */
public class Specialty implements Serializable {

	private int mId;
	private String mName;

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}
}
