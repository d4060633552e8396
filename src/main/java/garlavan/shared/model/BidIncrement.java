package garlavan.shared.model;

/**
 * <code>BidIncrement</code> is used for storing the bid increments for each item bracket.
 */
public class BidIncrement {

	private int mAuctionId;
	private double mLevel;
	private double mIncrement;

	public BidIncrement() {

	}

	/**
	 * Constructor.
	 * 
	 * @param auctionId
	 *          ID of the related auction.
	 * @param level
	 *          Current bid level.
	 * @param increment
	 *          Bid increment for this level.
	 */
	public BidIncrement(int auctionId, double level, double increment) {
		mAuctionId = auctionId;
		mLevel = level;
		mIncrement = increment;
	}

	public int getAuctionId() {
		return mAuctionId;
	}

	public double getIncrement() {
		return mIncrement;
	}

	public double getLevel() {
		return mLevel;
	}

	public void setAuctionId(int auctionId) {
		mAuctionId = auctionId;
	}

	public void setIncrement(double increment) {
		mIncrement = increment;
	}

	public void setLevel(double level) {
		mLevel = level;
	}
}
