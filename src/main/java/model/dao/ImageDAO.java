/*
 * Reads and writes rows of the live_images table as Image objects through static JDBC methods that
 * take a Connection the caller supplies and do not close. Each select method builds a query and
 * passes it to getListFromRS, which runs it as a prepared statement, maps every row to an Image
 * and closes the result set and statement. Each select then returns the first mapped Image, or
 * null when no row matches. insert and update bind an Image's fields to fixed parameterised
 * statements, and a flag value of 1 marks the main image in both directions.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Vector;

import garlavan.shared.constants.DaoConstants;
import garlavan.shared.model.Image;

public class ImageDAO implements DaoConstants {
    /**
     * Nine placeholders in column order, so insert binds them as indexes 1 through 9.
     */
    private static final String INSERT_SQL = "insert into live_images " +
            "(image_id, image_name, medium_image_name, " +
            "thumbnail_name, live_item_id, live_auction_id, flag" +
            ", seq_no, caption" +
            ") values(?,?,?,?,?,?,?,?,?)";

    /**
     * image_id is the ninth and last placeholder, after the eight set values, which is why update
     * binds the id at index 9.
     */
    private static final String UPDATE_SQL = "update live_images" +
            " set image_name = ?, medium_image_name = ?, " +
            "thumbnail_name = ?, live_item_id = ?, live_auction_id = ?, flag = ?" +
            ", seq_no = ?, caption = ? where image_id = ?";
    
    public static final Image select(Connection connection, int imageId) throws SQLException {
        String sql = "select * from live_images where image_id = " + imageId;
        List images = ImageDAO.getListFromRS(connection, sql);
        // No matching row yields null rather than an exception.
        if(images.isEmpty()) {
            return null;
        }
        return (Image) images.get(0);
    }

    /**
     * The main image is the auction's row with flag 1; if several rows match, whichever the query
     * returns first is used.
     */
    public static final Image selectMainImage(Connection connection, int auctionId) throws SQLException {
        String sql = "select * from live_images where live_auction_id = " + auctionId +
                " and flag = " + 1;
        List images = ImageDAO.getListFromRS(connection, sql);
        if(images.isEmpty()) {
            return null;
        }
        return (Image) images.get(0);
    }

    public static final Image selectMainImage(Connection connection, int auctionId, String lotId) throws SQLException {
        // Joins each image's live_item_id to the item's item_number, then filters on the item's
        // item_id, which is bound as a string parameter instead of being concatenated.
        String sql = "select i.* from live_images i, live_items l where l.live_auction_id = " + auctionId +
                " and i.flag = " + 1 +
                " and i.live_item_id = l.item_number" +
                " and l.item_id = ?";
        List images = ImageDAO.getListFromRS(connection, sql, new String[] { lotId });
        
        if(images.isEmpty()) {
            return null;
        }
        
        return (Image) images.get(0);
    }

    protected static List getListFromRS(Connection con, String sql) throws SQLException {
        // With an empty array the binding loop does not run, so the query must contain no
        // placeholders.
        return getListFromRS(con, sql, new String[0]);
    }

    // binds the given values to the query's placeholders in order
    private static List getListFromRS(Connection con, String sql, String[] params) throws SQLException {
        ResultSet rs = null;
        PreparedStatement stmt = null;
        // Returned as-is when no rows match, so callers get an empty list, never null.
        List images = new Vector();
        try {
            stmt = con.prepareStatement(sql);
            for (int p = 0; p < params.length; p++) {
                stmt.setString(p + 1, params[p]);
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                Image idao = new Image();
                idao.setId(rs.getInt("image_id"));
                idao.setLotId(rs.getInt("live_item_id"));
                idao.setAuctionId(rs.getInt("live_auction_id"));
                idao.setImageName(rs.getString("image_name"));
                idao.setMediumImageName(rs.getString("medium_image_name"));
                idao.setThumbnailName(rs.getString("thumbnail_name"));
                idao.setSequenceNumber(rs.getInt("seq_no"));
                idao.setCaption(rs.getString("caption"));
                // Any flag value other than 1 reads as not main.
                idao.setIsMain(rs.getInt("flag") == 1);
                images.add(idao);
            }
        } finally {
            // Runs even when executeQuery or row mapping throws, so the result set and statement
            // are released before the exception propagates.
            ObjectDAO.closeResultSet(rs);
            ObjectDAO.closeStatement(stmt);
        }
        return images;
    }

    public static final void insert(Connection connection, Image image) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(INSERT_SQL);
            int i = 0;
            // image_id is bound as SQL NULL, so image.getId() is never read on insert.
            ps.setNull(i + 1, Types.INTEGER);
            ps.setString(i + 2, image.getImageName());
            ps.setString(i + 3, image.getMediumImageName());
            ps.setString(i + 4, image.getThumbnailName());
            ps.setInt(i + 5, image.getLotId());
            ps.setInt(i + 6, image.getAuctionId());
            ps.setInt(i + 7, image.isMain() ? 1 : 0);
            ps.setInt(i + 8, image.getSequenceNumber());
            ps.setString(i + 9, image.getCaption());
            ps.executeUpdate();
        } finally {
            ObjectDAO.closeStatement(ps);
        }
    }

    public static final void update(Connection connection, Image image) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(UPDATE_SQL);

            // The offset of -1 shifts every index down by one: i + 10 = 9 binds the id to the
            // where placeholder, i + 2 = 1 binds image_name, and so on through i + 9 = 8 for
            // caption.
            int i = -1;
            ps.setInt(i + 10, image.getId());
            ps.setString(i + 2, image.getImageName());
            ps.setString(i + 3, image.getMediumImageName());
            ps.setString(i + 4, image.getThumbnailName());
            ps.setInt(i + 5, image.getLotId());
            ps.setInt(i + 6, image.getAuctionId());
            ps.setInt(i + 7, image.isMain() ? 1 : 0);
            ps.setInt(i + 8, image.getSequenceNumber());
            ps.setString(i + 9, image.getCaption());
            
            ps.executeUpdate();
        } finally {
            ObjectDAO.closeStatement(ps);
        }
    }
}
