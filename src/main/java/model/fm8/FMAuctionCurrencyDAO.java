/*
 * Represents one exchange-rate row for an auction. retrieveAuctionCurrencies queries the rows for
 * an auction id, builds one object per row through the inherited result-set constructor, and
 * passes each one to the auction.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FMAuctionCurrencyDAO  extends FM8ObjectDAO
{
	FMAuctionDAO auction;
	
	public FMAuctionCurrencyDAO()
	{
		super();
	}
	
	public FMAuctionCurrencyDAO(ResultSet rs)  throws SQLException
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
	
	public String getCurrencyCode()
	{
		return getString("ISO_Code");
	}
	
	/**
	 * Rate is stored as a Double when the inherited loader sees the column type name DOUBLE or
	 * numeric.
	 */
	public double getExchangeRate()
	{
		return getDouble("Rate");
	}	
	
	public static void retrieveAuctionCurrencies(Connection connection, FMAuctionDAO auction) throws SQLException
	{
		String sql = "SELECT ISO_Code, Rate, \"zk.AuctionID.t\" FROM Auction_CurrencyAuction_AuID WHERE \"zk.AuctionID.t\" = ?";
		PreparedStatement st = connection.prepareStatement(sql);
		st.setString(1, auction.getAuctionId());
		ResultSet rs = st.executeQuery();
		// Each matching row becomes a separate currency object; when no rows match, the auction
		// receives none.
		while (rs.next())
		{
			FMAuctionCurrencyDAO c = new FMAuctionCurrencyDAO(rs);
			auction.addAuctionCurrency(c);
		}
		rs.close();
		st.close();
	}

}
