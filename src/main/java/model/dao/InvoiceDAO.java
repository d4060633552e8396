/*
 * Reads and writes auction invoices and their card payments through JDBC, with every method static
 * and taking a caller-supplied Connection that it never closes or commits. The four invoice
 * queries share one join shape. Each row they return is mapped by fromRS into an Invoice that also
 * carries the auction title, dates and bidding mode, the bidder user and number, and the payment
 * profile id. Payments live in a separate table keyed by auction id and invoice number, and the
 * invoice delete statements touch only live_invoices, so payments are removed through
 * deletePayments. lock places a row lock for callers running their own transaction.
 */
package model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import garlavan.shared.constants.DaoConstants;
import garlavan.shared.model.Invoice;
import garlavan.shared.model.InvoicePayment;

/**
 * Has no instance state; all SQL lives in constants and all access goes through static methods
 * that take a Connection.
 */
public class InvoiceDAO implements DaoConstants {

	/**
	 * Looks up one invoice by its surrogate id column. The LEFT JOIN attaches to live_bidders
	 * only, so a bidder without a payment_profiles row still yields an invoice with a null
	 * payment_profile_id. The comma joins to bidders and auctions are inner, so an invoice whose
	 * bidder or auction row is missing is not returned. A bidder with several profile rows
	 * produces one result row per profile.
	 */
	private static final String SELECT =
			"SELECT I.*, A.title, A.start_date_time, A.end_date_time, " +
			"A.silent_online_proxy_bidding, B.bidder_user_id, B.bidder_number, PP.external_id AS payment_profile_id " +
			"FROM live_invoices I, live_bidders B " +
			"LEFT JOIN payment_profiles PP " +
			"ON B.bidder_user_id = PP.member_id, " +
			"live_auctions A " +
			"WHERE I.id = ? " +
			"AND I.bidder_id = B.bidder_id " +
			"AND A.id_number = I.auction_id";

	/**
	 * Same join as SELECT, but finds the invoice by its auction plus the business invoice number,
	 * which is bound as a string.
	 */
	private static final String SELECT_BY_AUCTION_ID_INVOICE_ID = "SELECT I.*, A.title, A.start_date_time, A.end_date_time, " +
	"A.silent_online_proxy_bidding, B.bidder_user_id, B.bidder_number, PP.external_id AS payment_profile_id " +
	"FROM live_invoices I, live_bidders B " +
	"LEFT JOIN payment_profiles PP " +
	"ON B.bidder_user_id = PP.member_id, " +
	"live_auctions A " +
	"WHERE I.auction_id = ? " +
	"AND I.invoice_id = ? " +
	"AND I.bidder_id = B.bidder_id " +
	"AND A.id_number = I.auction_id";

	/**
	 * All invoices of one auction, in no guaranteed order since there is no ORDER BY.
	 */
	private static final String SELECT_BY_AUCTION_ID =
			"SELECT I.*, A.title, A.start_date_time, A.end_date_time, " +
			"A.silent_online_proxy_bidding, B.bidder_user_id, B.bidder_number, PP.external_id AS payment_profile_id " +
			"FROM live_invoices I, live_bidders B " +
			"LEFT JOIN payment_profiles PP " +
			"ON B.bidder_user_id = PP.member_id, " +
			"live_auctions A " +
			"WHERE I.auction_id = ? " +
			"AND I.bidder_id = B.bidder_id " +
			"AND A.id_number = I.auction_id";

	/**
	 * Invoices of one bidder user across every auction, sorted by invoice number descending.
	 */
	private static final String SELECT_BY_BIDDER_USER_ID =
			"SELECT I.*, A.title, A.start_date_time, A.end_date_time, " +
			"A.silent_online_proxy_bidding, B.bidder_user_id, B.bidder_number, PP.external_id AS payment_profile_id " +
			"FROM live_invoices I, live_bidders B " +
			"LEFT JOIN payment_profiles PP " +
			"ON B.bidder_user_id = PP.member_id, " +
			"live_auctions A " +
			"WHERE B.bidder_user_id = ? " +
			"AND I.bidder_id = B.bidder_id " +
			"AND A.id_number = I.auction_id " +
			"ORDER BY I.invoice_id DESC";

	/**
	 * Narrows a bidder user to one auction; parameter 1 is the user id and parameter 2 the auction
	 * id, matching the bind order in selectByBidderUserId.
	 */
	private static final String SELECT_BY_AUCTION_BIDDER_USER_ID =
			"SELECT I.*, A.title, A.start_date_time, A.end_date_time, " +
			"A.silent_online_proxy_bidding, B.bidder_user_id, B.bidder_number, PP.external_id AS payment_profile_id " +
			"FROM live_invoices I, live_bidders B " +
			"LEFT JOIN payment_profiles PP " +
			"ON B.bidder_user_id = PP.member_id, " +
			"live_auctions A " +
			"WHERE B.bidder_user_id = ? " +
			"AND I.auction_id = ? " +
			"AND I.bidder_id = B.bidder_id " +
			"AND A.id_number = I.auction_id";

	/**
	 * Shared column list for INSERT and UPDATE in the MySQL SET form, so both statements bind the
	 * same eight parameters in this order and UPDATE adds the id as parameter 9.
	 */
	private static final String SET_FIELDS =
			"SET invoice_id = ?, " +
			"auction_id = ?, " +
			"bidder_id = ?, " +
			"invoice_total = ?, " +
			"balance_due = ?, " +
			"balance_paid = ?, " +
			"invoice_suffix = ?, " +
			"receipt_suffix = ?";

	private static final String INSERT = "INSERT INTO live_invoices " + SET_FIELDS;

	private static final String UPDATE = "UPDATE live_invoices " + SET_FIELDS +
			" WHERE id = ?";

	/**
	 * Removes by auction and invoice number rather than by surrogate id, the same key the payment
	 * table uses.
	 */
	private static final String DELETE = "DELETE FROM live_invoices " +
			"WHERE auction_id = ? " +
			"AND invoice_id = ?";

	private static final String DELETE_BY_AUCTION_ID = "DELETE FROM live_invoices " +
		"WHERE auction_id = ?";

	//-----------------------------------------------------------
	//
	// Helper methods
	//
	//-----------------------------------------------------------

	private static Invoice fromRS(ResultSet rs) throws SQLException {
		// Maps the current row without advancing the cursor. It reads joined columns such as title
		// and bidder_number, so it only works on rows from the four invoice queries above, not on
		// a plain live_invoices row. Per JDBC, null numeric columns come back as 0 and a null flag
		// as false.
		Invoice invoice = new Invoice();

		invoice.setId(rs.getInt("id"));
		invoice.setInvoiceId(rs.getString("invoice_id"));
		invoice.setAuctionId(rs.getInt("auction_id"));
		invoice.setBidderId(rs.getInt("bidder_id"));
		invoice.setBidderUserId(rs.getString("bidder_user_id"));
		invoice.setBidderNumber(rs.getString("bidder_number"));
		invoice.setInvoiceTotal(rs.getDouble("invoice_total"));
		invoice.setBalanceDue(rs.getDouble("balance_due"));
		invoice.setBalancePaid(rs.getDouble("balance_paid"));
		invoice.setAuctionTitle(rs.getString("title"));

		// A null auction date leaves the invoice's date unset instead of failing; a present
		// Timestamp is turned into a plain java.util.Date.
		Timestamp ts = rs.getTimestamp("start_date_time");
		if (ts != null) {
			invoice.setAuctionStartDate(new Date(ts.getTime()));
		}

		ts =  rs.getTimestamp("end_date_time");
		if (ts != null) {
			invoice.setAuctionEndDate(new Date(ts.getTime()));
		}

		invoice.setSilentOnlineAuction(rs.getBoolean("silent_online_proxy_bidding"));
		invoice.setReceiptSuffix(rs.getString("receipt_suffix"));
		invoice.setInvoiceSuffix(rs.getString("invoice_suffix"));
		// Null when the bidder has no payment profile, because of the LEFT JOIN.
		invoice.setPaymentProfileId(rs.getString("payment_profile_id"));

		return invoice;
	}

	//-----------------------------------------------------------
	//
	// Invoice methods
	//
	//-----------------------------------------------------------

	public static Invoice select(Connection con, int id) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = con.prepareStatement(SELECT);
			ps.setInt(1, id);

			rs = ps.executeQuery();
			// Returns null when no row matches; if the join yields several rows, only the first is
			// mapped.
			if (!rs.next()) return null;

			return fromRS(rs);
		} finally {
			// The statement and result set are released on every path, including the early null
			// return and any SQLException from fromRS.
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}

	public static Invoice selectByAuctionIdInvoiceId(Connection con, int auctionId, String invoiceId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = con.prepareStatement(SELECT_BY_AUCTION_ID_INVOICE_ID);
			ps.setInt(1, auctionId);
			ps.setString(2, invoiceId);

			rs = ps.executeQuery();
			// Null means no invoice with that number exists in the auction, or its bidder or
			// auction row is missing.
			if (!rs.next()) return null;

			return fromRS(rs);
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}

	public static List selectByAuctionId(Connection con, int auctionId) throws SQLException {
		List invoices = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = con.prepareStatement(SELECT_BY_AUCTION_ID);
			ps.setInt(1, auctionId);

			rs = ps.executeQuery();

			// An empty list, not null, comes back when the auction has no invoices.
			while (rs.next()) {
				invoices.add(fromRS(rs));
			}

			return invoices;
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}

	public static List selectByBidderUserId(Connection con, String bidderUserId, int auctionId) throws SQLException {
		List invoices = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// A positive auctionId selects the auction-filtered query, and zero or a negative
			// value means all auctions for the user. For example, auctionId 12 binds the user and
			// then 12, while auctionId 0 binds only the user id.
			if (auctionId > 0) {
				ps = con.prepareStatement(SELECT_BY_AUCTION_BIDDER_USER_ID);
			} else {
				ps = con.prepareStatement(SELECT_BY_BIDDER_USER_ID);
			}

			ps.setString(1, bidderUserId);

			// The second parameter exists only in the filtered query, so it must be set under the
			// same condition that chose the SQL.
			if (auctionId > 0) {
				ps.setInt(2, auctionId);
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				invoices.add(fromRS(rs));
			}

			return invoices;
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}

	/**
	 * Does not set an id on the Invoice or read back any generated key, so invoice.getId() is
	 * unchanged after the call.
	 */
	public static void insert(Connection con, Invoice invoice) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(INSERT);

			ps.setString(1, invoice.getInvoiceId());
			ps.setInt(2, invoice.getAuctionId());
			ps.setInt(3, invoice.getBidderId());
			ps.setDouble(4, invoice.getInvoiceTotal());
			ps.setDouble(5, invoice.getBalanceDue());
			ps.setDouble(6, invoice.getBalancePaid());
			ps.setString(7, invoice.getInvoiceSuffix());
			ps.setString(8, invoice.getReceiptSuffix());

			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}

	/**
	 * Matches the row by surrogate id in parameter 9, so invoice number, auction and bidder can
	 * all be rewritten. An id matching no row changes nothing, and the zero update count is
	 * ignored.
	 */
	public static void update(Connection con, Invoice invoice) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(UPDATE);

			ps.setString(1, invoice.getInvoiceId());
			ps.setInt(2, invoice.getAuctionId());
			ps.setInt(3, invoice.getBidderId());
			ps.setDouble(4, invoice.getInvoiceTotal());
			ps.setDouble(5, invoice.getBalanceDue());
			ps.setDouble(6, invoice.getBalancePaid());
			ps.setString(7, invoice.getInvoiceSuffix());
			ps.setString(8, invoice.getReceiptSuffix());
			ps.setInt(9, invoice.getId());

			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}

	/**
	 * Deletes every live_invoices row with this auction and invoice number; rows in
	 * live_invoice_payment stay until deletePayments runs.
	 */
	public static void delete(Connection con, int auctionId, String invoiceId) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(DELETE);
			ps.setInt(1, auctionId);
			ps.setString(2, invoiceId);

			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}

	/**
	 * Removes all invoices of an auction in one statement; payment rows are not touched here.
	 */
	public static void deleteByAuctionId(Connection con, int auctionId) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(DELETE_BY_AUCTION_ID);
			ps.setInt(1, auctionId);

			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}

	//-----------------------------------------------------------
	//
	// Invoice payments methods
	//
	//-----------------------------------------------------------

	public static List<InvoicePayment> selectPayments(Connection con, int auctionId, String invoiceId) throws SQLException {
		// Payments are built from the amount and card fields only; their auction and invoice ids
		// are not set from the row, so callers rely on the values they passed in.
		List<InvoicePayment> invoices = new ArrayList<InvoicePayment>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = con.prepareStatement("SELECT * FROM live_invoice_payment WHERE auction_id = ? AND invoice_id = ?");
			ps.setInt(1, auctionId);
			ps.setString(2, invoiceId);

			rs = ps.executeQuery();

			while (rs.next()) {
				InvoicePayment p = new InvoicePayment();
				p.setAmount(rs.getDouble("amount"));
				p.setCCTransactionId(rs.getString("cc_transaction_id"));
				p.setCCAuthCode(rs.getString("cc_auth_code"));

				// A null transaction time leaves the payment's timestamp unset.
				Timestamp ts = rs.getTimestamp("cc_transaction_timestamp");
				if (ts != null) {
					p.setCCTransactionTimestamp(new Date(ts.getTime()));
				}

				invoices.add(p);
			}

			return invoices;
		} finally {
			ObjectDAO.closeStatement(ps);
			ObjectDAO.closeResultSet(rs);
		}
	}

	public static void insertPayment(Connection con, InvoicePayment payment) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(
				"INSERT INTO live_invoice_payment " +
				"SET auction_id = ?, " +
				"invoice_id = ?, " +
				"amount = ?," +
				"cc_transaction_id = ?, " +
				"cc_auth_code = ?, " +
				"cc_transaction_timestamp = ?");

			ps.setInt(1, payment.getAuctionId());
			ps.setString(2, payment.getInvoiceId());
			ps.setDouble(3, payment.getAmount());
			ps.setString(4, payment.getCCTransactionId());
			ps.setString(5, payment.getCCAuthCode());
			// Requires a non-null transaction timestamp, because getTime is called on it before
			// binding; a null one throws NullPointerException before anything is written.
			ps.setTimestamp(6, new Timestamp(payment.getCCTransactionTimestamp().getTime()));

			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}

	public static void deletePayments(Connection con, int auctionId, String invoiceId) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement("DELETE FROM live_invoice_payment WHERE auction_id = ? AND invoice_id = ?");
			ps.setInt(1, auctionId);
			ps.setString(2, invoiceId);

			ps.executeUpdate();
		} finally {
			ObjectDAO.closeStatement(ps);
		}
	}

	//-----------------------------------------------------------
	//
	// Other methods
	//
	//-----------------------------------------------------------

	public static void lock(Connection con, int auctionId, String invoiceId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// FOR UPDATE locks the matching rows until the transaction on con commits or rolls
			// back, so the lock outlasts this call only when auto-commit is off. The fetched rows
			// themselves are discarded.
			ps = con.prepareStatement("SELECT * FROM live_invoices WHERE auction_id = ? AND invoice_id = ? FOR UPDATE");
			ps.setInt(1, auctionId);
			ps.setString(2, invoiceId);

			rs = ps.executeQuery();
		} finally {
			// Closing the result set does not release the row locks, which belong to the
			// transaction.
			ObjectDAO.closeResultSet(rs);
			ObjectDAO.closeStatement(ps);
		}
	}
}
