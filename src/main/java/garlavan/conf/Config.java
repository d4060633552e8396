package garlavan.conf;

import java.util.Collection;

import garlavan.conf.beans.SiteConfig;
import garlavan.conf.beans.SitesConfig;

import org.apache.avalon.framework.configuration.Configuration;

/**
 * Interface for manipulating auction site configurations
 * and loading configuration from a file using Avalon.
 */
public interface Config
{
    String JNDI_KEY = "AuctionSitesConfig::version-1.0";

    String getSmtpServer();
    int getAuctionServerPort();

    Collection getLiveSiteIds();
    Collection getOnlineSiteIds();
    Collection getStaticSiteIds();
    Collection getTestSiteIds();

    Collection getSiteIds(String siteType);

    /**
     * Get a site configuration by website.
     */
    SiteConfig getSite(String website);

    SitesConfig getSitesConfig();

    void recycle();

    /**
     * Get an Avalon configuration object
     * @return an Avalon Configuration, or null if not loaded
     */
    Configuration getConfiguration();
}
