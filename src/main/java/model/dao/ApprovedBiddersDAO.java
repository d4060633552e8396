/*
 * Records and checks approved bidder user ids in the live_approved_bidders table. Each method runs
 * one statement on the caller's connection, passes its statement and result set to ObjectDAO's
 * close helpers, and leaves the connection open.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public class ApprovedBiddersDAO {

	/**
	 * Probes whether the table can be queried by running an unfiltered select. Any exception, such
	 * as a missing table, is swallowed and the method returns false.
	 */
	public static boolean supportsAutoApproval( Connection con ) {
		Statement st = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			st = con.createStatement();
			rs = st.executeQuery("SELECT * FROM live_approved_bidders");
			result = true;
		}
		catch(Exception ex) {}
		finally {
			ObjectDAO.closeResultSet(rs);
			ObjectDAO.closeStatement(st);
		}
		return result;
	}
	
	public static boolean isApproved( Connection con, String bidderUserId ) throws SQLException {
		boolean result = false;
		String sql = "SELECT * FROM live_approved_bidders WHERE bidder_user_id = ?";
		PreparedStatement stmt = null;
		ResultSet rss = null;
		try {
			stmt = con.prepareStatement(sql);
			stmt.setString(1,bidderUserId);
			rss = stmt.executeQuery();
			// One matching row is enough, so duplicate rows still give true.
			if (rss.next()) result = true;
		} finally {
			ObjectDAO.closeResultSet(rss);
			ObjectDAO.closeStatement(stmt);
		}
		return result;
	}
	
	public static boolean approve( Connection con, String bidderUserId ) throws SQLException {
		boolean result = false;
		String sql = "INSERT INTO live_approved_bidders SET bidder_user_id = ?, approved_date = ?";
		PreparedStatement stmt = null;
		try {
			stmt = con.prepareStatement(sql);
			stmt.setString(1,bidderUserId);
			// The approval time comes from this JVM's clock, not the database server's.
			stmt.setTimestamp(2,new Timestamp(System.currentTimeMillis()));
			if (stmt.executeUpdate() > 0) result = true;
		} finally {
			ObjectDAO.closeStatement(stmt);
		}
		return result;
	}
	
}
