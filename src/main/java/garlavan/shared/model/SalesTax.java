/*
 * Mutable bean holding one named sales-tax percentage tied to an auction by its integer id; each
 * field is read and written only through its own getter and setter, with no validation.
 */
package garlavan.shared.model;

public class SalesTax {

	private int mId;

	private String mName;

	private double mPercentage;

	private int mAuctionId;

	public int getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public double getPercentage() {
		return mPercentage;
	}

	public void setId(int id) {
		mId = id;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setPercentage(double percentage) {
		mPercentage = percentage;
	}

	public int getAuctionId() {
		return mAuctionId;
	}

	public void setAuctionId(int auctionId) {
		mAuctionId = auctionId;
	}
}
