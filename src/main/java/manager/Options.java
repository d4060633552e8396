/*
 * Holds the application's settings as one shared instance, read from manager.properties in the
 * folder that holds the running jar, and turns its string values into typed values with defaults.
 * initInstance must run before getInstance, because getInstance returns null until then. The
 * constructor takes four "naked" flags. The naked-jar flag decides whether the website and
 * customer number come from properties or from a database query through DbController. Results of
 * those two lookups and the floor-bidder list are cached on first use. The class also serves as
 * its own ImageOptions fallback when initImageOptions finds no dedicated image settings.
 */
package manager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import manager.db.DbController;

import model.fm8.ImageOptions;

import util.debug.Debug;

public class Options implements ImageOptions {

	/**
	 * Picks the source for getWebsite and getCustomerNumber: the properties file when true, the
	 * Auction and Admin tables otherwise.
	 */
	private boolean mNakedJar = false;
        
        /**
         * Returned unchanged by isNakedInventory, while the sales and floor-absentee flags below
         * are used only when their property is absent.
         */
        private boolean mNakedInventory = false;
        private boolean mNakedSales = false;
        private boolean mNakedFloorAbsenteeBids = false;

    /**
     * Used by getJPEGQuality when the JPEGQuality property is unset.
     */
    public static final float DEFAULT_JPEG_QAULITY = (0.75F);
    public static final int DEFAULT_LARGE_IMAGE_SIZE = 9999;
    public static final int DEFAULT_MEDIUM_IMAGE_SIZE = 400;
    public static final int DEFAULT_THUMBNAIL_IMAGE_SIZE = 200;
    /**
     * Zero is the default for both request expiry getters when their properties are unset.
     */
    public static final long DEFAULT_QUANTITY_REQUEST_EXPIRES_IN_SECONDS = 0;
    public static final long DEFAULT_LOTS_REQUEST_EXPIRES_IN_SECONDS = 0;
    public static final int DEFAULT_NUMBER_OF_INCREMENTS_IN_BID_LIST = 3;
    public static final int DEFAULT_CURRENT_BID_POSITION_IN_BID_LIST = 3;
    /**
     * Null until initInstance runs, and replaced each time initInstance is called again.
     */
    private static Options instance;
    private Properties props;
    /**
     * Null means not yet resolved, so a lookup that yields null or fails is retried on the next
     * call.
     */
    private String website = null;
    /**
     * The sentinel -1 means unresolved, and the value stays -1 if the property is missing or
     * non-numeric or the Admin query returns no row.
     */
    private int customerNumber = -1;
    private ImageOptions mImageOptions = null;
    private boolean mForceResize = true;
    
    /**
     * Overwritten on every isEnableBackPrice call, so it only mirrors the last read.
     */
    private boolean mEnableBackPrice = false;

    public boolean isNakedInventory() {
        return mNakedInventory;
    }
        
   /**
    * Inverts SalesInFileMaker when it is set, so "true" gives false and any other text, such as
    * "no" or "yes", gives true; the constructor flag is used only when the property is absent.
    */
   public boolean isNakedSales() {
       String s = getProperty("SalesInFileMaker");

       try {
           if (s !=null) {
               return !Boolean.parseBoolean(s);
           }
       } catch (Exception e) {            
       }
             return mNakedSales;
    }

   /**
    * Boolean.parseBoolean returns false for null, so a missing property yields false.
    */
   public boolean isFloorAbsenteeBidsFileMaker() {
       String s = getProperty("FloorAbsenteeBidsFileMaker");
       try {
           return Boolean.parseBoolean(s);
       } catch (Exception e) {            
       }
       return false;
   }
   
    /**
     * Reads the same property as isFloorAbsenteeBidsFileMaker, so while it is set this method
     * always returns the opposite value.
     */
    public boolean isNakedFloorAbsenteeBids() {
       String s = getProperty("FloorAbsenteeBidsFileMaker");
       try {
           if (s != null) {
               return !Boolean.parseBoolean(s);
           }
       } catch (Exception e) {
       }        
       return mNakedFloorAbsenteeBids;
    }       

	public boolean isNakedJar() {
		return mNakedJar;
	}
	
        /**
         * True only when all three checks hold, and two of them can be overridden by properties.
         */
        public boolean isFullyNaked() {
            if (isNakedInventory() && isNakedSales() && isNakedFloorAbsenteeBids()) {
                return true;
            } else {
                return false;
            }
        }        
                

    /**
     * Filled lazily by getFloorBidders and then kept for the life of the instance.
     */
    private List<String> floorBidders = null;
    private File auctionManagerJar;
    private File auctionManagerFolder;

	/**
	 * The flags are stored before initialize(), which loads the properties every getter depends
	 * on.
	 */
	private Options(boolean nakedJar, boolean nakedInventory,
        boolean nakedSales, boolean nakedFloorAbsenteeBids) {
	this.mNakedJar = nakedJar;
        
        this.mNakedInventory = nakedInventory;
        this.mNakedSales = nakedSales;
        this.mNakedFloorAbsenteeBids = nakedFloorAbsenteeBids;
		initialize();
	}

   public static void initInstance(boolean nakedJar,
   boolean nakedInventory, boolean nakedSales, boolean nakedFloorAbsenteeBids) {
        instance = new Options(nakedJar, nakedInventory, nakedSales,
                nakedFloorAbsenteeBids);
    }

    public static Options getInstance() {
        return instance;
    }

    private void initialize() {
        // The code source location is a URL path, so it is decoded to turn escapes such as %20
        // back into characters. When the code runs from a jar this is the jar file, and its parent
        // is the folder searched for the properties and messages files.
        auctionManagerJar = new File(URLDecoder.decode(Options.class.getProtectionDomain().getCodeSource().getLocation().getFile()));
        auctionManagerFolder = auctionManagerJar.getParentFile();

        File propertiesFile = new File(auctionManagerFolder, "manager.properties");
        props = new Properties();
        try {
            // A missing file throws FileNotFoundException, which is caught, so props stays empty
            // and every getter falls back to its default.
            InputStream in = new FileInputStream(propertiesFile.getAbsolutePath());
            if (in != null) {
                props.load(in);
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public File getAuctionManagerJar() {
        return auctionManagerJar;
    }

    public File getAuctionManagerFolder() {
        return auctionManagerFolder;
    }

    public String getProperty(String name) {
        return props.getProperty(name);
    }

    private String getProperty(String name, String defaultValue) {
        return props.getProperty(name, defaultValue);
    }

    /**
     * A site-specific key wins, so for website "abc" the key "serverName.abc" is tried before
     * plain "serverName". Either lookup can return null.
     */
    public String getServerName(String website) {
        if (props.containsKey("serverName." + website)) {
            return getProperty("serverName." + website);
        }
        return getProperty("serverName");
    }

    /**
     * Uses the same override rule as getServerName, with "serverPort." plus the website as the
     * specific key.
     */
    public String getServerPort(String website) {
        if (props.containsKey("serverPort." + website)) {
            return getProperty("serverPort." + website);
        }
        return getProperty("serverPort");
    }

    /**
     * Reads auction.messages from the jar folder, one message per line, trimming each line and
     * dropping blank ones. On an IOException the error is printed and the lines read so far are
     * returned, which is an empty list if the file is missing.
     */
    public List<String> loadMessages() {
        File file = new File(auctionManagerFolder, "auction.messages");
        List<String> messages = new ArrayList<String>();

        if (file != null) {
            try {
                BufferedReader r = new BufferedReader(new FileReader(file));
                String message;

                while ((message = r.readLine()) != null) {
                    if (!message.trim().equals("")) {
                        messages.add(message.trim());
                    }
                }
                r.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return messages;
    }

    /**
     * Returns 0 when unset, and a non-numeric value throws NumberFormatException to the caller, as
     * in the other parse-without-catch getters below.
     */
    public int getResizeImageMaxSize() {
        int size = 0;
        String s = getProperty("ResizeImageMaxSize");
        if (s != null) {
            size = Integer.parseInt(s);
        }
        return size;
    }

    public int getAuctionLogoMaxSize() {
        int size = 0;
        String s = getProperty("AuctionLogoMaxSize");
        if (s != null) {
            size = Integer.parseInt(s);
        }
        return size;
    }

    public int getAuctionPhotoMaxSize() {
        int size = 0;
        String s = getProperty("AuctionPhotoMaxSize");
        if (s != null) {
            size = Integer.parseInt(s);
        }
        return size;
    }

    @Override
    public float getJPEGQuality() {
        // Float.parseFloat failures are not caught here, so a malformed value reaches the caller.
        float jpegQuality = DEFAULT_JPEG_QAULITY;
        String s = getProperty("JPEGQuality");
        if (s != null) {
            jpegQuality = Float.parseFloat(s);
        }
        return jpegQuality;
    }

    @Override
    public int getLargeImageSize() {
        int size = DEFAULT_LARGE_IMAGE_SIZE;
        String s = getProperty("LargeImageSize");
        if (s != null) {
            size = Integer.parseInt(s);
        }
        return size;
    }

    @Override
    public int getMediumImageSize() {
        int size = DEFAULT_MEDIUM_IMAGE_SIZE;
        String s = getProperty("MediumImageSize");
        if (s != null) {
            size = Integer.parseInt(s);
        }
        return size;
    }

    @Override
    public int getThumbnailImageSize() {
        int size = DEFAULT_THUMBNAIL_IMAGE_SIZE;
        String s = getProperty("ThumbnailImageSize");
        if (s != null) {
            size = Integer.parseInt(s);
        }
        return size;
    }

    public long getQuantityRequestExpiresInSeconds() {
        long seconds = DEFAULT_QUANTITY_REQUEST_EXPIRES_IN_SECONDS;
        String s = getProperty("QuantityRequestExpiresInSeconds");
        if (s != null) {
            seconds = Long.parseLong(s);
        }
        return seconds;
    }

    public long getLotsRequestExpiresInSeconds() {
        long seconds = DEFAULT_LOTS_REQUEST_EXPIRES_IN_SECONDS;
        String s = getProperty("LotsRequestExpiresInSeconds");
        if (s != null) {
            seconds = Long.parseLong(s);
        }
        return seconds;
    }

    /**
     * Boolean.valueOf treats only "true", in any case, as true, so "yes" gives false.
     */
    public boolean getAutoSubmitQuantitySelection() {
        boolean autoSubmit = false;
        String s = getProperty("QuantityRequestAutoSubmit");
        if (s != null) {
            autoSubmit = Boolean.valueOf(s);
        }
        return autoSubmit;
    }

    public boolean getAutoSubmitLotsSelection() {
        boolean autoSubmit = false;
        String s = getProperty("LotsRequestAutoSubmit");
        if (s != null) {
            autoSubmit = Boolean.valueOf(s);
        }
        return autoSubmit;
    }

    /**
     * The first call that resolves a value caches it, so later calls return that website whatever
     * auctionId they pass.
     */
    public String getWebsite(String auctionId) {
        if (website == null) {
            if (isNakedJar()) {
                website = getProperty("website");
            }else {

            String SQL = "SELECT Site, AuctionCompanyName FROM Auction where Auction_ID = ?";

            String company = null;            
            try {
                // An SQLException from preparing or running the query is printed and leaves
                // website null, which causes a retry on the next call.
                PreparedStatement st = DbController.getInstance().getConnection().prepareStatement(SQL);
                st.setString(1, auctionId);
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    website = rs.getString(1);
                    company = rs.getString(2);

                    // A matching company name replaces the Site column value with that company
                    // name.
                    if ((company!=null && "SampleCompany".equals(company))) {
                        website = "SampleCompany";
                    }
                }
                rs.close();
                st.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            
            }
        }
        return website;
    }

    public String getStateWebsite(String auctionId) {
        return null;
    }

    public boolean getUploadToState(String auctionId) {
        return false;
    }

    public int getCustomerNumber() {
        if (customerNumber == -1) {

            if (isNakedJar()) {
                String cn = getProperty("customerNumber");
                if (cn != null) {
                    try {
                        customerNumber = Integer.parseInt(cn);
                    } catch (NumberFormatException e) {
                    }
                }
            } else {

            // The column name is a quoted identifier because it contains dots.
            String SQL = "SELECT \"zc.CustomerNumber.g\" FROM Admin";

            try {
                PreparedStatement st = DbController.getInstance().getConnection().prepareStatement(SQL);
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    // The column is read as a double and truncated, so 1234.0 becomes 1234 and
                    // 12.9 becomes 12.
                    customerNumber = (int) rs.getDouble(1);
                    Debug.info("-- Retrieving Customer Number: " + customerNumber);
                }
                rs.close();
                st.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            }
        }
        return customerNumber;
    }

    public String getLogin() {
        return getProperty("login");
    }

    public String getPassword() {
        return getProperty("password");
    }

    /**
     * Unlike the numeric getters above, a malformed value is swallowed here and the default of 3
     * is kept.
     */
    public int getNumberOfIncrementsInBidList() {
        int n = DEFAULT_NUMBER_OF_INCREMENTS_IN_BID_LIST;
        String s = getProperty("NumberOfIncrementsInBidList");
        if (s != null) {
            try {
                n = Integer.parseInt(s);
            } catch (Exception e) {
            }
        }
        return n;
    }

    public int getCurrentBidPositionInBidList() {
        int n = DEFAULT_CURRENT_BID_POSITION_IN_BID_LIST;
        String s = getProperty("CurrentBidPositionInBidList");
        if (s != null) {
            try {
                n = Integer.parseInt(s);
            } catch (Exception e) {
            }
        }
        return n;
    }

    /**
     * Must run before getImageOptions, which returns null until then. When
     * ImageUploadOptions.initInstance() reports failure, this object supplies the image settings.
     */
    public void initImageOptions() {

        if (ImageUploadOptions.initInstance()) {
            mImageOptions = (ImageUploadOptions.getInstance());
        } else {
            mImageOptions = this;
        }
    }

    public ImageOptions getImageOptions() {
        return mImageOptions;
    }

    @Override
    public boolean isForceResize() {
        return mForceResize;
    }

    @Override
    public void setForceResize(boolean forceResize) {
        this.mForceResize = forceResize;
    }

    /**
     * Re-reads the property on every call, defaulting to false when it is unset.
     */
    public boolean isEnableBackPrice() {
        mEnableBackPrice = false;
        String s = getProperty("EnableBackPrice");
        if (s != null) {
            mEnableBackPrice = Boolean.valueOf(s);
        }
        return mEnableBackPrice;
    }

    public boolean useControlNumberAsLotNumber() {
        String s = getProperty("UseControlNumberAsLotNumber");
        if (s != null) {
            return Boolean.valueOf(s);
        }
        return false;
    }

    public boolean isDefaultCombinedAsPrivilege() {
        String s = getProperty("DefaultCombinedAsPrivilege");
        if (s != null) {
            return Boolean.valueOf(s);
        }

        return false;
    }


    public boolean isDisplayBidderNumbers() {
        // By default false
        String s = getProperty("DisplayBidderNumbers");
        if (s != null) {
            return Boolean.valueOf(s);
        }
        return false;
    }

    public boolean isCowboyCattleAuction() {
        // By default false
        String s = getProperty("CowboyCattleAuction");
        if (s != null) {
            return Boolean.valueOf(s);
        }
        return false;
    }


    public boolean isRequestAbsenteeBidOnStart() {
        String s = getProperty("RequestAbsenteeBidOnStart");
        if (s != null) {
            return Boolean.valueOf(s);
        }

        return false;
    }

    /**
     * Returns 0 seconds when unset, and a non-numeric value throws.
     */
    public long getRequestAbsenteeBidOnStartTimeout() {
        long seconds = 0;
        String s = getProperty("RequestAbsenteeBidOnStartTimeout");
        if (s != null) {
            seconds = Long.parseLong(s);
        }
        return seconds;
    }

    public boolean getRequestAbsenteeBidOnStartAutoClose() {
        boolean autoSubmit = false;
        String s = getProperty("RequestAbsenteeBidOnStartAutoClose");
        if (s != null) {
            autoSubmit = Boolean.valueOf(s);
        }
        return autoSubmit;
    }


    public boolean getConfirmStartingBid() {
        boolean confirmStartingBid = false;
        String s = getProperty("ConfirmStartingBid");
        if (s != null) {
            confirmStartingBid = Boolean.valueOf(s);
        }

        return confirmStartingBid;
    }

    public boolean getDisableAbsenteeFreeFlow() {
        boolean disableAbsenteeFreeFlow = false;
        String s = getProperty("DisableAbsenteeFreeFlow");
        if (s != null) {
            disableAbsenteeFreeFlow = Boolean.valueOf(s);
        }

        return disableAbsenteeFreeFlow;
    }

    @Override
    public boolean isAutoRotate() {
        // Auto-rotation defaults to true, and only an explicit non-"true" value turns it off.
        boolean autorotate = true;
        String s = getProperty("AutoRotateImages");
        if (s != null) {
            autorotate = Boolean.parseBoolean(s);
        }
        return autorotate;
    }

    /**
     * A value ending in "-" gets the auction id appended, so "pics-" with id "42" gives "pics-42".
     * Any other value is returned as is, and null is returned when the property is unset.
     */
    public String getImagesUrl(String auctionId) {
        String imagesUrl = getProperty("imagesUrl");
        if (imagesUrl != null) {
            if (imagesUrl.endsWith("-")) {
                return imagesUrl + auctionId;
            } else {
                return imagesUrl;
            }
        }
        return null;
    }

    /**
     * The delimiters are comma and space, so "5, 10,25" yields {5.0, 10.0, 25.0} with empty tokens
     * skipped. A non-numeric token throws NumberFormatException, and an unset property gives an
     * empty array.
     */
    public double[] getBidIncrements() {
        String s = getProperty("bidIncrements");
        if (s != null) {
            List<Double> b = new ArrayList<Double>();

            StringTokenizer st = new StringTokenizer(s, ", ");
            while (st.hasMoreTokens()) {
                b.add(Double.parseDouble(st.nextToken()));
            }

            double[] bi = new double[b.size()];
            int i = 0;
            for (Double d : b) {
                bi[i++] = (d == null) ? 0 : d;
            }

            return bi;
        }
        return new double[0];
    }

    /**
     * Each token is a "threshold/increment" pair, so "100/5, 500/10" yields {{100,5},{500,10}}.
     * Tokens without a slash are skipped, and a non-numeric side throws NumberFormatException.
     */
    public double[][] getAltBidIncrements() {
        String s = getProperty("altBidIncrements");
        if (s != null) {
            List<double[]> b = new ArrayList<double[]>();

            StringTokenizer st = new StringTokenizer(s, ", ");
            while (st.hasMoreTokens()) {
                String altIncrS = st.nextToken();
                double altIncr[] = new double[2];
                if (altIncrS.indexOf("/") != -1) {
                    altIncr[0] = Double.parseDouble(altIncrS.substring(0, altIncrS.indexOf("/")));
                    altIncr[1] = Double.parseDouble(altIncrS.substring(altIncrS.indexOf("/") + 1));

                    b.add(altIncr);
                }
            }

            // The preallocated row arrays are replaced by the parsed pairs, so each row keeps
            // length 2.
            double[][] bi = new double[b.size()][2];
            int i = 0;
            for (double[] d : b) {
                bi[i++] = d;
            }

            return bi;
        }
        return new double[0][0];
    }

    /**
     * Unset or any value other than "true" gives false, as in the similar parseBoolean getters
     * below.
     */
    public boolean useNewRingCalculation() {
        String s = getProperty("newRingCalculation");
        try {
            return Boolean.parseBoolean(s);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean autoStartBidding() {
        String s = getProperty("AutoStartBidding");
        try {
            return Boolean.parseBoolean(s);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean disableFreeFlow() {
        String s = getProperty("DisableFreeFlow");
        try {
            return Boolean.parseBoolean(s);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Defaults to true only when the property is absent, so a value that is set but not "true",
     * such as "yes", gives false.
     */
    public boolean uploadAllAllowed() {
        String s = getProperty("AllowUploadAll");
        if (s == null) {
            return true;
        }
        try {
            return Boolean.parseBoolean(s);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Parsed once and cached, and an unset property caches an empty list. Callers receive the
     * cached list itself, so changes they make to it show up in later calls.
     */
    public List<String> getFloorBidders() {
        if (floorBidders == null) {
            String s = getProperty("floorBidders");
            if (s != null) {
                floorBidders = new ArrayList<String>();

                // Comma and space both split names, so a single name cannot contain a space.
                StringTokenizer st = new StringTokenizer(s, ", ");
                while (st.hasMoreTokens()) {
                    floorBidders.add(st.nextToken().trim());
                }
                return floorBidders;
            }
            floorBidders = new ArrayList<String>();
        }

        return floorBidders;
    }

    public boolean isFloorBiddersAcceptFloor() {
        String s = getProperty("floorBiddersAcceptFloor");
        try {
            return Boolean.parseBoolean(s);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isFloorBiddersSellFloor() {
        String s = getProperty("floorBiddersSellFloor");
        try {
            return Boolean.parseBoolean(s);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isFloorBiddersRequestBidderNumber() {
        String s = getProperty("floorBiddersRequestBidderNumber");
        try {
            return Boolean.parseBoolean(s);
        } catch (Exception e) {
            return false;
        }
    }

   /**
    * Defaults to true, and any value that is set but not "true", such as "no", returns false.
    */
   public boolean isSellCombinedQuantityAsQxP() {
       String s = getProperty("sellCombinedQuantityAsQxP");
        try {
            if ((s != null) && !Boolean.parseBoolean(s)) {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Returns 0 when the value is unset or not an integer, and otherwise the parsed value, which
     * may be negative.
     */
    public int getAddFontSize() {
        String s = getProperty("AddFontSize");
        try {
            return (s == null) ? 0 : Integer.parseInt(s);
        } catch (Exception e) {
        }
       return 0;
    }
}
