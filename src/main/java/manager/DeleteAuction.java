package manager;

/**
 * Removes the whole auction, with all its lots, from the auction server.
 */
public class DeleteAuction extends DeleteAuctionLots
{
	public DeleteAuction(String auctionId) throws Exception
	{
		super(null, auctionId, 0, null);
	}
}
