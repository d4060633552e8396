/*
 * Loads the current job settings from the first row of the Admin table and caches them in fields,
 * then checks that the auction ID it found exists in the Auction table. Only getAuctionId touches
 * the database; every other getter returns the cached value or a fixed answer. So getAuctionId
 * must run before the other getters, or they return null, zero or false. The extra serial, cattle
 * and bid-deletion columns are read only when FMCapabilities reports support for them.
 */
package manager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import manager.db.DbController;

import model.fm8.FMCapabilities;
import model.util.Debug;

public class OldAuctionIdReader extends AuctionIdReader {

    /**
     * Cache filled by the first successful getAuctionId call; a non-null auctionId is what marks
     * the cache as loaded.
     */
    private String auctionId = null;
    private String operation = null;
    private String lotNumber = null;
    private String lotNumberFrom = null;
    private String lotNumberTo = null;
    private String bidder = null;
    private String titleHtml = null;
    private String descHtml = null;
    /**
     * These defaults (0 and false) remain whenever the extra upload fields are not supported.
     */
    private double lotSerialNumber = 0;
    private boolean cattleOversizedLoad = false;
    private String cattleCountry = null;
    private boolean deleteAbsenteeBids = false;

    @Override
    public String getOperationId() {
        return null;
    }

    @Override
    public String getAuctionId() throws Exception {
        // Later calls skip both queries and return the cached ID.
        if (auctionId == null) {

            Debug.trace("Reading Admin table");
            String SQL = "SELECT * FROM Admin";

            Statement st = DbController.getInstance().getConnection().createStatement();
            ResultSet rs = st.executeQuery(SQL);

            // Only the first row is used; any further rows in Admin are ignored.
            if (rs.next()) {
                // The ID column is numeric, so it is cast to int before becoming text; for
                // example, 1234.0 becomes "1234" and 12.7 becomes "12".
                auctionId = String.valueOf((int) rs.getDouble("Java_AuctionID"));
                operation = rs.getString("Java_Function");
                lotNumber = rs.getString("Java_LotID");
                lotNumberFrom = rs.getString("Java_LotIDFrom");
                lotNumberTo = rs.getString("Java_LotIDTo");
                bidder = rs.getString("Java_BidderID");
                titleHtml = rs.getString("Java_TitleHTML");
                descHtml = rs.getString("Java_DescHTML");

                // These columns are read only when the capability is reported, so the query does
                // not ask for columns that may be absent.
                if (FMCapabilities.getInstance().isSupportExtraUploadFields()) {
                    lotSerialNumber = rs.getDouble("Java_SN");
                    cattleCountry = rs.getString("Java_CattleCountry");
                    // Numeric flags: any positive value means true, so 1.0 gives true while 0 or a
                    // negative value gives false.
                    cattleOversizedLoad = (rs.getDouble("Java_CattleOversizeLoad") > 0);
                    deleteAbsenteeBids = (rs.getDouble("Java_DeleteBidsFlag") > 0);
                }

                Debug.trace("Admin Java data retrieved, operation = " + operation + ", auctionId = " + auctionId);
            } else {
                // With no Admin row there is no job to run, so this fails before any cached field
                // is set.
                throw new Exception("Couldn't read Current Auction ID, ResultSet is empty");
            }
            rs.close();
            st.close();


            // Confirms that the ID read from Admin refers to an existing auction row.
            String SQL2 = "SELECT Auction_ID FROM Auction WHERE Auction_ID = ?";
            PreparedStatement ps = DbController.getInstance().getConnection().prepareStatement(SQL2);
            ps.setString(1, auctionId);
            rs = ps.executeQuery();

            if (!rs.next()) {
                throw new Exception("Got Auction ID but failed to check it");
            }
            rs.close();
            ps.close();
        }
        return auctionId;
    }

    @Override
    public String getOperation() throws Exception {
        // Holds a value only after getAuctionId has loaded the Admin row.
        return operation;
    }

    @Override
    public String getLotNumber() throws Exception {
        return lotNumber;
    }

    @Override
    public String getLotNumberFrom() throws Exception {
        return lotNumberFrom;
    }

    @Override
    public String getLotNumberTo() throws Exception {
        return lotNumberTo;
    }

    @Override
    public String getBidder() throws Exception {
        return bidder;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getTitleHtml() {
        return titleHtml;
    }

    @Override
    public String getDescHtml() {
        return descHtml;
    }

    @Override
    public double getLotSerialNumber() {
        return lotSerialNumber;
    }

    @Override
    public boolean getCattleOversizedLoad() {
        return cattleOversizedLoad;
    }

    @Override
    public String getCattleCountry() {
        return cattleCountry;
    }

    @Override
    public boolean getDeleteAbsenteeBids() {
        return deleteAbsenteeBids;
    }

    @Override
    public boolean isSilentOperations() {
        return false;
    }

    /**
     * Lot numbers from this reader are always treated as plain lot numbers, never as control
     * numbers or external IDs.
     */
    @Override
    public boolean isLotNumberLotNumber() {
        return true;
    }

    @Override
    public boolean isLotNumberControlNumber() {
        return false;
    }

    @Override
    public boolean isLotNumberExternalID() {
        return false;
    }

    @Override
    public String getLotNumbers() {
        return null;
    }

    @Override
    public String getImagesDir() {
        return null;
    }

    @Override
    public void setAMLogFilePath(String path) {
    }

    @Override
    public String getInvoiceId() {
        return null;
    }
}
