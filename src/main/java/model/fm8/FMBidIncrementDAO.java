/*
 * Loads an auction's bid-increment rows: retrieveBidIncrements queries BidIncrements by auction id
 * and adds one object per row to the auction, each exposing its Bid column.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FMBidIncrementDAO extends FM8ObjectDAO
{
	FMAuctionDAO auction;
	
	public FMBidIncrementDAO()
	{
		super();
	}
	
	public FMBidIncrementDAO(ResultSet rs)  throws SQLException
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
	
	public double getBid()
	{
		return getDouble("Bid");
	}
	
	public static void retrieveBidIncrements(Connection connection, FMAuctionDAO auction) throws SQLException
	{
		// The column name holds dots, so it is double-quoted as a delimited identifier.
		String sql = "SELECT * FROM BidIncrements WHERE \"zk.AuctionID.t\" = ?";
		PreparedStatement st = connection.prepareStatement(sql);
		st.setString(1, auction.getAuctionId());
		ResultSet rs = st.executeQuery();
		while (rs.next())
		{
			FMBidIncrementDAO bidIncrement = new FMBidIncrementDAO(rs);
			auction.addBidIncrement(bidIncrement);
		}
		rs.close();
		st.close();
	}

}
