/*
 * Holds image-upload settings in one shared instance backed by a properties file named
 * image.upload.properties beside the running jar or class folder. initInstance must run first: it
 * builds the instance and loads the file, and getInstance returns null before that. Getters read
 * string values from the loaded properties and fall back to the class defaults when a key is
 * absent; setters write strings back, and save writes the whole set to the same path. The
 * force-resize flag lives only in memory and is never stored in the file.
 */
package manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.Properties;

import model.fm8.ImageOptions;
import model.fm8.ImageOptionsEx;

public class ImageUploadOptions implements ImageOptions, ImageOptionsEx {

  public static final int DEFAULT_LARGE_IMAGE_SIZE     = 9999;
  public static final int DEFAULT_MEDIUM_IMAGE_SIZE    = 400;
  public static final int DEFAULT_THUMBNAIL_IMAGE_SIZE = 200;
  public static final float DEFAULT_JPEG_QAULITY = 0.75f;

  // singleton design pattern
  private static ImageUploadOptions instance;

  /**
   * Set by initialize and reused by save, so save writes to the file that was read.
   */
  private String  propertiesFilePath = null;
  /**
   * Stays null when the file is missing, unreadable or fails to load; isInitialized reports that
   * case.
   */
  private Properties props = null;

  private boolean mForceResize = true;

  private ImageUploadOptions() {}

  public static boolean initInstance() {
    instance = new ImageUploadOptions();
    // Returns true only when the properties file was found, readable and loaded.
    return instance.initialize();
  }

  public static ImageUploadOptions getInstance() {
    return instance;
  }

  private boolean initialize() {

    File auctionManagerJar = new File(
        ImageUploadOptions.class.getProtectionDomain().getCodeSource().getLocation().getFile());
    File auctionManagerFolder = auctionManagerJar.getParentFile();
    // The folder path is URL-decoded so that encoded characters such as %20 in the code-source
    // location become a usable file path.
    propertiesFilePath = new File(
            URLDecoder.decode(auctionManagerFolder.getAbsolutePath()),
        "image.upload.properties").getAbsolutePath();

    File propertiesFile = new File(propertiesFilePath);
    if(propertiesFile.exists() && propertiesFile.canRead() ) {
      props = new Properties();

      try {
        InputStream in = new FileInputStream(propertiesFile);

        if( in != null ) {
          props.load(in);
          in.close();
        }

        // Reached only after a successful load; any exception falls through to the false return
        // below.
        return true;
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }

    return false;
  }

  public void save() {

    try {
      OutputStream out = new FileOutputStream(propertiesFilePath);

      props.store(out, "");
      out.close();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public String getProperty(String name) {
    return props.getProperty(name);
  }

  public String getProperty(String name, String defaultValue) {
    return props.getProperty(name, defaultValue);
  }

  @Override
  public float getJPEGQuality() {
    float jpegQuality = DEFAULT_JPEG_QAULITY;
    String s = getProperty("JPEGQuality");
    if( s != null ) {
      // A value that is not a valid float throws NumberFormatException to the caller rather than
      // using the default.
      jpegQuality = Float.parseFloat(s);
    }
    return jpegQuality;
  }

  public void setJPEGQuality(float val) {
    props.setProperty("JPEGQuality", String.valueOf(val));
  }

  @Override
  public boolean isAutoRotate() {
    // Auto-rotation is on unless the file holds a value; parseBoolean gives true only for "true"
    // in any case, so "yes" turns it off.
    boolean autorotate = true;
    String s = getProperty("AutoRotateImages");
    if( s != null ) {
      autorotate = Boolean.parseBoolean(s);
    }
    return autorotate;
  }

  public void setAutoRotate(boolean autorotate) {
    props.setProperty("AutoRotateImages", String.valueOf(autorotate));
  }

  @Override
  public int getLargeImageSize() {
    int size = DEFAULT_LARGE_IMAGE_SIZE;
    String s = getProperty("LargeImageSize");
    if( s != null ) {
      // A non-integer value throws NumberFormatException; the same holds for the medium and
      // thumbnail sizes.
      size = Integer.parseInt(s);
    }
    return size;
  }

  public void setLargeImageSize(int val) {
    props.setProperty("LargeImageSize", String.valueOf(val));
  }

  @Override
  public int getMediumImageSize() {
    int size = DEFAULT_MEDIUM_IMAGE_SIZE;
    String s = getProperty("MediumImageSize");
    if( s != null ) {
      size = Integer.parseInt(s);
    }
    return size;
  }

  public void setMediumImageSize(int val) {
    props.setProperty("MediumImageSize", String.valueOf(val));
  }

  @Override
  public int getThumbnailImageSize() {
    int size = DEFAULT_THUMBNAIL_IMAGE_SIZE;
    String s = getProperty("ThumbnailImageSize");
    if( s != null ) {
      size = Integer.parseInt(s);
    }
    return size;
  }

  public void setThumbnailImageSize(int val) {
    props.setProperty("ThumbnailImageSize", String.valueOf(val));
  }

  public boolean isInitialized() {

    if(props != null) {
      return true;
    }

    return false;
  }

  public void setFrom(ImageOptions options) {

    // Replaces every loaded key, so auto-rotate and custom-upload fall back to their defaults
    // afterwards because only the four copied values are set.
    props = new Properties();

    setJPEGQuality(options.getJPEGQuality());
    setLargeImageSize(options.getLargeImageSize());
    setMediumImageSize(options.getMediumImageSize());
    setThumbnailImageSize(options.getThumbnailImageSize());
  }

  @Override
  public boolean isForceResize() {
    return mForceResize;
  }

  @Override
  public void setForceResize(boolean forceResize) {
    mForceResize = forceResize;
  }

  @Override
  public boolean isCustomUpload() {
    boolean val = false;
    String s = getProperty("CustomImageUpload");
    if( s != null ) {
      val = Boolean.valueOf(s).booleanValue();
    }
    return val;
  }

  public void setCustomUpload(boolean val) {
    props.setProperty("CustomImageUpload", String.valueOf(val));
  }
}
