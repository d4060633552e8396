package garlavan.conf.beans;

import com.mockobjects.Verifiable;
import com.mockobjects.util.Verifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import junit.framework.Assert;

import garlavan.shared.constants.ConfigurationConstants;

import model.util.Debug;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;

/**
 * This class encapsulates website configuration information 
 * 
 */

public class SiteConfig implements Serializable, Verifiable, ConfigurationConstants {

	private final String INFO_LINK = "/servlet/AuctionInfo.do?auctionId=";
	private final String CATALOG_LINK = "/servlet/List.do?auctionId=";
	private final String REGISTER_LINK = "/servlet/ShowRegisterForm.do?auctionId=";
	private final String ENTER_LINK = "/servlet/BidLive.do?auctionId=";
	private final String WATCH_LINK = "/servlet/BeSpectator.do?auctionId=";
	private final String LOGIN_LINK = "/servlet/Login.do?forwardUrl=";

	private String mWebsite;
	private String mFrontsite;
	private String[] mAliases;
	
	private String mInfoLink;
	private String mCatalogLink;
	private String mRegisterLink;
	private String mEnterLink;
	private String mWatchLink;
	private String mLoginLink;
	private String mASPXFromAuthKey;
	private String mASPXFromAuthKey2;
	private String mASPXFromAuthValidation;
	
	private String mASPXFromAuthCookie;
	private String mASPXFromAuthCookie2;
	private String mASPXFromAuthCookieDomain;
	
	private String mASPXFromAuthFields;
	private String mDir;
	
	// What id do we run under
	private String mUser;
	// What group do we run under
	private String mGroup;
	// Is it enabled?
	private String mEnabled;
	// Live online static or test
	private String mType;
	// IP 
	private String mIP;
	// Domain name
	private String mDomain;
	
	private boolean mShowMasters;
	private boolean mHideRings;
	
	// Database Configuration
	private DatabaseConfig mDatabaseConfig;
	
	// Web configuration
	private WebConfig mWebConfig;
	
	// Emails configuration
	private EmailsConfig mEmailsConfig;

    // Audio configuration
    private AudioConfig mAudioConfig;

    private Configuration mConfiguration;
	/**
	 * Constructor for SiteConfig.
	 */
	public SiteConfig() {
	}

	public SiteConfig(Configuration siteConfig) throws ConfigurationException {
		mWebsite = siteConfig.getAttribute("website");
		mFrontsite = siteConfig.getAttribute("frontsite", mWebsite);
		Debug.info("Creating configuration for website = " + mWebsite);
		mAliases = new String[0];
		String aliasesString = siteConfig.getAttribute("aliases", null);
		if (aliasesString != null) {
			List aliases = new ArrayList();
			StringTokenizer st = new StringTokenizer(aliasesString, ", ");
			while (st.hasMoreTokens()) {
				aliases.add(st.nextToken().trim());
			}
			mAliases = new String[aliases.size()];
			aliases.toArray(mAliases);
		}
		mInfoLink = siteConfig.getAttribute("infoLink", mWebsite + INFO_LINK);
		mCatalogLink = siteConfig.getAttribute("catalogLink", mWebsite + CATALOG_LINK);
		mRegisterLink = siteConfig.getAttribute("registerLink", mWebsite + REGISTER_LINK);
		mEnterLink = siteConfig.getAttribute("enterLink", mWebsite + ENTER_LINK);
		mWatchLink = siteConfig.getAttribute("watchLink", mWebsite + WATCH_LINK);
		mLoginLink = siteConfig.getAttribute("loginLink", LOGIN_LINK);
		mASPXFromAuthKey = siteConfig.getAttribute("ASPXFormAuthKey", null);
		mASPXFromAuthKey2 = siteConfig.getAttribute("ASPXFormAuthKey2", null);
		mASPXFromAuthValidation = siteConfig.getAttribute("ASPXFormAuthValidation", null);
		
		mASPXFromAuthCookie = siteConfig.getAttribute("ASPXFormAuthCookie", null);
		mASPXFromAuthCookie2 = siteConfig.getAttribute("ASPXFormAuthCookie2", null);
		mASPXFromAuthCookieDomain = siteConfig.getAttribute("ASPXFormAuthCookieDomain", null);
		
		mASPXFromAuthFields = siteConfig.getAttribute("ASPXFormAuthFields", null);
		
		mShowMasters = Boolean.parseBoolean(siteConfig.getAttribute("showMasters", "false"));
		mHideRings = Boolean.parseBoolean(siteConfig.getAttribute("hideRings", "false"));
		mDir = siteConfig.getAttribute("dir", null);
		 
		mDomain = siteConfig.getAttribute("domain", null);
		mType = siteConfig.getAttribute("type");
		mIP = siteConfig.getAttribute("ip");
		mEnabled = siteConfig.getAttribute("enabled");
		mDatabaseConfig = new DatabaseConfig(siteConfig.getChild("Database"));
		mUser = siteConfig.getChild("user").getValue();
		mGroup = siteConfig.getChild("group").getValue();
		Configuration webConfig = siteConfig.getChild("web", false);
		if (webConfig != null) {
			mWebConfig = new WebConfig(webConfig);
		}
		Configuration emailsConfig = siteConfig.getChild("emails", false);
		if (emailsConfig != null) {
			mEmailsConfig = new EmailsConfig(emailsConfig);
		}
        Configuration audioConfig = siteConfig.getChild("audio", false);
        if (audioConfig == null) {
            Debug.info("Audio configuration is not provided");
        }
        if (audioConfig != null) {
            Debug.info("Site is configured for audio");
            mAudioConfig = new AudioConfig(audioConfig);
        }
        mConfiguration = siteConfig.getChild("config", false);
	}
	
	public AudioConfig getAudioConfig() {
    	return mAudioConfig;
    }

    public String getDomain() {
		return mDomain;
	}

	public String getEnabled() {
		return mEnabled;
	}

	public String getGroup() {
		return mGroup;
	}

	public String getIP() {
		return mIP;
	}

	public String getType() {
		return mType;
	}

	public String getUser() {
		return mUser;
	}
	
	public DatabaseConfig getDatabaseConfig() {
		return mDatabaseConfig;
	}
	
	public WebConfig getWebConfig() {
		return mWebConfig;
	}
	
	public EmailsConfig getEmailsConfig() {
		return mEmailsConfig;
	}
	
    public void setEmailsConfig(EmailsConfig emailsConfig) {
    	mEmailsConfig = emailsConfig;
    }

    public void setAudioConfig(AudioConfig audioConfig) {
    	mAudioConfig = audioConfig;
    }

	public void setDomain(String domain) {
		mDomain = domain;
	}

	public void setEnabled(String enabled) {
		mEnabled = enabled;
	}

	public void setGroup(String group) {
		mGroup = group;
	}

	public void setIP(String iP) {
		mIP = iP;
	}

	public void setType(String type) {
		mType = type;
	}

	public void setUser(String user) {
		mUser = user;
	}
	
	public void setWebConfig(WebConfig webConfig) {
		mWebConfig = webConfig;
	}
	
	public boolean isLive() {
		return (mType == null ? false : mType.indexOf("live") != -1);
	}

	public boolean isOnline() {
		return (mType == null ? false : mType.indexOf("online") != -1);
	}

	public boolean isStatic() {
		return (mType == null ? false : mType.indexOf("static") != -1);
	}

	public boolean isTest() {
		return (mType == null ? false : mType.indexOf("test") != -1);
	}

	public boolean isEnabled() {
		return mEnabled.equalsIgnoreCase("yes");
	}

	/**
	 * @see com.mockobjects.Verifiable#verify()
	 */
	public void verify() {
		String assertId = "[website=" + getWebsite() +
			"][" + "domain=" + getDomain() + "]";
		Assert.assertNotNull(assertId + " Enabled is null", getEnabled());                
		if (isEnabled()) {
			Assert.assertNotNull(assertId + " User is null", getUser());
			Assert.assertNotNull(assertId + " Group is null", getGroup());
			Assert.assertNotNull(assertId + " Type is null", getType());
			Assert.assertNotNull(assertId + " Ip is null", getIP());
			Assert.assertNotNull("DatabaseConfig is null", mDatabaseConfig);
			if (isLive() && mDatabaseConfig != null) {
				Assert.assertNotNull(assertId + "DatabaseLive is null", mDatabaseConfig.getDatabaseLive());
	                        Assert.assertNotNull(assertId + "<Web> config is null", getWebConfig());
			}
			if (isOnline() && mDatabaseConfig != null) {
				Assert.assertNotNull(assertId + "DatabaseOnline is null", mDatabaseConfig.getDatabaseOnline());
			}
		}
		Verifier.verifyObject(this);
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n ------------------- begining of " 
				+ mDomain + "---------------------------------- \n");
		sb.append("\nSite configuration info:");
		sb.append("\nUser = ");
		sb.append(mUser);
		sb.append("\nGroup = ");
		sb.append(mGroup);
		sb.append("\nEnabled = ");
		sb.append(mEnabled);
		sb.append("\nType =  ");
		sb.append(mType);
		sb.append("\nIP Address =  ");
		sb.append(mIP);
		sb.append("\nDomain =  ");
		sb.append(mDomain);
		sb.append("\nDatabaseConfig --> ");
		sb.append(mDatabaseConfig);
		sb.append("\nWebConfig -->  ");
		sb.append(mWebConfig);
		sb.append("\n ------------------- end of " 
			+ mDomain + "---------------------------------- \n");
		return sb.toString();
	}

	/**
	 * @return Returns the directory.
	 */
	public String getDir() {
		return mDir;
	}

	/**
	 * @return Returns the website.
	 */
	public String getWebsite() {
		return mWebsite;
	}

	/**
	 * @param dir The directory to set.
	 */
	public void setDir(String dir) {
		mDir = dir;
	}

	/**
	 * @param website The website to set.
	 */
	public void setWebsite(String website) {
		mWebsite = website;
	}
	
	/**
	 * @return site configuration
	 */
	public Configuration getConfiguration() {
		return mConfiguration;
	}

	/**
	 * @param configuration the configuration to set
	 */
	public void setConfiguration(Configuration configuration) {
		mConfiguration = configuration;
	}

	/**
	 * @return the aliases of the site
	 */
	public String[] getAliases() {
		return mAliases;
	}

	/**
	 * @param aliases the aliases to set
	 */
	public void setAliases(String[] aliases) {
		mAliases = aliases;
	}
	
	/**
	 * @return the infoLink
	 */
	public String getInfoLink() {
		return mInfoLink;
	}

	/**
	 * @param infoLink the infoLink to set
	 */
	public void setInfoLink(String infoLink) {
		this.mInfoLink = infoLink;
	}
	
	/**
	 * @return the registerLink
	 */
	public String getRegisterLink() {
		return mRegisterLink;
	}

	/**
	 * @param registerLink the registerLink to set
	 */
	public void setRegisterLink(String registerLink) {
		mRegisterLink = registerLink;
	}

	/**
	 * @return the catalogLink
	 */
	public String getCatalogLink() {
		return mCatalogLink;
	}

	/**
	 * @param catalogLink the catalogLink to set
	 */
	public void setCatalogLink(String catalogLink) {
		mCatalogLink = catalogLink;
	}

	/**
	 * @return the frontsite
	 */
	public String getFrontsite() {
		return mFrontsite;
	}

	/**
	 * @param frontsite the frontsite to set
	 */
	public void setFrontsite(String frontsite) {
		mFrontsite = frontsite;
	}

	/**
	 * @return the enterLink
	 */
	public String getEnterLink() {
		return mEnterLink;
	}

	/**
	 * @param enterLink the enterLink to set
	 */
	public void setEnterLink(String enterLink) {
		mEnterLink = enterLink;
	}

	/**
	 * @return the watchLink
	 */
	public String getWatchLink() {
		return mWatchLink;
	}

	/**
	 * @param watchLink the watchLink to set
	 */
	public void setWatchLink(String watchLink) {
		mWatchLink = watchLink;
	}

	/**
	 * @return the showMasters flag
	 */
	public boolean isShowMasters() {
		return mShowMasters;
	}
	
	/**
	 * @return the hideRings flag
	 */
	public boolean isHideRings() {
		return mHideRings;
	}

	/**
	 * @param ShowMasters the showMasters flag to set
	 */
	public void setShowMasters(boolean ShowMasters) {
		mShowMasters = ShowMasters;
	}
	
	/**
	 * @param hideRings the hideRings flag to set
	 */
	public void setHideRings(boolean hideRings) {
		mHideRings = hideRings;
	}

	/**
	 * @return the loginLink
	 */
	public String getLoginLink() {
		return mLoginLink;
	}

	/**
	 * @param loginLink the loginLink to set
	 */
	public void setLoginLink(String loginLink) {
		mLoginLink = loginLink;
	}

	public String getASPXFromAuthKey() {
		return mASPXFromAuthKey;
	}
	public String getASPXFromAuthKey2() {
		return mASPXFromAuthKey2;
	}

	/**
	 * @param aSPXFromAuthCookie2 the second ASPX form auth cookie to set
	 */
	public void setASPXFromAuthCookie2(String aSPXFromAuthCookie2) {
		mASPXFromAuthCookie2 = aSPXFromAuthCookie2;
	}

	/**
	 * @param aSPXFromAuthKey2 the second ASPX form auth key to set
	 */
	public void setASPXFromAuthKey2(String aSPXFromAuthKey2) {
		mASPXFromAuthKey2 = aSPXFromAuthKey2;
	}
	
	/**
	 * @return the second ASPX form auth cookie
	 */
	public String getASPXFromAuthCookie2() {
		return mASPXFromAuthCookie2;
	}

	/**
	 * @param aSPXFromAuthKey the ASPX form auth key to set
	 */
	public void setASPXFromAuthKey(String aSPXFromAuthKey) {
		mASPXFromAuthKey = aSPXFromAuthKey;
	}

	/**
	 * @return the ASPX form auth validation
	 */
	public String getASPXFromAuthValidation() {
		return mASPXFromAuthValidation;
	}
	
	/**
	 * @param aSPXFromAuthValidation the ASPX form auth validation to set
	 */
	public void setASPXFromAuthValidation(String aSPXFromAuthValidation) {
		mASPXFromAuthValidation = aSPXFromAuthValidation;
	}

	/**
	 * @return the ASPX form auth cookie
	 */
	public String getASPXFromAuthCookie() {
		return mASPXFromAuthCookie;
	}
	
	/**
	 * @return the ASPX form auth cookie domain
	 */
	public String getASPXFromAuthCookieDomain() {
		return mASPXFromAuthCookieDomain;
	}

	/**
	 * @param aSPXFromAuthCookieDomain the ASPX form auth cookie domain to set
	 */
	public void setASPXFromAuthCookieDomain(String aSPXFromAuthCookieDomain) {
		mASPXFromAuthCookieDomain = aSPXFromAuthCookieDomain;
	}

	/**
	 * @param aSPXFromAuthCookie the ASPX form auth cookie to set
	 */
	public void setASPXFromAuthCookie(String aSPXFromAuthCookie) {
		mASPXFromAuthCookie = aSPXFromAuthCookie;
	}

	/**
	 * @return the ASPX form auth fields
	 */
	public String getASPXFromAuthFields() {
		return mASPXFromAuthFields;
	}

	/**
	 * @param aSPXFromAuthFields the ASPX form auth fields to set
	 */
	public void setASPXFromAuthFields(String aSPXFromAuthFields) {
		mASPXFromAuthFields = aSPXFromAuthFields;
	}
}
