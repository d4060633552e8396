/*
 * Loads the increment rows of the constant bid-increment table that an auction points to.
 * retrieveBidIncrementTable selects rows by the auction's table id and adds one object per row to
 * the auction; each row gives a level from CutoffLow and an increment from Increment.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FMBidIncrementTableDAO extends FM8ObjectDAO
{
	FMAuctionDAO auction;
	
	public FMBidIncrementTableDAO()
	{
		super();
	}
	
	public FMBidIncrementTableDAO(ResultSet rs)  throws SQLException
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
	
	public double getLevel()
	{
		return getDouble("CutoffLow");
	}
	
	public double getIncrement()
	{
		return getDouble("Increment");
	}
	
	public static void retrieveBidIncrementTable(Connection connection, FMAuctionDAO auction) throws SQLException
	{
		// A table id of zero or below means no table, so nothing is queried or added.
		if (auction.getBidIncrementTableID() > 0)
		{
			String sql = "SELECT * FROM Admin_AbsBidsTable_Constant_Items WHERE zk_AbsBidsTableID = ?";
			PreparedStatement st = connection.prepareStatement(sql);
			st.setInt(1, auction.getBidIncrementTableID());
			ResultSet rs = st.executeQuery();
			while (rs.next())
			{
				FMBidIncrementTableDAO bidIncrement = new FMBidIncrementTableDAO(rs);
				auction.addBidIncrementTable(bidIncrement);
			}
			rs.close();
			st.close();
		}
	}
}
