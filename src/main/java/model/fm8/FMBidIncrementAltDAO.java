/*
 * Wraps one row of the alternate bid-increment table for an auction. retrieveBidIncrementsAlt
 * selects every row whose zk_AuctionID_t matches the auction's id, builds an object from each row
 * and hands it to the auction, and the row's two increment values and use flag are then read by
 * column name.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FMBidIncrementAltDAO extends FM8ObjectDAO
{
	FMAuctionDAO auction;
	
	public FMBidIncrementAltDAO()
	{
		super();
	}
	
	public FMBidIncrementAltDAO(ResultSet rs)  throws SQLException
	{	
		super(rs);
	}
	
	public void setAuction(FMAuctionDAO auction)
	{
		this.auction = auction;
	}
	
	public FMAuctionDAO getAuction()
	{
		return this.auction;
	}
	
	public double getBidIncrement1()
	{
		return getDouble("BidIncr1");
	}
	
	public double getBidIncrement2()
	{
		return getDouble("BidIncr2");
	}	
	
	public boolean getUseIncrement()
	{
		// Any positive UseIncr counts as set; zero or a negative value gives false.
		if (getDouble("UseIncr")>0) return true;
		return false;
	}
	
	public static void retrieveBidIncrementsAlt(Connection connection, FMAuctionDAO auction) throws SQLException
	{
		String sql = "SELECT * FROM Auction_BidIncrAlt_AuID WHERE zk_AuctionID_t = ?";
		PreparedStatement st = connection.prepareStatement(sql);
		st.setString(1, auction.getAuctionId());
		ResultSet rs = st.executeQuery();
		while (rs.next())
		{
			FMBidIncrementAltDAO bidIncrementAlt = new FMBidIncrementAltDAO(rs);
			auction.addBidIncrementAlt(bidIncrementAlt);
		}
		rs.close();
		st.close();
	}
}
