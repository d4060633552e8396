/*
 * Reads category lists for one auction or across all auctions and turns each result row into a
 * CategoryDAO value holder. The shorter select overloads pass their arguments on to the
 * five-argument select. That method picks one of five SQL statements from the auction id, the
 * countItems flag, the status list and the date filter, then hands it to getListFromRS.
 * getListFromRS runs the statement and reads the category_id, auction_id, category_name and
 * item_count columns by name, which is why every query returns all four. deleteCategories works on
 * its own and removes category rows by auction id.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * CategoriesDAO
 * <p/>
 * DAO for easily getting to the list of all categories for an auction (including categories of items within an auction)
 */
public abstract class CategoriesDAO extends ObjectDAO {

    /**
     * Returns the categories of items in the given auction, each with item_count 0. A zero or
     * negative auctionId instead returns every distinct category name except 'All Items'. The
     * status list is passed as null and is never read, because countItems is false.
     */
    public static List getAllCategories(Connection con, int auctionId)
            throws SQLException {
        return select(con, auctionId, false, null, null);
    }

    public static List select(Connection con, int auctionId, boolean countItems, List countItemsAuctionStatus)
            throws SQLException {
        return select(con, auctionId, countItems, countItemsAuctionStatus, null);
    }

    /**
     * A positive auctionId limits rows to that auction's items. Zero or below merges categories by
     * name across auctions, with auction_id and category_id forced to 0. When countItems is true
     * and auctionId is not positive, countItemsAuctionStatus must not be null. An empty list then
     * counts items in auctions of any status, and a non-empty list counts only auctions whose
     * status is in it. filterByDate is applied only in those two counted cross-auction queries.
     */
    public static List select(Connection con, int auctionId, boolean countItems, List countItemsAuctionStatus, Date filterByDate)
            throws SQLException {
        // Formats the filter as year-month-day only, so any time of day in filterByDate is dropped
        // before it is compared with start_date_time.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        if (auctionId > 0) {
            List logProfilerHere;
            // When the returned id differs from auctionId, items are read under dataAuctionId and
            // narrowed with ring_auction_id = auctionId. For auctionId 7 and dataAuctionId 3 the
            // clause becomes live_auction_id = 3 and ring_auction_id = 7. When the two ids are
            // equal, only live_auction_id = auctionId is used.
            int dataAuctionId = AuctionDAO.getInventoryDataAuctionId(auctionId, con);
            if (!countItems) {
                // DISTINCT collapses the join to one row per category, since each matching item
                // would otherwise repeat its category. item_count is a literal 0 because
                // getListFromRS always reads that column.
                logProfilerHere = getListFromRS(con,
                        "select DISTINCT C.*, 0 as item_count from live_categories C, live_items I where I.live_auction_id = "
                                + (auctionId != dataAuctionId ? dataAuctionId : auctionId)
                                + (auctionId != dataAuctionId ? (" and I.ring_auction_id = " + auctionId) : "")
                                + " AND I.category_id = C.category_id"
                                + " order by C.category_name"
                );
            } else {
                // Counts matching items per category with count(*). Unlike the uncounted branch,
                // this one leaves out the 'All Items' category.
                logProfilerHere = getListFromRS(con,
                        "select c1.auction_id, c1.category_id, c1.category_name, count(*) as item_count"
                                + " from live_categories c1, live_items i"
                                + " where i.live_auction_id = " + (auctionId != dataAuctionId ? dataAuctionId : auctionId)
                                + (auctionId != dataAuctionId ? (" and i.ring_auction_id = " + auctionId) : "")
                                + " and i.category_id = c1.category_id "
                                + "and c1.category_name <> 'All Items' "
                                + "group by c1.auction_id, c1.category_name "
                                + "order by c1.category_name "
                );
            }
            return logProfilerHere;
        } else {
            List logProfilerHere;
            if (!countItems) {
                logProfilerHere = getListFromRS(con,
                        "SELECT DISTINCT 0 AS auction_id, 0 AS category_id, category_name, 0 as item_count "
                                + "FROM live_categories "
                                + "WHERE category_name <> 'All Items' "
                                + "ORDER BY category_name"
                );
            } else {
                // An empty status list means no status limit, so this query has no IN clause
                // instead of one with zero placeholders.
                if (countItemsAuctionStatus.isEmpty()) {
                    logProfilerHere = getListFromRS(con,
                            "select 0 AS auction_id, 0 AS category_id, c1.category_name, count(*) as item_count "
                                    + "from live_categories c1, live_items i, live_auctions a "
                                    + "where i.category_id = c1.category_id "
                                    + "and i.live_auction_id = a.id_number "
                                    + "and c1.category_name <> 'All Items' "
                                    + (filterByDate != null ? ("and a.start_date_time >= '" + df.format(filterByDate) + "' ") : "")
                                    + "group by c1.category_name "
                                    + "order by c1.category_name "
                    );
                } else {
                    // one bind placeholder per requested auction status
                    String status = "";
                    Iterator i = countItemsAuctionStatus.iterator();
                    while (i.hasNext()) {
                        i.next();
                        // For three statuses the loop yields "?, ?, ?". The separator is added
                        // only while another element follows, so the list never ends in a comma.
                        status = status + "?";
                        if (i.hasNext()) {
                            status = status + ", ";
                        }
                    }
                    // The status list is bound in iteration order, matching the placeholders one
                    // to one. Every entry must be a String, because getListFromRS casts each one.
                    logProfilerHere = getListFromRS(con,
                            "select 0 AS auction_id, 0 AS category_id, c1.category_name, count(*) as item_count "
                                    + "from live_categories c1, live_items i, live_auctions a "
                                    + "where i.category_id = c1.category_id "
                                    + "and c1.category_name <> 'All Items' "
                                    + "and i.live_auction_id = a.id_number "
                                + "and a.auction_status IN (" + status + ") "
                                    + (filterByDate != null ? ("and a.start_date_time >= '" + df.format(filterByDate) + "' ") : "")
                                    + "group by c1.category_name "
                                    + "order by c1.category_name ",
                            countItemsAuctionStatus
                    );
                }
            }
            return logProfilerHere;
        }
    }

    protected static List getListFromRS(Connection con, String sql)
            throws SQLException {
        return getListFromRS(con, sql, null);
    }

    /**
     * Parameters are bound by position starting at 1, and a null list binds nothing. Each row
     * becomes a new CategoryDAO filled through its setters, and an empty result gives an empty
     * list, never null. The statement and result set are closed in the finally block whether the
     * query succeeds or throws.
     */
    protected static List getListFromRS(Connection con, String sql, List params)
            throws SQLException {
        ResultSet rs = null;
        PreparedStatement stmt = null;
        List categories = new Vector();
        try {
            stmt = con.prepareStatement(sql);
            if (params != null) {
                for (int i = 0; i < params.size(); i++) {
                    stmt.setString(i + 1, (String) params.get(i));
                }
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                CategoryDAO cdao = new CategoryDAO();
                cdao.setId(rs.getInt("category_id"));
                cdao.setAuctionId(rs.getInt("auction_id"));
                cdao.setCategoryName(rs.getString("category_name"));
                cdao.setItemCount(rs.getInt("item_count"));
                categories.add(cdao);
            }
            return categories;
        } finally {
            closeStatement(stmt);
            closeResultSet(rs);
        }
    }

    /**
     * Removes every live_categories row whose auction_id equals the given id.
     */
    public static void deleteCategories(Connection con, int auctionId) throws SQLException {
        Statement stmt = null;
        try {
            stmt = con.createStatement();
            stmt.executeUpdate("delete from live_categories where auction_id = " + auctionId);
        } finally {
            closeStatement(stmt);
        }
    }
}
