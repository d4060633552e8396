/*
 * Loads rows from a lot-approval table, filtered by auction id and optionally by one bidder's
 * serial, and turns each row into a BidderLotApproval carrying lot number, amount and buy-it-now
 * flag. The table name depends on a capability flag, read both when building the SELECT and in
 * getTableName. The SELECT column list comes from fields, which the getters then read back through
 * the base class.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.serializable.BidderLotApproval;

/** 
 * An individual lot approval on a bidder
 */
public class FMBidderLotApprovalDAO extends FM8ObjectDAO {
	
	/**
	 * Accepts the serial as either a String or a Number. Any other type, or a missing value,
	 * yields 0. A non-numeric string makes parseDouble throw NumberFormatException.
	 */
	public double getBidderSerial() {
		double value = 0;
		Object serial = getAttribute("zk.RecordSerial_Bidder");
		if (serial instanceof String) {
			value = Double.parseDouble((String)serial);
		} else if (serial instanceof Number) {
			value = ((Number)serial).doubleValue();
		}
		return value;
	}
	private String getLotNumber() {
		return getString("LotNumber");
	}
	private double getAmount() {
		return getDouble("Amount");
	}
	private boolean getBuyItNow() {
		// Any positive BuyItNow value counts as true. Zero or a negative value counts as false.
		if (getDouble("BuyItNow") > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Column names for the SELECT, in the order they appear in it.
	 */
	private static String[] fields = {
		"zk.RecordSerial_Bidder",
		"LotNumber",
		"Amount",
		"BuyItNow"
	};
	
	public FMBidderLotApprovalDAO() {
		// For special-case creation
	}
	
	public FMBidderLotApprovalDAO(ResultSet rs) throws SQLException {
		super(rs);
	}
	
	private static String getSelectSQL(String where) {
		String sql = "SELECT ";
		for (int i = 0 ; i < fields.length ; i++) {
			// Names containing a dot or space are double-quoted, giving SELECT
			// "zk.RecordSerial_Bidder", LotNumber, Amount, BuyItNow.
			if (fields[i].indexOf('.') != -1 || fields[i].indexOf(' ') != -1) {
				sql += "\"";
			}
			sql += fields[i];
			if (fields[i].indexOf('.') != -1 || fields[i].indexOf(' ') != -1) {
				sql += "\"";
			}
			if (i != fields.length - 1) {
				sql += ", ";
			}
		}
		sql += " FROM " + (FMCapabilities.getInstance().isSupportFixCustomerTableNames() ? "Cust_LotsApproved" : "Custume_LotsApproved") + " WHERE ";
		// The where text is appended verbatim, so callers pass only fixed text with ?
		// placeholders.
		sql += where;
		return sql;
	}
	
	// Lot approvals of a single bidder
	public static List retrieveBidderLotApprovals(Connection connection, FMAuctionDAO auction, double bidderRecordSerial) throws SQLException {
		List bidderLAs = new ArrayList();
		String sql = getSelectSQL("\"zk.AuctionID.t\" = ? AND \"zk.RecordSerial_Bidder\" = ?");
		PreparedStatement st = connection.prepareStatement(sql);
		st.setString(1, auction.getRegistrationDataAuctionId());
		// Bound as a double, the same form getBidderSerial produces.
		st.setDouble(2, bidderRecordSerial);
		ResultSet rs = st.executeQuery();
		while (rs.next()) {
			FMBidderLotApprovalDAO bidderLA = new FMBidderLotApprovalDAO(rs);
			bidderLAs.add(bidderLA);
		}
		rs.close();
		st.close();
		return bidderLAs;
	}

	// Lot approvals of all bidders in the auction
	public static List retrieveBidderLotApprovals(Connection connection, FMAuctionDAO auction) throws SQLException {
		List bidderLAs = new ArrayList();
		String sql = getSelectSQL("\"zk.AuctionID.t\" = ?");
		PreparedStatement st = connection.prepareStatement(sql);
		st.setString(1, auction.getRegistrationDataAuctionId());
		ResultSet rs = st.executeQuery();
		while (rs.next()) {
			FMBidderLotApprovalDAO bidderLA = new FMBidderLotApprovalDAO(rs);
			bidderLAs.add(bidderLA);
		}
		rs.close();
		st.close();
		return bidderLAs;
	}
	

	// This overrides base-class methods
	
	protected String getPrimaryKey() {
		return "InternetBidderID";
	}

	protected String getTableName() {
		// Must name the same table that getSelectSQL chooses.
		return FMCapabilities.getInstance().isSupportFixCustomerTableNames() ? "Cust_LotsApproved" : "Custume_LotsApproved";
	}

	public BidderLotApproval toSerializable() {
		// The bidder serial is not copied into the serializable object.
		BidderLotApproval bidderLotApproval = new BidderLotApproval();
		bidderLotApproval.setLotNumber(getLotNumber());
		bidderLotApproval.setAmount(getAmount());
		bidderLotApproval.setBuyItNow(getBuyItNow());
		return bidderLotApproval;
	}

}
