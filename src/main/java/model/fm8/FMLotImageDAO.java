/*
 * Represents one image record of a lot and attaches such records to lots, either from the Images
 * table or by scanning the auction's default image folder on disk. Database rows are wrapped
 * through the ResultSet constructor, while disk files get their attributes filled in by
 * processFilesystemImage. The database path matches a row's lot serial to a lot's serial number,
 * and the disk path matches a file name prefix to a lot's file system image name; both paths
 * finish by calling sortImages on the lots. The large, medium and thumbnail paths sit in
 * subfolders next to the source image. The output steps write those resized copies, and
 * toSerializable then reads them back as bytes.
 */
package model.fm8;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import model.serializable.ImageData;
import model.util.Debug;

public class FMLotImageDAO extends FM8ObjectDAO {

	FMLotDAO lot;
	/**
	 * These File fields stay null until their getter first runs and are then reused, so later
	 * changes to FilePath or ImageName do not move them.
	 */
	private File imageFile;
	private File largeImageFile;
	private File mediumImageFile;
	private File thumbnailImageFile;

	public FMLotImageDAO() {
		super();
	}

	public FMLotImageDAO(ResultSet rs) throws SQLException {
		super(rs);
	}

	public void setLot(FMLotDAO lot) {
		this.lot = lot;
	}

	/**
	 * Linear search that compares serial numbers as doubles with exact equality and returns the
	 * first match, or null when no lot matches.
	 */
	private static FMLotDAO findLot(List lots, double lotId) {

		for (int i = 0; i < lots.size(); i++) {
			FMLotDAO lot = (FMLotDAO)lots.get(i);
			if (lot.getSerialNumber() == lotId) {
				return lot;
			}
		}

		return null;

	}

	public String getImageName() {
		return getString("ImageName");
	}

	public String getLotNumber() {
		return getString("LotNumber");
	}

	public String getFilePath() {

		String path = getString("FilePath");

		// Turns a colon-separated path that starts with the volume name into a slash path, e.g.
		// "Macintosh HD:Photos:a.jpg" loses its first 12 characters and becomes "/Photos/a.jpg".
		if (path.startsWith("Macintosh HD")) {
			path = path.substring(12);
			path = path.replace(":", "/");
		}

		return path;
	}

	public double getSerialNumber() {

		// The attribute may arrive as a String or a Number depending on where the record came
		// from. Any other value gives 0, and a non-numeric string throws NumberFormatException.
		Object o = getAttribute("zk.RecordSerial");
		if (o instanceof String) {
			return Double.parseDouble((String)o);
		}
		else if (o instanceof Number) {
			return ((Number)o).doubleValue();
		}

		return 0;

	}

	/**
	 * The serial of the lot this image belongs to; it is matched against the
	 * lot's own serial number.
	 */
	public double getLotId() {

		Object o = getAttribute("zk.LotInvSerial.t");
		if (o instanceof String) {
			return Double.parseDouble((String)o);
		}
		else if (o instanceof Number) {
			return ((Number)o).doubleValue();
		}

		return 0;

	}

	public int getOrder() {
		// The stored double is truncated, so 2.7 becomes 2.
		return (int)getDouble("Order");
	}

	public void setOrder(int order) {
		setDouble("Order", order);
	}

	/**
	 * True whenever an Order attribute is present, even when its value is zero.
	 */
	public boolean hasOrder() {
		if (getAttribute("Order") != null) {
			return true;
		}
		else {
			return false;
		}
	}

	public byte[] getThumbnailContainer() {
		return getRawData("Image_Thumb");
	}

	/**
	 * Binds the lot number and auction id as strings and adds every matching row to the given lot,
	 * then sorts that lot once.
	 */
	public static void retrieveImage(Connection connection, FMLotDAO lot) throws SQLException {

	    String sql =
	    	"SELECT \"zk.RecordSerial\", AuctionID, ImageName, FilePath, LotNumber, \"Order\", \"zk.LotInvSerial.t\" FROM Images WHERE LotNumber = ? AND AuctionID = ?";

	    PreparedStatement st = connection.prepareStatement(sql);

	    st.setString(1, String.valueOf(lot.getLotNumber()));
	    st.setString(2, String.valueOf(lot.getAuction().getInventoryDataAuctionId()));

	    ResultSet rs = st.executeQuery();

	    while (rs.next()) {
	    	FMLotImageDAO image = new FMLotImageDAO(rs);
	    	lot.addImage(image);
	    }

	    lot.sortImages();

	}

	/**
	 * One query covers the whole auction. Each row is routed to its lot through its lot serial,
	 * and rows whose serial matches no lot in the list are dropped.
	 */
	public static void retrieveImages(Connection connection, List lots, FMAuctionDAO auction) throws SQLException {

	    String sql =
	    	"SELECT \"zk.RecordSerial\", AuctionID, ImageName, LotNumber, FilePath, \"Order\", \"zk.RecordSerial\", \"zk.LotInvSerial.t\" FROM Images WHERE AuctionID = ?";

	    PreparedStatement st = connection.prepareStatement(sql);

	    st.setString(1, auction.getInventoryDataAuctionId());

	    ResultSet rs = st.executeQuery();

	    while (rs.next()) {
	    	FMLotImageDAO image = new FMLotImageDAO(rs);
	    	double lotId = image.getLotId();
	    	FMLotDAO lot = findLot(lots, lotId);
	    	if (lot != null) {
	    		lot.addImage(image);
	    		lot.sortImages();
	    	}
	    }

	    rs.close();
	    st.close();

	}

	/**
	 * Builds image records from files instead of the database. The text before the separator in a
	 * file's name picks the lot, and the optional text after it gives the order.
	 */
	public static void retrieveImagesFromFilesystem(Connection connection, List lots, FMAuctionDAO auction) throws SQLException, IOException {

		HashMap imageNameToLots = new HashMap();

		// make a quick map of all lots so we don't have to keep searching...

		Iterator lotIterator = lots.iterator();
		while (lotIterator.hasNext()) {
			FMLotDAO lot = (FMLotDAO)lotIterator.next();
			// Keyed by the lot's file system image name, so if two lots share a name, the later
			// lot replaces the earlier one.
			imageNameToLots.put(lot.getFileSystemImageName(), lot);
		}

		// look at the files directly in the default image folder, skipping resized copies

		String imagesDir = auction.getDefaultImageFolder();

		Debug.trace(new StringBuilder().append("Looking for image files in ").append(imagesDir).toString());

		File dir = new File(imagesDir);

		// Skips files whose names start with the thumb-, medium- or large- prefix, so resized
		// copies are not taken for source images.
		File[] files = dir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				boolean shouldUse = true;
				shouldUse = shouldUse && ! name.startsWith("thumb-");
				shouldUse = shouldUse && ! name.startsWith("medium-");
				shouldUse = shouldUse && ! name.startsWith("large-");
				return shouldUse;
			}
		});

		// listFiles returns null when the path is not a readable directory.
		if (files == null) {
			Debug.trace("No image files found, check your image path");
			return;
		}

		Debug.trace(new StringBuilder().append("Found ").append(files.length).append(" image files").toString());

		Debug.trace("Processing found image files");

		for (int fileIndex = 0; fileIndex < files.length; fileIndex++) {

			// Skips subdirectories, such as the large, medium and thumb folders that the resize
			// steps write into.
			if (! files[fileIndex].isFile()) {
				continue;
			}

			String fileName = files[fileIndex].getName();

			// Only the last extension is removed, so "a.b.jpg" becomes "a.b", and a name without a
			// dot is kept whole.
			String withoutExtension = fileName.lastIndexOf('.') > -1 ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;

			// The split is a regular-expression split into at most two parts. With a separator of
			// "_", "1234_(2)" gives "1234" and "(2)", which the steps below turn into order 2.
			String[] splitName = withoutExtension.split(auction.getAM_ImageNameSeparatorExpression(), 2);

			FMLotDAO lot = (FMLotDAO)imageNameToLots.get(splitName[0]);
			if (lot != null) {

				int order = 0;
				if (splitName.length > 1) {
					// One leading "(" and one trailing ")" are removed independently, so "(3" and
					// "3)" both yield 3.
					if (splitName[1].startsWith("(")) {
						splitName[1] = splitName[1].substring(1);
					}
					if (splitName[1].endsWith(")")) {
						splitName[1] = splitName[1].substring(0, splitName[1].length() - 1);
					}
					// A suffix that is not a number leaves the order at 0, the same as a file name
					// with no suffix.
					try {
						order = Integer.parseInt(splitName[1]);
					} catch (Exception e) {}

				}

				processFilesystemImage(lot, files[fileIndex], order);

			}

		}

		// processFilesystemImage does not sort, so each lot is sorted once here after all its
		// files have been added.
		Debug.trace("Sorting images");

		Iterator sortIterator = lots.iterator();
		while (sortIterator.hasNext()) {
			FMLotDAO lot = (FMLotDAO)sortIterator.next();
			lot.sortImages();
		}

	}

	/**
	 * Fills in the same attributes a database row would supply. The lot's serial goes into
	 * zk.LotInvSerial.t so getLotId matches the lot, and ImageName is the bare file name.
	 */
	private static void processFilesystemImage(FMLotDAO lot, File image, int order) {

		FMLotImageDAO imageDao = new FMLotImageDAO();
		imageDao.setDouble("zk.LotInvSerial.t", lot.getSerialNumber());
		imageDao.setString("LotNumber", lot.getLotNumber());
		imageDao.setString("ImageName", image.getName());
		imageDao.setString("FilePath", image.getAbsolutePath());
		imageDao.setDouble("Order", order);

		lot.addImage(imageDao);

	}

    public File getImageFile() {

    	if (imageFile == null) {
    		imageFile = new File(getFilePath());
    	}

    	return imageFile;

    }

    public File getLargeImageFile() {

    	if (largeImageFile == null) {
	        // For a source at /Photos/a.jpg, this resolves to /Photos/large/a.jpg, and the medium
	        // and thumbnail getters follow the same pattern.
	        File dir = new File(getImageFile().getParentFile(), "large");
	        largeImageFile = new File(dir, getImageName());
    	}

    	return largeImageFile;

    }

    public File getMediumImageFile() {

    	if (mediumImageFile == null) {
	        File dir = new File(getImageFile().getParentFile(), "medium");
	        mediumImageFile = new File(dir, getImageName());
    	}

    	return mediumImageFile;

    }

    public File getThumbnailImageFile() {

    	if (thumbnailImageFile == null) {
	        File dir = new File(getImageFile().getParentFile(), "thumb");
	        thumbnailImageFile = new File(dir, getImageName());
    	}

    	return thumbnailImageFile;

    }

    public String getExtension() {
    	String name = getImageName();
    	// With no dot, lastIndexOf returns -1 and substring(0) returns the whole name.
    	int index = name.lastIndexOf(".");
    	String ext = name.substring(index + 1);
    	return ext;
    }

    /**
     * The caption is the image name without its last extension, e.g. "12_3.jpg" gives "12_3".
     */
    private String getCaption() {
    	String name = getImageName();
    	int index = name.lastIndexOf(".");
    	if (index > -1) {
    		name = name.substring(0, index);
    	}
    	return name;
    }

    public boolean processImageFiles(FMAuctionDAO auction, ImageOptions options) {

	    try {

	    	// When FTP is used, nothing is resized and the method still returns true. If one
	    	// resize fails, copies already written stay on disk and false is returned.
	    	if (! auction.getUseFTP()) {

			    ImageTools2.resizeImage(getImageFile(), getLargeImageFile(), options.getLargeImageSize(), options.getJPEGQuality(), options.isAutoRotate(), options.isForceResize());
			    ImageTools2.resizeImage(getImageFile(), getMediumImageFile(), options.getMediumImageSize(), options.getJPEGQuality(), options.isAutoRotate(), options.isForceResize());
			    ImageTools2.resizeImage(getImageFile(), getThumbnailImageFile(), options.getThumbnailImageSize(), options.getJPEGQuality(), options.isAutoRotate(), options.isForceResize());

	    	}

	    	return true;

	    } catch (Exception e) {

	    	Debug.error(new StringBuilder().append("Error creating resized images for \"").append(getFilePath()).append("\"").toString());
	    	Debug.error(e);

		    return false;

	    }
	}

	/**
	 * StringBuilder appends the double lot id with a decimal part, so lot 1234, order 2 and
	 * extension jpg give "1234.0_2.jpg".
	 */
	public String getServerFileName() {
		return new StringBuilder().append(getLotId()).append("_").append(getOrder()).append(".").append(getExtension()).toString();
	}

	public ImageData toSerializable(FMAuctionDAO auction, ImageOptions options) {

		try {

			ImageData data = new ImageData();

			// FTP sends the original image name, while the other path sends the generated server
			// file name.
			data.setName(auction.getUseFTP() ? getImageName() : getServerFileName());
			data.setCaption(getCaption());
			data.setFTP(auction.getUseFTP());

			if (auction.getUseFTP()) {

				// with FTP only the image name is sent, no image data
			    return data;

			}

		    // The three copies are regenerated on every call, so this path does not depend on
		    // processImageFiles having run first.
		    ImageTools2.resizeImage(getImageFile(), getLargeImageFile(), options.getLargeImageSize(), options.getJPEGQuality(), options.isAutoRotate(), options.isForceResize());
		    ImageTools2.resizeImage(getImageFile(), getMediumImageFile(), options.getMediumImageSize(), options.getJPEGQuality(), options.isAutoRotate(), options.isForceResize());
		    ImageTools2.resizeImage(getImageFile(), getThumbnailImageFile(), options.getThumbnailImageSize(), options.getJPEGQuality(), options.isAutoRotate(), options.isForceResize());

		    data.setLargeImage(ImageTools2.getImageBytes(getLargeImageFile()));
		    data.setMediumImage(ImageTools2.getImageBytes(getMediumImageFile()));
		    data.setThumbnail(ImageTools2.getImageBytes(getThumbnailImageFile()));

		    // Returns null when validateData reports false, the same result as a failed resize.
		    if (data.validateData()) {
		    	return data;
		    }
		    else {
		    	Debug.error(new StringBuilder().append("Empty image data for ").append(getImageName()).toString());
		    	return null;
		    }

	    } catch (Exception e) {

	    	Debug.error(new StringBuilder().append("Error creating resized images for \"").append(getFilePath()).append("\"").toString());
	    	Debug.error(e);

		    return null;

	    }

	}

	/**
	 * Reloads this record by its record serial, requesting the thumbnail container as JPEG. If no
	 * row matches, the object is left unchanged. Query errors are logged here and not passed to
	 * the caller.
	 */
	public void loadThumbnailContainer(Connection connection) throws Exception {

		PreparedStatement st = null;
		ResultSet rs = null;

		try {
			st = connection.prepareStatement("SELECT \"zk.RecordSerial\", GETAS(\"Image_Thumb\", 'JPEG') FROM Images WHERE \"zk.RecordSerial\" = ?");
			st.setDouble(1, this.getSerialNumber());
			rs = st.executeQuery();

			if (rs.next()) {
				initializeFromResultSet(rs);
			}
		} catch (Exception e) {
			Debug.error(e);
		} finally {
			// Closing happens in finally so it also runs after a failed query, and errors during
			// close are ignored so the statement is still closed.
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {}
			}
			if (st != null) {
				try {
					st.close();
				} catch (Exception e) {}
			}
		}

	}

}
