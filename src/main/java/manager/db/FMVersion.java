/*
 * Reads FileMaker version and host settings from a key=value text file in the auction manager
 * folder, falling back to application options and then to fixed defaults. One shared instance
 * loads the file once, on its first getInstance call, into mProperties. getVersion, getHost and
 * isVersion11 read that map on every call and consult Options only for keys the file leaves
 * missing or empty. loadFile1 reads the same file in a second way that also accepts a bare version
 * number on the first line.
 */
package manager.db;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import manager.Options;

import model.util.Debug;

/**
 * Load FMVersion.txt
 *
 */
public class FMVersion {
    /**
     * Created lazily by getInstance; the file is read only then, so later edits to it are not seen
     * by this instance.
     */
    private static FMVersion mInstance = null;
    private static final String FILE_NAME = "FMVersion.txt";
    private static final double DEFAULT_VERSION = 9.0;
    private static final String DEFAULT_HOST = "localhost";

    public static FMVersion getInstance() {
        if (mInstance==null) {
            mInstance = new FMVersion();
            mInstance.loadFile();
        }

        return mInstance;
    }

    private Properties mProperties = new Properties();

    public double getVersion() {
        // Lookup order is HostFMVersion, then FMVersion, then the FileMakerVersion option; an
        // empty value counts as absent at each step.
        String version = mProperties.getProperty("HostFMVersion");
        if (version == null || "".equals(version)) {
            version = mProperties.getProperty("FMVersion");
        }
        if (version == null || "".equals(version)) {
            version = Options.getInstance().getProperty("FileMakerVersion");
        }
        // A null or non-numeric value makes parseDouble throw, and the catch returns 9.0; e.g.
        // "10.5" gives 10.5 while "ten" gives 9.0.
        try {
            return Double.parseDouble(version);
        } catch(Exception e) {
            return DEFAULT_VERSION;
        }
    }

    public String getHost() {
        String host = mProperties.getProperty("HostIP");
        if (host == null || "".equals(host)) {
            host = Options.getInstance().getProperty("FileMakerHost");
        }
        // Only null gets the localhost default; an empty FileMakerHost option is returned as an
        // empty string.
        if (host == null) {
            host = DEFAULT_HOST;
        }
        // e.g. "hostA|hostB" becomes "hostA"; the bar is escaped because split takes a regular
        // expression.
        if (host.indexOf("|") != -1) {
            // if multiple host, use the first
            host = host.split("\\|")[0];
        }
        return host;
    }

    public boolean isVersion11() {
        double version = getVersion();
        // With no version configured the 9.0 default makes this false; 11.0 and 12.5 both give
        // true.
        if ((double)version >= 11.0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * reads the file as key=value lines, e.g.:
     *        FMVersion=10.0
     *        HostIP=http://fm-host.example:1
     */
    private void loadFile() {
        File versionFile = new File(Options.getInstance().getAuctionManagerFolder(), FILE_NAME);
        if (versionFile.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(versionFile));
                String line;
                // Each line is split on every '=' and only the first two pieces are kept, so
                // "k=a=b" stores a, while "k=" or a line without '=' gives one piece and is
                // skipped; a repeated key keeps the last line's value.
                while ((line = reader.readLine())!=null) {
                    String[] property = line.split("=");
                    if (property!=null && property.length>1) {
                        mProperties.setProperty(property[0], property[1]);
                    }
                }
                reader.close();
            } catch(Exception e) {
                if (reader!=null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {}
                }
            }
        }
    }

    /**
     * supports two file formats:
     *     1. simple file with only the FM version number inside
     *     2. properties starting with FMVersion=
     */
    private void loadFile1() {
        Debug.trace("-------------------1");

        File versionFile = new File(Options.getInstance().getAuctionManagerFolder(), FILE_NAME);
        Debug.trace("-------------------2");
        if (versionFile.exists()) {
            Debug.trace("-------------------3");

            FileReader freader = null;
            BufferedReader reader = null;
            try {
                Debug.trace("-------------------4");
                freader = new FileReader(versionFile);
                reader = new BufferedReader(freader);
                Debug.trace("-------------------5");
                String firstLine = reader.readLine();
                Debug.trace("-------------------6: "+firstLine);
                reader.close();
                freader.close();
                Debug.trace("-------------------7");

                if (firstLine!=null && !"".equals(firstLine)) {
                    Debug.trace("-------------------8");
                    // When the first line starts with FMVersion=, Properties.load rereads the
                    // whole file, which keeps any '=' inside a value and skips comment lines.
                    if (firstLine.startsWith("FMVersion=")) {
                        Debug.trace("-------------------9");
                        freader = new FileReader(versionFile);
                        Debug.trace("-------------------9.5");
                        mProperties.load(freader);
                        Debug.trace("-------------------10");
                        freader.close();
                    } else {
                        Debug.trace("-------------------11");
                        // Otherwise the whole first line is taken as the version, e.g. a file
                        // holding just 10.0.
                        mProperties.setProperty("FMVersion", firstLine);
                        Debug.trace("-------------------12");
                    }
                }
            } catch(Exception e) {
                if (reader!=null) {
                    try {
                        reader.close();
                    } catch(IOException ioe) {}
                }
                if (freader!=null) {
                    try {
                        freader.close();
                    } catch(IOException ioe) {}
                }
            }
        }
    }
}
