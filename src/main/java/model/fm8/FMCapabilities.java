/*
 * Detects which optional tables and columns the FileMaker schema behind a connection has, and
 * keeps the answers as flags on one shared instance. initialize runs one probe per flag and must
 * be called before the getters are read, since every flag is false until then.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import model.util.Debug;

/**
 * The features of the FileMaker database (BC_Auctions) this Auction Manager talks to.
 * Each flag is true when the schema has the table or columns of the feature.
 */
public class FMCapabilities {

	/**
	 * Created eagerly and never reassigned, so getInstance never returns null; all callers share
	 * the flags set by the latest initialize call.
	 */
	private static FMCapabilities instance = new FMCapabilities();

	private boolean supportAMFunction;
	private boolean supportUploadDone;
	private boolean supportDeleteAbsenteeBids;
	private boolean supportInventoryUploadTimestamp;
	private boolean supportExtraUploadFields;
	private boolean supportUploadByLotNumbers;
	private boolean supportNoDialog;
	private boolean supportAdditionalInvoiceFunctions;
	private boolean supportUploadAllBiddersComplete;
	private boolean supportFixCustomerTableNames;
	private boolean supportLotStatusOverride;
	private boolean supportSellerNumber;
	private boolean supportXChargeFields;
	private boolean supportNewXChargeFields;

	public static FMCapabilities getInstance() {
		return instance;
	}

	public void initialize(Connection connection) throws Exception {
		// Each probe names one table and one or more columns. A comma-separated list is true only
		// when every listed column exists, since one missing column fails the whole query.
		supportAMFunction = probe(connection, "AMFunction", "zk_AMFunctionID");
		supportUploadDone = probe(connection, "Auction", "zc_JavaFunction_UploadComplete");
		// Column names containing dots are wrapped in double quotes so the SQL parser reads each
		// as one identifier.
		supportDeleteAbsenteeBids = probe(connection, "AbsBidsDelete", "\"zk.RecordSerial_LotInv\"");
		supportInventoryUploadTimestamp = probe(connection, "Inventory", "zc_UploadTS");
		supportExtraUploadFields = probe(connection, "Admin", "Java_SN, Java_CattleCountry, Java_CattleOversizeLoad, Java_DeleteBidsFlag");
		supportUploadByLotNumbers = probe(connection, "AMFunction", "Java_LotIDList");
		supportNoDialog = probe(connection, "AMFunction", "Java_NoDialog");
		supportAdditionalInvoiceFunctions = probe(connection, "AMFunction", "Java_InvoiceID");
		supportUploadAllBiddersComplete = probe(connection, "Bidders", "zk_AMFunctionID");
		supportFixCustomerTableNames = probe(connection, "Cust_LotsApproved", "\"zk.RecordSerial_Bidder\"");
		supportLotStatusOverride = probe(connection, "Sales", "LotStatusOverride");
		supportSellerNumber = probe(connection, "Bidders", "\"zk.SellerNumber.t\"");
		supportXChargeFields = probe(connection, "Bidders", "XCharge_CardType, XCharge_LastFour");
		supportNewXChargeFields = probe(connection, "Bidders", "XCharge_SafeID, XCharge_ExpMonth, XCharge_ExpYear");
	}

	private static boolean probe(Connection connection, String table, String columns) {
		try {
			Statement st = connection.createStatement();
			// WHERE 1 = 0 returns no rows, so the query costs little and only tests whether the
			// table and columns can be resolved.
			ResultSet rs = st.executeQuery("SELECT " + columns + " FROM " + table + " WHERE 1 = 0");
			rs.close();
			st.close();
			return true;
		} catch (SQLException e) {
			Debug.trace("FileMaker has no " + table + " (" + columns + ")");
			return false;
		}
	}

	public boolean isSupportAMFunction() {
		return supportAMFunction;
	}

	public boolean isSupportUploadDone() {
		return supportUploadDone;
	}

	public boolean isSupportDeleteAbsenteeBids() {
		return supportDeleteAbsenteeBids;
	}

	public boolean isSupportInventoryUploadTimestamp() {
		return supportInventoryUploadTimestamp;
	}

	public boolean isSupportExtraUploadFields() {
		return supportExtraUploadFields;
	}

	public boolean isSupportUploadByLotNumbers() {
		return supportUploadByLotNumbers;
	}

	public boolean isSupportNoDialog() {
		return supportNoDialog;
	}

	public boolean isSupportAdditionalInvoiceFunctions() {
		return supportAdditionalInvoiceFunctions;
	}

	public boolean isSupportUploadAllBiddersComplete() {
		return supportUploadAllBiddersComplete;
	}

	public boolean isSupportFixCustomerTableNames() {
		return supportFixCustomerTableNames;
	}

	public boolean isSupportLotStatusOverride() {
		return supportLotStatusOverride;
	}

	public boolean isSupportSellerNumber() {
		return supportSellerNumber;
	}

	public boolean isSupportXChargeFields() {
		return supportXChargeFields;
	}

	public boolean isSupportNewXChargeFields() {
		return supportNewXChargeFields;
	}
}
