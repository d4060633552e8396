/*
 * Stores and loads links that belong to a whole auction or to one of its items, using static
 * methods over a caller-supplied Connection. load returns the links of one auction and item pair,
 * and loadAllItems returns every item-level link of an auction. Both map rows through fromRS and
 * sort by item, then the order column, then id. insert adds a single row and delete clears all
 * links of one auction and item pair; there is no per-link update or delete.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import garlavan.shared.constants.DaoConstants;
import garlavan.shared.model.Link;

public class LinksDAO implements DaoConstants {
	/** Item_id = 0 means the links is for the whole auction **/
	private static final String SELECT_ALL = "SELECT id, auction_id, item_id, name, url, `type`, `order`, enabled " +
	"FROM live_links " +
	"WHERE auction_id = ? AND item_id = ? " +
	"ORDER BY auction_id, item_id, `order`, id";

	/** Returns links for all items in an auction, but does NOT return the auction links **/
	private static final String SELECT_ALL_ITEMS = "SELECT id, auction_id, item_id, name, url, `type`, `order`, enabled " +
	"FROM live_links WHERE auction_id = ? AND item_id > 0 " +
	"ORDER BY auction_id, item_id, `order`, id";

	/**
	 * MySQL SET form; the order column is backquoted because ORDER is a reserved word.
	 */
	private static final String INSERT =
			"INSERT INTO live_links SET " +
			"auction_id = ?, " +
			"item_id = ?, " +
			"name = ?, " +
			"url = ?, " +
			"`type` = ?, " +
			"`order` = ?, " +
			"enabled = ?";

	/**
	 * Removes every link of one auction and item pair; itemId 0 clears only the auction-wide links
	 * and leaves item links intact.
	 */
	private static final String DELETE =
			"DELETE FROM live_links WHERE " +
			"auction_id = ? " +
			"AND item_id = ?";

	//-----------------------------------------------------------
	//
	// Helper methods
	//
	//-----------------------------------------------------------

	private static Link fromRS(ResultSet rs) throws SQLException {
		// Reads type and order by plain column label, which needs no backquotes in the getString
		// and getInt calls.
		Link link = new Link();

		link.setId(rs.getInt("id"));
		link.setAuctionId(rs.getInt("auction_id"));
		link.setItemId(rs.getInt("item_id"));
		link.setName(rs.getString("name"));
		link.setURL(rs.getString("url"));
		link.setType(rs.getString("type"));
		link.setOrder(rs.getInt("order"));
		link.setEnabled(rs.getBoolean("enabled"));

		return link;
	}

	//-----------------------------------------------------------
	//
	// Links methods
	//
	//-----------------------------------------------------------

	public static List load(Connection connection, int auctionId, int itemId) throws SQLException {
		// With itemId 0 this returns the auction-wide links; an empty list comes back when nothing
		// matches.
		List links = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(SELECT_ALL);

			ps.setInt(1, auctionId);
			ps.setInt(2, itemId);

			rs = ps.executeQuery();

			while (rs.next()) {
				links.add(fromRS(rs));
			}
			return links;
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}

	/**
	 * Skips item_id 0 rows, so this call plus load with itemId 0 gives an auction's full link set
	 * without overlap.
	 */
	public static List loadAllItems(Connection connection, int auctionId) throws SQLException {
		List links = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(SELECT_ALL_ITEMS);

			ps.setInt(1, auctionId);

			rs = ps.executeQuery();

			while (rs.next()) {
				links.add(fromRS(rs));
			}
			return links;
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}

	public static void insert(Connection connection, Link link) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(INSERT);

			ps.setInt(1, link.getAuctionId());
			ps.setInt(2, link.getItemId());
			ps.setString(3, link.getName());
			ps.setString(4, link.getURL());
			ps.setString(5, link.getType());
			ps.setInt(6, link.getOrder());
			// Stored as a boolean parameter and read back through getBoolean in fromRS.
			ps.setBoolean(7, link.isEnabled());

			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}

	public static void delete(Connection connection, int auctionId, int itemId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(DELETE);

			ps.setInt(1, auctionId);
			ps.setInt(2, itemId);

			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}

}
