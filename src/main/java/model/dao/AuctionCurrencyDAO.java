/*
 * Reads and writes rows of the live_auction_currency table through JDBC and maps each row to an
 * AuctionCurrency with one shared row reader. Rows whose auction_id is 0 hold default exchange
 * rates, and rows carrying an auction's id list that auction's currencies. When an auction row has
 * a zero rate, selectByAuctionId fills it from the defaults: it tries the same pair first, then
 * the reversed pair with its rate inverted. Every method works on a Connection passed in by the
 * caller and closes its own statements in a finally block, but none commits or closes the
 * connection.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import garlavan.shared.model.AuctionCurrency;

public class AuctionCurrencyDAO
{
    private static final String SELECT_ALL_BY_AUCTION_ID_SQL = "select * from live_auction_currency where auction_id = ?";
    /**
     * Auction id 0 marks the default rate rows that every lookup query below filters on.
     */
    private static final String SELECT_EXCHANGE_RATES_SQL = "select * from live_auction_currency where auction_id = 0";
    private static final String SELECT_EXCHANGE_RATE_TARGET_SQL = "select c.* from live_auction_currency c WHERE c.auction_id = 0 and c.currency_code = ?";
    private static final String SELECT_EXCHANGE_RATE_BASE_SQL = "select c.* from live_auction_currency c WHERE c.auction_id = 0 and c.base_currency_code = ?";
    private static final String SELECT_EXCHANGE_RATE_PAIR_SQL = "select c.* from live_auction_currency c WHERE c.auction_id = 0 and c.currency_code = ? and c.base_currency_code = ?";
    private static final String INSERT_SQL = "insert into live_auction_currency(currency_code, base_currency_code, exchange_rate, auction_id) values (?,?,?,?)";
    /**
     * Only default rows are changed, matched on both codes; for an unknown pair no row is updated
     * and no error is raised.
     */
    private static final String UPDATE_EXCHANGE_RATE = "UPDATE live_auction_currency SET exchange_rate = ? WHERE auction_id = 0 AND currency_code = ? AND base_currency_code = ?";
    private static final String DELETE_ALL_SQL = "delete from live_auction_currency where auction_id = ?";
    
    /**
     * Columns are read by name, and getDouble returns 0 for an SQL NULL rate, so selectByAuctionId
     * handles a NULL rate like a zero one.
     */
    private static final AuctionCurrency readFromResultSet(ResultSet rs) throws SQLException
    {
        AuctionCurrency c = new AuctionCurrency();
        c.setCurrencyCode(rs.getString("currency_code"));
        c.setBaseCurrencyCode(rs.getString("base_currency_code"));
        c.setExchangeRate(rs.getDouble("exchange_rate"));
        c.setAuctionId(rs.getInt("auction_id"));
        return c;
    }    
        
    public static final List<AuctionCurrency> selectByAuctionId(int auctionId, Connection connection) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<AuctionCurrency> currencies = new ArrayList<AuctionCurrency>();
        try
        {
            ps = connection.prepareStatement(SELECT_ALL_BY_AUCTION_ID_SQL);
            ps.setInt(1, auctionId);
            rs = ps.executeQuery();
            
            while (rs.next())
            {
                AuctionCurrency c = readFromResultSet(rs);
                // if exchange rate is ZERO, take the first available default exchange rate instead
                if (c.getExchangeRate() == 0)
                {
                    // to apply a correct conversion rate, we have either to have a default for the same pair (i.e. USD-EUR), or one for the reversed pair, i.e. EUR-USD, so that we can simply inverse it
                    AuctionCurrency exchangeRate = selectPairExchangeRate(c.getCurrencyCode(), c.getBaseCurrencyCode(), connection);
                    // The first lookup queries currency_code with c's target code and
                    // base_currency_code with c's base code; the second lookup swaps the two
                    // codes.
                    if (exchangeRate == null)
                    {
                        exchangeRate = selectPairExchangeRate(c.getBaseCurrencyCode(), c.getCurrencyCode(), connection);
                        // The positive check keeps 1/x from dividing by zero; a reversed rate of 0
                        // or below stays as it is and is rejected by the check below.
                        if ((exchangeRate != null) && (exchangeRate.getExchangeRate() > 0))
                        {
                            // For example, an auction row EUR with base USD and rate 0, no EUR/USD
                            // default, but a default row USD with base EUR at 0.8 gives 1/0.8 =
                            // 1.25.
                            exchangeRate.setExchangeRate(1/exchangeRate.getExchangeRate());
                        }
                    }
                    // if found a match, let's use it, otherwise drop the currency entirely
                    if ((exchangeRate != null) && (exchangeRate.getExchangeRate() > 0))
                    {
                        // Only the rate is taken from the default row; c keeps its own codes and
                        // auction id.
                        c.setExchangeRate(exchangeRate.getExchangeRate());
                        currencies.add(c);
                    }
                }
                else
                    currencies.add(c);
            }
        }
        finally
        {
            // This runs on success and on an exception, and each nested pair lookup has already
            // closed its own statement.
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }            
        // The result is never null: it is empty when the auction has no rows or when no zero-rate
        // row found a usable default.
        return currencies;
    }
    
    /**
     * Returns every default row in the order the database yields them, including rows with zero
     * rates, because no substitution is made here.
     */
    public static final List<AuctionCurrency> selectExchangeRates(Connection connection) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<AuctionCurrency> currencies = new ArrayList<AuctionCurrency>();
        try
        {
            ps = connection.prepareStatement(SELECT_EXCHANGE_RATES_SQL);
            rs = ps.executeQuery();
            
            while (rs.next())
            {
                AuctionCurrency c = readFromResultSet(rs);
                currencies.add(c);
            }
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }            
        return currencies;
    }
    
    /**
     * Finds a default row by its target currency code; if several bases match, only the first row
     * returned is read, and null means no match.
     */
    public static final AuctionCurrency selectTargetExchangeRate(int auctionId, String currencyCode, Connection connection) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = connection.prepareStatement(SELECT_EXCHANGE_RATE_TARGET_SQL);
            ps.setString(1, currencyCode);
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            return readFromResultSet(rs);
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }        
    }    

    /**
     * Works like selectTargetExchangeRate but matches the base currency code instead.
     */
    public static final AuctionCurrency selectBaseExchangeRate(int auctionId, String currencyCode, Connection connection) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = connection.prepareStatement(SELECT_EXCHANGE_RATE_BASE_SQL);
            ps.setString(1, currencyCode);
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            return readFromResultSet(rs);
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }        
    }    
    
    /**
     * Argument order matters: the first code is bound to currency_code and the second to
     * base_currency_code, which selectByAuctionId relies on for the reversed try.
     */
    private static AuctionCurrency selectPairExchangeRate(String currencyCode, String baseCurrencyCode, Connection connection) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = connection.prepareStatement(SELECT_EXCHANGE_RATE_PAIR_SQL);
            ps.setString(1, currencyCode);
            ps.setString(2, baseCurrencyCode);
            rs = ps.executeQuery();
            return rs.next() ? readFromResultSet(rs) : null;
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }

    /**
     * Stores the rate as given, including 0, which later reads for that auction resolve from the
     * defaults; an auction id of 0 adds a default row.
     */
    public static final void insert(AuctionCurrency currency, Connection connection) throws SQLException
    {
        PreparedStatement ps = null;
        try
        {
            ps = connection.prepareStatement(INSERT_SQL);
            ps.setString(1, currency.getCurrencyCode());
            ps.setString(2, currency.getBaseCurrencyCode());
            ps.setDouble(3, currency.getExchangeRate());
            ps.setInt(4, currency.getAuctionId());
            ps.executeUpdate();
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
        }        
    }
    
    /**
     * Removes all currency rows of the auction; passing 0 removes every default rate.
     */
    public static final void deleteByAuctionId(int auctionId, Connection connection) throws SQLException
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
    
    /**
     * Binds the parameters in the SQL's order: the rate first, then the target code, then the base
     * code.
     */
    public static final void updateExchangeRate(String currencyCode, String baseCurrencyCode, double exchangeRate, Connection connection) throws SQLException
    {
        PreparedStatement ps = null;
        try
        {
            ps = connection.prepareStatement(UPDATE_EXCHANGE_RATE);
            ps.setDouble(1, exchangeRate);
            ps.setString(2, currencyCode);
            ps.setString(3, baseCurrencyCode);
            ps.executeUpdate();
        }
        finally
        {
            ObjectDAO.closeStatement(ps);
        }        
    }
}
