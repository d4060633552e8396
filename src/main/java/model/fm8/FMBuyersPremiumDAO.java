/*
 * Reads the buyer's premium rows (name, percent and upload flag) for an auction and adds each to
 * it; the getters read the attributes filled by the ResultSet constructor.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FMBuyersPremiumDAO extends FM8ObjectDAO {
	
	public FMBuyersPremiumDAO() {
		// For special-case creation
	}
	
	public FMBuyersPremiumDAO(ResultSet rs) throws SQLException {
		super(rs);
	}

	FMAuctionDAO auction;

	public void setAuction(FMAuctionDAO auction) {
		this.auction = auction;
	}
	public FMAuctionDAO getAuction() {
		return auction;
	}
	
	public String getName() {
		return getString("PremiumName");
	}
	
	public double getPercent() {
		return getDouble("PremiumPercent");
	}

	public boolean isUploadToInternet() {
		return getBoolean("UploadToInternet");
	}
	
	
	public static void retrieveBuyersPremiums(Connection connection, FMAuctionDAO auction) throws SQLException {
		// Every row for the auction is loaded whatever its UploadToInternet value, and the auction
		// is matched on getAuctionId.
		String sql = "SELECT PremiumName, PremiumPercent, UploadToInternet, \"zk.AuctionID.t\" FROM BuyersPremium WHERE \"zk.AuctionID.t\" = ?";
		PreparedStatement st = connection.prepareStatement(sql);
		st.setString(1, auction.getAuctionId());
		ResultSet rs = st.executeQuery();
		while (rs.next()) {
			FMBuyersPremiumDAO b = new FMBuyersPremiumDAO(rs);
			auction.addBuyersPremium(b);
		}
		rs.close();
		st.close();
	}


}
