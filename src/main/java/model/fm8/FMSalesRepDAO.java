/*
 * Wraps one row of the SalesRep table as a data object and loads every row for an auction. The
 * static loader binds the auction's inventory data ID as the query parameter, builds one object
 * per row through the ResultSet constructor, and passes each to the auction through addSalesRep.
 * The column getters look values up by column name through the inherited getString and getDouble.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FMSalesRepDAO extends FM8ObjectDAO {

		FMAuctionDAO auction;

		public FMSalesRepDAO() {
		}
		
		public FMSalesRepDAO(ResultSet rs) throws SQLException {
				super(rs);
		}
		
		public void setAuction(FMAuctionDAO auction) {
				this.auction = auction;
		}
		
		public FMAuctionDAO getAuction() {
				return auction;
		}
		
		public String getTableName() {
				return "SalesRep";
		}
		
		public String getPrimaryKey() {
				return null;
		}
		
		public String getAuctionId() {
				return getString("zk_AuctionID_t");
		}

		public int getSerialNumber() {
				// The ID is read as a double and truncated, so a stored 12.0 yields 12.
				return (int)getDouble("zk_SalesRepID");
		}

		public String getName() {
				return getString("FullName");
		}

		public String getEmail() {
				return getString("Email");
		}

		public String getPhone() {
				return getString("Phone");
		}
		
		public static void retrieveSalesReps(Connection connection, FMAuctionDAO auction) throws SQLException {
				String SQL = "SELECT zk_AuctionID_t, zk_SalesRepID, FullName, Email, Phone FROM SalesRep WHERE zk_AuctionID_t = ?";
				PreparedStatement st = connection.prepareStatement(SQL);
				st.setString(1, auction.getInventoryDataAuctionId());
				ResultSet rs = st.executeQuery();
				while (rs.next()) {
						FMSalesRepDAO dao = new FMSalesRepDAO(rs);
						auction.addSalesRep(dao);
				}
				rs.close();
				st.close();
		}

}
