/*
 * Reads and writes member rows of the registration table, turning each row into a Member through
 * one shared column mapper, and handles the login, token and status steps around them.
 * Single-member lookups build a query string and pass it to getFromRS, which keeps only the first
 * row; token, tracking and update methods bind values to prepared statements instead. Each method
 * uses the Connection its caller passes in and closes only the statements and result sets it
 * opens, through ObjectDAO. setMemberFlags works out access and bidding flags from a status table,
 * can first downgrade members with overdue invoices, and changes only the Member object in memory.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import garlavan.shared.model.Member;

import model.security.CryptoUtils;
import model.util.Util;

public class MemberDAO {

    /**
     * Copies one row of registration, at the cursor's current position, into a new Member. Callers
     * must already have called next(); the cursor is not moved here.
     */
    private static Member fromRS(ResultSet rs) throws SQLException {
        Member member = new Member();
        member.setId(rs.getInt("id_number"));
        member.setExternalId(rs.getString("external_id"));
        member.setCustomerCode(rs.getString("customer_code"));
        member.setLogin(rs.getString("member_id"));
        member.setPassword(rs.getString("passwd"));
        member.setEmail(rs.getString("email"));
        member.setName(rs.getString("fullname"));
        member.setAddress(rs.getString("address_1"));
        member.setAddress2(rs.getString("address_2"));
        member.setCity(rs.getString("city"));
        member.setState(rs.getString("state"));
        member.setZip(rs.getString("zip"));
        member.setCountry(rs.getString("country"));
        member.setShippingAddress(rs.getString("ship_address_1"));
        member.setShippingAddress2(rs.getString("ship_address_2"));
        member.setShippingCity(rs.getString("ship_city"));
        member.setShippingState(rs.getString("ship_state"));
        member.setShippingZip(rs.getString("ship_zip"));
        member.setShippingCountry(rs.getString("ship_country"));
        member.setPhone(rs.getString("day_phone"));
        member.setPhone2(rs.getString("eve_phone"));
        member.setFax(rs.getString("fax"));
        member.setCompany(rs.getString("company_name"));
        member.setTaxId(rs.getString("state_tax_id"));
        member.setTaxExempt(rs.getBoolean("tax_exempt"));
        member.setEPassword(rs.getString("epassword"));
        member.setLoginToken(rs.getString("login_token"));
        member.setResetToken(rs.getString("reset_token"));
        member.setStatus(rs.getInt("status"));
        member.setCreditStatus(rs.getBoolean("credit_status"));
        member.setCreditLimit(rs.getDouble("credit_limit"));
        member.setCreditLimitCurrencyCode(rs.getString("credit_limit_currency"));
        member.setBlacklistReasonCode(rs.getString("blacklist_reason_code"));
        member.setBlacklistReasonText(rs.getString("blacklist_reason_text"));
        // date_created holds seconds since the epoch, so it is scaled to milliseconds; for example
        // 1000 becomes a Date at 1,000,000 ms. A value of 0 (or SQL NULL, which getLong reads as
        // 0) leaves the registration date unset.
        long dateCreated = rs.getLong("date_created");
        if (dateCreated > 0) {
            member.setDateRegistered(new Date(dateCreated * 1000));
        }
        return member;
    }

    /**
     * Runs a ready-made query and maps only the first row, returning null when there are no rows;
     * any extra rows are ignored.
     */
    protected static Member getFromRS(Connection con, String sql) throws SQLException {
        ResultSet rs = null;
        Statement stmt = null;
        try {
            stmt = con.createStatement();
            rs = stmt.executeQuery(sql);
            if (!rs.next()) {
                return null;
            }
            return fromRS(rs);
        } finally {
            ObjectDAO.closeResultSet(rs);
            ObjectDAO.closeStatement(stmt);
        }
    }

    /**
     * Checks the encrypted password first and falls back to the plain passwd column only for
     * members who have no e-password, so a member with an e-password can never log in with the old
     * plain one.
     */
    public static Member select(Connection con, String logon, String password) throws Exception 
    {
    	// try e-password first
    	Member member = select(con, logon);
    	if (member != null) {
    		member.getEPassword();
    		// CryptoUtils.check compares the given password with the stored e-password value; a
    		// match returns the member already loaded by the logon lookup.
    		if (member.getEPassword() != null && CryptoUtils.check(password, member.getEPassword()))
        		return member;
    	}
    	// try old, plain password, unless an e-password replaced it
    	if (member != null && member.getEPassword() != null)
    		return null;
    	// The binary keyword makes the passwd comparison case-sensitive in MySQL. When no member
    	// exists for the logon, this query matches nothing either and null is returned.
    	return getFromRS(con,
                "SELECT * FROM registration WHERE member_id ='"+Util.getSQLSafeParam(logon)+"' AND binary passwd='"+Util.getSQLSafeParam(password)+"'");
    }
    
    /**
     * Lookup by login name (the member_id column); the value is passed through
     * Util.getSQLSafeParam before it is placed in the query.
     */
    public static Member select(Connection con, String logon) throws SQLException {
        return getFromRS(con,
                "SELECT * FROM registration WHERE member_id ='" + Util.getSQLSafeParam(logon) + "'");
    }
    
    /**
     * memberId is an int, so it is put straight into the query text.
     */
    public static Member select(Connection con, int memberId) throws SQLException {
        return getFromRS(con,
                "SELECT * FROM registration WHERE id_number = " + memberId);
    }

    /**
     * If several rows share the email, getFromRS returns whichever one the database returns first.
     */
    public static Member selectByEmail(Connection con, String email) throws SQLException {
        return getFromRS(con,
                "SELECT * FROM registration WHERE email ='" + Util.getSQLSafeParam(email) + "'");
    }

    public static Member selectByExternalId(Connection con, String externalId) throws SQLException {
        return getFromRS(con,
                "SELECT * FROM registration WHERE external_id ='" + Util.getSQLSafeParam(externalId) + "'");
    }

    public static Member selectByCustomerCode(Connection con, String customerCode) throws SQLException {
        return getFromRS(con,
                "SELECT * FROM registration WHERE customer_code ='" + Util.getSQLSafeParam(customerCode) + "'");
    }

    /**
     * Returns every member that has the given item in member_items, joined on the login name; the
     * list is empty, never null, when nobody tracks the item.
     */
    public static List<Member> selectAllTracking(Connection con, int itemId) throws SQLException {
        List<Member> members = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = con.prepareStatement("SELECT R.* FROM registration R, member_items I WHERE R.member_id = I.member_id and I.item_id = ?");
            ps.setInt(1, itemId);
            rs = ps.executeQuery();
            while (rs.next()) {
                members.add(fromRS(rs));
            }
            return members;
        } finally {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }


    /**
     * Only the seller IDs from member_codes are loaded onto the member here.
     */
    public static void setMemberCodes(Connection con, Member member) throws SQLException {
        member.setSellerIds(getSellerIds(con, member.getId()));
    }

    /**
     * Sets status, active, can-bid, member-area, no-register and next-status on the member from
     * the member_status row that matches its status and credit flag. Overdue invoices are checked
     * on con and the status table on regCon. restrictNonPayerDays of -1 turns the overdue check
     * off. Nothing is written to the database.
     */
    public static void setMemberFlags(Connection regCon, Connection con, Member member, int restrictNonPayerDays, int nonPayerStatus) throws SQLException {
        int status = member.getStatus();
        boolean creditStatus = member.isCreditStatus();
        PreparedStatement ps = null;
        ResultSet rs = null;
        if (restrictNonPayerDays != -1) {
            // check if they have overdue invoices
            PreparedStatement ps1 = null;
            ResultSet rs1 = null;
            try {
                ps1 = con.prepareStatement("SELECT I.id FROM live_bidders B, live_invoices I WHERE B.bidder_id = I.bidder_id AND I.balance_due > 0 AND I.invoice_date < DATE_ADD(NOW(), INTERVAL ? DAY) AND B.bidder_user_id = ?");
                // The day count is negated so DATE_ADD moves back in time; with 30, any invoice
                // dated more than 30 days ago with a balance still due counts as overdue.
                ps1.setInt(1, -restrictNonPayerDays);
                ps1.setString(2, member.getLogin());
                rs1 = ps1.executeQuery();
                // One overdue invoice is enough: the member gets nonPayerStatus and loses credit
                // status before the status table is read.
                if (rs1.next()) {
                    status = nonPayerStatus;
                    creditStatus = false;
                }
            } finally {
                ObjectDAO.closeStatement(ps1);
                ObjectDAO.closeResultSet(rs1);
            }
        }
        try {
            // The status row must match both the status id and the credit flag, so a member whose
            // credit was removed above may match a different row than before.
            ps = regCon.prepareStatement("SELECT * FROM member_status WHERE id = ? AND credit_status = ?");
            ps.setInt(1, status);
            ps.setBoolean(2, creditStatus);
            rs = ps.executeQuery();
            if (rs.next()) {
                member.setStatus(status);
                member.setActive(rs.getBoolean("active"));
                member.setCanBid(rs.getBoolean("can_bid"));
                member.setCanMemberArea(rs.getBoolean("can_member_area"));
                member.setNoRegister(rs.getBoolean("no_register"));
                member.setNextStatus(rs.getInt("next_status"));
                // auto_approve is read on its own so that a status table without that column still
                // yields the other flags; autoApprove then keeps its old value.
                try {
                    member.setAutoApprove(rs.getBoolean("auto_approve"));
                } catch (Exception e) {
                    // do not fail if value does not exists
                }
            } else {
                // no matching member_status row: fall back to defaults
                member.setStatus(status);
                // Without a matching row, only status 0 counts as active, able to bid and allowed
                // into the member area; next status stays the same.
                member.setActive(status == 0);
                member.setCanBid(status == 0);
                member.setCanMemberArea(status == 0);
                member.setNoRegister(false);
                member.setNextStatus(status);
            }
        } catch (Exception e) {
            // if the status code table missing
            member.setStatus(status);
            member.setActive(status == 0);
            member.setCanBid(status == 0);
            member.setCanMemberArea(status == 0);
            member.setNoRegister(false);
            member.setNextStatus(status);
        } finally {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }

    /**
     * Inserts the member when no row exists for its login, otherwise updates that row. Only the
     * columns listed below are written; tokens, e-password, status and tax fields stay as they
     * are.
     */
    public static void save(Connection con, Member member) throws SQLException {
        PreparedStatement st = null;
        Member existing = MemberDAO.select(con, member.getLogin());
        // Uses MySQL's INSERT ... SET form so both statements share one column list. The 19th
        // placeholder is the WHERE key for an update and the member_id value for an insert, so the
        // setString calls below must keep this exact order.
        String sql = (existing != null ? "UPDATE" : "INSERT INTO")
                + " registration SET "
                + "passwd = ?, "
                + "email = ?, "
                + "fullname = ?, "
                + "address_1 = ?, "
                + "address_2 = ?, "
                + "city = ?, "
                + "state = ?, "
                + "zip = ?, "
                + "country = ?, "
                + "ship_address_1 = ?, "
                + "ship_address_2 = ?, "
                + "ship_city = ?, "
                + "ship_state = ?, "
                + "ship_zip = ?, "
                + "ship_country = ?, "
                + "day_phone = ?, "
                + "fax = ?, "
                + "company_name = ?"
                + (existing != null ? " WHERE member_id = ?" : ", member_id = ?");
        try {
            st = con.prepareStatement(sql);
            st.setString(1, member.getPassword());
            st.setString(2, member.getEmail());
            st.setString(3, member.getName());
            st.setString(4, member.getAddress());
            st.setString(5, member.getAddress2());
            st.setString(6, member.getCity());
            st.setString(7, member.getState());
            st.setString(8, member.getZip());
            st.setString(9, member.getCountry());
            st.setString(10, member.getShippingAddress());
            st.setString(11, member.getShippingAddress2());
            st.setString(12, member.getShippingCity());
            st.setString(13, member.getShippingState());
            st.setString(14, member.getShippingZip());
            st.setString(15, member.getShippingCountry());
            st.setString(16, member.getPhone());
            st.setString(17, member.getFax());
            st.setString(18, member.getCompany());
            st.setString(19, member.getLogin());

            st.executeUpdate();
        } finally {
            ObjectDAO.closeStatement(st);
        }
        // A new member also gets a member_data row keyed by login, which updateStatus later writes
        // to.
        if (existing == null) {
            sql = "INSERT INTO member_data SET member_id = ?";
            try {
                st = con.prepareStatement(sql);
                st.setString(1, member.getLogin());

                st.executeUpdate();
            } finally {
                ObjectDAO.closeStatement(st);
            }
        }
    }

    /**
     * Returns the member holding the reset token only while it has not expired. A NULL expiry
     * counts as never expiring; an expiry at or before the current time returns null.
     */
    public static Member selectByResetToken(Connection con, String token) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = con.prepareStatement("SELECT * FROM registration WHERE reset_token = ?");
            ps.setString(1, token);
            rs = ps.executeQuery();
            System.out.println("trying to find member by reset token");
            if (rs.next()) {
                Timestamp ts = rs.getTimestamp("reset_token_expires");
                System.out.println("found, expires " + ts + " active? " + (ts != null && ts.getTime() > System.currentTimeMillis()));
                if (ts != null && ts.getTime() <= System.currentTimeMillis()) {
                    return null;
                }
                return fromRS(rs);
            }
            return null;
        } finally {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }

    /**
     * Login tokens carry no expiry here; any row with a matching token is returned.
     */
    public static Member selectByLoginToken(Connection con, String token) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = con.prepareStatement("SELECT * FROM registration WHERE login_token = ?");
            ps.setString(1, token);
            rs = ps.executeQuery();
            if (rs.next()) {
                return fromRS(rs);
            }
            return null;
        } finally {
            ObjectDAO.closeStatement(ps);
            ObjectDAO.closeResultSet(rs);
        }
    }

    /**
     * tokenExpires must not be null, since its getTime() is called to build the timestamp. A login
     * with no registration row updates nothing and raises no error.
     */
    public static void saveResetToken(Connection con, String login, String token, Date tokenExpires) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement("UPDATE registration SET reset_token = ?, reset_token_expires = ? WHERE member_id = ?");
            ps.setString(1, token);
            ps.setTimestamp(2, new Timestamp(tokenExpires.getTime()));
            ps.setString(3, login);
            ps.executeUpdate();
        } finally {
            ObjectDAO.closeStatement(ps);
        }
    }

    /**
     * Unlike the reset-token methods, this one finds the row by id_number rather than by login.
     */
    public static void saveLoginToken(Connection con, int memberId, String token) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement("UPDATE registration SET login_token = ? WHERE id_number = ?");
            ps.setString(1, token);
            ps.setInt(2, memberId);
            ps.executeUpdate();
        } finally {
            ObjectDAO.closeStatement(ps);
        }
    }

    /**
     * Writes only the plain passwd column. Because select(con, logon, password) rejects the plain
     * password whenever an e-password exists, this has no effect on login for such members.
     */
    public static void resetPassword(Connection con, String login, String password) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement("UPDATE registration SET passwd = ? WHERE member_id = ?");
            ps.setString(1, password);
            ps.setString(2, login);
            ps.executeUpdate();
        } finally {
            ObjectDAO.closeStatement(ps);
        }
    }

    public static void resetEPassword(Connection con, String login, String epassword) throws SQLException {
        PreparedStatement ps = null;
        try {
            // Clearing reset_token and its expiry in the same update means the token just used can
            // no longer find this member through selectByResetToken.
            ps = con.prepareStatement("UPDATE registration SET epassword = ?, reset_token = NULL, reset_token_expires = NULL WHERE member_id = ?");
            ps.setString(1, epassword);
            ps.setString(2, login);
            ps.executeUpdate();
        } finally {
            ObjectDAO.closeStatement(ps);
        }
    }

    /**
     * Keeps the status column in registration and in member_data the same. The first statement is
     * closed before ps is reused, so finally only has to close the second.
     */
    public static void updateStatus(Connection con, Member member) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement("UPDATE registration SET status = ? WHERE member_id = ?");
            ps.setInt(1, member.getStatus());
            ps.setString(2, member.getLogin());
            ps.executeUpdate();
            ObjectDAO.closeStatement(ps);
            ps = con.prepareStatement("UPDATE member_data SET status = ? WHERE member_id = ?");
            ps.setInt(1, member.getStatus());
            ps.setString(2, member.getLogin());
            ps.executeUpdate();
        } finally {
            ObjectDAO.closeStatement(ps);
        }
    }

    /**
     * Same as the two-table status update above, but also stores the terms acceptance value on the
     * registration row.
     */
    public static void updateStatus(Connection con, Member member, String termsAcceptance) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement("UPDATE registration SET status = ?, terms_acceptance = ? WHERE member_id = ?");
            ps.setInt(1, member.getStatus());
            ps.setString(2, termsAcceptance);
            ps.setString(3, member.getLogin());
            ps.executeUpdate();
            ObjectDAO.closeStatement(ps);
            ps = con.prepareStatement("UPDATE member_data SET status = ? WHERE member_id = ?");
            ps.setInt(1, member.getStatus());
            ps.setString(2, member.getLogin());
            ps.executeUpdate();
        } finally {
            ObjectDAO.closeStatement(ps);
        }
    }

    /**
     * Returns the value column of every member_codes row whose option_name is seller_id for this
     * member, in query order; the list is empty, never null, when there are none.
     */
    public static List<String> getSellerIds(Connection con, int memberId) throws SQLException {
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            List<String> sellerIds = new ArrayList<String>();
            st = con.prepareStatement("SELECT * FROM member_codes WHERE member_id = ? AND option_name = ?");
            st.setInt(1, memberId);
            st.setString(2, "seller_id");
            rs = st.executeQuery();
            while (rs.next()) {
                sellerIds.add(rs.getString("value"));
            }
            ObjectDAO.closeResultSet(rs);
            ObjectDAO.closeStatement(st);
            return sellerIds;
        } finally {
            ObjectDAO.closeResultSet(rs);
            ObjectDAO.closeStatement(st);
        }
    }
}
