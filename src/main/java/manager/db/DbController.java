/*
 * Centralizes database access for the auction manager behind one eagerly created singleton. It
 * keeps one lazily opened shared connection for most reads and direct saves. Bulk lot loads,
 * left-bid loads and single-lot reloads each open and close their own connection, and thumbnail
 * loads reuse a dedicated connection. Saves routed through the object pool are queued rather than
 * written at once; the pool gets a new connection from provideObjectPoolConnection and closes it
 * on check-in. Capability flags decide which status statements are sent after uploads, and image
 * loading and lot reloading run on background threads that report back to the adapter.
 */
package manager.db;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import manager.AuctionManagerAdapter;
import manager.Options;

import model.fm8.FMAuctionDAO;
import model.fm8.FMBidderDAO;
import model.fm8.FMCapabilities;
import model.fm8.FMDocumentDAO;
import model.fm8.FMInvoiceDAO;
import model.fm8.FMLeftBidDAO;
import model.fm8.FMLinkDAO;
import model.fm8.FMLotDAO;
import model.fm8.FMLotImageDAO;
import model.fm8.FMObjectPool;
import model.fm8.FMPaymentDAO;
import model.fm8.FMSalesDataDAO;
import model.fm8.ObjectPoolConnectionProvider;
import model.fm8.ObjectPoolUserInterface;
import model.util.Debug;

public class DbController implements ObjectPoolConnectionProvider {
	/**
	 * Created eagerly when the class loads, so the driver loading in the constructor runs once
	 * before getInstance first returns.
	 */
	private static DbController instance = new DbController();
	/**
	 * Shared connection opened on demand by getConnection; it stays open across closeDb() calls
	 * and is closed only through destroy.
	 */
	private Connection connection;

	/**
	 * Queue of pending saves, set by initialize; pooled saves and canDestroy need initialize to
	 * have run first.
	 */
	private FMObjectPool mObjectPool;

	/**
	 * Loads the driver. Driver loaded here only once for process lifetime.
	 */
	private DbController() {
		// Each driver is loaded in its own try, so a missing one is logged and the other can still
		// register; the URL prefix built in openConnection decides which one serves the
		// connection.
		try {
			Class.forName("com.ellefen.jdbc.sequelink.SequeLinkDriver");
		} catch (ClassNotFoundException e) {
			Debug.error(e);
		}
		try {
			Class.forName("com.zendalix.jdbc.Driver").newInstance();
		} catch (Exception e) {
			Debug.error(e);
		}
	}

	public static DbController getInstance() {
		return instance;
	}

	public void initialize(ObjectPoolUserInterface ui) throws Exception {
		mObjectPool = new FMObjectPool(this, ui);
	}

	public void initializeCapabilities() throws Exception {
		FMCapabilities.getInstance().initialize(getConnection());
	}

	/**
	 * Opens a new database connection to FileMaker database.
	 * 
	 * @return opened database connection
	 * @throws SQLException
	 */
	public Connection openConnection() throws SQLException {
		String user = "AuctionManager";
		String pass = "DB_PASSWORD_PLACEHOLDER";
		String url = null;
		if (!FMVersion.getInstance().isVersion11()) {
			url = "jdbc:sequelink://";
		} else {
			url = "jdbc:filemaker://";
		}
		String host = FMVersion.getInstance().getHost();
		url += host;
		String port = Options.getInstance().getProperty("FileMakerPort");
		if (port == null) {
			port = "2399";
		}
		url += ":" + port;
		if (!FMVersion.getInstance().isVersion11()) {
			url += ";user=" + user + ";password=" + pass;
			url += ";serverDataSource=BC_Auctions";
		} else {
			url += "/BC_Auctions";
		}
		Debug.info("Connecting to " + host + ":" + port + " - version "
				+ FMVersion.getInstance().getVersion());
		// Each call returns a new connection that the caller owns and must close.
		Connection con = DriverManager.getConnection(url, user, pass);
		return con;
	}

	/**
	 * Every pool request gets a brand new connection rather than the shared one, and
	 * checkInObjectPoolConnection closes it again, so pooled saves never use the shared
	 * connection.
	 */
	public Connection provideObjectPoolConnection() throws SQLException {
		return openConnection();
	}

	public void checkInObjectPoolConnection(Connection connection)
			throws SQLException {
		connection.close();
	}

	public Connection getConnection() throws DbException {
		try {
			// Reopens when the connection was never opened or has been closed. An SQLException
			// from isClosed is only logged, and whatever connection is held, possibly null, is
			// returned. A failure to open propagates as DbException from openDb.
			if (connection == null || connection.isClosed()) {
				openDb();
			}
		} catch (SQLException e) {
			Debug.error(e);
		}
		return connection;
	}

	/**
	 * Opens a new connection to FileMaker database.
	 * 
	 * @exception DbException
	 *                Thrown if database connection failure occurs.
	 */
	public void openDb() throws DbException {
		try {
			Debug.trace("Opening database connection");
			// Overwrites the shared connection field; the previous connection is not closed here.
			connection = openConnection();
			Debug.trace("Database connection open");
		} catch (SQLException e) {
			Debug.error(e);
			throw new DbException("Couldn't connect to AuctionDB database", e);
		}
	}

	/**
	 * Closes the shared connection before the pool. An exception from either is logged and not
	 * rethrown, and a failure in the first step skips closing the pool.
	 */
	public void destroy() {
		try {
			closeDb(true);
			if (mObjectPool != null) {
				mObjectPool.close();
			}
		} catch (Exception e) {
			Debug.error(e);
		}
	}

	/**
	 * Leaves the connection open; it is only closed on destroy.
	 * 
	 * @exception DbException
	 *                Thrown if database closing fails.
	 */
	public void closeDb() throws DbException {
		// Passes false, so the shared connection stays open for reuse.
		closeDb(false);
	}

	/**
	 * Closes connection to FileMaker database, but only when destroying.
	 * 
	 * @param destroy
	 *            whether the connection is actually closed
	 * @throws DbException
	 *             Thrown if database closing fails.
	 */
	public void closeDb(boolean destroy) throws DbException {
		// When destroy is false the method does nothing.
		if (destroy) {
			try {
				Debug.trace("Closing database connection");
				if (connection != null && !connection.isClosed()) {
					connection.close();
				}
				Debug.trace("Database connection closed");
			} catch (SQLException e) {
				Debug.error(e);
				throw new DbException("Couldn't close connection", e);
			}
		}
	}

	/**
	 * Loads the auction from FileMaker database. Will not return null,
	 * DbException will be thrown instead.
	 * 
	 * @param auctionId
	 *            auction ID to be loaded
	 * @return loaded auction
	 * @exception DbException
	 *                Thrown if auction cannot be loaded from database.
	 */
	public FMAuctionDAO getAuction(String auctionId) throws DbException {
		FMAuctionDAO auction = null;
		try {
			// Goes through the singleton's shared connection, which belongs to this same object.
			auction = FMAuctionDAO.retrieveAuction(getInstance().getConnection(), auctionId);
		} catch (SQLException e) {
			Debug.error(e);
			throw new DbException("Load failed for auctionId: " + auctionId, e);
		}

		// A null from retrieveAuction, such as for an unknown ID, becomes a DbException so callers
		// never receive null.
		if (auction == null) {
			throw new DbException("Load failed for auctionId: " + auctionId);
		}
		return auction;
	}

	/**
	 * Loads the internet inventory list into the auction object.
	 */
	public void loadInventory(FMAuctionDAO auction, boolean loadImages)
			throws DbException {
		// Defaults to loading internet lots only.
		loadInventory(auction, loadImages, true);
	}

	/**
	 * Loads the inventory list into AuctionDAO object.
	 * 
	 * @param auction
	 *            Auction object to be filled with the data.
	 * @throws DbException
	 *             Thrown if the data can't be loaded from database.
	 */
	public void loadInventory(FMAuctionDAO auction, boolean loadImages,
			boolean internetOnly) throws DbException {
		try {
			FMLotDAO.retrieveLots(getConnection(), auction, loadImages,
					internetOnly);
		} catch (SQLException e) {
			Debug.error(e);
			throw new DbException("Inventory load failed", e);
		}
	}

	/**
	 * Loads the given lots, and the lots they combine, into the auction.
	 */
	public List<FMLotDAO> loadLots(FMAuctionDAO auction,
			List<String> lotNumbers, boolean loadImages) throws Exception {
		// Uses a private connection that the finally block closes; the shared connection is not
		// touched.
		Connection connection = openConnection();
		try {
			Set<String> loadLotNumbers = new HashSet<String>();

			Debug.trace("Loading " + lotNumbers.size() + " lots");
			// Lots that are not found are logged and skipped, so the auction may end up with fewer
			// lots than requested.
			for (String lotNumber : lotNumbers) {
				FMLotDAO lot = FMLotDAO.loadLot(connection, auction, lotNumber,
						loadImages);
				if (lot != null) {
					auction.addLot(lot);
				} else {
					Debug.error("Could not load lot <" + lotNumber
							+ "> - not found");
				}
			}
			// Scans every lot the auction now holds, including lots added before this call, and
			// gathers the numbers they combine; the set drops duplicates when several lots combine
			// the same lot.
			for (FMLotDAO lot : (List<FMLotDAO>) auction.getLots()) {
				if (lot.isCombinedAuctionType()) {
					loadLotNumbers.addAll(lot.getCombinedLotsNumbers());
				}
			}
			Debug.trace("Loading " + loadLotNumbers.size() + " combined lots");
			for (String lotNumber : loadLotNumbers) {
				// Requested lots are not loaded a second time. For example, requesting 5 and 6,
				// where 5 combines 6 and 7, loads only 7 in this pass.
				if (!lotNumbers.contains(lotNumber)) {
					FMLotDAO lot = FMLotDAO.loadLot(connection, auction,
							lotNumber, loadImages);
					if (lot != null) {
						auction.addLot(lot);
					} else {
						Debug.error("Could not load lot <" + lotNumber
								+ "> - not found");
					}
				}
			}
			// Links are fetched for all of the auction's lots once the combined lots are present.
			// When loadImages is set, images then come from the database or the filesystem
			// depending on the auction, followed by documents; a filesystem IOException is only
			// logged.
			FMLinkDAO.loadLotsLinks(connection, auction, auction.getLots());
			if (loadImages) {
				if (auction.isReadImagesFromFileMaker()) {
					FMLotImageDAO.retrieveImages(connection, auction.getLots(),
							auction);
				} else if (auction.isReadImagesFromFilesystem()) {
					try {
						FMLotImageDAO.retrieveImagesFromFilesystem(connection,
								auction.getLots(), auction);
					} catch (IOException e) {
						Debug.error(e);
					}
				}
				FMDocumentDAO.loadLotsDocuments(connection, auction, auction.getLots());
			}
			// Reached only if every load above succeeded. An SQLException becomes a DbException,
			// and other exceptions propagate unchanged.
			auction.processCombinedLots();
		} catch (SQLException e) {
			Debug.error(e);
			throw new DbException("Inventory load failed", e);
		} finally {
			connection.close();
		}
		// Returns the auction's whole lot list, not only the lots loaded by this call.
		return auction.getLots();
	}

	/**
	 * Loads a single lot on its own connection, with its images if requested.
	 */
	private FMLotDAO loadLot(FMAuctionDAO auction, String lotNumber,
			boolean loadImages) throws Exception {
		// Own connection, closed in finally whether or not the load succeeds; only SQLException is
		// wrapped in DbException.
		Connection connection = openConnection();
		try {
			try {
				FMLotDAO lot = FMLotDAO.loadLot(connection, auction, lotNumber,
						loadImages);
				if (loadImages) {
					// The image loaders take a list, so the single lot is wrapped in a one-element
					// list.
					List lots = new ArrayList();
					lots.add(lot);
					if (auction.isReadImagesFromFileMaker()) {
						FMLotImageDAO.retrieveImages(connection, lots, auction);
					} else if (auction.isReadImagesFromFilesystem()) {
						try {
							FMLotImageDAO.retrieveImagesFromFilesystem(
									connection, lots, auction);
						} catch (IOException e) {
							Debug.error(e);
						}
					}
				}
				return lot;
			} catch (SQLException e) {
				Debug.error(e);
				throw new DbException("Inventory load failed", e);
			}
		} finally {
			connection.close();
		}
	}

	/**
	 * Loads a single bidder from database.
	 * 
	 * @param auction
	 *            the auction of the bidder
	 * @param bidder
	 *            internetBidderId to search for
	 * @throws DbException
	 *             thrown on database error.
	 */
	public FMBidderDAO loadBidder(FMAuctionDAO auction, String bidder)
			throws DbException {
		try {
			// The result of retrieveBidder is returned unchanged.
			FMBidderDAO b = FMBidderDAO.retrieveBidder(getConnection(), auction,
					bidder);
			return b;
		} catch (SQLException e) {
			Debug.error(e);
			throw new DbException("Bidders load failed", e);
		}
	}

	/**
	 * Loads from database the list of bidders, that meet search condition and
	 * sets them to auction object. A null or "All" bidder loads all bidders.
	 * 
	 * @param auction
	 *            the auction to receive the bidders list
	 * @param bidder
	 *            internetBidderId to search for
	 * @throws DbException
	 *             thrown on database error.
	 */
	public void loadBidders(FMAuctionDAO auction, String bidder)
			throws DbException {
		if (bidder == null || bidder.equals("All")) {
			loadBidders(auction);
		} else {
			// This filtered branch does not clear the auction's current bidder list before
			// retrieving.
			try {
				FMBidderDAO.retrieveBidders(getConnection(), auction, bidder);
			} catch (SQLException e) {
				Debug.error(e);
				throw new DbException("Bidders load failed", e);
			}
		}
	}

	/**
	 * Loads all bidders into auction object.
	 * 
	 * @param auction
	 *            to receive the data.
	 * @throws DbException
	 *             thrown on database error.
	 */
	public void loadBidders(FMAuctionDAO auction) throws DbException {
		try {
			Debug.info("(Re)-Loading Bidders");
			// Existing bidders are cleared before the full reload; a null list is skipped.
			if (auction.getBidders() != null) {
				auction.getBidders().clear();
			}
			FMBidderDAO.retrieveBidders(getConnection(), auction, true);
			Debug.info("Done");
		} catch (SQLException e) {
			Debug.error(e);
			throw new DbException("Bidders load failed", e);
		}
	}

	/**
	 * Saves the bidder number of a bidder.
	 * 
	 * @param bidder
	 *            bidder holding the new bidder number.
	 * @throws Exception
	 *             thrown on database error.
	 */
	public void updateBidderNumber(FMBidderDAO bidder) throws Exception {
		// A fresh DAO carries only the auction ID, the internet bidder ID and the bidder number.
		// It is queued in the pool with modifyExisting set, so no isNew lookup is made.
		FMBidderDAO dao = new FMBidderDAO();
		dao.setAuctionId(bidder.getAuction().getAuctionId());
		dao.setInternetBidderId(bidder.getInternetBidderId());
		dao.setBidderNumber(bidder.getBidderNumber());
		saveBidder(dao, true, true);
	}

	/**
	 * Saves the requested credit limit of a bidder.
	 * 
	 * @param bidder
	 *            bidder holding the new credit limit.
	 * @throws Exception
	 *             thrown on database error.
	 */
	public void updateBidderCreditLimit(FMBidderDAO bidder) throws Exception {
		// Same pattern as updateBidderNumber, with the requested credit limit as the only changed
		// value.
		FMBidderDAO dao = new FMBidderDAO();
		dao.setAuctionId(bidder.getAuction().getAuctionId());
		dao.setInternetBidderId(bidder.getInternetBidderId());
		dao.setRequested(bidder.getRequested());
		saveBidder(dao, true, true);
	}

	public void saveBidder(FMBidderDAO bidder, boolean usePool, boolean modifyExisting)
			throws Exception {
		// With modifyExisting true, short-circuiting skips the isNew query. Otherwise the bidder
		// is saved only if isNew returns true, so an existing bidder is left unchanged without any
		// error.
		if (modifyExisting || bidder.isNew(getConnection())) {
			if (usePool) {
				// Pooled saves are queued for later writing; direct saves write every attribute on
				// the shared connection right away.
				mObjectPool.add(bidder);
			} else {
				bidder.save(getConnection(), bidder.getAttributeNames());
			}
		}
	}

	/**
	 * Loads the left bids of a lot.
	 * 
	 * @param auction
	 * @param lotNumber
	 * @throws DbException
	 */
	public List loadLeftBids(FMAuctionDAO auction, String lotNumber)
			throws DbException {
		Connection connection = null;
		try {
			// Opened inside the try so a failure to open is wrapped as well. Any exception, not
			// only SQLException, becomes a DbException, and a failure on close is only logged.
			connection = openConnection();
			return FMLeftBidDAO.retrieveLeftBids(connection, auction,
					lotNumber);
		} catch (Exception e) {
			Debug.error(e);
			throw new DbException("Left bids load failed", e);
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception e2) {
					Debug.error(e2);
				}
			}
		}
	}

	public void saveLeftBid(FMLeftBidDAO leftBid) throws Exception {
		leftBid.save(getConnection(), leftBid.getAttributeNames());
	}

	/**
	 * Queued in the object pool, whereas saveSalesDataDirect writes at once on the shared
	 * connection.
	 */
	public void saveSalesData(FMSalesDataDAO data) throws Exception {
		mObjectPool.add(data);
	}

	public void saveSalesDataDirect(FMSalesDataDAO data) throws Exception {
		data.save(getConnection(), data.getAttributeNames());
	}

	public void savePaymentDirect(FMPaymentDAO data) throws Exception {
		data.save(getConnection(), data.getAttributeNames());
	}

	public List loadSalesData(FMAuctionDAO auction) throws DbException {
		try {
			return FMSalesDataDAO.retrieveSalesData(getConnection(), auction);
		} catch (SQLException e) {
			Debug.error(e);
			throw new DbException("Sales Data load failed", e);
		}
	}

	public List loadInvoices(FMAuctionDAO auction, String invoiceId)
			throws DbException {
		try {
			// A null invoiceId loads all invoices of the auction; otherwise the query is narrowed
			// by invoiceId.
			if (invoiceId == null) {
				return FMInvoiceDAO.retrieveInvoices(getConnection(), auction);
			} else {
				return FMInvoiceDAO.retrieveInvoices(getConnection(), auction,
						invoiceId);
			}
		} catch (SQLException e) {
			Debug.error(e);
			throw new DbException("Invoices load failed", e);
		}
	}

	public boolean canDestroy() {
		// True only when nothing is queued and no save is in progress; this needs initialize to
		// have set the pool.
		if (mObjectPool.poolEmpty() && !mObjectPool.isSaving()) {
			return true;
		}
		return false;
	}

	public void updateProjectionData(String auctionId, String lotNumber,
			String image) throws DbException {
		Debug.info("Updating projection layout: Auction ID = " + auctionId
				+ ", Lot Number = " + lotNumber + ", Image Name = " + image);
		// The UPDATE has no WHERE clause, so it writes every row of Settings.
		String SQL = "UPDATE Settings SET "
				+ "\"zk.ProjectionAuIDLotNo.t\" = ?, "
				+ "\"zk.ProjectionImgName.t\" = ?";
		// For example, auction 12 and lot 7 give "12 - 7".
		String auctionIdLotNumber = auctionId + " - " + lotNumber;
		try {
			PreparedStatement st = getConnection().prepareStatement(SQL);
			st.setString(1, auctionIdLotNumber);
			st.setString(2, image);
			st.executeUpdate();
			st.close();
		} catch (Exception e) {
			// The error is wrapped without being logged here.
			throw new DbException("Failed to update projection layout", e);
		}
	}

	public void clearDownloadBiddersFlag() throws DbException {
		// Runs only when the AMFunction capability is absent, and blanks the flag on every
		// Resource row.
		if (!FMCapabilities.getInstance().isSupportAMFunction()) {
			Debug.info("Clearing download bidders lock");
			String SQL = "UPDATE Resource SET \"zc_FlagSendToList_t\" = ''";
			try {
				PreparedStatement st = getConnection().prepareStatement(SQL);
				st.executeUpdate();
				st.close();
			} catch (Exception e) {
				throw new DbException("Failed to clear download lock", e);
			}
		}
	}

	public void uploadComplete(String operationId, int auctionId) {
		// The two capability blocks are independent, so both, one or neither may run. Each failure
		// is logged without stopping the other block or reaching the caller.
		if (FMCapabilities.getInstance().isSupportUploadDone()) {
			try {
				PreparedStatement st = getConnection()
						.prepareStatement(
								"UPDATE Auction"
										+ " SET \"zc_JavaFunction_UploadComplete\" = 1, \"zc_JavaFunction_UploadUser\" = NULL"
										+ " WHERE Auction_ID = ?");
				// The int auction ID is bound as a double.
				st.setDouble(1, auctionId);
				st.executeUpdate();
				st.close();
			} catch (Exception e) {
				Debug.error("Error notifying FileMaker");
				Debug.error(e);
			}
		}
		if (FMCapabilities.getInstance().isSupportAMFunction()) {
			Debug.trace("storing complete timestamp - " + new Timestamp(System
					.currentTimeMillis()));
			try {
				PreparedStatement st = getConnection().prepareStatement(
						"UPDATE AMFunction"
								+ " SET CompleteTimeStamp = ?"
								+ " WHERE zk_AMFunctionID = ?");
				// Milliseconds are cut to whole seconds, e.g. 12345 becomes 12000, so the stored
				// value has no fractional second; the trace above logs the time before truncation.
				st.setTimestamp(1, new Timestamp(System.currentTimeMillis() / 1000 * 1000));
				st.setString(2, operationId);
				st.executeUpdate();
				st.close();
			} catch (Exception e) {
				Debug.error("Error updating progress in FileMaker");
				Debug.error(e);
			}
		}
	}

	public void uploadComplete(int auctionId, double serialNumber,
			String lotNumber, boolean delete, boolean deleteAbsenteeBids,
			boolean success) {
		// At most two of the three blocks run. The AbsBidsDelete insert depends on its own flags,
		// and the two Inventory updates exclude each other on the upload-timestamp capability.
		if (deleteAbsenteeBids
				&& FMCapabilities.getInstance()
						.isSupportDeleteAbsenteeBids()) {
			// notify absentee deletion complete back to FileMaker
			try {
				PreparedStatement st = getConnection()
						.prepareStatement(
								"INSERT INTO AbsBidsDelete"
										+ " (\"zk.AuctionID.t\", \"zk.RecordSerial_LotInv\", LotNumber, Done)"
										+ " VALUES" + " (?, ?, ?, ?)");
				st.setInt(1, auctionId);
				st.setDouble(2, serialNumber);
				st.setString(3, lotNumber);
				// Done records success as 1 and failure as 0.
				st.setInt(4, success ? 1 : 0);
				st.executeUpdate();
				st.close();
			} catch (Exception e) {
				Debug.error("Error notifying FileMaker about lot "
						+ lotNumber);
				Debug.error(e);
			}
		}
		if (FMCapabilities.getInstance().isSupportAMFunction() && !FMCapabilities.getInstance().isSupportInventoryUploadTimestamp()) {
			try {
				PreparedStatement st = getConnection().prepareStatement(
						"UPDATE Inventory"
								+ " SET zk_AMFunctionID = NULL"
								+ " WHERE \"zk.RecordSerial\" = ?");
				st.setDouble(1, serialNumber);
				st.executeUpdate();
				st.close();
			} catch (Exception e) {
				Debug.error("Error notifying FileMaker about lot "
						+ lotNumber);
				Debug.error(e);
			}
		}
		// With upload timestamps supported, this single statement both clears the function ID and
		// sets zc_UploadTS. The timestamp is null for a deleted lot, otherwise the current time
		// cut to whole seconds.
		if (FMCapabilities.getInstance().isSupportInventoryUploadTimestamp()) {
			try {
				PreparedStatement st = getConnection().prepareStatement(
						"UPDATE Inventory"
								+ " SET zk_AMFunctionID = NULL, zc_UploadTS = ?"
								+ " WHERE \"zk.RecordSerial\" = ?");
				if (delete) {
					st.setNull(1, Types.TIMESTAMP);
				} else {
					st.setTimestamp(1, new Timestamp(System.currentTimeMillis() / 1000 * 1000));
				}
				st.setDouble(2, serialNumber);
				st.executeUpdate();
				st.close();
			} catch (Exception e) {
				Debug.error("Error notifying FileMaker about lot "
						+ lotNumber);
				Debug.error(e);
			}
		}
	}

	public void deleteAuctionComplete(int auctionId) {
		// Nulls the upload timestamp on every Inventory row of the auction; failures are only
		// logged.
		if (FMCapabilities.getInstance().isSupportInventoryUploadTimestamp()) {
			try {
				PreparedStatement st = getConnection().prepareStatement(
						"UPDATE Inventory"
								+ " SET zc_UploadTS = ?"
								+ " WHERE \"zk.AuctionID.t\" = ?");
				st.setNull(1, Types.TIMESTAMP);
				st.setInt(2, auctionId);
				st.executeUpdate();
				st.close();
			} catch (Exception e) {
				Debug.error("Error notifying FileMaker about auction " + auctionId);
				Debug.error(e);
			}
		}
	}

	public void uploadBidderComplete(int auctionId, double serialNumber,
			String bidderUserId) {
		// bidderUserId appears only in the error log; the row is found by its serial number.
		if (FMCapabilities.getInstance().isSupportAMFunction()) {
			try {
				PreparedStatement st = getConnection().prepareStatement(
						"UPDATE Bidders"
								+ " SET zk_AMFunctionID = NULL"
								+ " WHERE \"zk.RecordSerial\" = ?");
				st.setDouble(1, serialNumber);
				st.executeUpdate();
				st.close();
			} catch (Exception e) {
				Debug.error("Error notifying FileMaker about bidder "
						+ bidderUserId);
				Debug.error(e);
			}
		}
	}

	public void uploadAllBiddersComplete(String operationId, int auctionId) {
		if (FMCapabilities.getInstance().isSupportAMFunction()) {
			try {
				// Only this auction's rows that are still tagged with this operation are cleared,
				// so bidders tagged by other operations keep their IDs.
				PreparedStatement st = getConnection().prepareStatement(
						"UPDATE Bidders"
								+ " SET zk_AMFunctionID = NULL"
								+ " WHERE \"zk.AuctionID.t\" = ? AND zk_AMFunctionID = ?");
				st.setDouble(1, auctionId);
				st.setString(2, operationId);
				st.executeUpdate();
				st.close();
			} catch (Exception e) {
				Debug.error("Error notifying FileMaker about all bidders upload " + auctionId);
				Debug.error(e);
			}
		}
	}

	public void updateProgress(String operationId, int progress) {
		if (FMCapabilities.getInstance().isSupportAMFunction()) {
			try {
				// Progress is written exactly as given, with no range check; failures are only
				// logged.
				PreparedStatement st = getConnection().prepareStatement(
						"UPDATE AMFunction"
								+ " SET Progress = ?"
								+ " WHERE zk_AMFunctionID = ?");
				st.setInt(1, progress);
				st.setString(2, operationId);
				st.executeUpdate();
				st.close();
			} catch (Exception e) {
				Debug.error("Error updating progress in FileMaker");
				Debug.error(e);
			}
		}
	}

	/**
	 * Each call starts a new thread and returns at once; completion is reported through
	 * imagesLoaded.
	 */
	public void loadImages(FMAuctionDAO auction, List lots) {
		ImagesLoader loader = new ImagesLoader(auction, lots);
		Thread t = new Thread(loader);
		t.start();
	}
	
	class ImagesLoader implements Runnable {
		private FMAuctionDAO auction;

		private List lots;

		public ImagesLoader(FMAuctionDAO auction, List lots) {
			this.auction = auction;
			this.lots = lots;
		}

		public void run() {
			try {
				// Uses the outer controller's shared connection. If loading throws, imagesLoaded
				// is not called and the error is only logged.
				if (auction.isReadImagesFromFileMaker()) {
					FMLotImageDAO.retrieveImages(getConnection(), lots,
							auction);
				} else if (auction.isReadImagesFromFilesystem()) {
					FMLotImageDAO.retrieveImagesFromFilesystem(
							getConnection(), lots, auction);
				}
				AuctionManagerAdapter.getInstance().imagesLoaded(lots);
			} catch (Exception e) {
				Debug.error(e);
			}
		}
	}

	/**
	 * Dedicated connection for thumbnail loads, opened on first use and reused until
	 * closeLotImageLoaderConnection runs.
	 */
	private Connection lotImageLoaderConnection = null;

	public byte[] loadThumbnailImageContainer(FMLotImageDAO lotImage) {
		try {
			if (lotImageLoaderConnection == null
					|| lotImageLoaderConnection.isClosed()) {
				lotImageLoaderConnection = openConnection();
			}
			lotImage.loadThumbnailContainer(lotImageLoaderConnection);
		} catch (Exception e) {
			Debug.error(e);
		}
		// Returned even when the load failed, so the caller gets whatever container the image
		// already held.
		return lotImage.getThumbnailContainer();
	}

	public void closeLotImageLoaderConnection() {
		if (lotImageLoaderConnection != null) {
			try {
				Debug.trace("Closing Lot Image Loader connection");
				lotImageLoaderConnection.close();
			} catch (Exception e) {

			}
		}
		// Cleared even if close failed, so the next thumbnail load opens a new connection.
		lotImageLoaderConnection = null;
	}
	
	/**
	 * Created by the first reloadLot call and kept for the life of the controller.
	 */
	private LotReloader mLotReloader;

	public void reloadLot(FMAuctionDAO auction, String oldLotId, String lotId) {
		// Only the first call's auction is bound to the worker; later calls reuse that worker, and
		// their auction argument is not used.
		if (mLotReloader == null) {
			mLotReloader = new LotReloader(auction);			
			Thread t = new Thread(mLotReloader);
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
		}
		mLotReloader.schedule(oldLotId, lotId);
	}
	
	class LotReloader implements Runnable {
		private FMAuctionDAO mAuction;
		
		/**
		 * FIFO queue of requests shared between callers of schedule and the worker thread, guarded
		 * by synchronizing on the queue itself.
		 */
		private LinkedList mQueue = new LinkedList();
		
		public LotReloader(FMAuctionDAO auction) {
			mAuction = auction;
		}
		
		public void schedule(String oldLotId, String lotId) {
			synchronized (mQueue) {
				mQueue.add(new LotReloadRequest(oldLotId, lotId));
			}
		}
		
		public void run() {
			// Polls the queue every 100 ms and handles at most one request per pass; the loop ends
			// only when the thread is interrupted.
			while (!Thread.currentThread().isInterrupted()) {
				LotReloadRequest r = null;
				synchronized (mQueue) {
					if (!mQueue.isEmpty()) {
						// Removed inside the lock but processed outside it, so schedule is not
						// blocked while a lot loads.
						r = (LotReloadRequest)mQueue.removeFirst();
					}
				}
				if (r != null) {
					try {
						// Loads on its own connection, with images. A failure is logged and the
						// request is dropped without notifying the adapter.
						FMLotDAO fmLot = DbController.getInstance().loadLot(mAuction, r.lotId, true);
						AuctionManagerAdapter.getInstance().lotReloaded(r.oldLotId, r.lotId, fmLot);
					} catch (Exception e) {
						Debug.error(e);
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// Restores the interrupt flag that sleep cleared, so the while condition sees
					// it and the loop exits.
					Thread.currentThread().interrupt();
				}
			}
		}

		/**
		 * Holds the old and new lot IDs that are passed to lotReloaded.
		 */
		class LotReloadRequest {
			String oldLotId;			
			String lotId;
			FMLotDAO lot;
			
			public LotReloadRequest(String oldLotId, String lotId) {
				this.oldLotId = oldLotId;
				this.lotId = lotId;
			}
		}
	}

}
