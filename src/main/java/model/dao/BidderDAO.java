/*
 * Maps one live_bidders result row onto a Bidder; it runs no query itself.
 */
package model.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

import garlavan.shared.model.Bidder;

/**
 * Data access object for the bidders of an auction (<code>live_bidders</code>).
 */
public class BidderDAO {

	/**
	 * Reads the bidder of the current row (columns of <code>live_bidders</code>).
	 */
	public static Bidder readFromResultSet(ResultSet rss) throws SQLException {
		// Reads only the current row and does not advance rss, so the caller drives next.
		Bidder bidder = new Bidder();
		// Every column, including the credit_limit double, is read through the wrapper.
		ResultSetWrapper rs = new ResultSetWrapper(rss);
		bidder.setId(rs.getInt("bidder_id"));
		bidder.setAuctionId(rs.getInt("bidder_auction_id"));
		bidder.setUserId(rs.getString("bidder_user_id"));
		bidder.setBidderNumber(rs.getString("bidder_number"));
		bidder.setMemberId(rs.getInt("member_id"));
		bidder.setCustomerCode(rs.getString("customer_code"));
		bidder.setStatus(rs.getString("bidder_status"));
		bidder.setName(rs.getString("bidder_name"));
		bidder.setEmail(rs.getString("bidder_email"));
		bidder.setPhone(rs.getString("bidder_phone"));
		bidder.setCompany(rs.getString("bidder_company"));
		bidder.setAddress(rs.getString("bidder_address"));
		bidder.setCity(rs.getString("bidder_city"));
		bidder.setState(rs.getString("bidder_state"));
		bidder.setZip(rs.getString("bidder_zip"));
		bidder.setCountry(rs.getString("bidder_country"));
		bidder.setCreditLimit(rs.getDouble("credit_limit"));
		return bidder;
	}
}
