/*
 * Collects shared string constants in an interface, so any class can use them by qualified name or
 * inherit them unqualified by implementing it. Fields in an interface are implicitly public,
 * static and final. Most values name configuration elements and attributes; a few build relative
 * directory paths or hold type keywords.
 */
package garlavan.shared.constants;

import java.io.File;

public interface ConfigurationConstants {
	// XML Configuration tags.
	public static final String SITE_TAG = "Site";
	public static final String DOMAIN_ATTRIBUTE = "domain";
	public static final String IP_ATTRIBUTE = "ip";
	/**
	 * Holds the same text as AUDIO_ENABLED_ATTRIBUTE, so either constant matches the same
	 * attribute name.
	 */
	public static final String ENABLED_ATTRIBUTE = "enabled";
	public static final String TYPE_ATTRIBUTE = "type";
	public static final String WEBSITE_ATTRIBUTE = "website";
	public static final String FRONTSITE_ATTRIBUTE = "frontsite";
	public static final String ALIASES_ATTRIBUTE = "aliases";
	public static final String INFO_LINK_ATTRIBUTE = "infoLink";
	public static final String CATALOG_LINK_ATTRIBUTE = "catalogLink";
	public static final String REGISTER_LINK_ATTRIBUTE = "registerLink";
	public static final String ENTER_LINK_ATTRIBUTE = "enterLink";
	public static final String WATCH_LINK_ATTRIBUTE = "watchLink";
	public static final String LOGIN_LINK_ATTRIBUTE = "loginLink";
	public static final String SHOW_MASTERS_ATTRIBUTE = "showMasters";
	public static final String HIDE_RINGS_ATTRIBUTE = "hideRings";
	public static final String SITE_DIR_ATTRIBUTE = "dir";
	/**
	 * A String.equals test against this value matches only the exact lowercase text, not "Yes" or
	 * "YES".
	 */
	public static final String ENABLED_YES = "yes";
	public static final String BASE_PATH_ATTRIBUTE = "baseDirectory";
	public static final String WWW_ROOT_ATTRIBUTE = "wwwRoot";
	/**
	 * Joined with File.separator, so the relative path is "live/images" on Unix-like systems and
	 * "live\images" on Windows; the next two paths follow the same rule.
	 */
	public static final String IMAGES_DIRECTORY = "live" + File.separator + "images";
	public static final String DOCUMENTS_DIRECTORY = "live" + File.separator + "documents";
	public static final String INVOICES_DIRECTORY = "live" + File.separator + "invoices";
	/**
	 * Unlike the directory constants above, this uses a literal forward slash because URL paths
	 * use "/" whatever the host platform.
	 */
	public static final String DOCUMENTS_URL = "live/documents";
	/**
	 * Same text as AUDIO_USER_TAG below, so the two are interchangeable wherever only the string
	 * value matters.
	 */
	public static final String USER_TAG = "user";
	public static final String GROUP_TAG = "group";
	public static final String LIVE_DB_TAG = "databaseLive";
	public static final String ONLINE_DB_TAG = "databaseOnline";
	public static final String WEB_TAG = "web";
	public static final String EMAILS_TAG = "emails";
	public static final String AUDIO_CONFIG_TAG = "audio";
	public static final String CONFIG_TAG = "config";
	public static final String TITLE_TAG = "title";
	public static final String ADMIN_EMAIL_TAG = "adminEmail";
	public static final String HOW_MANY_LOTS_TAG = "howManyLots";
	public static final String MONEY_FORMAT_TAG = "moneyFormat";
	public static final String NO_GLOBAL_SEARCH_TAG = "noGlobalSearch";
	public static final String SWITCHES_TAG = "switches";
	public static final String NAVIGATION_ROW_TAG = "navigation-row";
	public static final String ITEM_TAG = "item";
	public static final String LINK_ID_ATTRIBUTE = "linkid";
	public static final String CONTENT_TAG = "content";
	public static final String ITEM_ID_ATTRIBUTE = "id";
	public static final String SMTP_SERVER_TAG = "SmtpServer";
	public static final String AUCTION_SERVER_PORT_TAG = "AuctionServerPort";
	public static final String AUCTION_SERVER_AM_PORT_TAG = "AuctionServerAMPort"; // auction manager port
	public static final String WEB_CONTENT_TAG = "WebContent";
	
	public static final String DATABASE_CONFIG_TAG = "Database";
	public static final String JDBC_DRIVER_TAG = "jdbcDriver";
	public static final String JDBC_URL_TAG = "jdbcUrl";
	public static final String JDBC_HOST_TAG = "jdbcHost";
	public static final String JDBC_USER_NAME_TAG = "jdbcUser";
	public static final String JDBC_PASSWORD_TAG = "jdbcPassword";
	public static final String JDBC_LOG_DIRECTORY_TAG = "DataSourceLogDirectory";
	public static final String NO_IMAGE_FILE_TAG = "NoImageFile";
	/**
	 * Despite lacking the _TAG suffix, this holds a name string, not a numeric limit; the next
	 * constant is the same.
	 */
	public static final String MAX_LOGO_IMAGE_SIZE = "MaxLogoImageSize";
	public static final String MAX_PHOTO_IMAGE_SIZE = "MaxPhotoImageSize";
	
	public static final String AUDIO_ENABLED_ATTRIBUTE = "enabled";
	public static final String AUDIO_FIRST_NAME_TAG = "firstName";
	public static final String AUDIO_LAST_NAME_TAG = "lastName";
	public static final String EMAIL_TAG = "email";
	public static final String AUDIO_USER_TAG = "user";
	public static final String AUDIO_PASSWORD_TAG = "password";
	
	public static final String BRANDING_WORD_TAG = "brandingWord";

	/**
	 * Equals the word "live" that prefixes the directory constants above, but they are separate
	 * literals, so changing one leaves the other as it is.
	 */
	public static final String TYPE_LIVE = "live";
	public static final String TYPE_ONLINE = "online";
	public static final String TYPE_STATIC = "static";
	public static final String TYPE_TEST = "test";
	
	public static final String VALUE_ATTRIBUTE = "value";
}
