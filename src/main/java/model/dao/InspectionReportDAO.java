/*
 * Stores and reads the inspection report of an auction, held as one row per inspection point in
 * the inspection_report table. Rows are read through fromRS, which copies every column into an
 * InspectionReportPoint. Rows are written through the FIELDS column list, whose order matches the
 * bind calls in insert. Both load and delete take an item id that narrows the query to one item
 * only when it is greater than zero; otherwise they cover the whole auction.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import garlavan.shared.model.InspectionReportPoint;

public class InspectionReportDAO
{
    /**
     * Column assignments for the MySQL-style INSERT ... SET used by insert, with 28 placeholders.
     * The setter calls in insert follow this order, so adding, removing or moving a column here
     * needs the same change there. The condition and measure columns are quoted with backticks so
     * they parse as column names.
     */
    private static final String FIELDS = 
        "code = ?, " + 
        "name = ?, " + 
        "type_code = ?, " + 
        "type_name = ?, " + 
        "type_sort = ?, " + 
        "class_code = ?, " + 
        "class_name = ?, " + 
        "class_sort = ?, " + 
        "point_name = ?, " + 
        "point_sort = ?, " + 
        "point_type_code = ?, " + 
        "point_type_name = ?, " + 
        "is_condition = ?, " + 
        "is_measure = ?, " + 
        "is_yesno = ?, " + 
        "is_freetext = ?, " + 
        "is_note = ?, " + 
        "is_photo = ?, " + 
        "`condition` = ?, " + 
        "condition_name = ?, " + 
        "`measure` = ?, " + 
        "unit_code = ?, " + 
        "unit_name = ?, " + 
        "yes_no = ?, " + 
        "free_text = ?, " + 
        "note = ?, " + 
        "photo_url = ?, " + 
        "point_text = ?";
    
    /**
     * Copies the row the cursor is on and does not advance it. Per JDBC, a SQL NULL reads as 0 for
     * ints, false for booleans and null for the BigDecimal measure and the strings.
     */
    private static InspectionReportPoint fromRS(ResultSet rs) throws SQLException
    {
        InspectionReportPoint report = new InspectionReportPoint();
        report.setAuctionId(rs.getInt("auction_id"));
        report.setItemId(rs.getInt("item_id"));
        report.setCode(rs.getString("code"));
        report.setName(rs.getString("name"));
        report.setTypeCode(rs.getString("type_code"));
        report.setTypeName(rs.getString("type_name"));
        report.setTypeSort(rs.getInt("type_sort"));
        report.setClassCode(rs.getString("class_code"));
        report.setClassName(rs.getString("class_name"));
        report.setClassSort(rs.getInt("class_sort"));
        report.setPointName(rs.getString("point_name"));
        report.setPointSort(rs.getInt("point_sort"));
        report.setPointTypeCode(rs.getString("point_type_code"));
        report.setPointTypeName(rs.getString("point_type_name"));
        report.setConditionFlag(rs.getBoolean("is_condition"));
        report.setMeasureFlag(rs.getBoolean("is_measure"));
        report.setYesNoFlag(rs.getBoolean("is_yesno"));
        report.setFreeTextFlag(rs.getBoolean("is_freetext"));
        report.setNoteFlag(rs.getBoolean("is_note"));
        report.setPhotoFlag(rs.getBoolean("is_photo"));
        report.setCondition(rs.getInt("condition"));
        report.setConditionName(rs.getString("condition_name"));
        report.setMeasure(rs.getBigDecimal("measure"));
        report.setUnitCode(rs.getString("unit_code"));
        report.setUnitName(rs.getString("unit_name"));
        report.setYesNo(rs.getBoolean("yes_no"));
        report.setFreeText(rs.getString("free_text"));
        report.setNote(rs.getString("note"));
        report.setPhotoURL(rs.getString("photo_url"));
        report.setPointText(rs.getString("point_text"));
        return report;
    }    
    
    /**
     * Returns the points in the order the database returns them, since there is no ORDER BY; with
     * no matching rows the list is empty, not null.
     */
    public static List<InspectionReportPoint> load(Connection con, int auctionId, int itemId) throws SQLException
    {
        List<InspectionReportPoint> reports = new ArrayList<InspectionReportPoint>();
        PreparedStatement st = null;
        ResultSet rs = null;
        try
        {
            // Example: itemId 5 gives "WHERE auction_id = ? AND item_id = ?" with two binds, while
            // itemId 0 or a negative value leaves only the auction_id test and returns the points
            // of every item in the auction.
            st = con.prepareStatement(
                "SELECT * " +
                    "FROM inspection_report " +
                    "WHERE auction_id = ?"
                    + (itemId > 0 ? " AND item_id = ?" : ""));
            st.setInt(1, auctionId);
            if (itemId > 0)
            {
                st.setInt(2, itemId);
            }
            rs = st.executeQuery();
            while (rs.next())
            {
                reports.add(fromRS(rs));
            }
            return reports;
        }
        finally
        {
            ObjectDAO.closeResultSet(rs);
            ObjectDAO.closeStatement(st);        
        }
    }      
    
    /**
     * Writes one point as a new row; auction_id and item_id come before the FIELDS columns.
     */
    public static void insert(Connection con, InspectionReportPoint report) throws SQLException
    {
        PreparedStatement st = null;
        
        try
        {
            st = con.prepareStatement("INSERT INTO inspection_report SET auction_id = ?, item_id = ?, " + FIELDS);

            // Parameter indexes start at 1; after auction_id, item_id and the 28 FIELDS values, i
            // ends at 31, so a mismatch with FIELDS shows up as a wrong column or a bind error.
            int i = 1;
            st.setInt(i++, report.getAuctionId());          
            st.setInt(i++, report.getItemId());
            st.setString(i++, report.getCode());
            st.setString(i++, report.getName());
            st.setString(i++, report.getTypeCode());
            st.setString(i++, report.getTypeName());
            st.setInt(i++, report.getTypeSort());
            st.setString(i++, report.getClassCode());
            st.setString(i++, report.getClassName());
            st.setInt(i++, report.getClassSort());
            st.setString(i++, report.getPointName());
            st.setInt(i++, report.getPointSort());
            st.setString(i++, report.getPointTypeCode());
            st.setString(i++, report.getPointTypeName());
            st.setBoolean(i++, report.isConditionFlag());
            st.setBoolean(i++, report.isMeasureFlag());
            st.setBoolean(i++, report.isYesNoFlag());
            st.setBoolean(i++, report.isFreeTextFlag());
            st.setBoolean(i++, report.isNoteFlag());
            st.setBoolean(i++, report.isPhotoFlag());
            st.setInt(i++, report.getCondition());
            st.setString(i++, report.getConditionName());
            st.setBigDecimal(i++, report.getMeasure());
            st.setString(i++, report.getUnitCode());
            st.setString(i++, report.getUnitName());
            st.setBoolean(i++, report.isYesNo());
            st.setString(i++, report.getFreeText());
            st.setString(i++, report.getNote());
            st.setString(i++, report.getPhotoURL());
            st.setString(i++, report.getPointText());
            st.executeUpdate();
        } 
        finally
        {
            ObjectDAO.closeStatement(st);        
        }
    }

    /**
     * Uses the same itemId rule as load: a value of 0 or less removes the report rows of every
     * item in the auction.
     */
    public static void delete(Connection con, int auctionId, int itemId) throws SQLException
    {
        PreparedStatement st = null;
        try
        {
            st = con.prepareStatement(
                "DELETE FROM inspection_report WHERE auction_id = ?" +
                (itemId > 0 ? " AND item_id = ?" : ""));
            st.setInt(1, auctionId);  
            if (itemId > 0)
            {
                st.setInt(2, itemId);
            }
            st.executeUpdate();
        } 
        finally
        {
            ObjectDAO.closeStatement(st);        
        }
    }    
}
