/*
 * Reads and writes News rows in the news table through static methods that each take the caller's
 * Connection. All reads share fromRS to turn the current row into a News, and both list loaders
 * return the newest items first by news_date_time. The insert and the update bind the same five
 * columns in the same order, and the update adds the id last for its WHERE clause. Every method
 * closes its statement and result set in a finally block, including when it throws.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import garlavan.shared.constants.DaoConstants;
import garlavan.shared.model.News;

public class NewsDAO implements DaoConstants {

    /**
     * The LIMIT placeholder is bound from the caller's limit, so a limit of 10 yields at most the
     * ten most recent items.
     */
    private static String SELECT_ALL = "SELECT * FROM news ORDER BY news_date_time DESC LIMIT ?";

    /**
     * Unlike SELECT_ALL this query has no limit and returns every item for the auctioneer.
     */
    private static String SELECT_BY_AUCTIONEER = "SELECT * FROM news WHERE auctioneer_id = ? ORDER BY news_date_time DESC";

    private static String SELECT = "SELECT * FROM news WHERE id = ?";

    private static String INSERT = "INSERT INTO news "
            + "SET auctioneer_id = ?, "
            + "news_date_time = ?, "
            + "title = ?, "
            + "abstract = ?, "
            + "article = ?";

    private static String UPDATE = "UPDATE news "
            + "SET auctioneer_id = ?, "
            + "news_date_time = ?, "
            + "title = ?, "
            + "abstract = ?, "
            + "article = ? "
            + "WHERE id = ?";

    private static String DELETE = "DELETE FROM news WHERE id = ?";

    /**
     * Builds a News from the row the cursor is already on, so the caller must have called next()
     * first. A NULL news_date_time would make getTime() throw a NullPointerException.
     */
    private static News fromRS(ResultSet rs) throws SQLException {
        News n = new News();
        n.setId(rs.getInt("id"));
        n.setAuctioneerId(rs.getInt("auctioneer_id"));
        n.setDateTime(new Date(rs.getTimestamp("news_date_time").getTime()));
        n.setTitle(rs.getString("title"));
        n.setAbstract(rs.getString("abstract"));
        n.setArticle(rs.getString("article"));
        return n;
    }

    /**
     * Returns a raw List of News that is empty, not null, when the table has no rows.
     */
    public static List loadAll(Connection connection, int limit) throws SQLException {
        List news = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement(SELECT_ALL);
            ps.setInt(1, limit);
            rs = ps.executeQuery();
            while (rs.next()) {
                news.add(fromRS(rs));
            }
            return news;
        } finally {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }

    public static List loadByAuctioneer(Connection connection, int auctioneerId) throws SQLException {
        List news = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement(SELECT_BY_AUCTIONEER);
            ps.setInt(1, auctioneerId);
            rs = ps.executeQuery();
            while (rs.next()) {
                news.add(fromRS(rs));
            }
            return news;
        } finally {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }

    /**
     * Returns null when no row has the given id; otherwise it returns the first matching row.
     */
    public static News load(Connection connection, int id) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement(SELECT);
            ps.setInt(1, id);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            return fromRS(rs);
        } finally {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }

    /**
     * The id column is not set here and the generated key is not read back, so the passed News
     * keeps whatever id it already had.
     */
    public static void insert(Connection connection, News news) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement(INSERT);
            ps.setInt(1, news.getAuctioneerId());
            // The date is stored through its millisecond value, so getDateTime() must not return
            // null.
            ps.setTimestamp(2, new Timestamp(news.getDateTime().getTime()));
            ps.setString(3, news.getTitle());
            ps.setString(4, news.getAbstract());
            ps.setString(5, news.getArticle());
            ps.executeUpdate();
        } finally {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }

    /**
     * Overwrites all five columns of the row whose id equals news.getId(); if no such row exists,
     * nothing changes and no error is raised.
     */
    public static void update(Connection connection, News news) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement(UPDATE);
            ps.setInt(1, news.getAuctioneerId());
            ps.setTimestamp(2, new Timestamp(news.getDateTime().getTime()));
            ps.setString(3, news.getTitle());
            ps.setString(4, news.getAbstract());
            ps.setString(5, news.getArticle());
            ps.setInt(6, news.getId());
            ps.executeUpdate();
        } finally {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }

    }

    /**
     * Deleting an id that has no row affects nothing and does not throw.
     */
    public static void delete(Connection connection, int id) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement(DELETE);
            ps.setInt(1, id);
            ps.executeUpdate();
        } finally {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }
}
