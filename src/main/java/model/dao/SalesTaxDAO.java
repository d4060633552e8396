/*
 * Stores the named tax percentages of each auction in live_sales_tax. readFromResultSet turns each
 * row into a SalesTax. insert lets the table supply tax_id, because it writes only the name,
 * percentage and auction. update matches a row by tax_id and rewrites all three other fields,
 * including auction_id. Each method takes the connection as its last argument and never commits or
 * closes it.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import garlavan.shared.model.SalesTax;

public class SalesTaxDAO
{
    private static final String SELECT_ALL_BY_AUCTION_ID_SQL = "select tax_id, tax_name, tax_percentage, auction_id " +
                                                                " from live_sales_tax" +
                                                                " where auction_id = ?";
    private static final String INSERT_SQL = "insert into live_sales_tax(tax_name, tax_percentage, auction_id) values (?,?,?)";

    private static final String UPDATE_SQL = "update live_sales_tax set tax_name = ?,"+
                                             " tax_percentage = ?,"+
                                             " auction_id = ?"+
                                             " where tax_id = ?";

    private static final String DELETE_ALL_SQL = "delete from live_sales_tax where auction_id = ?";

    /**
     * The percentage is read as text and parsed, so a NULL value throws NullPointerException and
     * non-numeric text throws NumberFormatException.
     */
    private static final SalesTax readFromResultSet(ResultSet rs) throws SQLException
    {
        SalesTax newTax = new SalesTax();
        newTax.setId(rs.getInt("tax_id"));
        newTax.setName(rs.getString("tax_name"));
        newTax.setPercentage(Double.parseDouble(rs.getString("tax_percentage")));
        newTax.setAuctionId(rs.getInt("auction_id"));
        return newTax;
    }

    public static final List selectByAuctionId(int auctionId, Connection connection) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;

        List taxes = new ArrayList();
        try
        {
            ps = connection.prepareStatement(SELECT_ALL_BY_AUCTION_ID_SQL);
            ps.setInt(1, auctionId);
            rs = ps.executeQuery();

            while (rs.next())
            {
                taxes.add(readFromResultSet(rs));
            }
            return taxes;
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }

    /**
     * The tax's id is ignored here, and nothing is read back into the object after the insert.
     */
    public static final void insert(SalesTax tax, Connection connection) throws SQLException
    {
        PreparedStatement ps = null;
        try
        {
            ps = connection.prepareStatement(INSERT_SQL);

            ps.setString(1, tax.getName());
            ps.setDouble(2, tax.getPercentage());
            ps.setInt(3, tax.getAuctionId());

            ps.executeUpdate();
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
        }
    }

    /**
     * Because auction_id is also written, an update can move a tax to another auction. An unknown
     * tax_id changes no rows and throws no error.
     */
    public static final void update(SalesTax tax, Connection connection)  throws SQLException
    {
        PreparedStatement ps = null;
        try
        {
            ps = connection.prepareStatement(UPDATE_SQL);

            ps.setString(1, tax.getName());
            ps.setDouble(2, tax.getPercentage());
            ps.setInt(3, tax.getAuctionId());
            ps.setInt(4, tax.getId());

            ps.executeUpdate();
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
        }
    }

    /**
     * Removes every tax of the auction in one statement.
     */
    public static final void deleteByAuctionId(int auctionId, Connection connection)  throws SQLException
    {
        PreparedStatement ps = null;
        try
        {
            ps = connection.prepareStatement(DELETE_ALL_SQL);

            ps.setInt(1, auctionId);

            ps.executeUpdate();
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
        }
    }

}
