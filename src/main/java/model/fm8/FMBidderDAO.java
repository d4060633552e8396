/*
 * Maps one row of the Bidders table to a bidder record and back to the serializable Bidder model.
 * The static retrieve methods build a SELECT from the column list and create each bidder through
 * the base class's ResultSet constructor. They attach each bidder's lot approvals, either with one
 * query per bidder or grouped in a single pass by record serial, and add the bidders to the
 * auction. The Bidder-based constructor fills the attributes from the model, and isChanged and
 * revalidate merge values from an existing bidder into a new one. toSerializable needs setAuction
 * to have been called first.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import model.serializable.Bidder;

/** 
* <b>Project</b> FM8 <br> 
* <b>Description</b> This class holds the details models of individual bidders.<br> 
*  
**/ 
public class FMBidderDAO extends FM8ObjectDAO {

	/**
	 * Holds FMBidderLotApprovalDAO objects and stays null until set; toSerializable skips lot
	 * approvals when it is null, and the auction-wide retrieveBidders leaves it null for a bidder
	 * with no approvals.
	 */
	private List mLotApprovals;	// List of FMBidderLotApprovalDAO's

	public double getRecordSerial() {
		// The serial may be held as a String or a Number; anything else, including null, yields 0.
		// This double is also the key used to match a bidder's lot approvals.
		Object o = getAttribute("zk.RecordSerial");
		if (o instanceof String) {
			return Double.parseDouble((String)o);
		} else if (o instanceof Number) {
			return ((Number)o).doubleValue();
		} else {
			return 0;
		}
	}

	public String getInternetBidderId() {
		String id = getString("InternetBidderID");
		// Lowercased to match the constructor, which lowercases the user ID on the way in; the
		// retrieve methods use a null result to skip rows without an Internet ID.
		return (id != null) ? id.toLowerCase() : null;
	}
	
	public String getInternetBidderIdUnaltered() {
		// Returns the stored ID with its case intact.
		return getString("InternetBidderID");
	}

	public void setInternetBidderId(String value) {
		setString("InternetBidderID", value);
	}

	public String getBidderLocation() {
		return getString("BidderLocation");
	}
	public void setBidderLocation(String value) {
		setString("BidderLocation", value);
	}
	public boolean isInternetBidder() {
		// Location values are matched exactly and case-sensitively; a null location makes both
		// checks false.
		return "Internet".equals(getBidderLocation());
	}
	public boolean isOnsiteBidder() {
		return "Onsite".equals(getBidderLocation());
	}
	
	public static NumberFormat sBidderNumberFormat = new DecimalFormat("#.####");
	public String getBidderNumber() {
		// Blank out bidder numbers of 0 or less
		Number n = (Number)getAttribute("BidderNumber");
		// A missing value is treated as 0, so null and non-positive numbers both come out null; 0
		// or -3 returns null, 105 returns "105".
		double bn = (n != null) ? n.doubleValue() : 0;
		return (bn > 0) ? sBidderNumberFormat.format(bn) : null;
	}

	public void setBidderNumber(String bidderNumber) {
		// Blank out bidder numbers of 0 or less
		if (bidderNumber == null || "".equals(bidderNumber)) {
			setAttribute("BidderNumber", null);
		} else {
			try {
				// Text that fails to parse, such as "A12", clears the field just as an empty or
				// non-positive value does; "7" stores 7.0.
				double bn = Double.parseDouble(bidderNumber);
				if (bn > 0) {
					setDouble("BidderNumber", bn);
				} else {
					setAttribute("BidderNumber", null);
				}
			} catch (Exception e) {
				setAttribute("BidderNumber", null);
			}
		}
	}

	public String getPassword() {
		return getString("Password");
	}

	public String getFirstName() {
		return getString("FirstName");
	}

	public String getLastName() {
		return getString("LastName");
	}

	public String getAddress() {
		return getString("Address");
	}

	public String getCity() {
		return getString("City");
	}

	public String getState() {
		return getString("State");
	}

	public String getZip() {
		return getString("PostalCode");
	}
	
	public String getCountry() {
		return getString("Country");
	}

	public String getPhone() {
		return getString("Phone");
	}

	public String getPhoneCell() {
		return getString("PhoneCell");
	}

	public String getFax() {
		return getString("Fax");
	}

	public String getEmail() {
		return getString("Email");
	}

	public String getDriversLicense() {
		return getString("DriversLicense");
	}

	public Date getDOB() {
		return getDate("DOB");
	}

	public double getRequested() {
		return getDouble("Requested");
	}
	public void setRequested(double value) {
		setDouble("Requested", value);
	}
	
	public String getAuctionId() {
		// The auction ID may be held as an Integer, a Double or a String
		Object o = getAttribute("zk.AuctionID.t");
		if (o instanceof Integer) {
			return String.valueOf(getInt("zk.AuctionID.t"));
		} else if (o instanceof Double) {
			// A Double is truncated to int, so 1234.0 gives "1234" rather than "1234.0", which
			// keeps the literal written by getAdditionalWhere a whole number.
			return String.valueOf((int)getDouble("zk.AuctionID.t"));
		} else {
			return getString("zk.AuctionID.t");
		}
		
	}
	
	public void setAuctionId(String value) {
		// Stored as an int, and non-numeric text throws NumberFormatException; the Bidder
		// constructor stores the same attribute as a double, which getAuctionId also handles.
		setInt("zk.AuctionID.t", Integer.parseInt(value));
	}

	public String getStatus() {
		return getString("Status");
	}

	public String getNotes() {
		return getString("Notes");
	}

	public String getCompany() {
		return getString("Company");
	}
	
	public String getTaxId() {
		return getString("TaxID");
	}
	
	public boolean getTaxExempt() {
		return getBoolean("TaxExempt");
	}
	
	// If FMCapabilities is not checked the  field be referred to here will not be included in fields()
	public String getSellerNumber() {
		return getStringOrInt("zk.SellerNumber.t");
	}
	
	public String getBuyStatus() {
		return getString("BuyStatus");
	}
	
	public int getApprovedNumberOfLots() {
		// Read as a double and truncated toward zero, so 3.9 becomes 3.
		return (int)getDouble("ApprovedNumberOfLots");
	}
	
	public List getLotApprovals() {
		return mLotApprovals;
	}
	public void setLotApprovals(List lotApprovals) {
		mLotApprovals = lotApprovals;
	}

	/**
	 * Columns selected by every bidder query, in order; the last entry is null when seller numbers
	 * are not supported, and getSelectSQL leaves null entries out.
	 */
	private static String[] fields() {
		// Built on each call because the list depends on FMCapabilities
		return new String[] {
			// Fields used to look up the record
			"zk.RecordSerial",
			// Fields that the user might modify
			"InternetBidderID",
			"BidderNumber",
			"Password",
			"FirstName",
			"LastName",
			"Address",
			"City",
			"State",
			"PostalCode",
			"Country",
			"Phone",
			"PhoneCell",
			"Fax",
			"Email",
			"Source",	// Just keep the value
			"DriversLicense",
			"DOB",
			// Fields that only the system modifies
			"Requested",
			"zk.AuctionID.t",
			"Status",
			"Notes",
			"Company",
			"TaxID",
			"TaxExempt",	// Only modified from false to true, never modified from true to false
			"BuyStatus",
			"ApprovedNumberOfLots",
			"zk.SellerID.t",
			FMCapabilities.getInstance().isSupportSellerNumber() ? "zk.SellerNumber.t" : null
		};
	}

	public FMBidderDAO() {
		// For special-case creation
	}
	
	public FMBidderDAO(ResultSet rs) throws SQLException {
		super(rs);
	}
	
	private FMAuctionDAO auction;
	public void setAuction(FMAuctionDAO auction) {
		this.auction = auction;
	}
	public FMAuctionDAO getAuction() {
		return auction;
	}


	/**
	 * Builds "SELECT col, col, ... FROM Bidders WHERE " plus the caller's clause. Names containing
	 * a dot or space are double-quoted, so zk.RecordSerial becomes "zk.RecordSerial". The where
	 * text is appended as given, so callers supply placeholders and bind the values themselves.
	 */
	private static String getSelectSQL(String where) {
		String sql = "SELECT ";
		String[] fields = fields();
		for (int i = 0 ; i < fields.length ; i++) {
			if (fields[i] != null) {
				if (fields[i].indexOf('.') != -1 || fields[i].indexOf(' ') != -1) {
					sql += "\"";
				}
				sql += fields[i];
				if (fields[i].indexOf('.') != -1 || fields[i].indexOf(' ') != -1) {
					sql += "\"";
				}
				// A comma is added only when a non-null field follows, so when seller numbers are
				// off the entry before the null last one gets no trailing comma.
				if (i != fields.length - 1 && fields[i+1] != null) {
					sql += ", ";
				}
			}
		}
		sql += " FROM Bidders WHERE ";
		sql += where;
		return sql;
	}

	/**
	 * Retrieve the Bidder for the given auction and bidder ID from the database.
	 * 
	 * @param connection
	 * @param auction
	 * @param bidderId
	 * @return the bidder, or null if none was found
	 * @throws SQLException
	 */
	public static FMBidderDAO retrieveBidder(Connection connection, FMAuctionDAO auction, String bidderId) throws SQLException {
		// Only Internet-located rows match, and the auction is matched on its registration-data ID
		// rather than getAuctionId.
		String sql = getSelectSQL("\"zk.AuctionID.t\" = ? AND InternetBidderID = ? AND \"BidderLocation\" = ?");
		PreparedStatement st = connection.prepareStatement(sql);
		st.setString(1, auction.getRegistrationDataAuctionId());
		st.setString(2, bidderId);
		st.setString(3, "Internet");
		ResultSet rs = st.executeQuery();
		FMBidderDAO bidder = null;
		// Only the first matching row is used; any further rows for the same ID are ignored.
		if (rs.next()) {
			bidder = new FMBidderDAO(rs);
			// Lot approvals are loaded with a separate query for this bidder, keyed by record
			// serial.
			bidder.setLotApprovals(FMBidderLotApprovalDAO.retrieveBidderLotApprovals(connection, auction, bidder.getRecordSerial()));
		}
		rs.close();
		st.close();
		return bidder;
	}

	/**
	 * Retrieve the Bidders for the given auction and bidder ID from the database
	 * and add them to the auction.
	 * 
	 * @param connection
	 * @param auction
	 * @param bidderId
	 * @throws SQLException
	 */
	public static void retrieveBidders(Connection connection, FMAuctionDAO auction, String bidderId) throws SQLException {
		String sql = getSelectSQL("\"zk.AuctionID.t\" = ? AND InternetBidderID = ? AND \"BidderLocation\" = ?");
		PreparedStatement st = connection.prepareStatement(sql);
		st.setString(1, auction.getRegistrationDataAuctionId());
		st.setString(2, bidderId);
		st.setString(3, "Internet");
		ResultSet rs = st.executeQuery();
		while (rs.next()) {
			FMBidderDAO bidder = new FMBidderDAO(rs);
			// Rows with a null InternetBidderID are skipped and never reach the auction.
			if (bidder.getInternetBidderId() != null) {
				bidder.setLotApprovals(FMBidderLotApprovalDAO.retrieveBidderLotApprovals(connection, auction, bidder.getRecordSerial()));
				auction.addBidder(bidder);
			}
		}
		rs.close();
		st.close();
		
	}
	
	/**
	 * Retrieve and load the list of Bidder models back up into the given auction.
	 * 
	 * @param connection
	 * @param auction
	 * @param internetOnly
	 * @throws SQLException
	 */
	public static void retrieveBidders(Connection connection, FMAuctionDAO auction, boolean internetOnly) throws SQLException {
		// Approved lots, grouped by bidder record serial
		HashMap bidderBidderLotApprovals = new HashMap();
		// All approvals for the auction are read once and grouped by bidder serial, so the bidders
		// below need no query of their own.
		List bidderLotApprovals = FMBidderLotApprovalDAO.retrieveBidderLotApprovals(connection, auction);
		for (Iterator i = bidderLotApprovals.iterator() ; i.hasNext() ; ) {
			FMBidderLotApprovalDAO bla = (FMBidderLotApprovalDAO)i.next();
			// Keys are Double values of the serial, so the lookup for each bidder must use the
			// same getRecordSerial double to find its list.
			List blas = (List)bidderBidderLotApprovals.get(new Double(bla.getBidderSerial()));
			if (blas == null) {
				blas = new ArrayList();
				bidderBidderLotApprovals.put(new Double(bla.getBidderSerial()), blas);
			}
			blas.add(bla);
		}
		
		// Bidder list
		String sql = getSelectSQL("\"zk.AuctionID.t\" = ? " + (internetOnly ? "AND \"BidderLocation\" = ? " : ""));
		PreparedStatement st = connection.prepareStatement(sql);
		st.setString(1, auction.getRegistrationDataAuctionId());
		if (internetOnly) {
			st.setString(2, "Internet");
		}
		ResultSet rs = st.executeQuery();
		while (rs.next()) {
			try {
				FMBidderDAO bidder = new FMBidderDAO(rs);
				if (bidder.getInternetBidderId() != null) {
					// A bidder with no approvals gets null here, not an empty list.
					bidder.setLotApprovals((List)bidderBidderLotApprovals.get(new Double((bidder.getRecordSerial()))));
					auction.addBidder(bidder);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		rs.close();
		st.close();
	}
	
	
	// This overrides base-class methods
	
	protected String getPrimaryKey() {
		return "InternetBidderID";
	}

	protected String getTableName() {
		return "Bidders";
	}

	protected String getAdditionalWhere() {
		// The auction filter is concatenated as a literal from getAuctionId, so a Double auction
		// ID is written without a fraction.
		return "\"zk.AuctionID.t\" = " + getAuctionId();
	}

	
	/**
	 * Builds a new row from the serializable model for the given auction. The user ID and name
	 * must be non-null and auctionId must parse as a number, or this throws.
	 */
	public FMBidderDAO(Bidder bidder, String auctionId) throws Exception {

		setString("InternetBidderID", bidder.getUserId().toLowerCase());
		setString("Password", bidder.getPassword());
		
		// An "On Site" status becomes an Onsite location with status Not Approved; any other
		// status is kept and the bidder is placed at the Internet location.
		if ("On Site".equals(bidder.getStatus())) {
			setBidderLocation("Onsite");
			setString("Status", "Not Approved");
		} else {
			setBidderLocation("Internet");
			setString("Status", bidder.getStatus());
		}
		if (bidder.getBidderNumber() != null && !"".equals(bidder.getBidderNumber())) setBidderNumber(bidder.getBidderNumber());
		String firstName = "";
		String lastName = "";
		String name = bidder.getName();
		// Splits at the last space: "Mary Ann Smith" gives first name "Mary Ann" and last name
		// "Smith"; a name without a space goes wholly into the last name with an empty first name.
		int space = name.lastIndexOf(" ");
		if (space != -1) {
			firstName = name.substring(0, space);
			lastName = name.substring(space + 1, name.length());
		} else {
			lastName = name;
		}
		setString("FirstName", firstName);
		setString("LastName", lastName);
		setString("Address", bidder.getAddress());
		setString("City", bidder.getCity());
		setString("State", bidder.getState());
		setString("PostalCode", bidder.getZip());
		setString("Country", bidder.getCountry());
		setString("Phone", bidder.getPhone());
		setString("PhoneCell", bidder.getPhone2());
		setString("Fax", bidder.getFax());
		setString("Email", bidder.getEmail());
		setString("DriversLicense", bidder.getLicenseNumber());
		if (bidder.getBirthDate() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy");
			setDate("DOB", new Date(bidder.getBirthDate().getTime()));
		}
		setDouble("Requested", bidder.getCreditRequested());
		// Stored as a double here, unlike setAuctionId, which stores an int.
		setDouble("zk.AuctionID.t", Double.parseDouble(auctionId));
		setString("Notes", bidder.getNotes());
		setString("Company", bidder.getCompany());
		setString("TaxID", bidder.getTaxId());
		
		setBooleanYesNo("TaxExempt", bidder.isTaxExempt());
		
		// Seller numbers that are null, empty or "0" are not written at all.
		if (bidder.getSellerId() != null && !"".equals(bidder.getSellerId()) && !"0".equals(bidder.getSellerId())) {
			setString("zk.SellerNumber.t", bidder.getSellerId());				
		}

		setString("Source", "Bidder Central");
		
		if (FMCapabilities.getInstance().isSupportXChargeFields()) {
			setString("XCharge_CardType", bidder.getPaymentProfileCardType());
			String expires = bidder.getPaymentProfileExpires();
			// Both parts default to empty. "12/25" splits into "12" and "25"; a four- or
			// six-character value such as "1225" takes the first two characters as month and the
			// rest as year; other forms leave both empty.
			String[] expiry = new String[] {"",""};
			if (expires != null && expires.indexOf('/') != -1)
				expiry = expires.split("/", -1);
			else if (expires != null && (expires.length() == 4 || expires.length() == 6))
				expiry = new String[] {expires.substring(0, 2), expires.substring(2)};
			// The newer layout stores month and year separately; the older one stores them joined,
			// so "12" and "25" become "1225".
			if (FMCapabilities.getInstance().isSupportNewXChargeFields()) {
				setString("XCharge_SafeID", bidder.getPaymentProfileId());
				setString("XCharge_ExpMonth", expiry[0]);
				setString("XCharge_ExpYear", expiry[1]);
			} else {
				setString("XCharge_VaultID", bidder.getPaymentProfileId());
				setString("XCharge_Expiry", expiry[0] + expiry[1]);
			}
			setString("XCharge_LastFour", bidder.getPaymentProfileLastFour());
		}
	}
	
	/**
	 * Copies the row into a new Bidder model, setting the credit limit to the requested amount and
	 * credit used to 0. The name is rejoined with a space, so an empty first name gives a leading
	 * space.
	 */
	public Bidder toSerializable() {
		Bidder bidder = new Bidder();
		bidder.setId(0);
		bidder.setUserId(getInternetBidderId());
		bidder.setPassword(getPassword());
		bidder.setBidderNumber(getBidderNumber());
		bidder.setName(getFirstName() + " " + getLastName());
		bidder.setAddress(getAddress());
		bidder.setCity(getCity());
		bidder.setState(getState());
		bidder.setZip(getZip());
		bidder.setCountry(getCountry());
		bidder.setPhone(getPhone());
		bidder.setPhone2(getPhoneCell());
		bidder.setFax(getFax());
		bidder.setEmail(getEmail());
		bidder.setLicenseNumber(getDriversLicense());
		bidder.setBirthDate(getDOB());
		bidder.setCreditRequested(getRequested());
		bidder.setCreditLimit(getRequested());
		bidder.setCreditUsed(0);
		bidder.setStatus(getStatus());
		bidder.setNotes(getNotes());
		bidder.setCompany(getCompany());
		bidder.setTaxId(getTaxId());
		bidder.setTaxExempt(getTaxExempt());
		bidder.setSellerId(getSellerNumber());
		// Reads the starting Internet bidder number from the auction, which must have been set
		// with setAuction.
		bidder.setStartingBidderNumber(String.valueOf(auction.getStartingInternetBidderNumber()));
		bidder.setBuyStatus(getBuyStatus());
		bidder.setApprovedNumberOfLots(getApprovedNumberOfLots());
		
		if (mLotApprovals != null) {
			List blas = new ArrayList();
			for (Iterator i = mLotApprovals.iterator() ; i.hasNext() ; ) {
				FMBidderLotApprovalDAO bla = (FMBidderLotApprovalDAO)i.next();
				blas.add(bla.toSerializable());
			}
			bidder.setLotApprovals(blas);
		}
		
		return bidder;
	}

	
	public boolean isChanged(FMBidderDAO newBidder) {
		// Compares this stored bidder with newBidder and may alter newBidder to keep old values.
		// Status counts as changed when it differs, except that an old OK beats a new Not
		// Approved.
		boolean changed = !getStatus().equals(newBidder.getStatus());
		// An existing OK status is kept when the new data says Not Approved
		if ("Not Approved".equals(newBidder.getStatus()) && "OK".equals(getStatus())) {
			newBidder.setString("Status", "OK");
			changed = false;
		}
		
		// If the new bidder number is null, keep the old value in the new object.
		// If both were null (e.g, newly registered) then set the new one to be null, so it doesn't try
		// to set a bogus value of 0 into the field.
		if (getBidderNumber() != null && newBidder.getBidderNumber() == null) {
			newBidder.setBidderNumber(getBidderNumber());
		}
		if (getBidderNumber() == null && newBidder.getBidderNumber() == null) {
			newBidder.setBidderNumber(null);
		}
		
		// Traces: old "12" and new null makes new take "12", no change; old null and new "15" is a
		// change; old "12" and new "15" is a change.
		if (getBidderNumber() == null) {
			// A bidder number that was null previously and now has a value counts as a change
			if (newBidder.getBidderNumber() != null) {
				changed = true;
			}
		} else {
			if (newBidder.getBidderNumber() != null) {
				if (!getBidderNumber().equals(newBidder.getBidderNumber())) changed = true;
			}
		}
		// Any password difference counts, compared case-sensitively.
		if (!newBidder.getPassword().equals(getPassword())) {
			changed = true;
		}
		// TaxExempt only counts as changed from false to true; it is never reset to false here
		if (newBidder.getTaxExempt()) {
			if (!getTaxExempt()) {
				changed = true;
			}
		}
		return changed;
	}

	
	/**
	 * Called on the new bidder with the old one: a true TaxExempt in the old row is carried
	 * forward, and the old Source replaces the one the constructor set.
	 */
	public void revalidate(FMBidderDAO oldBidder) {
		if (oldBidder.getTaxExempt()) {
			if (!getTaxExempt()) {
				setBooleanYesNo("TaxExempt", true);
			}
		}
		setString("Source", oldBidder.getString("Source"));
	}



}
