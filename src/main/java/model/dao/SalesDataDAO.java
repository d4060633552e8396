/*
 * Reads and writes sale records in live_sales_data for an auction. Every query joins each sale to
 * its live_items row with an inner join, so a sale with no item matching both item number and
 * auction is left out, and to its live_bidders row with an outer join, so bidder columns may be
 * missing. All four SELECT queries map rows through readFromResultSet. selectByLotIdsList expands
 * each combined sale into all of its members through selectByCombinedId on the same connection.
 * Every method is static and uses a Connection supplied by the caller, and none of them commits or
 * closes it.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import garlavan.shared.constants.DaoConstants;
import garlavan.shared.model.Lot;
import garlavan.shared.model.SalesData;

public class SalesDataDAO
    implements DaoConstants
{
    /**
     * Returns every sale of one auction, both live and non-live rows.
     */
    public static final String SELECT_BY_AUCTION_ID_SQL =
        "SELECT S.*, I.serial_number, I.item_id, I.reserve, I.surcharge, B.bidder_user_id, B.member_id " +
        "FROM live_sales_data S LEFT OUTER JOIN live_bidders B ON B.bidder_id = S.bidder_id " +
        "INNER JOIN live_items I ON (I.item_number = S.live_item_id AND I.live_auction_id = S.live_auction_id) " +
        "WHERE S.live_auction_id = ?";
    /**
     * BETWEEN includes both ends, so both the first and the last lot of the range are returned.
     */
    public static final String SELECT_BY_AUCTION_ID_FROM_TO_SQL =
        "SELECT S.*, I.serial_number, I.item_id, I.reserve, I.surcharge, B.bidder_user_id, B.member_id " +
        "FROM live_sales_data S LEFT OUTER JOIN live_bidders B ON B.bidder_id = S.bidder_id " +
        "INNER JOIN live_items I ON (I.item_number = S.live_item_id AND I.live_auction_id = S.live_auction_id) " +
        "WHERE S.live_auction_id = ? AND (I.item_id_order BETWEEN ? AND ?)";
    /**
     * The caller appends one placeholder per id and then the suffix. Only non-live rows are
     * matched, and the ids are compared with live_items.item_number.
     */
    public static final String SELECT_BY_LOT_IDS_SQL_PREFIX =
            "SELECT S.*, I.serial_number, I.item_id, I.reserve, I.surcharge, B.bidder_user_id, B.member_id " +
            "FROM live_sales_data S LEFT OUTER JOIN live_bidders B ON (B.bidder_id = S.bidder_id) " +
            "INNER JOIN live_items I ON (I.item_number = S.live_item_id AND I.live_auction_id = S.live_auction_id) " +
            "WHERE S.is_live = 0 AND I.item_number IN (";
    /**
     * Rows come back in lot order, and within a lot the highest price comes first.
     */
    public static final String SELECT_BY_LOT_IDS_SQL_SUFFIX = ") ORDER BY I.item_id_order, price DESC";
    
    /**
     * Returns the members of one combined sale in lot order, filtered to live or non-live rows by
     * the third parameter.
     */
    public static final String SELECT_BY_COMBINED_ID_SQL =
        "SELECT S.*, I.serial_number, I.item_id, I.reserve, I.surcharge, B.bidder_user_id, B.member_id " +
        "FROM live_sales_data S LEFT OUTER JOIN live_bidders B ON (B.bidder_id = S.bidder_id) " +
        "INNER JOIN live_items I ON (I.item_number = S.live_item_id AND I.live_auction_id = S.live_auction_id) " +
        "WHERE I.live_auction_id = ? AND S.combined_id = ? AND is_live = ? ORDER BY I.item_id_order";
    /**
     * insert always binds sales_id to SQL NULL, so the id held by the SalesData object is never
     * written.
     */
    public static final String INSERT_SQL =
        "INSERT INTO live_sales_data " +
        "(sales_id, live_auction_id, live_item_id, live_auction_type, quantity, combined_id, price, " +
        "bidder_id, is_live, bidder_number) " +
        "VALUES " +
        "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    /**
     * Only non-live rows are removed, so live sales of the auction are kept.
     */
    public static final String DELETE_BY_AUCTION_ID_SQL =
        "DELETE FROM live_sales_data WHERE live_auction_id = ? AND is_live = 0";
    
    /**
     * Gives one more than the largest combined_id of the auction, for example 8 when the largest
     * is 7.
     */
    private static final String NEXT_COMBINED_ID_SQL =
        "SELECT MAX(combined_id)+1 FROM live_sales_data " + "WHERE live_auction_id = ?";
    
    /**
     * Reads columns by name, so any query passed in must select S.* together with the joined item
     * and bidder columns. JDBC returns 0 for SQL NULL numbers, so a sale with no bidder row gets
     * member_id 0 and a null bidder_user_id.
     */
    protected static final SalesData readFromResultSet(ResultSet rs)
        throws SQLException
    {
        SalesData salesData = new SalesData();
        
        salesData.setId(rs.getInt("sales_id"));
        salesData.setAuctionId(rs.getInt("live_auction_id"));
        salesData.setItemId(rs.getInt("live_item_id"));
        salesData.setLotType(rs.getString("live_auction_type"));
        salesData.setQuantity(rs.getInt("quantity"));
        salesData.setCombinedId(rs.getInt("combined_id"));
        salesData.setPrice(rs.getDouble("price"));
        salesData.setLotId(rs.getString("item_id"));
        salesData.setMemberId(rs.getInt("member_id"));
        salesData.setBidderId(rs.getInt("bidder_id"));
        salesData.setBidderUserId(rs.getString("bidder_user_id"));
        salesData.setLive(rs.getBoolean("is_live"));
        salesData.setBidderNumber(rs.getString("bidder_number"));
        salesData.setReserve(rs.getDouble("reserve"));
        salesData.setSurcharge(rs.getDouble("surcharge"));
        salesData.setSerialNumber(rs.getDouble("serial_number"));
        
        return salesData;
    }
    
    public static List<SalesData> selectByAuctionId(Connection con, int auctionId)
        throws SQLException
    {
        return selectByAuctionId(con, auctionId, null, null);
    }
    
    /**
     * If either lot number is null or blank, the whole auction is returned rather than an
     * open-ended range.
     */
    public static List<SalesData> selectByAuctionId(Connection con,
        int auctionId, String lotNumberFrom, String lotNumberTo)
        throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<SalesData> salesRecords = new ArrayList<SalesData>();
        try
        {
            if (lotNumberFrom == null || lotNumberTo == null
                || "".equals(lotNumberFrom) || "".equals(lotNumberTo))
            {
                ps = con.prepareStatement(SELECT_BY_AUCTION_ID_SQL);
                ps.setInt(1, auctionId);
            }
            else
            {
            	double idOrderFrom = 0;
            	double idOrderTo = Double.MAX_VALUE;

            	// Lot.toItemIdOrder maps each lot number onto the item_id_order column, so the
            	// range is compared in lot order and not as text.
            	idOrderFrom = Lot.toItemIdOrder(lotNumberFrom).doubleValue();
            	idOrderTo = Lot.toItemIdOrder(lotNumberTo).doubleValue();

            	ps = con.prepareStatement(SELECT_BY_AUCTION_ID_FROM_TO_SQL);
                ps.setInt(1, auctionId);
                ps.setDouble(2, idOrderFrom);
                ps.setDouble(3, idOrderTo);
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                SalesData salesData = readFromResultSet(rs);
                salesRecords.add(salesData);
            }
            return salesRecords;
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }
    
    /**
     * Wraps the single lot's id in a list and reuses the IN query.
     */
    public static List selectByLot(Connection con, Lot lot)
        throws SQLException
    {
        List ids = new ArrayList();
        ids.add(new Integer(lot.getId()));
        return selectByLotIdsList(con, ids);
    }
    
    /**
     * Each element of lots must be a Lot; any other element makes the cast throw
     * ClassCastException.
     */
    public static List selectByLots(Connection con, List lots)
        throws SQLException
    {
        List ids = new ArrayList();
        Iterator i = lots.iterator();
        while (i.hasNext())
        {
            Lot lot = (Lot) i.next();
            ids.add(new Integer(lot.getId()));
        }
        return selectByLotIdsList(con, ids);
    }
    
    /**
     * ids must hold Integer values. A combined sale that has a row among the ids is returned with
     * all of its members, which can include lots that are not in ids.
     */
    public static List selectByLotIdsList(Connection con, List ids)
        throws SQLException
    {
        // An empty list returns early, because "IN ()" is not valid SQL.
        if (ids.isEmpty())
        {
            return new ArrayList();
        }
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer();
        sql.append(SELECT_BY_LOT_IDS_SQL_PREFIX);
        // Builds one placeholder per id, so three ids give "IN (?,?,?)".
        for (Iterator i = ids.iterator(); i.hasNext(); )
        {
            i.next();
            sql.append('?');
            if (i.hasNext())
            {
                sql.append(',');
            }
        }
        sql.append(SELECT_BY_LOT_IDS_SQL_SUFFIX);
        
        List salesRecords = new ArrayList();
        // Maps each combined_id to its member list, so that each group is fetched and added only
        // once.
        Map combinedRecords = new HashMap();
        try
        {
            ps = con.prepareStatement(sql.toString());
            int index = 1;
            for (Iterator i = ids.iterator(); i.hasNext(); )
            {
                Integer id = (Integer) i.next();
                ps.setInt(index, id.intValue());
                index++;
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                SalesData salesData = readFromResultSet(rs);
                // The first row seen for a group triggers the member query. That group's members
                // are inserted at that point in lot order, and later rows of the same group are
                // skipped.
                if (salesData.isCombined())
                {
                    List combined = (List) combinedRecords.get(
                        new Integer(salesData.getCombinedId()));
                    if (combined == null)
                    {
                        // This runs a second query on the same connection while rs is still being
                        // read.
                        combined = selectByCombinedId(
                            con,
                            salesData.getAuctionId(),
                            salesData.getCombinedId(),
                            false);
                        combinedRecords.put(
                            new Integer(salesData.getCombinedId()),
                            combined);
                        salesRecords.addAll(combined);
                    }
                }
                else
                {
                    salesRecords.add(salesData);
                }
            }
            return salesRecords;
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }
    
    public static List selectByCombinedId(Connection con,
        int auctionId, int combinedId, boolean isLive)
        throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        List salesRecords = new ArrayList();
        try
        {
            ps = con.prepareStatement(SELECT_BY_COMBINED_ID_SQL);
            ps.setInt(1, auctionId);
            ps.setInt(2, combinedId);
            ps.setBoolean(3, isLive);
            rs = ps.executeQuery();
            while (rs.next())
            {
                SalesData salesData = readFromResultSet(rs);
                salesRecords.add(salesData);
            }
            return salesRecords;
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }
    
    public static void insert(Connection con, SalesData salesData)
        throws SQLException
    {
        PreparedStatement ps = null;
        try
        {
            ps = con.prepareStatement(INSERT_SQL);
            // i stays 0, so the parameters run from 1 to 10 in the column order of INSERT_SQL.
            int i = 0;
            ps.setNull(i+1, Types.INTEGER);
            ps.setInt(i+2, salesData.getAuctionId());
            ps.setInt(i+3, salesData.getItemId());
            ps.setString(i+4, salesData.getLotType());
            ps.setInt(i+5, salesData.getQuantity());
            ps.setInt(i+6, salesData.getCombinedId());
            ps.setDouble(i+7, salesData.getPrice());
            ps.setInt(i+8, salesData.getBidderId());
            ps.setBoolean(i+9, salesData.isLive());
            ps.setString(i+10, salesData.getBidderNumber());
            ps.executeUpdate();
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
        }
    }
    
    public static void deleteByAuctionId(Connection con, int auctionId)
        throws SQLException
    {
        PreparedStatement ps = null;
        try
        {
            ps = con.prepareStatement(DELETE_BY_AUCTION_ID_SQL);
            ps.setInt(1, auctionId);
            ps.executeUpdate();
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
        }
    }
    
    /**
     * With no sales for the auction, MAX is NULL and so is NULL+1. getInt then returns 0, so the
     * first combined id is 0.
     */
    public static int selectNextCombinedId(Connection con, int auctionId)
        throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = con.prepareStatement(NEXT_COMBINED_ID_SQL);
            ps.setInt(1, auctionId);
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return 0;
            }
            return rs.getInt(1);
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }
}
