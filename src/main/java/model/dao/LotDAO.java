/*
 * Maps one row of live_items onto a Lot. readFromResultSet copies each column into the matching
 * Lot property from the row the caller has already positioned the ResultSet on, and it does not
 * advance the cursor itself.
 */
package model.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

import garlavan.shared.model.Lot;

/**
 * Data access object for lots (<code>live_items</code>).
 */
public class LotDAO {

	/**
	 * Reads the lot of the current row (columns of <code>live_items</code>).
	 */
	public static Lot readFromResultSet(ResultSet rss) throws SQLException {
		Lot lot = new Lot();
		// Every column but one is read through the ResultSetWrapper built around the caller's
		// ResultSet.
		ResultSetWrapper rs = new ResultSetWrapper(rss);
		lot.setId(rs.getInt("item_number"));
		lot.setAuctionId(rs.getInt("live_auction_id"));
		lot.setRingAuctionId(rs.getInt("ring_auction_id"));
		lot.setLotId(rs.getString("item_id"));
		lot.setTitle(rs.getString("title"));
		lot.setDescription(rs.getString("description"));
		lot.setCategoryId(rs.getInt("category_id"));
		lot.setQuantity(rs.getInt("quantity"));
		lot.setStartingBid(rs.getDouble("starting_bid"));
		lot.setReserve(rs.getDouble("reserve"));
		lot.setSurcharge(rs.getDouble("surcharge"));
		lot.setSerialNumber(rs.getDouble("serial_number"));
		lot.setControlNumber(rs.getString("control_number"));
		// external_id alone is read straight from the JDBC ResultSet rather than through the
		// wrapper.
		lot.setExternalId(rss.getString("external_id"));
		lot.setSellerId(rs.getString("seller_id"));
		lot.setSellerCustomerCode(rs.getString("seller_code"));
		lot.setSellerName(rs.getString("seller_name"));
		return lot;
	}
}
