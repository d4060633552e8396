/*
 * Holds one row of the FileMaker Inventory table, plus the images, links, documents and
 * combined-lot id gathered for it. retrieveLots loads every lot of an auction's inventory into the
 * auction, then fills in links, images and documents before combined ids are assigned. loadLot
 * fetches a single lot without adding it to the auction. toSerializable turns a lot into an FMLot
 * for upload, so the lot's auction back-reference must be set first.
 */
package model.fm8;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import model.serializable.Document;
import model.serializable.FMLot;
import model.serializable.ImageData;
import model.util.Debug;

/**
 * A lot of the FileMaker table Inventory, with its images, links and documents.
 */
public class FMLotDAO extends FM8ObjectDAO {

	private FMAuctionDAO auction;
	private List images = new ArrayList();
	private List links = new ArrayList();
	private List documents = new ArrayList();
	private String combinedId;

	public FMLotDAO() {
	}

	public FMLotDAO(ResultSet rs) throws SQLException {
		super(rs);
	}

	/**
	 * Loads the lots of the auction's inventory (only those posted to the internet when internetOnly),
	 * with their links, and their images and documents when loadImages.
	 */
	public static void retrieveLots(Connection connection, FMAuctionDAO auction, boolean loadImages, boolean internetOnly) throws SQLException {
		PreparedStatement st = connection.prepareStatement("SELECT * FROM Inventory WHERE \"zk.AuctionID.t\" = ?");
		// Queries by the inventory data auction id, so a ring auction reads its master's lots.
		// Each kept lot is appended through addLot, which sets its auction reference, after any
		// lots the auction already holds.
		st.setString(1, auction.getInventoryDataAuctionId());
		ResultSet rs = st.executeQuery();
		while (rs.next()) {
			FMLotDAO lot = new FMLotDAO(rs);
			if (!internetOnly || lot.postToInternet()) {
				auction.addLot(lot);
			}
		}
		rs.close();
		st.close();
		FMLinkDAO.loadLotsLinks(connection, auction, auction.getLots());
		if (loadImages) {
			// FileMaker images take precedence; the filesystem is read only when FileMaker images
			// are off, and an IOException there is logged so that documents and combined ids are
			// still processed.
			if (auction.isReadImagesFromFileMaker()) {
				FMLotImageDAO.retrieveImages(connection, auction.getLots(), auction);
			} else if (auction.isReadImagesFromFilesystem()) {
				try {
					FMLotImageDAO.retrieveImagesFromFilesystem(connection, auction.getLots(), auction);
				} catch (IOException e) {
					Debug.error(e);
				}
			}
			FMDocumentDAO.loadLotsDocuments(connection, auction, auction.getLots());
		}
		// Runs last because assigning combined ids needs every lot in the auction's list.
		auction.processCombinedLots();
	}

	/**
	 * Loads one lot of the auction's inventory, with its FileMaker images when loadImages; null when not found.
	 */
	public static FMLotDAO loadLot(Connection connection, FMAuctionDAO auction, String lotNumber, boolean loadImages) throws SQLException {
		PreparedStatement st = connection.prepareStatement("SELECT * FROM Inventory WHERE \"zk.AuctionID.t\" = ? AND LotNumber = ?");
		st.setString(1, auction.getInventoryDataAuctionId());
		st.setString(2, lotNumber);
		ResultSet rs = st.executeQuery();
		FMLotDAO lot = null;
		if (rs.next()) {
			lot = new FMLotDAO(rs);
			// The lot gets its auction reference but is not added to the auction's lot list. Only
			// FileMaker images are loaded; links and documents are not.
			lot.setAuction(auction);
		}
		rs.close();
		st.close();
		if (lot != null && loadImages && auction.isReadImagesFromFileMaker()) {
			FMLotImageDAO.retrieveImage(connection, lot);
		}
		return lot;
	}

	public FMAuctionDAO getAuction() {
		return auction;
	}

	public void setAuction(FMAuctionDAO auction) {
		this.auction = auction;
	}

	public double getSerialNumber() {
		// The serial may come back as text or as a number: "1234" and 1234 both give 1234.0. Text
		// that is not a number throws NumberFormatException, and any other value, null included,
		// gives 0.
		Object o = getAttribute("zk.RecordSerial");
		if (o instanceof String) {
			return Double.parseDouble((String)o);
		} else if (o instanceof Number) {
			return ((Number)o).doubleValue();
		}
		return 0;
	}

	public String getLotNumber() {
		return getString("LotNumber");
	}

	public String getControlNumber() {
		return getString("ControlNumber");
	}

	public String getExternalId() {
		return getString("ExternalID");
	}

	public String getTitle() {
		return getString("Title");
	}

	/**
	 * The name image files of this lot start with: the ImageName field, else the lot number.
	 */
	public String getFileSystemImageName() {
		String name = getString("ImageName");
		// A null or empty ImageName falls back to the lot number.
		return (name != null && name.length() > 0) ? name : getLotNumber();
	}

	public String getLotAuctionType() {
		return getString("LotAuctionType");
	}

	public boolean isCombinedAuctionType() {
		return "Combined".equals(getLotAuctionType());
	}

	public boolean postToInternet() {
		return getBoolean("PostToInternet");
	}

	/**
	 * The lot numbers of the lots combined with this one, from its "auctionId-lotNumber" lines.
	 */
	public List<String> getCombinedLotsNumbers() {
		List<String> numbers = new ArrayList<String>();
		// Each line is trimmed, blank lines are skipped, and the text after the first dash is
		// kept: "12-A7" gives "A7", "12-3-4" gives "3-4", and a line without a dash is kept whole.
		for (Iterator i = getStringList("zk.AuctionID_CombLots.t").iterator(); i.hasNext();) {
			String line = ((String)i.next()).trim();
			int dash = line.indexOf('-');
			if (line.length() > 0) {
				numbers.add(dash != -1 ? line.substring(dash + 1) : line);
			}
		}
		return numbers;
	}

	public String getCombinedId() {
		return combinedId;
	}

	public void setCombinedId(String combinedId) {
		this.combinedId = combinedId;
	}

	public List getImages() {
		return images;
	}

	public void addImage(FMLotImageDAO image) {
		// Skips an image whose name equals that of one already held. An image with a null name
		// never matches, so it is always added, and only added images get their lot reference set.
		for (Iterator i = images.iterator(); i.hasNext();) {
			FMLotImageDAO existing = (FMLotImageDAO)i.next();
			if (existing.getImageName() != null && existing.getImageName().equals(image.getImageName())) {
				return;
			}
		}
		image.setLot(this);
		images.add(image);
	}

	public void sortImages() {
		// Sorts ascending by order; Collections.sort is stable, so images with equal order keep
		// the order they were added in.
		Collections.sort(images, new Comparator() {
			public int compare(Object o1, Object o2) {
				return ((FMLotImageDAO)o1).getOrder() - ((FMLotImageDAO)o2).getOrder();
			}
		});
	}

	public void addLink(FMLinkDAO link) {
		links.add(link);
	}

	public void addDocument(Document document) {
		documents.add(document);
	}
	/**
	 * The lot for Upload Lots, with its links and documents, and when uploadImages its loaded images resized as the options say.
	 */
	public FMLot toSerializable(ImageOptions options, boolean uploadImages) {
		FMLot lot = new FMLot();
		// Needs the auction set by addLot, setAuction or loadLot, because it is dereferenced here.
		lot.setAuctionId(auction.getAuctionId());
		lot.setSerialNumber(getSerialNumber());
		lot.setLotNumber(getLotNumber());
		lot.setControlNumber(getControlNumber());
		lot.setTitle(getTitle());
		lot.setHtmlTitle(getString("TitleHTML"));
		lot.setDescription(getString("Description"));
		lot.setHtmlDescription(getString("DescriptionHTML"));
		lot.setQuantity((int)getDouble("Quantity"));
		lot.setAuctionType(getLotAuctionType());
		lot.setCombinedId(getCombinedId());
		List<String> combined = getCombinedLotsNumbers();
		// An empty combined list is sent as null rather than as an empty array.
		lot.setCombinedWithNumbers(combined.isEmpty() ? null : combined.toArray(new String[combined.size()]));
		lot.setStartingBid(getDouble("StartingBid"));
		lot.setBidIncrement(getDouble("BidIncrement"));
		lot.setEstimateLow(getDouble("EstimateLow"));
		lot.setEstimateHigh(getDouble("EstimateHigh"));
		lot.setFixedPrice(getDouble("FixedPrice"));
		lot.setReservePrice(getDouble("Reserve"));
		lot.setBackPrice(getDouble("BackPrice"));
		lot.setSurcharge(getDouble("Surcharge"));
		lot.setLowestBid(getDouble("LowestBid"));
		lot.setDownBidding(getBoolean("FlagBidDown"));
		lot.setBiddingInPercentage(getBoolean("FlagPercentBid"));
		lot.setAlternateBidding(getBoolean("AlternateBidding"));
		lot.setSellerNumber(getStringOrInt("zk.SellerNumber.t"));
		lot.setCategory(getString("Category"));
		lot.setStatus(getString("LotStatus"));
		lot.setCattleCountry(getString("CattleCountry"));
		lot.setCattleOversizeLoad(getBoolean("CattleOversizeLoad"));
		List imageData = new ArrayList();
		// uploadImages is part of the loop condition, so when it is false no image is converted
		// and an empty list is sent. Sequence numbers count only converted images: if the second
		// of three returns null, the others get 0 and 1.
		for (Iterator i = images.iterator(); uploadImages && i.hasNext();) {
			ImageData data = ((FMLotImageDAO)i.next()).toSerializable(auction, options);
			if (data != null) {
				data.setSequenceNumber(imageData.size());
				imageData.add(data);
			}
		}
		lot.setImages(imageData);
		List linkData = new ArrayList();
		for (Iterator i = links.iterator(); i.hasNext();) {
			linkData.add(((FMLinkDAO)i.next()).toSerializable());
		}
		lot.setLinks(linkData);
		// The documents are copied into a new list, so documents added to this lot afterwards do
		// not change the returned FMLot.
		lot.setDocuments(new ArrayList(documents));
		return lot;
	}
}
