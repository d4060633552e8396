/*
 * Wraps one row of the Sales table, reading and writing its columns by name through the inherited
 * getString, getDouble, getBoolean and setter helpers. retrieveSalesData loads every Sales row for
 * an auction, registers each record with that auction and returns them in query order. Lot-related
 * lookups such as serial numbers and the internet-posting decision are resolved through the linked
 * FMAuctionDAO, so that link must be non-null before those methods or toSerializable run.
 * toSerializable flattens a record into an FMSalesData, translating the stored auction-type pair
 * into one display label.
 */
package model.fm8;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.serializable.FMSalesData;

public class FMSalesDataDAO extends FM8ObjectDAO {

		/**
		 * Owning auction, null until setAuction is called; postToInternet, getLotSerialNumber,
		 * getCombinedWithSerials and toSerializable all dereference it.
		 */
		FMAuctionDAO auction;

		public FMSalesDataDAO() {
		}
		
		/**
		 * Reads its values from the row the cursor is currently on, so the caller must have
		 * advanced the cursor first.
		 */
		public FMSalesDataDAO(ResultSet rs) throws SQLException {
				super(rs);
		}
		
		public void setAuction(FMAuctionDAO auction) {
				this.auction = auction;
		}
		
		public FMAuctionDAO getAuction() {
				return auction;
		}
		
		public String getTableName() {
				return "Sales";
		}
		
		public String getPrimaryKey() {
				// Returns null, so no primary key column is reported for the Sales table.
				return null;
		}

		private String getLotStatusFieldName() {
				// Evaluated on every call, so reads and writes of the status both follow the
				// current capability flag: LotStatusOverride when supported, otherwise LotStatus.
				return FMCapabilities.getInstance().isSupportLotStatusOverride() ? "LotStatusOverride" : "LotStatus";
		}

		public String getAuctionId() {
				return getString("zk.AuctionID.t");
		}

		public String getSerialNumber() {
				return getString("zk.RecordSerial");
		}

		public String getLotNumber() {
				return getString("LotNumber");
		}

		public String getLotAuctionType() {
				return getString("LotAuctionType");
		}

		public String getLotTitle() {
				return getString("LotTitle");
		}

		public String getLotStatus() {
				String status = getString(getLotStatusFieldName());
				// An unset override falls back to the plain LotStatus column, so the base status
				// is still reported.
				return status != null ? status : getString("LotStatus");
		}

		public String getLotBidderId() {
				return getString("InternetBidderID");
		}

		public String getLotBidderNumber() {
				return getString("LotBidderNumber");
		}

		public double getLotPrice() {
				return getDouble("LotPrice");
		}

		public int getLotQuantity() {
				// The quantity is stored as a double, and the cast truncates toward zero, so 2.9
				// becomes 2.
				return (int)getDouble("LotQuantity");
		}

		public double getSurcharge() {
				return getDouble("LotSurcharge");
		}

		public double getPercentBid() {
				return getDouble("LotPercentBid");
		}

		public boolean getFlagBidDown() {
				return getBoolean("FlagBidDown");
		}

		public boolean getFlagPercentBid() {
				return getBoolean("FlagPercentBid");
		}

		public String getCombinedType() {
				return getString("CombinedAuctionType");
		}
		
		public String getCombinedWith() {
				return getString("zi.CombinedLotDisplay.c");
		}
		
		public double getTaxPercent() {
				return getDouble("LotTaxPercent");
		}

		public boolean getTaxExempt() {
				return getBoolean("LotTaxExempt");
		}

		public String getSellerID() {
				return getString("LotSellerID");
		}

		public String getSellerNumber() {
				return getString("zk.SellerNumber.t");
		}

		public String getCombinedGroupId() {
				return getString("zk_CombGroupID");
		}

		public void setAuctionId(String auctionId) {
				setString("zk.AuctionID.t", auctionId);
		}

		public void setSerialNumber(String serialNumber) {
				setString("zk.RecordSerial", serialNumber);
		}

		public void setLotNumber(String lotNumber) {
				setString("LotNumber", lotNumber);
		}

		public void setLotAuctionType(String type) {
				setString("LotAuctionType", type);
		}

		public void setLotTitle(String title) {
				setString("LotTitle", title);
		}

		public void setLotStatus(String status) {
				setString(getLotStatusFieldName(), status);
		}
		
		public void setLotBidderId(String bidderId) {
				setString("InternetBidderID", bidderId);
		}

		public void setLotBidderNumber(String bidderNumber) {
				setString("LotBidderNumber", bidderNumber);
		}

		public void setLotPrice(double price) {
				setDouble("LotPrice", price);
		}

		public void setLotQuantity(int quantity) {
				// The int is widened to double to match how getLotQuantity reads the column.
				setDouble("LotQuantity", quantity);
		}

		public void setSurcharge(double price) {
				setDouble("LotSurcharge", price);
		}

		public void setPercentBid(double percentage) {
				setDouble("LotPercentBid", percentage);
		}

		public void setFlagBidDown(boolean value) {
				setBooleanX("FlagBidDown", value);
		}

		public void setFlagPercentBid(boolean value) {
				setBooleanX("FlagPercentBid", value);
		}

		public void setCombinedType(String type) {
				setString("CombinedAuctionType", type);
		}

		public void setCombinedWith(String value) {
				// Writes zk.AuctionID_CombLots.t, a different column from the
				// zi.CombinedLotDisplay.c that getCombinedWith reads.
				setString("zk.AuctionID_CombLots.t", value);
		}

		public void setTaxRate(double taxRate) {
				setDouble("LotTaxPercent", taxRate);
		}

		public void setTaxExempt(boolean taxExempt) {
				setBooleanFlag("LotTaxExempt", taxExempt);
		}

		public void setLotSellerID(String value) {
				setString("LotSellerID", value);
		}

		public void setLotSellerNumber(String value) {
				setString("zk.SellerNumber.t", value);
		}

		public void setCombinedGroupId(String value) {
				setString("zk_CombGroupID", value);
		}

		public boolean postToInternet() {
				FMLotDAO lot = auction.getLotByNumber(getLotNumber());
				// Only Sold or Passed statuses, in any letter case, can qualify. The lot must also
				// exist and the price must be positive, after which the lot's own postToInternet
				// decides; for example, status "sold" with price 0 gives false.
				if ("Sold".equalsIgnoreCase(getLotStatus()) || "Passed".equalsIgnoreCase(getLotStatus())) {
						return lot != null && getLotPrice() > 0 ? lot.postToInternet() : false;
				} else {
						return false;
				}
		}
		
		public double getLotSerialNumber() {
				FMLotDAO lot = auction.getLotByNumber(getLotNumber());
				// Returns 0 when the auction has no lot with this lot number.
				return lot != null ? lot.getSerialNumber() : 0;
		}
		
		public boolean isCombinedAuctionType() {
				return "Combined".equals(getLotAuctionType());
		}

		/**
		 * Lot numbers of the lots this sale is combined with. It stays empty unless
		 * setCombinedWith(List) is called, and getCombinedWithSerials sizes its result from it.
		 */
		private List combinedWithNumbers = new ArrayList();
		public void setCombinedWith(List combinedWithNumbers) {
				this.combinedWithNumbers = combinedWithNumbers;
				String combinedWith = "";
				// Elements must be Strings. Each becomes a line of the form auctionId-lotNumber;
				// for example, auction "A1" with ["5","7"] gives "A1-5\nA1-7\n". The list
				// reference itself is kept, not copied.
				for (Iterator i = combinedWithNumbers.iterator(); i.hasNext();) {
						String lotNumber = (String)i.next();
						combinedWith += getAuctionId() + "-" + lotNumber + "\n";
				}
				setCombinedWith(combinedWith);
		}
		
		public double[] getCombinedWithSerials() {
				// Filled in the order getLotsByNumbers returns lots; if fewer lots come back than
				// numbers, the trailing slots stay 0.0.
				double[] combinedWithSerails = new double[combinedWithNumbers.size()];
				List lots = auction.getLotsByNumbers(combinedWithNumbers);
				int count = 0;
				for (Iterator i = lots.iterator(); i.hasNext();) {
						FMLotDAO lot = (FMLotDAO)i.next();
						combinedWithSerails[count] = lot.getSerialNumber();
						count++;
				}
				return combinedWithSerails;
		}

		public String getTranslatedAuctionType() {
				String auctionType = getLotAuctionType();
				String combinedType = getCombinedType();
				// A missing lot type is treated as One Lot.
				if (auctionType == null) {
						auctionType = "One Lot";
				}
				if (auctionType != null && auctionType.equals("Combined")) {
						// For Combined, the combined type selects the label: "Quantity x Price" is
						// matched ignoring case and the others exactly. For example, Combined plus
						// "quantity x price" gives "Combined as Q x P"; an unknown combined type
						// throws IllegalArgumentException.
						if (combinedType.equals("One Lot")) {
								return "Combined as One Lot";
						} else if (combinedType.equalsIgnoreCase("Quantity x Price")) {
								return "Combined as Q x P";
						} else if (combinedType.equals("Choice")) {
								return "Combined as Choice";
						} else if (combinedType.equals("Privilege")) {
								return "Combined as Privilege";
						} else {
								throw new IllegalArgumentException("Invalid types: " + auctionType + ", " + combinedType);
						}
				} else {
						return auctionType;
				}
		}

		/**
		 * Reverses getTranslatedAuctionType. "Combined as One Lot" ignores quantity and the flag,
		 * and any label without a "Combined as" form is stored as the lot type with the combined
		 * type cleared.
		 */
		public void setTranslatedAuctionType(String type, int quantity, boolean sellCombinedQuantityAsQxP) {
				if (type.equals("Combined as One Lot")) {
						setLotAuctionType("Combined");
						setCombinedType("One Lot");
				} else if (type.equals("Combined as Q x P") || type.equals("Combined as Quantity x Price") || type.equals("Combined as Choice") || type.equals("Combined as Privilege")) {
						// With the flag set, the lot type depends on quantity while the combined
						// type is still recorded; for example, "Combined as Choice", quantity 3,
						// true stores "Quantity x Price" and "Choice", and with quantity 1 it
						// stores "One Lot" and "Choice".
						if (sellCombinedQuantityAsQxP) {
								if (quantity > 1) {
										setLotAuctionType("Quantity x Price");
								} else {
										setLotAuctionType("One Lot");
								}
						} else {
								setLotAuctionType("Combined");
						}
						if (type.equals("Combined as Q x P") || type.equals("Combined as Quantity x Price")) {
								setCombinedType("Quantity x Price");
						} else if (type.equals("Combined as Choice")) {
								setCombinedType("Choice");
						} else if (type.equals("Combined as Privilege")) {
								setCombinedType("Privilege");
						}
				} else {
						setLotAuctionType(type);
						setCombinedType(null);
				}
		}
		
		/**
		 * Only the selected columns are available on the returned records; for example, LotTitle
		 * and the tax columns are not queried.
		 */
		public static List retrieveSalesData(Connection connection, FMAuctionDAO auction) throws SQLException {
				String SQL = "SELECT \"zk.AuctionID.t\", \"zk.RecordSerial\", LotNumber, LotQuantity, LotPrice, InternetBidderID, LotBidderNumber, LotStatus, LotAuctionType, CombinedAuctionType, \"zi.CombinedLotDisplay.c\", LotSellerID, \"zk.SellerNumber.t\" FROM Sales WHERE \"zk.AuctionID.t\" = ?";
				PreparedStatement st = connection.prepareStatement(SQL);
				// Matches on the auction's inventory-data id, not on any other id it may hold.
				st.setString(1, auction.getInventoryDataAuctionId());
				ResultSet rs = st.executeQuery();
				List salesData = new ArrayList();
				while (rs.next()) {
						FMSalesDataDAO dao = new FMSalesDataDAO(rs);
						// Each record is handed to the auction as well as collected, so the
						// auction and the returned list hold the same objects.
						auction.addSalesData(dao);
						salesData.add(dao);
				}
				rs.close();
				st.close();
				return salesData;
		}

		/**
		 * May throw IllegalArgumentException from getTranslatedAuctionType.
		 */
		public FMSalesData toSerializable() {
				FMSalesData salesData = new FMSalesData();
				salesData.setAuctionType(getTranslatedAuctionType());
				// The id is the matching lot's serial number, or 0 when no lot matches, not this
				// row's zk.RecordSerial.
				salesData.setId(getLotSerialNumber());
				salesData.setLotId(getLotNumber());
				salesData.setQuantity(getLotQuantity());
				// Comes from the in-memory number list, so rows loaded by retrieveSalesData
				// without a later setCombinedWith(List) yield an empty array.
				salesData.setCombinedWith(getCombinedWithSerials());
				salesData.setPrice(getLotPrice());
				salesData.setBidder(getLotBidderId());
				salesData.setBidderNumber(getLotBidderNumber());
				salesData.setStatus(getLotStatus());
				return salesData;
		}

}
