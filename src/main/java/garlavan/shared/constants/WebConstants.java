/*
 * Final class of string constants: keys named for beans and helpers, HTTP method and header names,
 * a URL scheme prefix, file-name prefixes, an authentication type and forward names.
 */
package garlavan.shared.constants;

public final class WebConstants {
    public static final String WEB_CONFIG_BEAN = "configBean";
    public static final String EMAILS_CONFIG_BEAN = "emailsConfigBean";
    /**
     * Has the same text "website" as ConfigurationConstants.WEBSITE_ATTRIBUTE, though the two are
     * separate constants.
     */
    public static final String WEBSITE_KEY = "website";
    public static final String SITE_CONFIG_BEAN = "siteConfigBean";
    public static final String SITES_CONFIG_BEAN = "sitesConfigBean";
    public static final String DISABLE_LOGIN_COOKIE = "disableLoginCookie";
    public static final String STATS_LOGGER = "statsLogger";
    public static final String AUCTION_LOGGER = "auctionLogger";
    public static final String EXTERNAL_UPDATE_MANAGER = "externalUpdateManager";
    public static final String GEOCODER = "geocoder";
    public static final String SITE_PROPERTIES = "siteProperties";
    public static final String POST = "POST";
    public static final String GET = "GET";
    /**
     * Already includes the "://" separator, so a host name can be appended directly without adding
     * one.
     */
    public static final String HTTP_PROTOCOL = "http://";
    public static final String LOGO_PREFIX = "logo";
    public static final String PHOTO_PREFIX = "photo";
    public static final String BASIC_AUTH_TYPE = "BASIC";
    public static final String PRAGMA_HEADER = "Pragma";
    public static final String EXPIRES_HEADER = "Expires";
    public static final String CACHE_CONTROL_HEADER = "Cache-Control";
    public static final String SUCCESS_FORWARD = "success";
    public static final String CANCEL_FORWARD = "cancel";
    public static final String ERROR_FORWARD = "error";
}
