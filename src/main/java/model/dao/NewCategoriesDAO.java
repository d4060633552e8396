/*
 * Saves a category into live_categories and makes sure the Category object ends up holding its
 * database id. An INSERT IGNORE is tried first. If it changes no rows, the existing row is looked
 * up by name and master id, its id is copied into the category, and its external_id is overwritten
 * when the category has one. If the insert succeeds, the generated key is read back only when the
 * category had no id yet.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import garlavan.shared.model.Category;

public class NewCategoriesDAO {

    /**
     * Matches only rows whose auction_id is 0, so a row with the same name and master id under
     * another auction is not found.
     */
    private static final String SELECT_ID = "SELECT category_id FROM live_categories WHERE category_name = ? AND master_category_id = ? AND auction_id = 0";

    private static final String INSERT = "INSERT IGNORE INTO live_categories SET category_name = ?, master_category_id = ?, external_id = ?";

    private static final String UPDATE = "UPDATE live_categories SET external_id = ? WHERE category_id = ?";

    public static void save(Connection connection, Category category) throws SQLException {
        PreparedStatement insertPS = null;
        PreparedStatement updatePS = null;
        PreparedStatement selectPS = null;
        ResultSet keysRS = null;
        ResultSet idRS = null;
        try {
            insertPS = connection.prepareStatement(INSERT, 1);
            insertPS.setString(1, category.getCategoryName());
            insertPS.setInt(2, category.getMasterId());
            insertPS.setString(3, category.getExternalId());
            // IGNORE turns a duplicate-key error into a row count of 0 instead of an exception,
            // which is what sends control into the lookup branch.
            if (insertPS.executeUpdate() == 0) {
                // unique constraint detected
                selectPS = connection.prepareStatement(SELECT_ID);
                selectPS.setString(1, category.getCategoryName());
                selectPS.setInt(2, category.getMasterId());
                idRS = selectPS.executeQuery();
                if (idRS.next()) {
                    category.setId(idRS.getInt(1));
System.out.println(category.getId());
                }
                // update external id if it exists
                if (category.getExternalId() != null) {
                    updatePS = connection.prepareStatement(UPDATE);
                    updatePS.setString(1, category.getExternalId());
                    // If the select found no row, getId() still holds the category's earlier
                    // value, possibly 0, and the update then matches nothing.
                    updatePS.setInt(2, category.getId());
                    updatePS.executeUpdate();
                }
            } else if (category.getId() == 0) {
                // success and need to know id
                keysRS = insertPS.getGeneratedKeys();
                if (keysRS.next()) {
                    category.setId(keysRS.getInt(1));
                }
            }
        } finally {
            // Each resource is closed here whichever branch ran; those a branch never opened are
            // still null.
            ObjectDAO.closeResultSet(keysRS);
            ObjectDAO.closeResultSet(idRS);
            ObjectDAO.closeStatement(insertPS);
            ObjectDAO.closeStatement(updatePS);
            ObjectDAO.closeStatement(selectPS);
        }
    }
}
