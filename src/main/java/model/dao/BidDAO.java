/*
 * Moves bids between the live_bids table and Java, joined with bidder, item, category and
 * items_auto rows, in two styles. In the instance style, a BidDAO loads one bid's columns into its
 * own fields through the select methods. Those methods pass through getFromRS and set, and they
 * record in exists whether a row matched; insert, update and delete then write the fields back
 * through the inherited connection con. In the static style, a method takes a Connection, runs one
 * of the SQL constants, and turns each row into an AbsenteeBid with readFromResultSet, or writes
 * an AbsenteeBid with insert and update. Each method that opens a statement closes it in a finally
 * block, and the connection itself is never closed here.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import garlavan.shared.model.AbsenteeBid;

import model.util.Util;

/**
 * Holds one bid's state in the fields below for the instance methods. The static methods ignore
 * those fields and work only with AbsenteeBid objects and the Connection they are given.
 */
public class BidDAO extends ObjectDAO
{
	/**
	 * Fetches one bid by bid_id with its bidder, item, category and items_auto columns. Category
	 * is a LEFT OUTER JOIN, so a bid whose item has no category row still comes back with null
	 * category columns. items_auto is an inner join, so an item with no items_auto row yields no
	 * result. The item_* aliases are the labels readFromResultSet expects.
	 */
	private static final String SELECT_BY_ID_SQL =
			"select "
			+ "bids.*, "
			+ "bidders.*, "
			+ "category.category_id, "
			+ "category.category_name, "
			+ "items.item_id, "
			+ "items.title, "
			+ "items.control_number, "
			+ "items.external_id AS item_external_id, "
			+ "items.seller_code AS item_seller_code, "
			+ "items.seller_name AS item_seller_name, "
			+ "items_auto.serial_number "
			+ "from "
			+ "live_bids bids, "
			+ "live_bidders bidders, "
			+ "live_items_auto items_auto, "
			+ "live_items items "
			+ "LEFT OUTER JOIN live_categories category ON (items.category_id = category.category_id) "
			+ "where items.item_number = items_auto.live_item_id "
			+ "and bids.bid_id = ? "
			+ "and bids.bidder_id = bidders.bidder_id "
			+ "AND items.live_auction_id = bids.live_auction_id "
			+ "AND bids.live_item_id = items.item_number";

	/**
	 * Takes two placeholders: is_offer, then the row limit. The derived table picks the newest
	 * bids of that kind by bid_id before any join runs. Every join is inner, so bids missing a
	 * bidder, item, category or items_auto row drop out, and a limit of 50 can return fewer than
	 * 50 bids. Bidders must match on both bidder_id and bidder_auction_id.
	 */
	private static final String SELECT_ALL_SQL =
			"SELECT bids.*, " +
			"bidders.*, " +
			"items.item_id, " +
			"items.title, " +
			"items.control_number, " +
			"items.external_id AS item_external_id, " +
			"items.seller_code AS item_seller_code, " +
			"items.seller_name AS item_seller_name, " +
			"category.category_id, "+
			"category.category_name, "+
			"items_auto.`serial_number`\n" +
			"FROM (SELECT * FROM live_bids " +
			"WHERE is_offer = ? ORDER BY bid_id DESC LIMIT ?) bids \n" +
			"JOIN live_bidders bidders ON bids.live_auction_id = bidders.bidder_auction_id " +
			"AND bids.bidder_id = bidders.bidder_id \n" +
			"JOIN live_items items ON bids.live_auction_id = items.live_auction_id \n" +
			"AND bids.live_item_id = items.item_number \n" +
			"JOIN live_categories category ON items.category_id = category.category_id \n" +
			"JOIN live_items_auto items_auto ON items.item_number = items_auto.`live_item_id`\n" +
			"ORDER BY bids.bid_id DESC";

	/**
	 * Removes every bid of one auction; deleteByAuctionId runs it.
	 */
	private static final String DELETE_ALL_SQL =
			"delete from live_bids "
			+ "where live_auction_id = ?";

	/**
	 * Returns all bids of one auction. MySQL turns 0+items.item_id into a number, so lots sort
	 * numerically, putting "2" before "10" where text order would put it after; within a lot, bids
	 * follow bid_id. All joins are inner, so a bid whose item lacks a category or items_auto row
	 * is left out.
	 */
	private static final String SELECT_ALL_AUCTION_BIDS_SQL =
			"select "
			+ "bids.*, "
			+ "bidders.*, "
			+ "items.item_id, "
			+ "items.title, "
			+ "items.control_number, "
			+ "items.external_id AS item_external_id, "
			+ "items.seller_code AS item_seller_code, "
			+ "items.seller_name AS item_seller_name, "
			+ "category.category_id, "
			+ "category.category_name, "
			+ "items_auto.serial_number "
			+ "from "
			+ "live_bids bids, "
			+ "live_bidders bidders, "
			+ "live_items items, "
			+ "live_categories category, "
			+ "live_items_auto items_auto "
			+ "where items.item_number = items_auto.live_item_id "
			+ "and bids.live_auction_id = ? "
			+ "and bids.bidder_id = bidders.bidder_id "
			+ "AND items.live_auction_id = bids.live_auction_id "
			+ "AND bids.live_item_id = items.item_number "
			+ "AND items.category_id = category.category_id "
			+ "ORDER BY 0+items.item_id, bid_id";

	/**
	 * Same as the auction query, with a second placeholder for the category id: bind the auction
	 * first, the category second.
	 */
	private static final String SELECT_ALL_AUCTION_CATEGORY_BIDS_SQL =
			"select "
			+ "bids.*, "
			+ "bidders.*, "
			+ "items.item_id, "
			+ "items.title, "
			+ "items.control_number, "
			+ "items.external_id AS item_external_id, "
			+ "items.seller_code AS item_seller_code, "
			+ "items.seller_name AS item_seller_name, "
			+ "category.category_id, "
			+ "category.category_name, "
			+ "items_auto.serial_number "
			+ "from live_bids bids, "
			+ "live_bidders bidders, "
			+ "live_items items, "
			+ "live_categories category, "
			+ "live_items_auto items_auto "
			+ "where items.item_number = items_auto.live_item_id "
			+ "and bids.live_auction_id = ? "
			+ "and items.category_id = ? "
			+ "and bids.bidder_id = bidders.bidder_id "
			+ "AND items.live_auction_id = bids.live_auction_id "
			+ "AND bids.live_item_id = items.item_number "
			+ "AND items.category_id = category.category_id "
			+ "ORDER BY 0+items.item_id, bid_id";

	/**
	 * Returns bids of one auction whose bid_id is above the second placeholder, newest first. With
	 * a last seen id of 120, only bids 121 and up come back; passing 0 returns every bid of the
	 * auction.
	 */
	private static final String SELECT_ALL_AUCTION_RECENT_BIDS_SQL =
			"select "
			+ "bids.*, "
			+ "bidders.*, "
			+ "items.item_id, "
			+ "items.title, "
			+ "items.control_number, "
			+ "items.external_id AS item_external_id, "
			+ "items.seller_code AS item_seller_code, "
			+ "items.seller_name AS item_seller_name, "
			+ "category.category_id, "
			+ "category.category_name, "
			+ "items_auto.serial_number "
			+ "from "
			+ "live_bids bids, "
			+ "live_bidders bidders, "
			+ "live_items items, "
			+ "live_categories category, "
			+ "live_items_auto items_auto "
			+ "where items.item_number = items_auto.live_item_id "
			+ "and bids.live_auction_id = ? "
			+ "AND bids.bid_id > ? "
			+ "AND bids.bidder_id = bidders.bidder_id "
			+ "AND items.live_auction_id = bids.live_auction_id "
			+ "AND bids.live_item_id = items.item_number "
			+ "AND items.category_id = category.category_id "
			+ "ORDER BY bid_id DESC";

	/**
	 * Seller-filtered form of the recent-bids query. The placeholders are auction id, last seen
	 * bid id, then items.seller_id, in that order.
	 */
	private static final String SELECT_ALL_AUCTION_SELLER_RECENT_BIDS_SQL =
			"select "
			+ "bids.*, "
			+ "bidders.*, "
			+ "items.item_id, "
			+ "items.title, "
			+ "items.control_number, "
			+ "items.external_id AS item_external_id, "
			+ "items.seller_code AS item_seller_code, "
			+ "items.seller_name AS item_seller_name, "
			+ "category.category_id, "
			+ "category.category_name, "
			+ "items_auto.serial_number "
			+ "from "
			+ "live_bids bids, "
			+ "live_bidders bidders, "
			+ "live_items items, "
			+ "live_categories category, "
			+ "live_items_auto items_auto "
			+ "where items.item_number = items_auto.live_item_id "
			+ "and bids.live_auction_id = ? "
			+ "AND bids.bid_id > ? "
			+ "AND items.seller_id = ? "
			+ "AND bids.bidder_id = bidders.bidder_id "
			+ "AND items.live_auction_id = bids.live_auction_id "
			+ "AND bids.live_item_id = items.item_number "
			+ "AND items.category_id = category.category_id "
			+ "ORDER BY bid_id DESC";

	/**
	 * Returns bids on one item of one auction, lowest bid_id first. The item placeholder matches
	 * bids.live_item_id, the internal item number, not the lot's item_id.
	 */
	private static final String SELECT_ALL_ITEM_BIDS_SQL =
			"select "
			+ "bids.*, "
			+ "bidders.*, "
			+ "items.item_id, "
			+ "category.category_id, "
			+ "category.category_name, "
			+ "items.title, "
			+ "items.control_number, "
			+ "items.external_id AS item_external_id, "
			+ "items.seller_code AS item_seller_code, "
			+ "items.seller_name AS item_seller_name, "
			+ "items_auto.serial_number "
			+ "from "
			+ "live_bids bids, "
			+ "live_bidders bidders, "
			+ "live_items items, "
			+ "live_categories category, "
			+ "live_items_auto items_auto "
			+ "where items.item_number = items_auto.live_item_id "
			+ "and bids.live_auction_id = ? "
			+ "and bids.live_item_id = ? "
			+ "and bids.bidder_id = bidders.bidder_id "
			+ "AND items.live_auction_id = bids.live_auction_id "
			+ "AND bids.live_item_id = items.item_number "
			+ "AND items.category_id = category.category_id "
			+ "ORDER BY bid_id";

	/**
	 * Returns one bidder's bids within an auction, matched on bidders.bidder_user_id. The
	 * placeholders are auction id, then user id.
	 */
	private static final String SELECT_ALL_AUCTION_BIDDER_BIDS_SQL =
			"select "
			+ "bids.*, "
			+ "bidders.*, "
			+ "items.item_id, "
			+ "category.category_id, "
			+ "category.category_name, "
			+ "items.title, "
			+ "items.control_number, "
			+ "items.external_id AS item_external_id, "
			+ "items.seller_code AS item_seller_code, "
			+ "items.seller_name AS item_seller_name, "
			+ "items_auto.serial_number "
			+ "from "
			+ "live_bids bids, "
			+ "live_bidders bidders, "
			+ "live_items items, "
			+ "live_categories category, "
			+ "live_items_auto items_auto "
			+ "where items.item_number = items_auto.live_item_id "
			+ "and bids.live_auction_id = ? "
			+ "and bidders.bidder_user_id = ? "
			+ "and bids.bidder_id = bidders.bidder_id "
			+ "AND items.live_auction_id = bids.live_auction_id "
			+ "AND bids.live_item_id = items.item_number "
			+ "AND items.category_id = category.category_id "
			+ "ORDER BY bid_id";

	/**
	 * Like the bidder query, but matched on bidders.bidder_number within the auction.
	 */
	private static final String SELECT_ALL_AUCTION_BIDDERNUMBER_BIDS_SQL =
			"select "
			+ "bids.*, "
			+ "bidders.*, "
			+ "items.item_id, "
			+ "category.category_id, "
			+ "category.category_name, "
			+ "items.title, "
			+ "items.control_number, "
			+ "items.external_id AS item_external_id, "
			+ "items.seller_code AS item_seller_code, "
			+ "items.seller_name AS item_seller_name, "
			+ "items_auto.serial_number "
			+ "from "
			+ "live_bids bids, "
			+ "live_bidders bidders, "
			+ "live_items items, "
			+ "live_categories category, "
			+ "live_items_auto items_auto "
			+ "where items.item_number = items_auto.live_item_id "
			+ "and bids.live_auction_id = ? "
			+ "and bidders.bidder_number = ? "
			+ "and bids.bidder_id = bidders.bidder_id "
			+ "AND items.live_auction_id = bids.live_auction_id "
			+ "AND bids.live_item_id = items.item_number "
			+ "AND items.category_id = category.category_id "
			+ "ORDER BY bid_id";

	/**
	 * Returns bids across all auctions on items whose seller_code matches; there is no auction
	 * filter.
	 */
	private static final String SELECT_ALL_SELLER_BIDS_SQL =
			"select "
			+ "bids.*, "
			+ "bidders.*, "
			+ "items.item_id, "
			+ "category.category_id, "
			+ "category.category_name, "
			+ "items.title, "
			+ "items.control_number, "
			+ "items.external_id AS item_external_id, "
			+ "items.seller_code AS item_seller_code, "
			+ "items.seller_name AS item_seller_name, "
			+ "items_auto.serial_number "
			+ "from "
			+ "live_bids bids, "
			+ "live_bidders bidders, "
			+ "live_items items, "
			+ "live_categories category, "
			+ "live_items_auto items_auto "
			+ "where items.item_number = items_auto.live_item_id "
			+ "and items.seller_code = ? "
			+ "and bids.bidder_id = bidders.bidder_id "
			+ "AND items.live_auction_id = bids.live_auction_id "
			+ "AND bids.live_item_id = items.item_number "
			+ "AND items.category_id = category.category_id "
			+ "ORDER BY bid_id";

	/**
	 * Returns one user's bids across every auction; selectAllByBidderUserId uses it when given an
	 * auction id of zero or less.
	 */
	private static final String SELECT_ALL_BIDDER_BIDS_SQL =
			"select "
			+ "bids.*, "
			+ "bidders.*, "
			+ "items.item_id, "
			+ "category.category_id, "
			+ "category.category_name, "
			+ "items.title, "
			+ "items.control_number, "
			+ "items.external_id AS item_external_id, "
			+ "items.seller_code AS item_seller_code, "
			+ "items.seller_name AS item_seller_name, "
			+ "items_auto.serial_number "
			+ "from "
			+ "live_bids bids, "
			+ "live_bidders bidders, "
			+ "live_items items, "
			+ "live_categories category, "
			+ "live_items_auto items_auto "
			+ "where items.item_number = items_auto.live_item_id "
			+ "and bidders.bidder_user_id = ? "
			+ "and bids.bidder_id = bidders.bidder_id "
			+ "AND items.live_auction_id = bids.live_auction_id "
			+ "AND bids.live_item_id = items.item_number "
			+ "AND items.category_id = category.category_id "
			+ "ORDER BY bid_id";

	/**
	 * Finds one bidder's bid on one lot. The placeholders are auction id, bidder id and
	 * items.item_id, which is the lot number rather than the internal item number. Category and
	 * items_auto are both outer joins, so a match is returned even without those rows, with their
	 * columns null.
	 */
	private static final String SELECT_BID_SQL =
			"select bids.*, bidders.*, items.item_id, items.title, items.control_number, "
			+ "items.external_id AS item_external_id, items.seller_code AS item_seller_code, "
			+ "items.seller_name AS item_seller_name, category.category_id, category.category_name, "
			+ "items_auto.serial_number from live_bids bids, live_bidders bidders, live_items items "
			+ "LEFT OUTER JOIN live_categories category ON (items.category_id = category.category_id) "
			+ "LEFT OUTER JOIN live_items_auto items_auto ON (items.item_number = items_auto.live_item_id) "
					+ " where bids.live_auction_id = ? and bids.bidder_id = ? "
					+ "and items.item_number = bids.live_item_id and items.item_id = ? "
					+ "and bids.bidder_id = bidders.bidder_id";

	/**
	 * Inserts by column name with fifteen placeholders. The static insert binds them in exactly
	 * this order, so adding a column here means shifting every index after it there.
	 */
	private static final String INSERT_BID_SQL =
			"insert into live_bids "
			+ "   SET "
			+ "live_auction_id = ?, "
			+ "live_item_id = ?, "
			+ "bid_time = ?, "
			+ "bid_source = ?, "
			+ "bidder_id = ?, "
			+ " bidder_ip_address = ?, "
			+ "bid_amount = ?, "
			+ "bid_quantity = ?, "
			+ "bid_notes = ?, "
			+ "bid_id = ?, "
			+ "bid_placed_datetime = ?, "
			+ "buy_it_now = ?, "
			+ "auction_type = ?, "
			+ "is_offer = ?, "
			+ "offer_status = ?";

	/**
	 * Changes only amount, quantity and offer status; bid_placed_datetime keeps its stored value.
	 */
	private static final String UPDATE_BID_SQL =
			"update live_bids "
					+ "set bid_amount = ?, "
					+ "bid_quantity = ?, "
					+ "offer_status = ? "
					+ "where bid_id = ?";

	private static final String DELETE_BID_BY_ID_SQL =
			"delete from live_bids where bid_id = ?";

	private static final String DELETE_BID_BY_ITEM_ID_SQL =
			"delete from live_bids where live_item_id = ?";

	private static final String DELETE_BID_BY_ITEM_ID_BIDDER_ID_SQL =
			"delete from live_bids where live_item_id = ? and bidder_id = ?";

	/**
	 * These are the values written to bid_source; a new instance starts with sourceLive.
	 */
	public static final String sourceLive = "live";
	public static final String sourcePrebid = "prebid";
	public static final String sourceAutobid = "auto";

	/**
	 * The fields mirror the columns loaded by set. itemId holds the internal live_item_id, while
	 * lotId holds the lot's item_id text.
	 */
	int bidId;
	String bidderIp;
	int auctionId;
	int itemId;
	String lotId;
	double currentBid;
	double amount;
	String auctionType;
	int quantity;
	int bidderId;
	String userId;
	String bidderNumber;
	String source = sourceLive;
	Date bidPlacedDatetime;
	boolean buyItNow;
	boolean offer;
	String offerStatus;
	/**
	 * True only after the last getFromRS call found a row; false until some select runs.
	 */
	boolean exists;

	public String getOfferStatus() {
		return offerStatus;
	}

	public void setOfferStatus(String offerStatus) {
		this.offerStatus = offerStatus;
	}

	public boolean isOffer() {
		return offer;
	}

	public void setOffer(boolean offer) {
		this.offer = offer;
	}

	public boolean exists()
	{
		return exists;
	}

	public int getBidId()
	{
		return bidId;
	}

	public String getBidderIp() { return bidderIp; }

	public void setBidderIp(String bidderIp) {
		this.bidderIp = bidderIp;
	}

	public String getAuctionType() { return auctionType; }

	public void setAuctionType(String auctionType) {
		this.auctionType = auctionType;
	}

	public int getAuctionId()
	{
		return auctionId;
	}

	public String getLotId()
	{
		return lotId;
	}

	public int getItemId()
	{
		return itemId;
	}

	public double getCurrentBid()
	{
		return currentBid;
	}

	public double getAmount()
	{
		return amount;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public int getBidderId()
	{
		return bidderId;
	}

	public String getBidderNumber()
	{
		return bidderNumber;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getSource()
	{
		return source;
	}

	public Date getBidPlacedDatetime()
	{
		return bidPlacedDatetime;
	}

	public boolean isBuyItNow() {
		return buyItNow;
	}

	public void setBidId(int value)
	{
		bidId = value;
	}

	public void setAuctionId(int value)
	{
		auctionId = value;
	}

	public void setItemId(int value)
	{
		itemId = value;
	}

	public void setCurrentBid(double value)
	{
		currentBid = value;
	}

	public void setAmount(double value)
	{
		amount = value;
	}

	public void setBidderId(int value)
	{
		bidderId = value;
	}

	public void setQuantity(int value)
	{
		quantity = value;
	}

	public void setLotId(String value)
	{
		lotId = value;
	}

	public void setBidderNumber(String bidderNumber)
	{
		this.bidderNumber = bidderNumber;
	}

	public void setUserId(String value)
	{
		userId = value;
	}

	public void setSource(String value)
	{
		source = value;
	}

	public void setBidPlacedDatetime(Date value)
	{
		bidPlacedDatetime = value;
	}

	public void setBuyItNow(boolean buyItNow) {
		this.buyItNow = buyItNow;
	}

	/**
	 * Copies the current row into the fields. Columns read through rss directly (buy_it_now,
	 * auction_type, is_offer, offer_status) must appear in every query given to getFromRS, because
	 * a JDBC getter throws SQLException for an unknown column label. All six instance select
	 * queries list them.
	 */
	@Override
	public void set(ResultSet rss) throws SQLException
	{
		ResultSetWrapper rs = new ResultSetWrapper(rss);
		setBidderNumber(rs.getString("bidder_number"));
		setUserId(rs.getString("bidder_user_id"));
		setBidId(rs.getInt("bid_id"));
		setAuctionId(rs.getInt("live_auction_id"));
		setItemId(rs.getInt("live_item_id"));
		setCurrentBid(rs.getDouble("current_bid"));
		setAmount(rs.getDouble("bid_amount"));
		setBidderId(rs.getInt("bidder_id"));
		setQuantity(rs.getInt("bid_quantity"));
		setLotId(rs.getString("item_id"));
		// The Timestamp is kept as a java.util.Date, which Timestamp extends.
		setBidPlacedDatetime(rs.getTimestamp("bid_placed_datetime"));
		setBuyItNow(rss.getBoolean("buy_it_now"));
		setAuctionType(rss.getString("auction_type"));
		setOffer(rss.getBoolean("is_offer"));
		setOfferStatus(rss.getString("offer_status"));
	}

	/**
	 * Returns the first matching row as an AbsenteeBid, or null when bid_id matches nothing. The
	 * loop body returns on its first pass, so at most one row is read.
	 */
	public static final AbsenteeBid select(Connection connection, int bidId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		List bids = new ArrayList();
		try {
			ps = connection.prepareStatement(SELECT_BY_ID_SQL);
			ps.setInt(1, bidId);
			rs = ps.executeQuery();
			while(rs.next()) {
				return readFromResultSet(rs);
			}
			return null;
		} finally {
			closeStatement(ps);
			closeResultSet(rs);
		}
	}

	/**
	 * Selects the specified number of most recent bids, either only offers or only regular bids.
	 *
	 * @param connection
	 * @param limit
	 * @param offers
	 * @return
	 * @throws java.sql.SQLException
	 */
	public static final List selectAll(Connection connection, int limit, boolean offers) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		List bids = new ArrayList();
		try {
			ps = connection.prepareStatement(SELECT_ALL_SQL);
			ps.setBoolean(1, offers);
			ps.setInt(2, limit);
			rs = ps.executeQuery();
			while(rs.next()) {
				bids.add(readFromResultSet(rs));
			}
			return bids;
		} finally {
			closeStatement(ps);
			closeResultSet(rs);
		}
	}

	/**
	 * Loads a bid by id into this object's fields. The int is written into the SQL text, so the
	 * parameterless getFromRS runs it; check exists afterwards.
	 */
	public void select(int bidId) throws SQLException {
		getFromRS("select bidder_user_id, bidder_number, bid_id, bids.live_auction_id, live_item_id, bid_amount,"
				+ " current_bid, bids.buy_it_now, bids.is_offer, bids.offer_status, "
				+ "bids.bidder_id, bid_quantity, item_id, bid_placed_datetime, auction_type from "
				+ "live_bids bids, live_items,live_bidders bidders"
				+ " where live_item_id = item_number and bids.bidder_id = bidders.bidder_id "
				+ " and bid_id = " + bidId);
	}

	/**
	 * Loads one bidder's bid on an internal item number. If the bidder has several bids on the
	 * item, only the first row returned is kept.
	 */
	public void select(int auctionId, int itemId, int bidderId) throws SQLException {
		getFromRS("select bidder_user_id, bidder_number, bid_id, bids.live_auction_id, live_item_id, bid_amount, "
				+ "bids.current_bid, bids.buy_it_now, bids.is_offer, bids.offer_status, "
				+ "bids.bidder_id, bid_quantity, item_id, bid_placed_datetime, "
				+ "auction_type from live_bids bids, live_items,live_bidders bidders"
				+ " where live_item_id = item_number and bids.bidder_id = bidders.bidder_id "
				+ " and bids.live_auction_id = " + auctionId +
				" and live_item_id = " + itemId +
				" and bids.bidder_id = " + bidderId
		);
	}

	/**
	 * Matches by the lot's item_id and the bidder's user id rather than internal ids. The varargs
	 * userId, lotId must follow the placeholder order: bidder_user_id first, then item_id.
	 */
	public void select(int auctionId, String lotId, String userId) throws SQLException {
		getFromRS("select bidder_user_id, bidder_number, bid_id, bids.live_auction_id, live_item_id, bid_amount, "
				+ "bids.current_bid, bids.buy_it_now, bids.is_offer, bids.offer_status, "
				+ "bids.bidder_id, bid_quantity, item_id, bid_placed_datetime, "
				+ "auction_type  from "
				+ "live_bids bids, live_items items, live_bidders bidders "
				+ " where bids.live_item_id = items.item_number "
				+ " and bids.bidder_id = bidders.bidder_id "
				+ " and bids.live_auction_id = "
				+ auctionId
				+ " and bids.bidder_id = bidders.bidder_id "
				+ " and bidders.bidder_user_id = ?"
				+ " and items.item_id = ?",
				userId, lotId
		);
	}

	/**
	 * Finds the leading regular bid on a lot. Buy-it-now rows, offers and amounts of zero or less
	 * are excluded. The highest amount wins, ties go to the larger quantity, and remaining ties go
	 * to the earliest bid_placed_datetime, so two bids of 100 with quantity 1 resolve to the one
	 * placed first. With no match, exists becomes false and the fields keep their previous values.
	 */
	public void selectHighBid(int auctionId, String lotId) throws SQLException {
		getFromRS("select bidder_user_id, bidder_number, bid_id, bids.live_auction_id, live_item_id, bid_amount, "
				+ "bids.current_bid, bids.buy_it_now, bids.is_offer, bids.offer_status, "
				+ "bids.bidder_id, bid_quantity, item_id, bid_placed_datetime, "
				+ "auction_type  from "
				+ "live_bids bids, live_items items, live_bidders bidders "
				+ " where bids.buy_it_now = 0 and bids.is_offer = 0 and bids.live_item_id = items.item_number "
				+ " and bids.bidder_id = bidders.bidder_id "
				+ " and bids.live_auction_id = "
				+ auctionId
				+ " and bids.bidder_id = bidders.bidder_id "
				+ " and items.item_id = ?"
				+ " and bids.bid_amount > 0"
				+ " order by bid_amount desc, bid_quantity desc, bid_placed_datetime limit 1",
				lotId
		);
	}

	/**
	 * Selects the highest bid not placed by the given high bidder.
	 * @param auctionId
	 * @param lotId
	 * @param highBidderId
	 * @throws SQLException
	 */
	public void selectSecondHighBid(int auctionId, String lotId, String highBidderId) throws SQLException {
		// Uses the same ranking as selectHighBid, with one bidder user excluded. Under SQL rules
		// <> is never true against NULL, so bids from bidders whose bidder_user_id is null are
		// skipped as well.
		getFromRS("select bidder_user_id, bidder_number, bid_id, bids.live_auction_id, live_item_id, bid_amount, "
				+ "bids.current_bid, bids.buy_it_now, bids.is_offer, bids.offer_status, "
				+ "bids.bidder_id, bid_quantity, item_id, bid_placed_datetime, "
				+ "auction_type  from "
				+ "live_bids bids, live_items items, live_bidders bidders "
				+ " where bids.buy_it_now = 0 and bids.is_offer = 0 and bids.live_item_id = items.item_number "
				+ " and bids.bidder_id = bidders.bidder_id "
				+ " and bids.live_auction_id = "
				+ auctionId
				+ " and bids.bidder_id = bidders.bidder_id "
				+ " and items.item_id = ?"
				+ " and bidders.bidder_user_id <> ?"
				+ " and bids.bid_amount > 0"
				+ " order by bid_amount desc, bid_quantity desc, bid_placed_datetime limit 1",
				lotId, highBidderId
		);
	}

	/**
	 * Selects the regular bid of a specific bidder.
	 * @param auctionId
	 * @param lotId
	 * @param bidderId
	 * @throws SQLException
	 */
	public void selectYourBid(int auctionId, String lotId, int bidderId) throws SQLException {
		// There is no ORDER BY here. If the bidder has several matching regular bids on the lot,
		// the database decides which row is loaded.
		getFromRS("select bidder_user_id, bidder_number, bid_id, bids.live_auction_id, live_item_id, bid_amount, "
				+ "bids.current_bid, bids.buy_it_now, bids.is_offer, bids.offer_status, "
				+ "bids.bidder_id, bid_quantity, item_id, bid_placed_datetime, "
				+ "auction_type  from "
				+ "live_bids bids, live_items items, live_bidders bidders "
				+ " where bids.buy_it_now = 0 and bids.is_offer = 0 and bids.live_item_id = items.item_number "
				+ " and bids.bidder_id = bidders.bidder_id "
				+ " and bids.live_auction_id = "
				+ auctionId
				+ " and bids.bidder_id = bidders.bidder_id "
				+ " and bids.bidder_id = "
				+ bidderId
				+ " and items.item_id = ?"
				+ " and bids.bid_amount > 0",
				lotId
		);
	}

	/**
	 * Selects bids only buy it now bids.
	 * @param auctionId
	 * @param lotId
	 * @throws SQLException
	 */
	public void selectBuyItNow(int auctionId, String lotId) throws SQLException {
		// Picks the top buy-it-now bid on the lot, ranked as in selectHighBid; offers and zero
		// amounts are excluded.
		getFromRS("select bidder_user_id, bidder_number, bid_id, bids.live_auction_id, live_item_id, bid_amount, "
				+ "bids.current_bid, bids.buy_it_now, bids.is_offer, bids.offer_status, "
				+ "bids.bidder_id, bid_quantity, item_id, bid_placed_datetime, "
				+ "auction_type  from "
				+ "live_bids bids, live_items items, live_bidders bidders "
				+ " where bids.buy_it_now = 1 and bids.is_offer = 0 and bids.live_item_id = items.item_number "
				+ " and bids.bidder_id = bidders.bidder_id "
				+ " and bids.live_auction_id = "
				+ auctionId
				+ " and bids.bidder_id = bidders.bidder_id "
				+ " and items.item_id = ?"
				+ " and bids.bid_amount > 0"
				+ " order by bid_amount desc, bid_quantity desc, bid_placed_datetime limit 1",
				lotId
		);
	}

	/**
	 * Selects bids only buy it now bids of a specific bidder.
	 * @param auctionId
	 * @param lotId
	 * @param bidderId
	 * @throws SQLException
	 */
	public void selectYourBuyItNow(int auctionId, String lotId, int bidderId) throws SQLException {
		// Works like selectYourBid but for buy-it-now rows. It is also unordered, so only the
		// first returned row is loaded.
		getFromRS("select bidder_user_id, bidder_number, bid_id, bids.live_auction_id, live_item_id, bid_amount, "
				+ "bids.current_bid, bids.buy_it_now, bids.is_offer, bids.offer_status, "
				+ "bids.bidder_id, bid_quantity, item_id, bid_placed_datetime, "
				+ "auction_type  from "
				+ "live_bids bids, live_items items, live_bidders bidders "
				+ " where bids.buy_it_now = 1 and bids.is_offer = 0 and bids.live_item_id = items.item_number "
				+ " and bids.bidder_id = bidders.bidder_id "
				+ " and bids.live_auction_id = "
				+ auctionId
				+ " and bids.bidder_id = bidders.bidder_id "
				+ " and bids.bidder_id = "
				+ bidderId
				+ " and items.item_id = ?"
				+ " and bids.bid_amount > 0",
				lotId
		);
	}

	/**
	 * Prepares sql on con and binds each parameter as a string, parameter i going to placeholder
	 * i+1, so their count and order must match the ? marks exactly. Only the first row is copied
	 * through set, and exists records whether one was found.
	 */
	private void getFromRS(String sql, String... params) throws SQLException
	{
		PreparedStatement ps = null;
		ResultSet rss = null;

		try
		{
			ps = con.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				ps.setString(i + 1, params[i]);
			rss = ps.executeQuery();
			if (rss.next())
			{
				set(rss);
				exists = true;
			}
			else
				exists = false;
		}
		finally
		{
			closeResultSet(rss);
			closeStatement(ps);
		}
	}


	/**
	 * Runs sql as a plain statement with no bound values, for queries whose ids are already in the
	 * text. It otherwise sets the fields and exists the same way as the prepared version.
	 */
	protected void getFromRS(String sql) throws SQLException
	{
		Statement stmt = null;
		ResultSet rss = null;

		try
		{
			stmt = con.createStatement();
			rss = stmt.executeQuery(sql);
			if (rss.next())
			{
				set(rss);
				exists = true;
			}
			else
				exists = false;
		}
		finally
		{
			closeResultSet(rss);
			closeStatement(stmt);
		}
	}

	/**
	 * Deletes the row whose bid_id equals this object's bidId. On an instance that was never
	 * loaded and never given an id, bidId is 0.
	 */
	public void delete() throws SQLException
	{
		Statement stmt = null;

		try
		{
			stmt = con.createStatement();
			stmt.executeUpdate("delete from live_bids where bid_id = " + getBidId());
		}
		finally
		{
			closeStatement(stmt);
		}
	}

	/**
	 * Writes amount and quantity for this bidId and stamps bid_placed_datetime with the current
	 * time, also storing that time in the field. Offer status is not written here, unlike the
	 * static update.
	 */
	public void update() throws SQLException
	{
		// Indexes are offset from -1: i+2 is placeholder 1 (bid_amount), i+3 is 2 (bid_quantity),
		// i+4 is 3 (bid_placed_datetime) and i+5 is 4 (bid_id). The order of the set calls doesn't
		// matter, only these sums.
		int i = -1;
		String updateSQL = "update live_bids set bid_amount = ?," +
				"bid_quantity = ?, " +
				"bid_placed_datetime = ? "
				+ "where bid_id = ?";
		PreparedStatement ps = null;

		try
		{
			ps = con.prepareStatement(updateSQL);
			ps.setInt(i+5, getBidId());
			ps.setDouble(i+2, getAmount());
			Timestamp ts = new java.sql.Timestamp(System.currentTimeMillis());
			setBidPlacedDatetime(ts);
			ps.setTimestamp(i+4, ts);
			ps.setInt(i+3, getQuantity());
			ps.executeUpdate();
		}
		finally
		{
			closeStatement(ps);
		}
	}

	/**
	 * Inserts this object's fields as a new row and returns the id that LAST_INSERT_ID reports, or
	 * 0 when no row was inserted or no id came back. The returned id is not stored in bidId.
	 */
	public int insert() throws SQLException
	{
		int i = 0;
		// With no column list, values bind by position to the table's columns in their declared
		// order, so the sixteen values below must follow that order.
		String insertSQL = "insert into live_bids values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		PreparedStatement ps = null;
		try
		{
			ps = con.prepareStatement(insertSQL);

			ps.setInt(i+1, getAuctionId());
			ps.setInt(i+2, getItemId());
			// Position 3 always gets 0, position 9 an empty string and position 10 SQL NULL,
			// whatever the fields hold.
			ps.setInt(i+3, 0);
			ps.setString(i+4, getSource());
			ps.setInt(i+5, getBidderId());
			ps.setString(i+6, getBidderIp());
			ps.setDouble(i+7, getAmount());
			ps.setInt(i+8, getQuantity());
			ps.setString(i+9, "");
			ps.setNull(i+10, java.sql.Types.INTEGER);
			// The timestamp is taken once and used for both the row and the field, so the object
			// matches what was stored.
			Timestamp ts = new java.sql.Timestamp(System.currentTimeMillis());
			setBidPlacedDatetime(ts);
			ps.setTimestamp(i+11, ts);
			ps.setBoolean(i+12, isBuyItNow());
			ps.setDouble(i+13, getCurrentBid());
			ps.setString(i+14, getAuctionType());
			ps.setBoolean(i+15, isOffer());
			ps.setString(i+16, getOfferStatus());

			int rowCount = ps.executeUpdate();
			int bidId = 0;
			if (rowCount > 0)
			{
				// The insert statement is closed before ps is reused. MySQL keeps LAST_INSERT_ID
				// per connection, so the query must run on the same con as the insert to see this
				// row's id.
				closeStatement(ps);

				ps = con.prepareStatement("SELECT LAST_INSERT_ID()");
				ResultSet rs = null;
				try
				{
					rs = ps.executeQuery();
					if (rs.next())
					{
						bidId = rs.getInt(i+1);
					}
				}
				finally
				{
					closeResultSet(rs);
				}
			}
			return bidId;
		}
		finally
		{
			closeStatement(ps);
		}
	}

	/**
	 * Builds the object and loads it by bid id at once; a missing bid leaves exists false rather
	 * than throwing.
	 */
	public BidDAO(Connection con, int bidId) throws SQLException {
		this(con);
		select(bidId);
	}

	/**
	 * Loads by auction, internal item number and bidder id at construction; check exists for a
	 * match.
	 */
	public BidDAO(Connection con, int auctionId, int itemId, int bidderId) throws SQLException {
		this(con);
		select(auctionId, itemId, bidderId);
	}

	public BidDAO(Connection con) {
		super(con);
	}
	
	/**
	 * Passes no connection to ObjectDAO. The static methods, which take their own Connection,
	 * don't depend on it.
	 */
	public BidDAO() { }
	
    /**
     * Removes all bids of an auction. The id comes first and the connection second, unlike most
     * static methods here.
     */
    public static final void deleteByAuctionId(int auctionId, Connection connection) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(DELETE_ALL_SQL);
            ps.setInt(1, auctionId);
            ps.executeUpdate();
        } finally {
            closeStatement(ps);
        }
    }
    
    /**
     * Deletes every bid on the internal item number, whatever its auction or bidder.
     */
    public static final void deleteByItemId(int itemId, Connection connection) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(DELETE_BID_BY_ITEM_ID_SQL);
            ps.setInt(1, itemId);
            ps.executeUpdate();
        } finally {
            closeStatement(ps);
        }
    }

	/**
	 * Deletes only one bidder's bids on the item; several rows go if that bidder placed more than
	 * one.
	 */
	public static final void deleteByItemIdBidderId(Connection connection, int itemId, int bidderId) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = connection.prepareStatement(DELETE_BID_BY_ITEM_ID_BIDDER_ID_SQL);
			ps.setInt(1, itemId);
			ps.setInt(2, bidderId);
			ps.executeUpdate();
		} finally {
			closeStatement(ps);
		}
	}

    /**
     * Returns all bids of the auction as AbsenteeBid objects in lot order, then bid order. The
     * list is empty, not null, when nothing matches.
     */
    public static final List selectAllByAuctionId(Connection connection, int auctionId) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        List bids = new ArrayList();
        try {
            ps = connection.prepareStatement(SELECT_ALL_AUCTION_BIDS_SQL);
            ps.setInt(1, auctionId);
            rs = ps.executeQuery();
            while(rs.next()) {
                bids.add(readFromResultSet(rs));
            }
            return bids;
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }
    }
    
    /**
     * Bound in the order of the query's placeholders: auction, then category.
     */
    public static final List selectAllByAuctionIdAndCategoryId(Connection connection, int auctionId, int categoryId) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        List bids = new ArrayList();
        try {
            ps = connection.prepareStatement(SELECT_ALL_AUCTION_CATEGORY_BIDS_SQL);
            ps.setInt(1, auctionId);
            ps.setInt(2, categoryId);
            rs = ps.executeQuery();
            while(rs.next()) {
                bids.add(readFromResultSet(rs));
            }
            return bids;
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }
    }
    
    /**
     * Returns bids newer than lastBidId, newest first. A null sellerId queries across all sellers;
     * any other value switches to the seller-filtered query and is bound as its third parameter.
     */
    public static final List selectRecentBids(Connection connection, int auctionId, int lastBidId, String sellerId) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        List bids = new ArrayList();
        try {
			if(sellerId == null) {
				ps = connection.prepareStatement(SELECT_ALL_AUCTION_RECENT_BIDS_SQL);
				ps.setInt(1, auctionId);
				ps.setInt(2, lastBidId);
			} else {
				ps = connection.prepareStatement(SELECT_ALL_AUCTION_SELLER_RECENT_BIDS_SQL);
				ps.setInt(1, auctionId);
				ps.setInt(2, lastBidId);
				ps.setString(3, sellerId);
			}
            rs = ps.executeQuery();
            while(rs.next()) {
                bids.add(readFromResultSet(rs));
            }
            return bids;
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }
    }
    
    /**
     * itemId is the internal item number matched against bids.live_item_id.
     */
    public static final List selectAllByAuctionIdAndItemId(Connection connection, int auctionId, int itemId) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        List bids = new ArrayList();
        try {
            ps = connection.prepareStatement(SELECT_ALL_ITEM_BIDS_SQL);
            ps.setInt(1, auctionId);
            ps.setInt(2, itemId);
            rs = ps.executeQuery();
            while(rs.next()) {
                bids.add(readFromResultSet(rs));
            }
            return bids;
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }
    }
    
    /**
     * An auctionId above 0 limits results to that auction, with the user id as the second
     * parameter. Zero or below searches all auctions, and the user id becomes the only parameter.
     * The two checks must stay in step, since the queries have different placeholder counts.
     */
    public static final List selectAllByBidderUserId(Connection connection, int auctionId, String bidderUserId) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        List bids = new ArrayList();
        try {
            if(auctionId > 0) {
                ps = connection.prepareStatement(SELECT_ALL_AUCTION_BIDDER_BIDS_SQL);
            }  else {
                ps = connection.prepareStatement(SELECT_ALL_BIDDER_BIDS_SQL);
            }
            if(auctionId > 0) {
                ps.setInt(1, auctionId);
                ps.setString(2, bidderUserId);
            } else {
                ps.setString(1, bidderUserId);
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                bids.add(readFromResultSet(rs));
            }
            return bids;
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }
    }
    
    /**
     * Always filtered by auction; there is no all-auctions form for bidder numbers.
     */
    public static final List selectAllByBidderNumber(Connection connection, int auctionId, String bidderNumber) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        List bids = new ArrayList();
        try {
            ps = connection.prepareStatement(SELECT_ALL_AUCTION_BIDDERNUMBER_BIDS_SQL);
            ps.setInt(1, auctionId);
            ps.setString(2, bidderNumber);
            rs = ps.executeQuery();
            while(rs.next()) {
                bids.add(readFromResultSet(rs));
            }
            return bids;
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }
    }
    
    /**
     * Collects bids on every item carrying this seller_code, across auctions.
     */
    public static final List selectAllBySellerCode(Connection connection, String sellerCode) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        List bids = new ArrayList();
        try {
            ps = connection.prepareStatement(SELECT_ALL_SELLER_BIDS_SQL);
            ps.setString(1, sellerCode);
            rs = ps.executeQuery();
            while(rs.next()) {
                bids.add(readFromResultSet(rs));
            }
            return bids;
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }
    }
    
    /**
     * Matches the lot by its item_id text and returns the first matching row, or null when none
     * matches.
     */
    public static final AbsenteeBid selectAbsenteeBid(Connection connection, int auctionId, int bidderId, String lotId) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement(SELECT_BID_SQL);
            ps.setInt(1, auctionId);
            ps.setInt(2, bidderId);
            ps.setString(3, lotId);
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            return readFromResultSet(rs);
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }
    }
    
    /**
     * Runs the same query with the lot bound as an int, so MySQL compares items.item_id
     * numerically.
     */
    public static final AbsenteeBid selectAbsenteeBid(Connection connection, int auctionId, int bidderId, int lotId) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement(SELECT_BID_SQL);
            ps.setInt(1, auctionId);
            ps.setInt(2, bidderId);
            ps.setInt(3, lotId);
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            return readFromResultSet(rs);
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }
    }
    
    /**
     * Builds an AbsenteeBid from the current row without moving the cursor. lotId gets the
     * internal live_item_id, while lotNumber gets item_id. Labels read through rss directly, such
     * as item_external_id, item_seller_code, item_seller_name and customer_code, must exist in
     * every query handed here. The static SELECTs supply the item_* aliases, and customer_code
     * must come through one of the * selections.
     */
    protected static final AbsenteeBid readFromResultSet(ResultSet rss) throws SQLException {
        AbsenteeBid newBid = new AbsenteeBid();
        ResultSetWrapper rs = new ResultSetWrapper(rss);
        
        newBid.setId(rs.getInt("bid_id"));
        newBid.setAuctionId(rs.getInt("live_auction_id"));
        newBid.setLotId(rs.getInt("live_item_id"));
        newBid.setAmount(rs.getDouble("bid_amount"));
        newBid.setCurrentBid(rs.getDouble("current_bid"));
        newBid.setBidderId(rs.getInt("bidder_id"));
        newBid.setMemberId(rs.getInt("member_id"));
        newBid.setQuantity(rs.getInt("bid_quantity"));
        newBid.setBidderIp(rs.getString("bidder_ip_address"));
        newBid.setBidPlacedDate(rs.getTimestamp("bid_placed_datetime"));
        newBid.setBidderUserId(rs.getString("bidder_user_id"));
        newBid.setBidderName(rs.getString("bidder_name"));
        newBid.setBidderEmail(rs.getString("bidder_email"));
        newBid.setBidderPhone(rs.getString("bidder_phone"));
        newBid.setBidderCompanyName(rs.getString("bidder_company"));
        newBid.setBidderState(rs.getString("bidder_state"));
        newBid.setBidderCountry(rs.getString("bidder_country"));
        newBid.setBidderNumber(rs.getString("bidder_number"));
        newBid.setLotNumber(rs.getString("item_id"));
        newBid.setLotTitle(rs.getString("title"));
        newBid.setSource(rs.getString("bid_source"));
        newBid.setLotAutoSerialNumber(rs.getString("serial_number"));
		newBid.setLotCategoryId(rs.getInt("category_id"));
		newBid.setLotCategory(rs.getString("category_name"));
        newBid.setLotControlNumber(rs.getString("control_number"));
		newBid.setAuctionType(rss.getString("auction_type"));
		newBid.setOffer(rss.getBoolean("is_offer"));
		newBid.setOfferStatus(rss.getString("offer_status"));
		newBid.setLotExternalId(rss.getString("item_external_id"));

		newBid.setBidderCustomerCode(rss.getString("customer_code"));
		newBid.setSellerCustomerCode(rss.getString("item_seller_code"));
		newBid.setSellerName(rss.getString("item_seller_name"));

        return newBid;
    }
	
    /**
     * Inserts the bid with the named-column SQL. The generated id is not read back, so bid.getId()
     * is unchanged. The placed time is set to now on both the row and the bid object.
     */
    public static final void insert(Connection connection, AbsenteeBid bid) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(INSERT_BID_SQL);
            int i = 0;
            ps.setInt(i+1, bid.getAuctionId());
            ps.setInt(i+2, bid.getLotId());
            ps.setInt(i+3, 0);
            ps.setString(i+4, bid.getSource());
            ps.setInt(i+5, bid.getBidderId());
            ps.setString(i+6, bid.getBidderIp());
            ps.setDouble(i+7, bid.getAmount());
            ps.setInt(i+8, bid.getQuantity());
            ps.setString(i+9, "");
            // Every new row gets bid_time 0, empty bid_notes and SQL NULL for bid_id.
            ps.setNull(i+10, java.sql.Types.INTEGER);
            Timestamp ts = new java.sql.Timestamp(System.currentTimeMillis());
            bid.setBidPlacedDate(ts);
            ps.setTimestamp(i+11, ts);
            ps.setBoolean(i+12, bid.isBuyItNow());
			ps.setString(i+13, bid.getAuctionType());
			ps.setBoolean(i+14, bid.isOffer());
			ps.setString(i+15, bid.getOfferStatus());

			ps.executeUpdate();
        } finally {
            closeStatement(ps);
        }
    }

	/**
	 * Updates by bid.getId(); an id matching no row changes nothing and raises no error.
	 */
	public static final void update(Connection connection, AbsenteeBid bid) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = connection.prepareStatement(UPDATE_BID_SQL);
			ps.setDouble(1, bid.getAmount());
			ps.setInt(2, bid.getQuantity());
			ps.setString(3, bid.getOfferStatus());
			ps.setInt(4, bid.getId());
			ps.executeUpdate();
		} finally {
			closeStatement(ps);
		}
	}

	/**
	 * Deletes one bid by id; an unknown id simply affects no rows.
	 */
	public static final void delete(Connection connection, int bidId) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = connection.prepareStatement(DELETE_BID_BY_ID_SQL);
			ps.setInt(1, bidId);
			ps.executeUpdate();
		} finally {
			closeStatement(ps);
		}
	}
}
