package garlavan.shared.model;

/**
 * Holds a lot a bidder can bid on during an auction.
 */
public class BidderItem
{
	private String mMemberId;
	private int mAuctionId;
	private Lot mLot;

    public BidderItem(String memberId, int auctionId, Lot lot)
    {
        mMemberId = memberId;
        mAuctionId = auctionId;
        mLot = lot;
    }
	/**
	 * @return auction member id (string)
	 */
	public String getMemberId()
	{
		return mMemberId;
	}
    public void setMemberId(String memberId)
    {
        mMemberId = memberId;
    }
	/**
	 * @return auction id
	 */
	public int getAuctionId()
	{
		return mAuctionId;
	}
    public void setAuctionId(int auctionId)
    {
        mAuctionId = auctionId;
    }
	/**
	 * @return the lot being bid on
	 */
	public Lot getLot()
	{
		return mLot;
	}
    public void setLot(Lot lot)
    {
        mLot = lot;
    }
}
