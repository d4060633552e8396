/*
 * Reads and writes document records in live_docs, each tied to an auction and an item and mapped
 * to a Document by fromRS. Single documents are looked up by auction, item and serial number, or
 * by URL. Lists come back for one item of an auction, or across every item of an auction. Insert
 * and update bind the same eight columns in the same order, and update adds the id as a ninth
 * parameter. Each method prepares its statement on the caller's connection and closes it in a
 * finally block.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import garlavan.shared.constants.DaoConstants;
import garlavan.shared.model.Document;

public class DocumentsDAO implements DaoConstants {

    /**
     * Every SELECT here names the same nine columns, which are the ones fromRS reads by name.
     */
    private static final String SELECT_BY_SERIAL = "SELECT id, serial_number, auction_id, item_id, name, file, url, download_notify, order_index" +
	" FROM live_docs" +
	" WHERE auction_id = ? AND item_id = ? AND serial_number = ?";

    private static final String SELECT_BY_URL = "SELECT id, serial_number, auction_id, item_id, name, file, url, download_notify, order_index" +
	" FROM live_docs" +
	" WHERE url = ?";

    private static final String SELECT_ALL = "SELECT id, serial_number, auction_id, item_id, name, file, url, download_notify, order_index" +
	" FROM live_docs" +
	" WHERE auction_id = ? AND item_id = ?" +
        " ORDER BY order_index, id";

    /**
     * item_id > 0 leaves out rows stored with item_id 0 or below.
     */
    private static final String SELECT_ALL_ITEMS = "SELECT id, serial_number, auction_id, item_id, name, file, url, download_notify, order_index" +
        " FROM live_docs" +
        " WHERE auction_id = ? AND item_id > 0" +
        " ORDER BY order_index, id";

    /**
     * The id column is not listed, so a Document's id is never written by insert.
     */
    private static final String INSERT = "INSERT INTO live_docs SET" +
	" serial_number = ?, auction_id = ?, item_id = ?, name = ?, file = ?, url = ?, download_notify = ?, order_index = ?";

    private static final String UPDATE = "UPDATE live_docs SET" +
	" serial_number = ?, auction_id = ?, item_id = ?, name = ?, file = ?, url = ?, download_notify = ?, order_index = ? WHERE id = ?";

    private static final String DELETE_ALL = "DELETE FROM live_docs WHERE auction_id = ? AND item_id = ?";
    private static final String DELETE = "DELETE FROM live_docs WHERE id = ?";

    /**
     * Expects the cursor on a row. Following the usual ResultSet getter rules, null numeric
     * columns come back as 0 and a null download_notify as false.
     */
    private static Document fromRS(ResultSet rs) throws SQLException {
	Document doc = new Document();
	doc.setId(rs.getInt("id"));
	doc.setSerialNumber(rs.getDouble("serial_number"));
	doc.setAuctionId(rs.getInt("auction_id"));
	doc.setItemId(rs.getInt("item_id"));
	doc.setName(rs.getString("name"));
	doc.setFile(rs.getString("file"));
	doc.setUrl(rs.getString("url"));
	doc.setDownloadNotify(rs.getBoolean("download_notify"));
	doc.setOrderIndex( rs.getInt( "order_index" ) );
	return doc;
    }

    /**
     * The serial number is matched with SQL equality on a double, so it must equal the stored
     * value exactly. With several matches only the first row is returned, and with none the result
     * is null.
     */
    public static Document load(Connection connection, int auctionId, int itemId, double serialNumber) throws SQLException {
	PreparedStatement ps = null;
	ResultSet rs = null;
	try {
	    ps = connection.prepareStatement(SELECT_BY_SERIAL);
	    ps.setInt(1, auctionId);
	    ps.setInt(2, itemId);
	    ps.setDouble(3, serialNumber);
	    rs = ps.executeQuery();
	    return (!rs.next()) ? null : fromRS(rs);
	} finally {
	    ObjectDAO.closeStatement(ps);
	    ObjectDAO.closeResultSet(rs);
	}
    }

    /**
     * Load document by url. Several documents may share the same URL; only the first one found is returned.
     * @param connection DB connection
     * @param url document url to search for
     * @return first found document with URL from DB, or null if none
     * @throws SQLException if problem with database occur
     */
    public static Document load(Connection connection, String url) throws SQLException {
	PreparedStatement ps = null;
	ResultSet rs = null;
	try {
	    ps = connection.prepareStatement(SELECT_BY_URL);
	    ps.setString(1, url);
	    rs = ps.executeQuery();
	    return (!rs.next()) ? null : fromRS(rs);
	} finally {
	    ObjectDAO.closeStatement(ps);
	    ObjectDAO.closeResultSet(rs);
	}
    }


    /**
     * Returns an empty list, not null, when nothing matches. Rows are sorted by order_index, then
     * by id to break ties; for example, two documents with order_index 2 come out in ascending id
     * order.
     */
    public static List load(Connection connection, int auctionId, int itemId) throws SQLException {
	List docs = new ArrayList();
	PreparedStatement ps = null;
	ResultSet rs = null;
	try {
	    ps = connection.prepareStatement(SELECT_ALL);
	    ps.setInt(1, auctionId);
	    ps.setInt(2, itemId);
	    rs = ps.executeQuery();
	    while (rs.next()) docs.add(fromRS(rs));
	    return docs;
	} finally {
	    ObjectDAO.closeStatement(ps);
	    ObjectDAO.closeResultSet(rs);
	}
    }

    /**
     * Uses the same ordering as the per-item load, but across every item of the auction; since the
     * sort ignores item_id, documents of different items are interleaved.
     */
    public static List loadAllItems(Connection connection, int auctionId) throws SQLException {
        List docs = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement(SELECT_ALL_ITEMS);
            ps.setInt(1, auctionId);
            rs = ps.executeQuery();
            while (rs.next()) docs.add(fromRS(rs));
            return docs;
        } finally {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }


    /**
     * Binds positions 1 to 8 in the order of the INSERT column list; the Document's id is not
     * used.
     */
    public static void insert(Connection connection, Document doc) throws SQLException {
	PreparedStatement ps = null;
	ResultSet rs = null;
	try {
	    ps = connection.prepareStatement(INSERT);
	    ps.setDouble(1, doc.getSerialNumber());
	    ps.setInt(2, doc.getAuctionId());
	    ps.setInt(3, doc.getItemId());
	    ps.setString(4, doc.getName());
	    ps.setString(5, doc.getFile());
	    ps.setString(6, doc.getUrl());
	    ps.setBoolean( 7, doc.isDownloadNotify() );
	    ps.setInt( 8, doc.getOrderIndex() );
	    ps.executeUpdate();
	} finally {
	    ObjectDAO.closeStatement( ps );
	    ObjectDAO.closeResultSet( rs );
	}
    }

    /**
     * Positions 1 to 8 match insert, and position 9 selects the row by doc.getId(). A Document
     * whose id is not in the table updates nothing.
     */
    public static void update(Connection connection, Document doc) throws SQLException {
	PreparedStatement ps = null;
	ResultSet rs = null;
	try {
	    ps = connection.prepareStatement(UPDATE);
	    ps.setDouble( 1, doc.getSerialNumber() );
	    ps.setInt( 2, doc.getAuctionId() );
	    ps.setInt( 3, doc.getItemId() );
	    ps.setString( 4, doc.getName() );
	    ps.setString( 5, doc.getFile() );
	    ps.setString( 6, doc.getUrl() );
	    ps.setBoolean( 7, doc.isDownloadNotify() );
	    ps.setInt( 8, doc.getOrderIndex() );
	    ps.setInt( 9, doc.getId() );
	    ps.executeUpdate();
	} finally {
	    ObjectDAO.closeStatement( ps );
	    ObjectDAO.closeResultSet( rs );
	}
    }

    /**
     * Removes every document of one item in the auction, while the two-argument delete removes a
     * single row by id. The overloads differ only in how many int arguments they take.
     */
    public static void delete(Connection connection, int auctionId, int itemId) throws SQLException {
	PreparedStatement ps = null;
	ResultSet rs = null;
	try {
	    ps = connection.prepareStatement(DELETE_ALL);
	    ps.setInt( 1, auctionId );
	    ps.setInt(2, itemId);
	    ps.executeUpdate();
	} finally {
	    ObjectDAO.closeStatement(ps);
	    ObjectDAO.closeResultSet(rs);
	}
    }

    public static void delete(Connection connection, int id) throws SQLException {
	PreparedStatement ps = null;
	ResultSet rs = null;
	try {
	    ps = connection.prepareStatement(DELETE);
	    ps.setInt( 1, id );
	    ps.executeUpdate();
	} finally {
	    ObjectDAO.closeStatement(ps);
	    ObjectDAO.closeResultSet(rs);
	}
    }
}
