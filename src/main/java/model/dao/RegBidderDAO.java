/*
 * Loads and stores bidder registration rows from the registration table, reads the member_data and
 * member_status flags, and maps a row into a shared Member object. Each lookup builds a query and,
 * on the first matching row, calls set(rs) to copy columns into fields and records whether a row
 * was found in exists; getMember then turns those fields into a Member. Two static flags, filled
 * once by setSupports and shared by every instance, record whether the table has the tax columns
 * and the hashed-password and token columns. set reads those optional columns only when the
 * matching flag is TRUE, so setSupports must run before set. Static helpers write tokens and
 * passwords without needing an instance.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

import garlavan.shared.model.Member;

import model.security.CryptoUtils;
import model.util.Util;

/**
 * An instance holds the row from its most recent lookup; the fields are overwritten by each
 * successful lookup rather than cleared first.
 */
public class RegBidderDAO extends ObjectDAO {

    /**
     * Used only by the static exists check; in MySQL, BINARY makes the passwd comparison
     * byte-wise, so it is case-sensitive.
     */
    private static final String SELECT_AUCTIONEER_BY_USER_PASSWORD_SQL = "select * from registration "
            + "where member_id = ? and binary passwd = ?";
    String logon;

    String password;
    /**
     * True only when the last lookup on this instance matched a row; false on a fresh instance.
     */
    boolean exists;

    String email;

    String name;

    String address;

    String city;

    String state;

    String zip;

    String country;

    String phone;

    String phone2;

    String fax;

    String companyName;

    String taxId;

    boolean taxExempt;

    /**
     * Tri-state: null means the columns have not been probed yet, and TRUE or FALSE is the probe
     * result, kept for the life of the class.
     */
    static Boolean supportsTaxExempt = null;

    /**
     * Same tri-state probe result for the epassword, login_token, reset_token and
     * reset_token_expires columns.
     */
    static Boolean supportsNewPassword = null;

    String ePassword;

    String loginToken;

    String resetToken;

    Timestamp resetTokenExpires;

    public RegBidderDAO(final Connection con) {
        super(con);
    }

    public RegBidderDAO() {
    }

    public Timestamp getResetTokenExpires() {
        return this.resetTokenExpires;
    }

    public void setResetTokenExpires(Timestamp resetTokenExpires) {
        this.resetTokenExpires = resetTokenExpires;
    }

    public String getEPassword() {
        return this.ePassword;
    }

    public void setEPassword(String password) {
        this.ePassword = password;
    }

    public String getLoginToken() {
        return this.loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getResetToken() {
        return this.resetToken;
    }

    public void setResetToken(String resetToken) {
        this.resetToken = resetToken;
    }

    public String getTaxId() {
        return this.taxId;
    }

    public boolean isTaxExempt() {
        return this.taxExempt;
    }

    public String getLogon() {
        return this.logon;
    }

    public String getPassword() {
        return this.password;
    }

    public boolean exists() {
        return this.exists;
    }

    public String getEmail() {
        return this.email;
    }

    public String getName() {
        return this.name;
    }

    public String getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public String getState() {
        return this.state;
    }

    public String getZip() {
        return this.zip;
    }

    public String getCountry() {
        return this.country;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPhone2() {
        return this.phone2;
    }

    public String getFax() {
        return this.fax;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    @Override
    public void set(final ResultSet rs) throws SQLException {
        this.logon = rs.getString("member_id");
        this.password = rs.getString("passwd");

        this.email = rs.getString("email");
        this.name = rs.getString("fullname");
        final String address2 = rs.getString("address_2");
        // Joins the two address columns with one space, for example "12 Main St" and "Apt 4" give
        // "12 Main St Apt 4"; a null or empty address_2 leaves address_1 alone.
        this.address = rs.getString("address_1")
                + (address2 == null || address2.isEmpty() ? "" : " " + address2);
        this.city = rs.getString("city");
        this.state = rs.getString("state");
        this.zip = rs.getString("zip");
        this.country = rs.getString("country");
        this.phone = rs.getString("day_phone");
        this.phone2 = rs.getString("eve_phone");
        this.fax = rs.getString("fax");
        this.companyName = rs.getString("company_name");

        // The optional columns are read only when the probe found them, since asking for an absent
        // column would throw; otherwise taxId and taxExempt keep their earlier values (null and
        // false on a fresh instance).
        if (RegBidderDAO.supportsTaxExempt != null && RegBidderDAO.supportsTaxExempt.booleanValue()) {
            this.taxId = rs.getString("state_tax_id");
            this.taxExempt = rs.getBoolean("tax_exempt");
        }

        if (RegBidderDAO.supportsNewPassword != null && RegBidderDAO.supportsNewPassword.booleanValue()) {
            this.ePassword = rs.getString("epassword");
            this.loginToken = rs.getString("login_token");
            this.resetToken = rs.getString("reset_token");
            Timestamp st = rs.getTimestamp("reset_token_expires");
            // A null expiry leaves the field as it was, so a fresh instance keeps null and a
            // reused one keeps the previous row's value.
            if (st != null) {
                this.resetTokenExpires = st;
            }
        }

    }

    /**
     * Runs an already built SQL string and loads only the first row; further rows are ignored. If
     * the query throws, exists keeps its earlier value and both resources are still closed.
     */
    protected void getFromRS(final String sql) throws SQLException {
        setSupports(this.con);

        ResultSet rs = null;
        Statement stmt = null;

        try {
            stmt = this.con.createStatement();
            rs = stmt.executeQuery(sql);

            if (rs.next()) {
                set(rs);
                this.exists = true;
            } else {
                this.exists = false;
            }

        } finally {
            closeResultSet(rs);
            closeStatement(stmt);
        }

    }

    /**
     * Each flag is probed only while it is null. A query on the optional columns that succeeds
     * sets TRUE; any exception, not only a missing column, sets FALSE, and that result is not
     * re-checked afterwards.
     */
    public static void setSupports(Connection con) throws SQLException {
        if (RegBidderDAO.supportsTaxExempt == null) {
            try {
                con.createStatement()
                        .execute("SELECT state_tax_id, tax_exempt FROM registration LIMIT 1");
                RegBidderDAO.supportsTaxExempt = Boolean.TRUE;
            } catch (final Exception e) {
                RegBidderDAO.supportsTaxExempt = Boolean.FALSE;
            }
        }

        if (RegBidderDAO.supportsNewPassword == null) {
            try {
                con.createStatement()
                        .execute("SELECT epassword, login_token, reset_token, reset_token_expires FROM registration LIMIT 1");
                RegBidderDAO.supportsNewPassword = Boolean.TRUE;
            } catch (final Exception e) {
                RegBidderDAO.supportsNewPassword = Boolean.FALSE;
            }
        }
    }

    /**
     * Login lookup. When the hashed-password columns exist, the row is first loaded by logon alone
     * and, if it has an epassword, CryptoUtils.check tests the given password against it; on
     * success this instance is reloaded by login and stored epassword.
     */
    public void select(final String logon, final String password) throws Exception {
        RegBidderDAO.setSupports(this.con);

        boolean hasEPassword = false;
        if (RegBidderDAO.supportsNewPassword != null && RegBidderDAO.supportsNewPassword.booleanValue()) {
            // A separate instance keeps this one's fields empty until the password has been
            // checked.
            RegBidderDAO regBidder = new RegBidderDAO(this.con);

            regBidder.select(logon);
            hasEPassword = regBidder.getEPassword() != null;
            if (hasEPassword && CryptoUtils.check(password, regBidder.getEPassword())) {
                selectByLoginAndEPassword(logon, regBidder.getEPassword());
            }
        }

        // The plain passwd comparison runs only when nothing matched and the account has no
        // epassword. For example, a row with epassword null and passwd "abc" is found with
        // password "abc", but once epassword is set a wrong password gets no passwd fallback and
        // exists stays false on a fresh instance.
        if (!exists() && !hasEPassword) {
            final String sql = "SELECT * FROM registration WHERE member_id ='"
                    + Util.getSQLSafeParam(logon) + "' AND binary passwd='"
                    + Util.getSQLSafeParam(password) + "'";
            getFromRS(sql);
        }
    }

    /**
     * Looks up by member_id alone, passing the value through Util.getSQLSafeParam before quoting
     * it into the query.
     */
    public void select(final String logon) throws SQLException {
        final String sql = "SELECT * FROM registration WHERE member_id ='"
                + Util.getSQLSafeParam(logon) + "'";
        getFromRS(sql);
    }

    /**
     * If several rows share the email, only the first one returned is loaded.
     */
    public void selectByEmail(final String email) throws SQLException {
        final String sql = "SELECT * FROM registration WHERE email ='"
                + Util.getSQLSafeParam(email) + "'";
        getFromRS(sql);
    }

    /**
     * Returns true when at least one row matches the login and the plain passwd column; epassword
     * is not consulted here.
     */
    public static final boolean exists(final Connection con, final String username,
            final String password) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = con.prepareStatement(SELECT_AUCTIONEER_BY_USER_PASSWORD_SQL);
            ps.setString(1, username);
            ps.setString(2, password);

            rs = ps.executeQuery();
            return rs.next();
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }
    }

    /**
     * Sets the member's active, can-bid and member-area flags in two steps: read the numeric
     * status from member_data, then the flag row for that status from member_status.
     */
    public static void setMemberFlags(final Connection con, final Member member)
            throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;

        // Stays 0 when the member has no member_data row.
        int status = 0;

        try {
            ps = con.prepareStatement("SELECT status FROM member_data WHERE member_id = ?");
            ps.setString(1, member.getLogin());

            rs = ps.executeQuery();
            if (rs.next()) {
                status = rs.getInt("status");
            }
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }

        // If member_status has no row for the status, or this second query fails in any way, all
        // three flags become true only for status 0. For example, status 0 with no matching row
        // grants all three, while status 3 with no row denies all three. Exceptions from the first
        // query still propagate.
        try {
            ps = con.prepareStatement("SELECT * FROM member_status WHERE id = ?");
            ps.setInt(1, status);
            rs = ps.executeQuery();
            if (rs.next()) {
                member.setActive(rs.getBoolean("active"));
                member.setCanBid(rs.getBoolean("can_bid"));
                member.setCanMemberArea(rs.getBoolean("can_member_area"));
            } else {
                member.setActive(status == 0);
                member.setCanBid(status == 0);
                member.setCanMemberArea(status == 0);
            }
        } catch (final Exception e) {
            member.setActive(status == 0);
            member.setCanBid(status == 0);
            member.setCanMemberArea(status == 0);
        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }

    }

    /**
     * Returns null unless the last lookup found a row. phone2, ePassword and resetTokenExpires are
     * not copied, and the address is the merged address_1 plus address_2 text.
     */
    public Member getMember() {
        Member member = null;

        if (this.exists) {
            member = new Member();
            member.setLogin(this.logon);
            member.setName(this.name);
            member.setPassword(this.password);
            member.setEmail(this.email);
            member.setAddress(this.address);
            member.setCity(this.city);
            member.setState(this.state);
            member.setZip(this.zip);
            member.setCountry(this.country);
            member.setPhone(this.phone);
            member.setFax(this.fax);
            member.setCompany(this.companyName);
            member.setTaxId(this.taxId);
            member.setTaxExempt(this.taxExempt);
            member.setLoginToken(this.loginToken);
            member.setResetToken(this.resetToken);
        }

        return member;
    }

    /**
     * Loads the existing row by login first, which also overwrites this instance's fields, and
     * uses exists to choose UPDATE or INSERT.
     */
    public void save(final Member member) throws SQLException {
        PreparedStatement st = null;

        select(member.getLogin());

        // MySQL's SET form lets both statements share one parameter order, with member_id always
        // parameter 13, either in the WHERE clause or as the last SET column. Columns left out,
        // such as eve_phone, the tax columns and the token columns, are not changed by an update.
        String sql = (exists() ? "UPDATE" : "INSERT INTO") + " registration SET "
                + "passwd = ?, " + "email = ?, " + "fullname = ?, " + "address_1 = ?, "
                + "address_2 = ?, "
                + "city = ?, " + "state = ?, " + "zip = ?, " + "country = ?, "
                + "day_phone = ?, " + "fax = ?, " + "company_name = ?"
                + (exists() ? " WHERE member_id = ?" : ", member_id = ?");

        try {
            st = this.con.prepareStatement(sql);
            st.setString(1, member.getPassword());
            st.setString(2, member.getEmail());
            st.setString(3, member.getName());
            st.setString(4, member.getAddress());
            st.setString(5, member.getAddress2());
            st.setString(6, member.getCity());
            st.setString(7, member.getState());
            st.setString(8, member.getZip());
            st.setString(9, member.getCountry());
            st.setString(10, member.getPhone());
            st.setString(11, member.getFax());
            st.setString(12, member.getCompany());
            st.setString(13, member.getLogin());

            st.executeUpdate();

        } finally {
            ObjectDAO.closeStatement(st);
        }

        // exists still reflects the lookup made before the insert, so a new registration also gets
        // its member_data row.
        if (!exists()) {
            sql = "INSERT INTO member_data SET member_id = ?";

            try {
                st = this.con.prepareStatement(sql);
                st.setString(1, member.getLogin());

                st.executeUpdate();

            } finally {
                ObjectDAO.closeStatement(st);
            }
        }

    }

    /**
     * Matches the stored epassword string exactly; select calls it only after CryptoUtils.check
     * has accepted the password.
     */
    private void selectByLoginAndEPassword(final String login, final String epassword)
            throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = this.con.prepareStatement(
                    "SELECT * FROM registration WHERE member_id = ? AND epassword = ?");
            ps.setString(1, login);
            ps.setString(2, epassword);

            rs = ps.executeQuery();
            if (rs.next()) {
                set(rs);
                this.exists = true;
            } else {
                this.exists = false;
            }

        } finally {
            closeStatement(ps);
            closeResultSet(rs);
        }
    }

    /**
     * Does nothing when the token columns are absent, leaving exists as it was.
     */
    public void selectByResetToken(final String token) throws SQLException {
        setSupports(this.con);

        if (RegBidderDAO.supportsNewPassword != null && RegBidderDAO.supportsNewPassword.booleanValue()) {
            PreparedStatement ps = null;
            ResultSet rs = null;

            try {
                ps = this.con.prepareStatement(
                        "SELECT * FROM registration WHERE reset_token = ?");
                ps.setString(1, token);

                rs = ps.executeQuery();
                if (rs.next()) {
                    Timestamp ts = rs.getTimestamp("reset_token_expires");
                    // A null expiry counts as valid; otherwise the expiry must be later than the
                    // JVM clock, so an expiry of 10:00 is accepted at 09:59 and rejected at 10:00.
                    if (ts == null || ts.getTime() > System.currentTimeMillis()) {
                        set(rs);
                        this.exists = true;
                    } else {
                        this.exists = false;
                    }
                } else {
                    this.exists = false;
                }

            } finally {
                closeStatement(ps);
                closeResultSet(rs);
            }

        }
    }

    /**
     * Unlike reset tokens, login tokens have no expiry check; a missing column set again leaves
     * exists as it was.
     */
    public void selectByLoginToken(final String token) throws SQLException {
        setSupports(this.con);

        if (RegBidderDAO.supportsNewPassword != null && RegBidderDAO.supportsNewPassword.booleanValue()) {
            PreparedStatement ps = null;
            ResultSet rs = null;

            try {
                ps = this.con.prepareStatement("SELECT * FROM registration WHERE login_token = ?");
                ps.setString(1, token);

                rs = ps.executeQuery();
                if (rs.next()) {
                    set(rs);
                    this.exists = true;
                } else {
                    this.exists = false;
                }

            } finally {
                closeStatement(ps);
                closeResultSet(rs);
            }

        }
    }

    /**
     * Stores a reset token and its expiry for one login; tokenExpires must be non-null because
     * getTime is called on it. An unknown login updates no row, and the call does nothing when the
     * columns are absent.
     */
    public static void saveResetToken(final Connection con, final String login,
            final String token, final Date tokenExpires) throws SQLException {
        setSupports(con);

        if (RegBidderDAO.supportsNewPassword != null && RegBidderDAO.supportsNewPassword.booleanValue()) {
            PreparedStatement ps = null;

            try {
                ps = con.prepareStatement(
                        "UPDATE registration SET reset_token = ?, reset_token_expires = ? WHERE member_id = ?");
                ps.setString(1, token);
                ps.setTimestamp(2, new Timestamp(tokenExpires.getTime()));
                ps.setString(3, login);

                ps.executeUpdate();
            } finally {
                closeStatement(ps);
            }
        }
    }

    /**
     * Stores the login token for one login, or does nothing when the token columns are absent.
     */
    public static void saveLoginToken(final Connection con, final String login,
            final String token) throws SQLException {
        setSupports(con);

        if (RegBidderDAO.supportsNewPassword != null && RegBidderDAO.supportsNewPassword.booleanValue()) {
            PreparedStatement ps = null;

            try {
                ps = con.prepareStatement(
                        "UPDATE registration SET login_token = ? WHERE member_id = ?");
                ps.setString(1, token);
                ps.setString(2, login);

                ps.executeUpdate();
            } finally {
                closeStatement(ps);
            }
        }
    }

    /**
     * Writes only the plain passwd column, which needs no probe; epassword and any reset token are
     * left as they are.
     */
    public static void resetPassword(final Connection con, final String login,
            final String password) throws SQLException {
        PreparedStatement ps = null;

        try {
            ps = con.prepareStatement("UPDATE registration SET passwd = ? WHERE member_id = ?");
            ps.setString(1, password);
            ps.setString(2, login);

            ps.executeUpdate();
        } finally {
            closeStatement(ps);
        }
    }

    /**
     * Stores the new hashed password and clears the reset token and its expiry in the same
     * statement, so the old token no longer matches this row in selectByResetToken.
     */
    public static void resetEPassword(final Connection con, final String login,
            final String epassword) throws SQLException {
        setSupports(con);

        if (RegBidderDAO.supportsNewPassword != null && RegBidderDAO.supportsNewPassword.booleanValue()) {
            PreparedStatement ps = null;

            try {
                ps = con.prepareStatement(
                        "UPDATE registration SET epassword = ?, reset_token = NULL, reset_token_expires = NULL WHERE member_id = ?");
                ps.setString(1, epassword);
                ps.setString(2, login);

                ps.executeUpdate();
            } finally {
                closeStatement(ps);
            }
        }
    }

}
