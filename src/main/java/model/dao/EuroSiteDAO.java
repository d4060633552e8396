/*
 * Loads the settings record of a selling site: its address and contact details, currencies, time
 * zone, sale options and the names of its email templates. The single static method first looks
 * for a row tied to the given auction and, if none exists, falls back to the row stored with
 * auction_id 0, which serves as the shared default for that site. When neither row exists the
 * caller gets null instead of an object.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import garlavan.shared.constants.DaoConstants;
import garlavan.shared.model.EuroSite;

public class EuroSiteDAO implements DaoConstants
{
    /**
     * Returns the first matching row of euro_sites as a EuroSite, preferring the auction-specific
     * row over the auction_id 0 row; SQL errors propagate to the caller after the statement and
     * result set are closed.
     */
    public static EuroSite load(Connection connection, String site, int auctionId) throws SQLException
    {
        PreparedStatement st = null;
        ResultSet rs = null;
        try
        {
            // look up auction-specific sites
            st = connection.prepareStatement("SELECT * FROM euro_sites WHERE site = ? AND auction_id = ?");
            st.setString(1, site);
            st.setInt(2, auctionId);
            rs = st.executeQuery();
            boolean found = rs.next();
            
            // Example: for site "S" and auctionId 42 with no row for 42, the second query reads
            // the row for auction 0. The first result set and statement are closed before their
            // variables are reassigned, so the finally block only has to close the latest pair.
            if (!found)
            {
                // look up for "global" sites 
                ObjectDAO.closeResultSet(rs);
                ObjectDAO.closeStatement(st);
                st = connection.prepareStatement("SELECT * FROM euro_sites WHERE site = ? AND auction_id = ?");
                st.setString(1, site);
                st.setInt(2, 0);
                rs = st.executeQuery();
                found = rs.next(); 
            }
            
            // rs.next() was false for both lookups, so there is no current row to read from.
            if (! found) {
                return null;
            }
            
            // Reads only the row the cursor is on; any further rows with the same site and auction
            // are ignored.
            EuroSite euroSite = new EuroSite();
            euroSite.setSite(rs.getString("site"));
            euroSite.setLocation(rs.getString("location"));
            euroSite.setAuctionCompany(rs.getString("auction_company"));
            euroSite.setAddress(rs.getString("address"));
            euroSite.setCity(rs.getString("city"));
            euroSite.setState(rs.getString("state"));
            euroSite.setZip(rs.getString("zip"));
            euroSite.setCountry(rs.getString("country"));
            euroSite.setPhone(rs.getString("phone"));
            euroSite.setEmail(rs.getString("email"));
            euroSite.setCurrencyCode(rs.getString("currency_code"));
            euroSite.setSecondCurrencyCode(rs.getString("second_currency_code"));
            euroSite.setTimeZone(rs.getString("time_zone"));
            euroSite.setFixedPriceSale(rs.getBoolean("fixed_price_sale"));
            euroSite.setAcceptOffers(rs.getBoolean("accept_offers"));
            euroSite.setRegisterEmailTemplate(rs.getString("register_email_template"));
            euroSite.setApprovedEmailTemplate(rs.getString("approved_email_template"));
            euroSite.setDeclinedEmailTemplate(rs.getString("declined_email_template"));
            euroSite.setAbsenteeBidEmailTemplate(rs.getString("absentee_bid_email_template"));
            euroSite.setOutbidEmailTemplate(rs.getString("outbid_email_template"));
            euroSite.setWinningBidEmailTemplate(rs.getString("winning_bid_email_template"));
            euroSite.setBidCancelledEmailTemplate(rs.getString("bid_cancelled_email_template"));
            euroSite.setCreditRequestApprovedEmailTemplate(rs.getString("credit_request_approved_email_template"));
            euroSite.setCreditRequestDeclinedEmailTemplate(rs.getString("credit_request_declined_email_template"));
            euroSite.setDepositRequiredEmailTemplate(rs.getString("deposit_required_email_template"));
            euroSite.setContactOfficeEmailTemplate(rs.getString("contact_office_email_template"));
            euroSite.setExportDocsEmailTemplate(rs.getString("export_docs_email_template"));
            euroSite.setOutstandingDebtEmailTemplate(rs.getString("outstanding_debt_email_template"));
            euroSite.setUnsignedContractEmailTemplate(rs.getString("unsigned_contract_email_template"));
            euroSite.setOfferSubmittedEmailTemplate(rs.getString("offer_submitted_email_template"));
            euroSite.setOfferAcceptedEmailTemplate(rs.getString("offer_accepted_email_template"));
            euroSite.setOfferDeclinedEmailTemplate(rs.getString("offer_declined_email_template"));
            euroSite.setSanctionedCountryEmailTemplate(rs.getString("sanctioned_country_email_template"));
            
            return euroSite;
        }
        finally
        {
            // Runs on every exit path, including the early null return and any SQLException.
            ObjectDAO.closeResultSet(rs);
            ObjectDAO.closeStatement(st);   
        }
    }
}
