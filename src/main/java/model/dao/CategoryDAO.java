/*
 * Maps rows of the live_categories table in two ways. An instance holds one category's id, auction
 * id, name and item count. select fills it through getFromRS, which also sets the exists flag, and
 * delete, update and insert write it back through the con field inherited from ObjectDAO. The
 * static methods instead work on the shared Category model: they read rows through
 * readFromResultSet and write them with the SQL constants declared here.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import garlavan.shared.model.Category;

import model.util.Util;

/**
 * CategoryDAO
 * <p/>
 * Object Data Access object for <code>Category</code>
 */
public class CategoryDAO extends ObjectDAO {
    /**
     * Returns the given auction's rows together with rows stored under auction_id 0, sorted by
     * name.
     */
    private static final String SELECT_ALL_CATEGORIES_BY_AUCTION_ID_SQL =
            "select * from live_categories where auction_id = ? or auction_id = 0 order by category_name";
    private static final String SELECT_CATEGORY_BY_NAME_SQL =
            "select * from live_categories where auction_id = ?  and category_name = ?";

    private static final String DELETE_BY_ID_SQL =
            "delete from live_categories where category_id = ?";

    private static final String INSERT_SQL =
            "insert into live_categories (category_id, category_name, auction_id) values(?,?,?)";

    private static final String UPDATE_SQL =
            "update live_categories set category_name = ?,auction_id = ? where category_id = ?";

    /**
     * itemCount is not a column of live_categories. It is filled from the item_count alias in
     * CategoriesDAO queries and is not written by insert or update.
     */
    int id;
    int auctionId;
    String categoryName;
    int itemCount;
    /**
     * True only after a select found a row; it stays false on a new object until then.
     */
    boolean exists;

    public boolean exists() {
        return exists;
    }

    public int getId() {
        return id;
    }

    public int getAuctionId() {
        return auctionId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setId(int value) {
        id = value;
    }

    public void setAuctionId(int value) {
        auctionId = value;
    }

    public void setCategoryName(String value) {
        categoryName = value;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void set(ResultSet rss) throws SQLException {
        ResultSetWrapper rs = new ResultSetWrapper(rss);
        setId(rs.getInt("category_id"));
        setAuctionId(rs.getInt("auction_id"));
        setCategoryName(rs.getString("category_name"));
    }

    public void select(int id)
            throws SQLException {
        getFromRS("select * from live_categories where category_id = " + id);
    }

    /**
     * exists afterwards tells whether any row matched the auction and name; if several match, only
     * the first is loaded.
     */
    public void select(int auctionId, String categoryName)
            throws SQLException {
        getFromRS("select * from live_categories where auction_id = "
                + auctionId
                + " and category_name ='"
                + Util.getSQLSafeParam(categoryName)
                + "'");
    }

    /**
     * Uses only the first row of the result. On a match it sets the fields and sets exists to
     * true. With no row it sets exists to false and leaves the fields as they were, so a failed
     * select keeps any earlier values. The statement and result set are closed even when the query
     * throws.
     */
    protected void getFromRS(String sql)
            throws SQLException {
        Statement stmt = null;
        ResultSet rss = null;
        try {
            stmt = con.createStatement();
            rss = stmt.executeQuery(sql);
            if (rss.next()) {
                set(rss);
                exists = true;
            } else {
                exists = false;
            }
        } finally {
            closeResultSet(rss);
            closeStatement(stmt);
        }
    }

    /**
     * Acts on the id currently held; if no row has that id, nothing is deleted.
     */
    public void delete()
            throws SQLException {
        Statement stmt = null;
        try {
            stmt = con.createStatement();
            stmt.executeUpdate("delete from live_categories where category_id = "
                    + getId());
        } finally {
            closeStatement(stmt);
        }
    }

    public void update()
            throws SQLException {
        String updateSQL =
                "update live_categories set category_name = ?,auction_id = ? where category_id = ?"
        ;
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement(updateSQL);
            // The offset of -1 maps each value to its placeholder in the SQL text: i + 4 is 3 for
            // category_id, i + 2 is 1 for category_name and i + 3 is 2 for auction_id. The binding
            // order therefore does not need to follow the SQL.
            int i = -1;
            ps.setInt(i + 4, getId());
            ps.setString(i + 2, getCategoryName());
            ps.setInt(i + 3, getAuctionId());
            ps.executeUpdate();
        } finally {
            closeStatement(ps);
        }
    }

    public void insert()
            throws SQLException {
        String insertSQL =
                "insert into live_categories (category_id, category_name, auction_id) values(?,?,?)"
        ;
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement(insertSQL);
            int i = 0;
            // category_id is bound as SQL NULL, so the id held in this object is not written and
            // is not refreshed after the insert.
            ps.setNull(++i, Types.INTEGER);
            ps.setString(++i, getCategoryName());
            ps.setInt(++i, getAuctionId());
            ps.executeUpdate();
        } finally {
            closeStatement(ps);
        }
    }


    /**
     * Loads the category at once. A missing id does not throw; it leaves the fields at their
     * defaults with exists() false, so callers should check exists().
     */
    public CategoryDAO(Connection con, int categoryId)
            throws SQLException {
        this(con);
        select(categoryId);
    }

    public CategoryDAO(Connection con) {
        super(con);
    }

    public CategoryDAO(int id, String categoryName) {
        this.id = id;
        this.categoryName = categoryName;
    }

    /**
     * This is the constructor getListFromRS in CategoriesDAO uses; it then fills the fields
     * through the setters.
     */
    public CategoryDAO() {
    }

    /**
     * Delete category by id
     *
     * @param connection DB connection
     * @param categoryId ID of category to delete
     * @throws SQLException if problem with database occurs
     */
    public static final void deleteById(Connection connection, int categoryId) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(DELETE_BY_ID_SQL);
            ps.setInt(1, categoryId);
            ps.executeUpdate();
        } finally {
            closeStatement(ps);
        }
    }

    /**
     * Load category by name
     *
     * @param connection DB connection
     * @param auctionId  auction ID
     * @param name       category name
     * @return <code>Category</code> object or null if category is not found
     * @throws SQLException if problem with database occurs
     */
    public static final Category selectByName(Connection connection, int auctionId, String name) throws SQLException {
        // Returns null when nothing matches, and only the first row when several share the name in
        // that auction. Unlike selectAllByAuctionId, rows under auction_id 0 are not considered.
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement(SELECT_CATEGORY_BY_NAME_SQL);
            ps.setInt(1, auctionId);
            ps.setString(2, name);
            rs = ps.executeQuery();
            return (rs.next()) ? readFromResultSet(rs) : null;
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }
    }

    /**
     * Load all available categories for auction
     *
     * @param connection DB connection
     * @param auctionId  auction ID to load categories for
     * @return list of <code>Category</code> objects
     * @throws SQLException if problem with database occurs
     */
    public static final List selectAllByAuctionId(Connection connection, int auctionId) throws SQLException {
        // Never returns null. An auction with no categories of its own still gets any rows stored
        // under auction_id 0.
        PreparedStatement ps = null;
        ResultSet rs = null;
        List categories = new ArrayList();
        try {
            ps = connection.prepareStatement(SELECT_ALL_CATEGORIES_BY_AUCTION_ID_SQL);
            ps.setInt(1, auctionId);
            rs = ps.executeQuery();
            while (rs.next()) {
                categories.add(readFromResultSet(rs));
            }
            return categories;
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }
    }

    /**
     * Load <code>Category</code> object from actual position of result set <code>rss</code>
     *
     * @param rss <code>ResultSet</code> to load category from
     * @return instance of <code>Category</code> object
     * @throws SQLException if problem with database occurs
     */
    protected static final Category readFromResultSet(ResultSet rss) throws SQLException {
        Category newCategory = new Category();
        ResultSetWrapper rs = new ResultSetWrapper(rss);
        newCategory.setId(rs.getInt("category_id"));
        newCategory.setAuctionId(rs.getInt("auction_id"));
        newCategory.setCategoryName(rs.getString("category_name"));
        // Any exception while reading external_id is caught and ignored, leaving externalId unset,
        // so rows without that value still produce a Category.
        try {
            newCategory.setExternalId(rs.getString("external_id"));
        } catch (Exception e) {
        }
        return newCategory;
    }

    /**
     * Inserts new category into DB
     *
     * @param connection DB connection
     * @param category   category to insert
     * @throws SQLException if problem with database occurs
     */
    public static final void insert(Connection connection, Category category) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(INSERT_SQL);
            int i = 0;
            // As in the instance insert, the model's id is not written; category_id is bound as
            // SQL NULL.
            ps.setNull(++i, Types.INTEGER);
            ps.setString(++i, category.getCategoryName());
            ps.setInt(++i, category.getAuctionId());
            ps.executeUpdate();
        } finally {
            closeStatement(ps);
        }
    }

    /**
     * Updates existing category in DB
     *
     * @param connection DB connection
     * @param category   category to update
     * @throws SQLException if problem with database occurs
     */
    public static final void update(Connection connection, Category category) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(UPDATE_SQL);
            // Uses the same offset scheme as the instance update: positions 3, 1 and 2 receive the
            // id, name and auction id.
            int i = -1;
            ps.setInt(i + 4, category.getId());
            ps.setString(i + 2, category.getCategoryName());
            ps.setInt(i + 3, category.getAuctionId());
            ps.executeUpdate();
        } finally {
            closeStatement(ps);
        }
    }
}
