package garlavan.conf.beans;

import com.mockobjects.Verifiable;
import com.mockobjects.util.Verifier;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

import garlavan.shared.constants.ConfigurationConstants;
import garlavan.tools.GarlavanUtilities;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;

/**
 * This class encapsulates the configuration of all websites 
 * 
 */

public class SitesConfig implements Serializable, Verifiable, ConfigurationConstants {
    
	public static final int DEFAULT_MAX_PHOTO_SIZE = 150;
	public static final int DEFAULT_MAX_LOGO_SIZE = 50;

    private String mBaseDirectory;
    private String mWwwRoot;
    private String mSmtpServer;
	private int mAuctionServerPort;
	private String mNoImageFile;
	private int mMaxLogoImageSize = DEFAULT_MAX_LOGO_SIZE;
	private int mMaxPhotoImageSize = DEFAULT_MAX_PHOTO_SIZE;
    private SiteConfig[] mSites;
    private Map mContent;
    
    /**
     * Constructor for SitesConfig.
     */
    public SitesConfig() {
    }

	public SitesConfig(Configuration sitesConfig) throws ConfigurationException {
		mBaseDirectory = sitesConfig.getAttribute("baseDirectory");
		mWwwRoot = sitesConfig.getAttribute("wwwRoot");
		mSmtpServer = sitesConfig.getChild("SmtpServer").getValue();
		mAuctionServerPort = sitesConfig.getChild("AuctionServerPort").getValueAsInteger();
		mNoImageFile = sitesConfig.getChild("NoImageFile").getValue();
		mMaxLogoImageSize = sitesConfig.getChild("MaxLogoImageSize").getValueAsInteger(50);
		mMaxPhotoImageSize = sitesConfig.getChild("MaxPhotoImageSize").getValueAsInteger(150);
		Configuration[] sites = sitesConfig.getChildren("Site");
		mSites = new SiteConfig[sites.length];
		for (int i = 0; i < sites.length; i++) {
			mSites[i] = new SiteConfig(sites[i]);
		}
		Configuration content = sitesConfig.getChild("WebContent");
		if (content != null) {
			Configuration[] elements = content.getChildren("item");
			mContent = new HashMap();
			for (int i = 0; i < elements.length; i++) {
				mContent.put(elements[i].getAttribute("id"), elements[i].getValue());
			}
		}
	}
	
	/**
     * @see com.mockobjects.Verifiable#verify()
     */
    public void verify() {
        Assert.assertNotNull("BaseDirectory is null", mBaseDirectory);
        Assert.assertNotNull("WwwRoot is null", mWwwRoot);
        Assert.assertNotNull("SmtpServer is null", mSmtpServer);
        Assert.assertNotNull("Sites is null", mSites);
        Assert.assertNotNull("NoImageFile is null", mNoImageFile);
        Assert.assertTrue("Auction Server Port is not specified", 
                mAuctionServerPort != 0);

        for (int i = 0; i < mSites.length; i++) {
            ((Verifiable) mSites[i]).verify();
        }
        Verifier.verifyObject(this);
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\nSites configuration info:");
        sb.append("\nBaseDirectory = ");
        sb.append(mBaseDirectory);
        sb.append("\nWWWRoot = ");
        sb.append(mWwwRoot);
        sb.append("\nSmtpServer = ");
        sb.append(mSmtpServer);
        sb.append("\nSites --> ");
        sb.append(GarlavanUtilities.toString(mSites));
        return sb.toString();
    }

	/**
	 * @return Returns the auctionServerPort.
	 */
	public int getAuctionServerPort() {
		return mAuctionServerPort;
	}

	/**
	 * @return Returns the noImageFile.
	 */
	public String getNoImageFile() {
		return mNoImageFile;
	}

	/**
	 * @return Returns the baseDirectory.
	 */
	public String getBaseDirectory() {
		return mBaseDirectory;
	}

	/**
	 * @return the sites
	 */
	public SiteConfig[] getSites() {
		return mSites;
	}

	/**
	 * @return the smtpServer
	 */
	public String getSmtpServer() {
		return mSmtpServer;
	}

	/**
	 * @return the wwwRoot
	 */
	public String getWwwRoot() {
		return mWwwRoot;
	}

	/**
	 * @param auctionServerPort the auctionServerPort to set
	 */
	public void setAuctionServerPort(int auctionServerPort) {
		mAuctionServerPort = auctionServerPort;
	}

	/**
	 * @param baseDirectory the baseDirectory to set
	 */
	public void setBaseDirectory(String baseDirectory) {
		mBaseDirectory = baseDirectory;
	}

	/**
	 * @param noImageFile the noImageFile to set
	 */
	public void setNoImageFile(String noImageFile) {
		mNoImageFile = noImageFile;
	}

	/**
	 * @param sites the sites to set
	 */
	public void setSites(SiteConfig[] sites) {
		mSites = sites;
	}

	/**
	 * @param smtpServer the smtpServer to set
	 */
	public void setSmtpServer(String smtpServer) {
		mSmtpServer = smtpServer;
	}

	/**
	 * @param wwwRoot the wwwRoot to set
	 */
	public void setWwwRoot(String wwwRoot) {
		mWwwRoot = wwwRoot;
	}

	/**
	 * @return the web page content
	 */
	public Map getContent() {
		return mContent;
	}

	/**
	 * @return the max logo image size
	 */
	public int getMaxLogoImageSize() {
		return mMaxLogoImageSize;
	}

	/**
	 * @return the max photo image size
	 */
	public int getMaxPhotoImageSize() {
		return mMaxPhotoImageSize;
	}

	/**
	 * @param maxLogoImageSize the max logo image size to set
	 */
	public void setMaxLogoImageSize(int maxLogoImageSize) {
		mMaxLogoImageSize = maxLogoImageSize;
	}

	/**
	 * @param maxPhotoImageSize the max photo image size to set
	 */
	public void setMaxPhotoImageSize(int maxPhotoImageSize) {
		mMaxPhotoImageSize = maxPhotoImageSize;
	}

}
