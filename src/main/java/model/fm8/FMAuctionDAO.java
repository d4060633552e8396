/*
 * Holds one row of the FileMaker Auction table, read through the column getters inherited from
 * FM8ObjectDAO, together with lists of child records. retrieveAuction reads the row and then runs
 * the loaders for currencies, premiums, increments, categories, sales reps, links and the starting
 * internet bidder number. Lots arrive later through FMLotDAO.retrieveLots, which ends by calling
 * processCombinedLots. The ring checks decide whose auction id is used when querying inventory or
 * registration data, so a ring auction reads its master's records, and toSerializable flattens the
 * row into an FMAuction for upload.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import model.serializable.FMAuction;

/**
 * An auction of the FileMaker table Auction with its children (currencies, premiums,
 * increments, categories, sales reps, links, lots, bidders, invoices, sales data).
 */
public class FMAuctionDAO extends FM8ObjectDAO {

	/**
	 * Child records kept in the order they were added; each add method except addLink also sets
	 * the child's auction reference to this object.
	 */
	private List auctionCurrencies = new ArrayList();
	private List buyersPremiums = new ArrayList();
	private List bidIncrements = new ArrayList();
	private List bidIncrementsAlt = new ArrayList();
	private List bidIncrementTable = new ArrayList();
	private List lotCategories = new ArrayList();
	private List salesReps = new ArrayList();
	private List links = new ArrayList();
	private List lots = new ArrayList();
	private List bidders = new ArrayList();
	private List invoices = new ArrayList();
	private List salesData = new ArrayList();
	/**
	 * Set only by retrieveAuction; an auction built straight from a ResultSet keeps 0, and
	 * toSerializable passes that value on unchanged.
	 */
	private int startingInternetBidderNumber;

	public FMAuctionDAO() {
	}

	/**
	 * Built from the current row through the FM8ObjectDAO constructor; none of the child lists are
	 * loaded here.
	 */
	public FMAuctionDAO(ResultSet rs) throws SQLException {
		super(rs);
	}

	/**
	 * Loads the auction and its settings children; null when there is no such auction.
	 */
	public static FMAuctionDAO retrieveAuction(Connection connection, String auctionId) throws SQLException {
		// Only the first matching row is used; an unknown id leaves auction null, so every child
		// loader is skipped and null is returned.
		PreparedStatement st = connection.prepareStatement("SELECT * FROM Auction WHERE Auction_ID = ?");
		st.setString(1, auctionId);
		ResultSet rs = st.executeQuery();
		FMAuctionDAO auction = null;
		if (rs.next()) {
			auction = new FMAuctionDAO(rs);
		}
		// The result set and statement of this query are closed before the child loaders run on
		// the same connection.
		rs.close();
		st.close();
		if (auction != null) {
			// Children are loaded only for a found auction; each loader receives the auction
			// itself, and the bidder-number loader's result is stored in
			// startingInternetBidderNumber.
			FMAuctionCurrencyDAO.retrieveAuctionCurrencies(connection, auction);
			FMBuyersPremiumDAO.retrieveBuyersPremiums(connection, auction);
			FMBidIncrementDAO.retrieveBidIncrements(connection, auction);
			FMBidIncrementAltDAO.retrieveBidIncrementsAlt(connection, auction);
			FMBidIncrementTableDAO.retrieveBidIncrementTable(connection, auction);
			FMLotCategoryDAO.retrieveLotCategories(connection, auction);
			FMSalesRepDAO.retrieveSalesReps(connection, auction);
			FMLinkDAO.loadAuctionLinks(connection, auction);
			auction.startingInternetBidderNumber = FMBidderNumbersDAO.loadInternetStartingBidderNumber(connection, auction);
		}
		return auction;
	}

	public String getAuctionId() {
		// Auction_ID is read as a number and truncated to int before becoming text, so 12.0 gives
		// "12"; the ring checks compare this form and toSerializable parses it.
		return String.valueOf((int)getDouble("Auction_ID"));
	}

	public String getAuctionName() {
		return getString("AuctionName");
	}

	public String getMasterAuctionId() {
		return getStringOrInt("MasterAuctionID");
	}

	public boolean getShareInventory() {
		return getBoolean("ShareInventory");
	}

	public boolean getShareRegistration() {
		return getBoolean("ShareRegistration");
	}

	/**
	 * True when this auction takes its inventory from another (master) auction.
	 */
	public boolean isInventoryRing() {
		// Example: ShareInventory true, MasterAuctionID 10 and Auction_ID 12 make this an
		// inventory ring. An auction whose master id equals its own id, or that has no master id,
		// is not one. The comparison is between the text forms of the two ids.
		return getShareInventory() && getMasterAuctionId() != null && !getMasterAuctionId().equals(getAuctionId());
	}

	/**
	 * True when this auction takes its registrations from another (master) auction.
	 */
	public boolean isRegistrationRing() {
		return getShareRegistration() && getMasterAuctionId() != null && !getMasterAuctionId().equals(getAuctionId());
	}

	public String getInventoryDataAuctionId() {
		// The id used in inventory queries: the master's id for an inventory ring, otherwise this
		// auction's own id. FMLotDAO and FMDocumentDAO query with it.
		return isInventoryRing() ? getMasterAuctionId() : getAuctionId();
	}

	public String getRegistrationDataAuctionId() {
		// Same choice as getInventoryDataAuctionId but driven by ShareRegistration, so an auction
		// can share one kind of data without the other.
		return isRegistrationRing() ? getMasterAuctionId() : getAuctionId();
	}

	public int getBidIncrementTableID() {
		// The numeric column value is truncated to int, dropping any fraction.
		return (int)getDouble("zk_AbsBidsTableID");
	}

	public int getStartingInternetBidderNumber() {
		return startingInternetBidderNumber;
	}

	public boolean getSilentOnlineProxyBidding() {
		return getBoolean("SilentOnlineProxyBidding");
	}

	public boolean getStateUpload() {
		return getBoolean("StateUpload");
	}

	public boolean getCheck_DownloadAsPending() {
		return getBoolean("Check_DownloadAsPending");
	}

	public boolean getUseFTP() {
		return getBoolean("UseFTP");
	}

	public boolean isReadImagesFromFileMaker() {
		return getBoolean("AM_ImagesFromFileMaker");
	}

	public boolean isReadImagesFromFilesystem() {
		return getBoolean("AM_ImagesFromFilesystem");
	}

	public String getDefaultImageFolder() {
		return getString("DefaultImageFolder");
	}

	public void setDefaultImageFolder(String folder) {
		setString("DefaultImageFolder", folder);
	}

	public String getDefaultReportsFolder() {
		return getString("DefaultReportsFolder");
	}

	public String getInvoicesFolder() {
		return getString("InvoicesFolder");
	}

	/**
	 * The regular expression between the lot's image name and the image order in image file names.
	 */
	public String getAM_ImageNameSeparatorExpression() {
		String separator = getString("AM_ImageNameSeparator");
		// Pattern.quote makes the separator match literally, so a separator of "." matches only a
		// dot and not any character; a null or empty AM_ImageNameSeparator falls back to "_".
		return Pattern.quote(separator != null && separator.length() > 0 ? separator : "_");
	}

	public List getLots() {
		return lots;
	}

	public List getBidders() {
		return bidders;
	}

	public List getInvoices() {
		return invoices;
	}

	public FMBidderDAO getBidder(String userId) {
		// Returns the first bidder whose internet bidder id equals userId ignoring case; a null
		// userId or no match gives null.
		for (Iterator i = bidders.iterator(); i.hasNext();) {
			FMBidderDAO bidder = (FMBidderDAO)i.next();
			if (userId != null && userId.equalsIgnoreCase(bidder.getInternetBidderId())) {
				return bidder;
			}
		}
		return null;
	}

	public FMLotDAO getLotByNumber(String lotNumber) {
		// Exact, case-sensitive match on the lot number; the first matching lot wins, and null
		// comes back when none matches or lotNumber is null.
		for (Iterator i = lots.iterator(); i.hasNext();) {
			FMLotDAO lot = (FMLotDAO)i.next();
			if (lotNumber != null && lotNumber.equals(lot.getLotNumber())) {
				return lot;
			}
		}
		return null;
	}

	public List getLotsByNumbers(List lotNumbers) {
		List found = new ArrayList();
		// Each element must be a String, or the cast fails. Results follow the order of
		// lotNumbers: numbers with no lot are dropped, and a number given twice yields its lot
		// twice.
		for (Iterator i = lotNumbers.iterator(); i.hasNext();) {
			FMLotDAO lot = getLotByNumber((String)i.next());
			if (lot != null) {
				found.add(lot);
			}
		}
		return found;
	}

	public List getSalesData(String lotNumber) {
		List found = new ArrayList();
		// Unlike the lot lookups, every matching sales-data record is collected, in the order they
		// were added.
		for (Iterator i = salesData.iterator(); i.hasNext();) {
			FMSalesDataDAO data = (FMSalesDataDAO)i.next();
			if (lotNumber != null && lotNumber.equals(data.getLotNumber())) {
				found.add(data);
			}
		}
		return found;
	}

	/**
	 * Gives each lot of a combination the lot number of the combined lot that names it as its combined id.
	 */
	public void processCombinedLots() {
		// Needs every lot already in the list, which is why FMLotDAO.retrieveLots calls it last. A
		// combined id that is already set is never replaced, so a member named by two combined
		// lots keeps the number of the first in list order. Example: combined lot C lists "5-A"
		// and "5-B", so lots A and B both get combined id C.
		for (Iterator i = lots.iterator(); i.hasNext();) {
			FMLotDAO lot = (FMLotDAO)i.next();
			if (lot.isCombinedAuctionType()) {
				List members = getLotsByNumbers(lot.getCombinedLotsNumbers());
				for (Iterator m = members.iterator(); m.hasNext();) {
					FMLotDAO member = (FMLotDAO)m.next();
					if (member.getCombinedId() == null) {
						member.setCombinedId(lot.getLotNumber());
					}
				}
			}
		}
	}

	/**
	 * The back-reference is set before adding, so each child can reach its auction as soon as it
	 * is in the list.
	 */
	public void addAuctionCurrency(FMAuctionCurrencyDAO currency) {
		currency.setAuction(this);
		auctionCurrencies.add(currency);
	}

	public void addBidIncrement(FMBidIncrementDAO increment) {
		increment.setAuction(this);
		bidIncrements.add(increment);
	}

	public void addBidIncrementAlt(FMBidIncrementAltDAO increment) {
		increment.setAuction(this);
		bidIncrementsAlt.add(increment);
	}

	public void addBidIncrementTable(FMBidIncrementTableDAO increment) {
		increment.setAuction(this);
		bidIncrementTable.add(increment);
	}

	public void addBidder(FMBidderDAO bidder) {
		bidder.setAuction(this);
		bidders.add(bidder);
	}

	public void addBuyersPremium(FMBuyersPremiumDAO premium) {
		premium.setAuction(this);
		buyersPremiums.add(premium);
	}

	public void addInvoice(FMInvoiceDAO invoice) {
		invoice.setAuction(this);
		invoices.add(invoice);
	}

	/**
	 * Links are the only children stored without a back-reference to this auction.
	 */
	public void addLink(FMLinkDAO link) {
		links.add(link);
	}

	public void addLot(FMLotDAO lot) {
		lot.setAuction(this);
		lots.add(lot);
	}

	public void addLotCategory(FMLotCategoryDAO category) {
		category.setAuction(this);
		lotCategories.add(category);
	}

	public void addSalesData(FMSalesDataDAO data) {
		data.setAuction(this);
		salesData.add(data);
	}

	public void addSalesRep(FMSalesRepDAO salesRep) {
		salesRep.setAuction(this);
		salesReps.add(salesRep);
	}
	/**
	 * The auction for Upload Auction; each property comes from the Auction column of its name.
	 */
	public FMAuction toSerializable() {
		// Integer.parseInt succeeds here because getAuctionId always yields the decimal text of an
		// int.
		FMAuction a = new FMAuction();
		a.setAuctionId(Integer.parseInt(getAuctionId()));
		a.setTitle(getAuctionName());
		a.setHtmlTitle(getString("HtmlTitle"));
		a.setAuctionDate(getDate("AuctionDate"));
		a.setTimeZone(getString("TimeZone"));
		a.setStartTime(getString("StartTime"));
		a.setEndTime(getString("EndTime"));
		a.setAuctionStartDateTime(getTimestamp("AuctionStartDateTime"));
		a.setAuctionEndDateTime(getTimestamp("AuctionEndDateTime"));
		a.setShortDescription(getString("ShortDescription"));
		a.setDescription(getString("Description"));
		a.setHtmlDescription(getString("HtmlDescription"));
		a.setAuctionWebSiteURL(getString("Site"));
		a.setTextAuctionId(getString("TextAuctionId"));
		a.setAuctionSalesTax(getDouble("AuctionSalesTax"));
		a.setAuctionEmail(getString("AuctionEmail"));
		a.setAuctionPhone(getString("AuctionPhone"));
		a.setAuctionAddress(getString("AuctionAddress"));
		a.setAuctionDesc(getString("AuctionDesc"));
		a.setGuestsAllowed(getBoolean("GuestsAllowed"));
		a.setAudioEnabled(getBoolean("AudioEnabled"));
		a.setVideoEnabled(getBoolean("VideoEnabled"));
		// Numeric columns sent as int are truncated by the cast, so a NumberOfGuests of 3.9
		// becomes 3.
		a.setNumberOfGuests((int)getDouble("NumberOfGuests"));
		a.setUseCreditCard(getBoolean("UseCreditCard"));
		a.setTerms(getString("Terms"));
		a.setEmailTextAbsenteeBid(getString("EmailTextAbsenteeBid"));
		a.setEmailTextRegistration(getString("EmailTextRegistration"));
		a.setEmailTextOutbid(getString("EmailTextOutbid"));
		a.setEmailTextBuyItNow(getString("EmailTextBuyItNow"));
		a.setPreviewInformation(getString("PreviewInformation"));
		a.setAuctionOnLocation(getBoolean("AuctionOnLocation"));
		a.setAuctionOnline(getBoolean("AuctionOnline"));
		a.setAuctionLive(getBoolean("AuctionLive"));
		a.setShowEstimates(getBoolean("ShowEstimates"));
		a.setShowStartingBid(getBoolean("ShowStartingBid"));
		a.setAuctionStreet(getString("AuctionStreet"));
		a.setAuctionCity(getString("AuctionCity"));
		a.setAuctionState(getString("AuctionState"));
		a.setAuctionZip(getString("AuctionZip"));
		a.setAuctionCountry(getString("AuctionCountry"));
		a.setAuctionPhone2(getString("AuctionPhone2"));
		a.setAuctionFax(getString("AuctionFax"));
		a.setProductKey(getString("ProductKey"));
		a.setAuctionType(getString("AuctionType"));
		a.setRealEstateType(getString("RealEstateType"));
		a.setAuctionStatus(getString("AuctionStatus"));
		a.setAuctionStatusCustom(getString("AuctionStatusCustom"));
		a.setAuctionCompany(getString("AuctionCompanyName"));
		a.setAuctionCurrencyCode(getString("AuctionCurrencyCode"));
		a.setIntermediatePage(getBoolean("IntermediatePage"));
		a.setDirectionsLink(getString("DirectionsLink"));
		a.setFeatured(getBoolean("Featured"));
		a.setForeclosure(getBoolean("Foreclosure"));
		a.setRealEstateSingleProperty(getBoolean("RealEstateSingleProperty"));
		a.setContactAgent(getString("ContactAgent"));
		a.setAuctionLocation(getString("AuctionLocation"));
		a.setDirectionsText(getString("DirectionsText"));
		a.setBrokerParticipation(getString("BrokerParticipation"));
		a.setVirtualTourLink(getString("VirtualTourLink"));
		a.setPIPLink(getString("PIPLink"));
		a.setCircularLink(getString("CircularLink"));
		a.setLiveWebcastOtherLink(getString("LiveWebcastOtherLink"));
		a.setAcceptPreAuctionOffers(getBoolean("AcceptPreAuctionOffers"));
		a.setDisplayImageNames(getBoolean("DisplayImageNames"));
		a.setFixedPriceSale(getBoolean("FixedPriceSale"));
		a.setFixedPrice(getDouble("FixedPrice"));
		a.setDisplaySalesData(getBoolean("DisplaySalesData"));
		// These flags go through the same getters that the ring and proxy checks use, so the
		// uploaded values match what those checks saw.
		a.setSilentOnlineProxyBidding(getSilentOnlineProxyBidding());
		a.setSilentAuctionCategory(getString("SilentAuctionCategory"));
		a.setSilentAuctionEvent(getString("SilentAuctionEvent"));
		a.setSilentAuctionUrl(getString("SilentAuctionUrl"));
		a.setAppletBidButtonCount((int)getDouble("AppletBidButtonCount"));
		a.setAppletBidderDisplayOption(getString("AppletBidderDisplayOption"));
		a.setAppletButtonAutoIncrementOff(getBoolean("AppletButtonAutoIncrementOff"));
		a.setAbsenteeBidCurrencyOption(getString("AbsenteeBidCurrencyOption"));
		a.setCCGateway(getString("CCGateway"));
		a.setRegistrationDepositAmount(getDouble("RegistrationDepositAmount"));
		a.setRegistrationDepositPercent(getDouble("RegistrationDepositPercent"));
		a.setRegistrationDepositCurrency(getString("RegistrationDepositCurrency"));
		a.setRegistrationDepositTransactionDescription(getString("RegistrationDepositTransactionDescription"));
		a.setAutoApproveChargedBidders(getBoolean("AutoApproveChargedBidders"));
		a.setRegistrationDepositCCFunction(getString("RegistrationDepositCCFunction"));
		// Comes from the field set in retrieveAuction, not from an Auction column, so it is 0
		// unless the auction was loaded there.
		a.setInternetBidderStartingNumber(getStartingInternetBidderNumber());
		a.setDocumentDownloadNotifyEmail(getString("DocumentDownloadNotifyEmail"));
		// MasterAuctionID is read here as a number and truncated, whereas the ring checks use its
		// text form.
		a.setMasterAuctionId((int)getDouble("MasterAuctionID"));
		a.setCombineDataInMaster(getBoolean("CombineDataInMaster"));
		a.setShareInventory(getShareInventory());
		a.setShareRegistration(getShareRegistration());
		a.setAbsenteeApprovedOnly(getBoolean("AbsenteeApprovedOnly"));
		a.setShowAbsenteeBids(getBoolean("ShowAbsenteeBids"));
		a.setAbsenteeBidFixedIncrements(getBoolean("AbsenteeBidFixedIncrements"));
		a.setDoNotDisplayLotNumber(getBoolean("DoNotDisplayLotNumber"));
		a.setDoNotSendOutbidEmail(getBoolean("DoNotSendOutbidEmail"));
		a.setEmailTextAbsenteeBidCancelled(getString("EmailTextAbsenteeBidCancelled"));
		a.setRegistrationManuallyClosed(getBoolean("RegistrationManuallyClosed"));
		a.setSilentEndTimeExtension((int)getDouble("SilentEndTimeExtension"));
		a.setGeocoding(getBoolean("Geocoding"));
		a.setShowMap(getBoolean("ShowMap"));
		a.setLat(getDouble("Lat"));
		a.setLng(getDouble("Lng"));
		a.setAutoCutOffOverCreditBidders(getBoolean("AutoCutOffOverCreditBidders"));
		a.setEmailTextApproveBidder(getString("EmailTextApproveBidder"));
		a.setEmailTextWinningBidder(getString("EmailTextWinningBidder"));
		a.setEmailTextDeclinedBidder(getString("EmailTextDeclinedBidder"));
		a.setDontRequireRegistration(getBoolean("DontRequireRegistration"));
		a.setRequireValidPaymentProfile(getBoolean("RequireValidPaymentProfile"));
		a.setEmailTextInvoicePaid(getString("EmailTextInvoicePaid"));
		a.setNAAUpload(getBoolean("NAAUpload"));
		a.setNAAMemberId(getString("NAAMemberId"));
		a.setNAACategories(getString("NAACategories"));
		a.setNewMemberEmailTemplate(getString("NewMemberEmailTemplate"));
		a.setLotApprovalEmailTemplate(getString("LotApprovalEmailTemplate"));
		a.setAuctionVisibleOnlyToRegistered(getBoolean("AuctionVisibleOnlyToRegistered"));
		a.setInventoryVisibleOnlyToApproved(getBoolean("InventoryVisibleOnlyToApproved"));
		a.setAllowSellersToBid(getBoolean("AllowSellersToBid"));
		a.setAllBidsAtMax(getBoolean("AllBidsAtMax"));
		a.setSalesPending(getBoolean("SalesPending"));
		a.setDynamicSilentStart(getBoolean("DynamicSilentStart"));
		a.setNumberOfSilentLotsLive((int)getDouble("NumberOfSilentLotsLive"));
		a.setRaceHorseAuction(getBoolean("RaceHorseAuction"));
		a.setContinuedFromAuctionId((int)getDouble("ContinuedFromAuctionId"));
		a.setContinuedFromStatus(getString("ContinuedFromStatus"));
		a.setContinuedFromStartDate(getDate("ContinuedFromStartDate"));
		a.setContinuedFromEndDate(getDate("ContinuedFromEndDate"));
		a.setContinuedToAuctionId((int)getDouble("ContinuedToAuctionId"));
		a.setContinuedToStatus(getString("ContinuedToStatus"));
		a.setContinuedToStartDate(getDate("ContinuedToStartDate"));
		a.setContinuedToEndDate(getDate("ContinuedToEndDate"));
		a.setClient(getString("Client"));
		a.setNotes(getString("Notes"));
		a.setHighlight(getBoolean("Highlight"));
		a.setReSaleAuction(getBoolean("ReSaleAuction"));
		a.setDisableBidEmailOnLive(getBoolean("DisableBidEmailOnLive"));
		a.setTrackingNotifyEmailTemplate(getString("TrackingNotifyEmailTemplate"));
		a.setSilentDelay((int)getDouble("SilentDelay"));
		a.setEnableAppletAbsenteeBid(getBoolean("EnableAppletAbsenteeBid"));
		return a;
	}
}
