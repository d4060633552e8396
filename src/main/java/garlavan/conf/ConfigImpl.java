/*
 * Loads site settings from an XML resource on the system classpath with Avalon's
 * DefaultConfigurationBuilder and wraps the result in SitesConfig. It then indexes each enabled
 * site by its website name and aliases in a lookup map and in live, online, static and test id
 * collections. The String and no-argument constructors first bind this object in JNDI, then call
 * recycle, which clears, reloads, verifies and rebuilds in that order. The boolean constructor
 * does none of this, so the setters must fill the state. getSiteIds merges the collections by
 * matching words inside a type string.
 */
package garlavan.conf;

import com.mockobjects.Verifiable;
import com.mockobjects.util.Verifier;

import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import junit.framework.Assert;

import garlavan.conf.beans.SiteConfig;
import garlavan.conf.beans.SitesConfig;
import garlavan.shared.constants.ConfigurationConstants;
import garlavan.tools.GarlavanUtilities;

import model.util.Debug;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.xml.sax.InputSource;

/**
 * Concrete implementation of the Config interface using Avalon.
 */
public class ConfigImpl
        implements Config, Verifiable, ConfigurationConstants
{
    static final String USER_DIR = "user.dir";
    /**
     * The classpath resource name that recycle reloads; only the String constructor sets it, and
     * the no-argument constructor reaches it through that one.
     */
    private String mConfigFileName;
    private Configuration mAvalonConfiguration;

    /**
     * Maps each enabled site's website name and every alias to the same SiteConfig; a later site
     * that reuses a name or alias overwrites the earlier entry.
     */
    private Map mSites = new HashMap();
    /**
     * The id collections list website names and aliases in config order; a Vector keeps repeats,
     * and getSiteIds collapses them through its HashSet.
     */
    private Collection mLiveIds = new Vector();
    private Collection mOnlineIds = new Vector();
    private Collection mStaticIds = new Vector();
    private Collection mTestIds = new Vector();
    private SitesConfig mSitesConfig;
    private static final String MAPPING_FILE_NAME =
            "garlavan/conf/AuctionSites.Mapping.xml";

    public Configuration getConfiguration()
    {
        return mAvalonConfiguration;
    }

    public String getSmtpServer()
    {
        return mSitesConfig.getSmtpServer();
    }

    public int getAuctionServerPort()
    {
        return mSitesConfig.getAuctionServerPort();
    }

    public Collection getLiveSiteIds()
    {
        return mLiveIds;
    }

    public Collection getOnlineSiteIds()
    {
        return mOnlineIds;
    }

    public Collection getStaticSiteIds()
    {
        return mStaticIds;
    }

    public Collection getTestSiteIds()
    {
        return mTestIds;
    }

    /**
     * Joins the collections whose keyword appears as a substring of type, then adds the test ids
     * if "test" appears and removes them otherwise. With live={a,b} and test={b}, type "live"
     * gives {a} while "live,test" gives {a,b}; a null type throws NullPointerException from
     * indexOf. The HashSet result drops repeats and keeps no order.
     */
    public Collection getSiteIds(String type)
    {
        Set siteIds = new HashSet();
        if (type.indexOf("live") != -1)
        {
            siteIds.addAll(getLiveSiteIds());
        }
        if (type.indexOf("online") != -1)
        {
            siteIds.addAll(getOnlineSiteIds());
        }
        if (type.indexOf("static") != -1)
        {
            siteIds.addAll(getStaticSiteIds());
        }
        if (type.indexOf("test") == -1)
        {
            siteIds.removeAll(getTestSiteIds());
        } else {
            siteIds.addAll(getTestSiteIds());
        }
        return siteIds;
    }

    public SiteConfig getSite(String website)
    {
        return (SiteConfig) mSites.get(website);
    }

    public SitesConfig getSitesConfig()
    {
        return mSitesConfig;
    }

    /**
     * Load configuration file with Avalon.
     */
    public void load(String file)
    {
        ClassLoader.getSystemClassLoader();
        URL mappingUrl = ClassLoader.getSystemResource(MAPPING_FILE_NAME);
        InputStream is = ClassLoader.getSystemResourceAsStream(file);

        // The mapping resource and the sites file must both be found through the system class
        // loader before parsing; if either is missing, the load stops with a RuntimeException.
        if (mappingUrl == null)
        {
            throw new RuntimeException("Failed to load mapping " +
                    MAPPING_FILE_NAME + " probably not in the classpath.");
        }

        if (is == null)
        {
            throw new RuntimeException("Failed to load sites " +
                    "configuration from " + file +
                    ", probably not in the classpath.");
        }
        String fullName = GarlavanUtilities.getFullNameOfClasspathFile(file);
        try
        {
            DefaultConfigurationBuilder confBuilder = new DefaultConfigurationBuilder();
            mAvalonConfiguration = confBuilder.build(new InputSource(fullName));
            mSitesConfig = new SitesConfig(mAvalonConfiguration);
        }
        catch (Exception ex)
        {
            // Any parse or SitesConfig failure is logged and rethrown unchecked with only its
            // message, so the stack trace appears only in the Debug log.
            Debug.error(ex);
            throw new RuntimeException
                    ("Failed to create avalon configuration. Reason: "
                     + ex.getMessage());
        }
    }

    /**
     * Needs load to have set mSitesConfig first. It only appends to the indexes, so a second call
     * without cleanUp repeats every id; recycle clears them first. A site can land in several
     * categories, each of which gets its aliases as well as its name, while disabled sites reach
     * neither the map nor any collection.
     */
    public void processSitesConfig()
    {
        SiteConfig[] allSites = mSitesConfig.getSites();
        for (int i = 0; i < allSites.length; i++)
        {
            SiteConfig site = allSites[i];
            String website = site.getWebsite();
            Debug.info("Processing website = " + website);

            if (site.isEnabled() == true)
            {
                mSites.put(website, site);

                for (int ia = 0; ia < site.getAliases().length; ia++)
                {
                    mSites.put(site.getAliases()[ia], site);
                    Debug.info("Website " + website +
                               " has an alias - " + site.getAliases()[ia]);
                }

                if (site.isLive())
                {
                    Debug.info("Site is live");
                    mLiveIds.add(website);
                    for (int ia = 0; ia < site.getAliases().length; ia++)
                    {
                        mLiveIds.add(site.getAliases()[ia]);
                    }
                }
                if (site.isOnline())
                {
                    Debug.info("Site is online");
                    mOnlineIds.add(website);
                    for (int ia = 0; ia < site.getAliases().length; ia++)
                    {
                        mOnlineIds.add(site.getAliases()[ia]);
                    }
                }
                if (site.isStatic())
                {
                    Debug.info("Site is static");
                    mStaticIds.add(website);
                    for (int ia = 0; ia < site.getAliases().length; ia++)
                    {
                        mStaticIds.add(site.getAliases()[ia]);
                    }
                }
                if (site.isTest())
                {
                    Debug.info("Site is test");
                    mTestIds.add(website);
                    for (int ia = 0; ia < site.getAliases().length; ia++)
                    {
                        mTestIds.add(site.getAliases()[ia]);
                    }
                }
            } else {
                Debug.info("Site is disabled");
            }
        }
    }

    /**
     * Assert valid state
     */
    public void verify()
    {
        // A failed assertion throws JUnit's AssertionFailedError, which is an Error, so recycle
        // stops before processSitesConfig.
        Assert.assertNotNull("No sites found", getSitesConfig());
        Verifier.verifyObject(this);
    }

    /**
     * Register this Config object with JNDI.
     */
    public void registerJNDI()
    {
        try
        {
            InitialContext ctx = new InitialContext();
            // bind rejects a key that is already bound in the context, so a second instance built
            // this way fails here with a RuntimeException carrying the NamingException text.
            ctx.bind(JNDI_KEY, this);
            Debug.trace("Registered Config object " +
                    "under " + JNDI_KEY + " key.");
        }
        catch (NamingException ex)
        {
            throw new RuntimeException
                    ("Failed to bind Config object to JNDI context." + ex);
        }
    }

    public void cleanUp()
    {
        // Clearing acts on whatever collections the setters installed, so a collection the caller
        // passed in is emptied too; mSitesConfig stays until load replaces it.
        mLiveIds.clear();
        mOnlineIds.clear();
        mStaticIds.clear();
        mTestIds.clear();
        mSites.clear();
    }

    /**
     * Reload and process configuration
     */
    public void recycle()
    {
        // cleanUp must run before processSitesConfig, and load before verify; otherwise ids would
        // pile up, or verify would see an old or missing SitesConfig.
        cleanUp();
        load(mConfigFileName);
        verify();
        processSitesConfig();
    }

    /**
     * Default constructor loads AuctionSites.xml and binds to JNDI
     */
    public ConfigImpl()
    {
        this("AuctionSites.xml");
    }

    /**
     * Loads the given configuration file and binds to JNDI.
     */
    public ConfigImpl(String fileName)
    {
        mConfigFileName = fileName;
        // Binding happens before loading, so the object stays registered in JNDI even when recycle
        // then throws.
        registerJNDI();
        recycle();
    }

    /**
     * Creates an empty instance without loading or binding anything.
     */
    public ConfigImpl(boolean someValue) {}

    public void setLiveSiteIds(Collection liveIds)
    {
        mLiveIds = liveIds;
    }

    public void setOnlineSiteIds(Collection onlineIds)
    {
        mOnlineIds = onlineIds;
    }

    public void setStaticSiteIds(Collection staticIds)
    {
        mStaticIds = staticIds;
    }

    public void setTestSiteIds(Collection testIds)
    {
        mTestIds = testIds;
    }

    public void setSitesConfig(SitesConfig sitesConfig)
    {
        mSitesConfig = sitesConfig;
    }
}
