/*
 * Static helpers shared by the site code: per-website configuration and JDBC connections looked up
 * through the toolkit from ToolkitFactory, SMTP mail with HTML bodies built from templates, and
 * small string, money, date, password, hashing, BigDecimal comparison and JSON-escaping routines.
 * notifyUserByEmail shows the usual path: it fills a key map from auction, lot and bidder data,
 * runs processTemplateFromString on it, then passes the body to sendEmail. The connection getters
 * return an open Connection that the caller must close, for example with closeConnection. The only
 * class-level state is the two shared formatters and the shared SecureRandom.
 */
package garlavan.tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.sql.DataSource;

import garlavan.conf.Config;
import garlavan.conf.beans.EmailsConfig;
import garlavan.conf.beans.SiteConfig;
import garlavan.conf.beans.SitesConfig;
import garlavan.shared.constants.ConfigurationConstants;
import garlavan.shared.model.Auction;
import garlavan.shared.model.Bidder;
import garlavan.shared.model.Lot;
import garlavan.shared.model.Member;
import garlavan.tools.templates.Template;

import model.util.Debug;
import model.util.LiveException;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.oro.text.perl.Perl5Util;
import org.json.simple.JSONObject;

public class GarlavanUtilities {
    private static final String LOCALHOST = "localhost";
    private static final String PLAIN_TEXT_EMAIL = "text/plain";
    public static final String HTML_EMAIL = "text/html";
    /**
     * Perl5 substitution that deletes every run from '<' to the next '>' with no angle bracket
     * inside, globally and case-insensitively, so "a<b>c</b>" becomes "ac"; a lone '<' with no
     * closing '>' is left in place.
     */
    private static final String HTML_TAGS_OUT_PATTERN = "s/<[^<>]*>//gi";
    /**
     * Turns an encoded "%3b" or "%3B" in front of jsessionid= back into a literal semicolon, so
     * "/x%3Bjsessionid=AB" becomes "/x;jsessionid=AB"; with no g flag only the first occurrence is
     * replaced.
     */
    private static final String SEMICOLON_SUBST_PATTERN = "s/\\%3[b,B]jsessionid=/;jsessionid=/";
    /**
     * Grouped thousands with exactly two decimals: 1234.5 formats as "1,234.50".
     */
    private static final DecimalFormat MONEY_FORMATTER = new DecimalFormat("###,##0.00");
    /**
     * No grouping and at most two decimals, dropping trailing zeros: 1234.50 formats as "1234.5"
     * and 3.0 as "3".
     */
    private static final DecimalFormat DOUBLE_MONEY_FORMATTER = new DecimalFormat("#.##");

    /**
     * Any failure, including the NullPointerException raised when ToolkitFactory could not create
     * a toolkit and returned null, is logged and rethrown as LiveException.
     */
    public static SiteConfig getConfigForWebsite(String website) throws LiveException {
        try {
            Config cfg = ToolkitFactory.getToolkit().getConfig();
            return cfg.getSite(website);
        } catch (Exception ex) {
            Debug.error(ex);
            throw new LiveException("Failed to lookup DataSourceFactory for name = jdbc-GarlavanDSM");
        }
    }

    /**
     * Two-stage lookup: a failure to get the factory is logged and wrapped; then the website's
     * DataSource is fetched and asked for a new connection, which the caller then owns.
     */
    public static Connection getConnectionForWebsite(String website)
        throws LiveException {
        DataSourceFactory dsf = null;

        try {
            dsf = ToolkitFactory.getToolkit().getDataSourceFactory();
        } catch (Exception ex) {
            Debug.error(ex);
            throw new LiveException("Failed to lookup DataSourceFactory for name = jdbc-GarlavanDSM");
        }

        try {
            DataSource ds = dsf.getDataSource(website);

            // Thrown inside the try but not caught by the SQLException handler below, so this
            // message reaches the caller unchanged.
            if (ds == null) {
                throw new LiveException("Couldn't find DataSource for website = " + website);
            }

            return ds.getConnection();
        } catch (SQLException ex) {
            Debug.error(ex);
            throw new LiveException(
                "Failed to get connection from DataSource for website = " + website);
        }
    }

    /**
     * Same two-stage lookup and error handling as getConnectionForWebsite, but the DataSource
     * comes from the factory's getRegDataSource.
     */
    public static Connection getRegConnectionForWebsite(String website)
        throws LiveException {
        DataSourceFactory dsf = null;

        try {
            dsf = ToolkitFactory.getToolkit().getDataSourceFactory();
        } catch (Exception ex) {
            Debug.error(ex);
            throw new LiveException("Failed to lookup DataSourceFactory for name = jdbc-GarlavanDSM");
        }

        try {
            DataSource ds = dsf.getRegDataSource(website);

            if (ds == null) {
                throw new LiveException("Couldn't find DataSource for website = " + website);
            }

            return ds.getConnection();
        } catch (SQLException ex) {
            Debug.error(ex);
            throw new LiveException(
                "Failed to get connection from DataSource for website = " + website);
        }
    }

    /**
     * Accepts null and logs and swallows a SQLException, so it can sit in a finally block without
     * hiding the exception that got there first.
     */
    public static void closeConnection(Connection con) {
        try {
            if (con != null) {
                con.close();
            }
        } catch (SQLException ex) {
            Debug.error(ex);
        }
    }

    /**
     * Removes whitespace anywhere in the string, not just at the ends, so stray spaces or line
     * breaks inside an address are dropped; null passes through.
     */
    private static String fixEmailAddress(String addr) {
        if (addr != null) {
            addr = addr.replaceAll("\\s", "");
        }

        return addr;
    }

    /**
     * Picks the SMTP endpoint, builds an HTML message (multipart when a file is attached) and
     * delivers it once to the TO address and, if present, once more to the CC address. With no
     * site config, or for an admin notification on a site set to send admin mail locally, it uses
     * localhost port 25 with no TLS and no login.
     */
    public static void sendEmail(final String website, boolean isAdminNotification, String from, String to,
        String cc, String subject, String mailBody, File attachementFile) throws Exception {
        // A null website means no config, which forces the localhost branch below.
        SiteConfig siteConfig = (website != null)
                ? ToolkitFactory.getToolkit().getConfig().getSite(website) : null;

        EmailsConfig emailsConfig = (siteConfig != null) ? siteConfig.getEmailsConfig() : null;
        // For example, an admin notification on a site whose isSendAdminLocalhost is true goes
        // through localhost even though that site has its own SMTP host.
        boolean localhost = ((emailsConfig == null) ||
            (isAdminNotification && emailsConfig.isSendAdminLocalhost()));
        // emailsConfig is non-null whenever localhost is false, because a null config always sets
        // localhost to true.
        final String smtpHost = (!localhost) ? emailsConfig.getSmtpHost() : LOCALHOST;

        final String smtpPort = (!localhost) ? emailsConfig.getSmtpPort() : "25";
        // Login and password are read even for localhost but are used only when localhost is
        // false.
        final String smtpLogin = (emailsConfig != null) ? emailsConfig.getSmtpLogin() : null;
        final String smtpPassword = (emailsConfig != null) ? emailsConfig.getSmtpPassword() : null;
        boolean smtpUseTLS = (emailsConfig != null) ? emailsConfig.isSmtpUseTLS() : false;
        Properties props = new Properties();
        props.put("mail.transport.protocol", "smtp");
        props.put("mail.smtp.host", smtpHost);
        props.put("mail.smtp.port", smtpPort);

        if (!localhost && smtpUseTLS) {
            props.put("mail.smtp.starttls.enable", "true");
        }

        Authenticator auth = null;

        // Authentication is switched on only when both login and password are present; otherwise
        // the session connects without credentials.
        if (!localhost && (smtpLogin != null) && (smtpPassword != null)) {
            props.put("mail.smtp.auth", "true");
            auth = new Authenticator() {
                    @Override
					protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(smtpLogin, smtpPassword);
                    }
                };
        }

        // getInstance builds a new Session each call rather than the shared default, so one site's
        // host and credentials do not carry over to the next send.
        Session mailSession = Session.getInstance(props, auth);
        mailSession.setDebug(false);
        // With no argument the transport follows mail.transport.protocol, set to smtp above.
        Transport transport = mailSession.getTransport();

        MimeMessage message = new MimeMessage(mailSession);

        if (attachementFile == null) {
            // The body always goes through convertToHtml, so plain text arrives with its line
            // breaks turned into br tags.
            message.setContent(convertToHtml(mailBody), HTML_EMAIL);
        } else {
            // Create the message part
            Multipart multipart = new MimeMultipart();

            MimeBodyPart text = new MimeBodyPart();
            text.setContent(convertToHtml(mailBody), HTML_EMAIL);
            multipart.addBodyPart(text);

            // Attach the file
            MimeBodyPart attachement = new MimeBodyPart();
            // The data source reads the file from disk when the message is written out during
            // sending, so the file must still exist at that point.
            attachement.setDataHandler(new DataHandler(new FileDataSource(attachementFile)));
            attachement.setFileName(attachementFile.getName());
            multipart.addBodyPart(attachement);
            message.setContent(multipart);
        }

        message.setSubject(subject);
        message.setFrom(new InternetAddress(fixEmailAddress(from)));

        // A null or blank to or cc is skipped; each field holds a single address parsed by
        // InternetAddress.
        if (!empty(to)) {
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(fixEmailAddress(to)));
        }

        if (!empty(cc)) {
            message.addRecipient(Message.RecipientType.CC, new InternetAddress(fixEmailAddress(cc)));
        }

        // Connects with the host, port, TLS and authenticator settings held by the session.
        transport.connect();
        // TO and CC receive separate sendMessage calls over one connection, and both copies carry
        // the same To and Cc headers.
        transport.sendMessage(message, message.getRecipients(Message.RecipientType.TO));

        if (message.getRecipients(Message.RecipientType.CC) != null) {
            transport.sendMessage(message, message.getRecipients(Message.RecipientType.CC));
        }

        transport.close();
    }

    /**
     * Tabs are always stripped. A body containing neither "<html" nor "<br/>" counts as plain
     * text: each CRLF, LFCR, CR or LF becomes one "<br />" and the result is wrapped, so
     * "Hi\r\nBye" becomes "<html><body>Hi<br />Bye</body></html>". The body must not be null.
     */
    public static String convertToHtml(String emailBody) {
        emailBody = emailBody.replaceAll("\t", "");

        // Both checks are case-sensitive and exact, so a body holding only "<HTML" or "<br>" is
        // still treated as plain text.
        if ((emailBody.indexOf("<html") == -1) && (emailBody.indexOf("<br/>") == -1)) {
            emailBody = emailBody.replaceAll("(\r\n|\n\r|\r|\n)", "<br />");
            emailBody = "<html><body>" + emailBody + "</body></html>";
        }

        return emailBody;
    }

    /**
     * Fails with FileNotFoundException before any substitution when the template file does not
     * exist; the substitution itself is done by Template.
     */
    public static String processTemplateFromFile(String fileName, Map map)
        throws FileNotFoundException, IOException {
        Template tmpl = new Template(fileName);

        if (!tmpl.exists()) {
            throw new FileNotFoundException(fileName + " was not found.");
        }

        tmpl.setSubstituteMap(map);

        return tmpl.processSubstitutes();
    }

    /**
     * Same substitution as processTemplateFromFile, applied to content held in memory.
     */
    public static String processTemplateFromString(String content, Map map) {
        Template tmpl = new Template();
        tmpl.setContent(content);
        tmpl.setSubstituteMap(map);

        return tmpl.processSubstitutes();
    }

    /** Converts a date to SQL date.
     * @return a SQL date parsed from a string.
     *         null if aDate is not in a format MM/dd/yyyy.
     */
    public static java.sql.Date toSqlDate(String aDate) {
        // sanity check
        if ((aDate == null) || (aDate.length() != 10) || (aDate.charAt(2) != '/') ||
                (aDate.charAt(5) != '/') || !Character.isDigit(aDate.charAt(0)) ||
                !Character.isDigit(aDate.charAt(1)) || !Character.isDigit(aDate.charAt(3)) ||
                !Character.isDigit(aDate.charAt(4)) || !Character.isDigit(aDate.charAt(6)) ||
                !Character.isDigit(aDate.charAt(7)) || !Character.isDigit(aDate.charAt(8)) ||
                !Character.isDigit(aDate.charAt(9))) {
            return null;
        }

        // we now have a good date string, let's form a SQL date
        StringBuffer jdbcDate = new StringBuffer();
        // Rearranges characters 6-9 (year), 0-1 (month) and 3-4 (day) into the year-month-day form
        // that Date.valueOf parses.
        jdbcDate.append(aDate.substring(6, 10));
        jdbcDate.append('-');
        jdbcDate.append(aDate.substring(0, 2));
        jdbcDate.append('-');
        jdbcDate.append(aDate.substring(3, 5));

        // The check above verifies only digits and slashes, not month or day ranges; those are
        // left to Date.valueOf.
        return Date.valueOf(jdbcDate.toString());
    }

    public static String formatMoney(double money) {
        return MONEY_FORMATTER.format(money);
    }

    public static String formatDoubleMoney(double money) {
        return DOUBLE_MONEY_FORMATTER.format(money);
    }

    /**
     * null yields an empty string rather than null, so callers such as filterForXml can use the
     * result directly.
     */
    public static String filterHtmlTags(String aHtml) {
        if (aHtml == null) {
            return "";
        }

        Perl5Util util = new Perl5Util();

        return util.substitute(HTML_TAGS_OUT_PATTERN, aHtml);
    }

    public static String semicolonSubstitute(String uri) {
        Perl5Util util = new Perl5Util();

        return util.substitute(SEMICOLON_SUBST_PATTERN, uri);
    }

    /**
     * Strips tags first, so null becomes ""; it then drops every character below a space,
     * including tab, CR and LF, as well as U+FFFF. "a\tb<i>c</i>" becomes "abc".
     */
    public static String filterForXml(String aString) {
        // filter HTML tags
        aString = filterHtmlTags(aString);

        // filter out characters not allowed in XML
        StringBuffer sb = new StringBuffer();
        char c;

        for (int i = 0; i < aString.length(); i++) {
            c = aString.charAt(i);

            // skip control characters and U+FFFF
            if ((c >= ' ') && (c != 65535)) {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * Returns the path part of the resource URL from the system class loader, which for file URLs
     * keeps percent-encoding such as %20. A resource that is not found makes getSystemResource
     * return null, and the getFile call then throws NullPointerException.
     */
    public static String getFullNameOfClasspathFile(String file) {
        ClassLoader.getSystemClassLoader();

        return ClassLoader.getSystemResource(file).getFile();
    }

    /**
     * Returns null when the system class loader cannot find the resource.
     */
    public static URL getFullNameOfClasspathFileAsURL(String file) {
        ClassLoader.getSystemClassLoader();

        return ClassLoader.getSystemResource(file);
    }

    private static final int DEFAULT_PASSWORD_LENGTH = 8;
    private static final String DEFAULT_ALPHABET = "abcdefghigkmnpqrstuvwxyz";

    /**
     * Generate a random password of the given length from the given alphabet.
     *
     */
    public static final String generatePassword(int length, String alphabet) {
        // Both arguments are checked before any character is drawn: a length of zero or less and a
        // null or empty alphabet throw IllegalArgumentException.
        if (length <= 0) {
            throw new IllegalArgumentException("Length of the password should be greater than 0");
        }

        if ((alphabet == null) || (alphabet.length() == 0)) {
            throw new IllegalArgumentException(
                "Alphabet for password generation should not be empty");
        }

        StringBuffer password = new StringBuffer(length);
        // Each character is picked independently by a uniform index from 0 to alphabet length
        // minus one.
        Random random = new SecureRandom();

        for (int i = 0; i < length; i++) {
            password.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }

        return password.toString();
    }

    /**
     * Eight characters drawn from DEFAULT_ALPHABET, which holds only lowercase letters.
     */
    public static final String generatePassword() {
        return generatePassword(DEFAULT_PASSWORD_LENGTH, DEFAULT_ALPHABET);
    }

    /**
     * null gives null. Elements are joined with " , " inside "[ " and " ]", so {1, 2} gives "[ 1 ,
     * 2 ]" and an empty array gives "[  ]". Every element must be non-null.
     */
    public static String toString(Object[] array) {
        if (array == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("[ ");

        for (int i = 0; i < array.length; i++) {
            sb.append(array[i].toString());

            if (i != (array.length - 1)) {
                sb.append(" , ");
            }
        }

        sb.append(" ]");

        return sb.toString();
    }

    /**
     * True for null and for strings made only of characters that trim removes, such as spaces,
     * tabs and line breaks.
     */
    public static boolean empty(String property) {
        if ((property == null) || property.trim().equals("")) {
            return true;
        }

        return false;
    }

    /**
     * Joins base directory, site directory, web root and the images directory with the platform
     * separator. Unlike getConfigForWebsite, the lookup failure is wrapped with its cause and not
     * logged, and an unknown site throws instead of returning null.
     */
    public static final String getImagesDirectory(String website) throws LiveException {
        Config config = null;

        try {
            config = ToolkitFactory.getToolkit().getConfig();
        } catch (Exception ex) {
            throw new LiveException("Failed to lookup configuration", ex);
        }

        SitesConfig sitesConfig = config.getSitesConfig();
        SiteConfig siteConfig = config.getSite(website);

        if (siteConfig == null) {
            throw new LiveException("Failed to find configuration for the site " + website);
        }

        return sitesConfig.getBaseDirectory() + File.separator + siteConfig.getDir() +
            File.separator + sitesConfig.getWwwRoot() + File.separator +
            ConfigurationConstants.IMAGES_DIRECTORY;
    }

    /**
     * Creates or truncates fileName inside path. The directory must already exist, or
     * FileOutputStream throws FileNotFoundException. The stream is closed in finally, even when
     * the write fails.
     */
    public static final void writeFileToDisk(String path, String fileName, byte[] fileBody)
        throws FileNotFoundException, IOException {
        if (fileBody == null) {
            throw new IllegalArgumentException("File data == null");
        }

        File f = new File(path, fileName);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(f);
            fos.write(fileBody);
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * "photo", 42, "jpg" gives "photo-42.jpg"; a null prefix or extension is appended as "null".
     */
    public static String getAuctionFileName(String prefix, int auctionId, String extension) {
        StringBuffer sb = new StringBuffer();
        sb.append(prefix);
        sb.append('-');
        sb.append(auctionId);
        sb.append('.');
        sb.append(extension);

        return sb.toString();
    }

    /**
     * "photo", 42, 3, "jpg" gives "photo-42-3.jpg".
     */
    public static String getAuctionFileName(String prefix, int auctionId, int seqNo,
        String extension) {
        StringBuffer sb = new StringBuffer();
        sb.append(prefix);
        sb.append('-');
        sb.append(auctionId);
        sb.append('-');
        sb.append(seqNo);
        sb.append('.');
        sb.append(extension);

        return sb.toString();
    }

    /**
     * The one-argument encode uses the platform default charset and form encoding, so a space
     * becomes "+".
     */
    @SuppressWarnings("deprecation")
	public static String urlEncode(String s) {
        return URLEncoder.encode(s);
    }

    /**
     * Ensures that the specified forward Url contains a string
     * that is relative to the current context.  Absolute URLs and
     * URLs containing ".." are replaced by "/"; null is returned as is.
     * @param forwardUrl the URL to check
     * @return the context-relative URL
     */
    public static String sanitizeForwardUrl(String forwardUrl) {
        if (forwardUrl != null) {
            if (forwardUrl.startsWith("http://") || forwardUrl.startsWith("https://") ||
                    forwardUrl.startsWith("//")) {
                return "/";
            } else if (forwardUrl.indexOf("..") != -1) {
                return "/";
            } else if (!forwardUrl.startsWith("/")) {
                return "/" + forwardUrl;
            }
        }

        return forwardUrl;
    }

    /**
     * Digits 2-9 and lowercase letters without i, l and o.
     */
    private static final String RANDOM_READABLE = "23456789abcdefghjkmnpqrstuvwxyz";
    private static final String RANDOM_OTHER = "1234567890abcdedfghijklmnopqrstuvwxzyABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * One SecureRandom shared by every generateRandomString call.
     */
    private static final SecureRandom RANDOM_SOURCE = new SecureRandom();

    /**
     * With start and end both 0 and the letters and numbers flags false, commons-lang picks
     * uniformly from the whole supplied character array with no extra filtering. A length of 0
     * gives "", and a negative length throws IllegalArgumentException.
     */
    public static String generateRandomString(int length, boolean readable) {
        return RandomStringUtils.random(length, 0, 0, false, false,
            (readable ? RANDOM_READABLE : RANDOM_OTHER).toCharArray(), RANDOM_SOURCE);
    }

    /**
     * Rounds to cents with Math.round, which rounds halves toward positive infinity: -1.125 gives
     * -1.12. Binary doubles can land just under a half, so 1.005 times 100 is 100.49999... and the
     * result is 1.0.
     */
    public static double roundMoney(double amount) {
        return Math.round(amount * 100.0) / 100.0;
    }

    /**
     * Drops everything except digits and dots, so "$1,234.567" becomes 1234.57. A minus sign is
     * dropped too, so "-5" gives 5.0. Null throws NullPointerException. A string with no digits,
     * or with two dots such as "1.2.3", throws NumberFormatException.
     */
    public static double parseMoney(String amount) {
        // Strip all non-numeric characters, save for "."
        amount = amount.replaceAll("[^\\d\\.]", "");

        double amountD = Double.parseDouble(amount);

        return roundMoney(amountD);
    }

    /**
     * Null-safe exact comparison: null equals only null, and "" does not equal null, unlike
     * equal() further down.
     */
    public static boolean stringEqual(String s1, String s2) {
        if (((s1 == null) && (s2 == null)) || ((s1 != null) && (s2 != null) && s1.equals(s2))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Folds one field into a running hash in the String.hashCode style; the order of fields
     * matters and overflow wraps silently. Starting at 17 and folding 2 then 3 gives
     * (17*31+2)*31+3 = 16402.
     */
    public static int toHashCode(int hashCode, int i) {
        return (hashCode * 31) + i;
    }

    /**
     * A null string contributes the constant 43 instead of throwing.
     */
    public static int toHashCode(int hashCode, String s) {
        return (hashCode * 31) + ((s == null) ? 43 : s.hashCode());
    }

    /**
     * Folds the same value Double.hashCode computes, the upper and lower halves of the bit pattern
     * XORed, so 0.0 and -0.0 hash differently.
     */
    public static int toHashCode(int hashCode, double d) {
        long l = Double.doubleToLongBits(d);

        return (hashCode * 31) + ((int) (l ^ (l >>> 32)));
    }

    /**
     * null, blank and unparsable input all give zero; untrimmed input such as " 5" also fails to
     * parse and gives zero. A parsed value keeps the string's scale, so "1.50" and "1.5" differ
     * under equals but not under compareTo.
     */
    public static BigDecimal toBigDecimal(String val) {
        try {
            if ((val == null) || "".equals(val.trim())) {
                return new BigDecimal(0.0);
            } else {
                return new BigDecimal(val);
            }
        } catch (Exception e) {
            return new BigDecimal(0.0);
        }
    }

    /**
     * A non-blank value is returned as is, not trimmed.
     */
    public static String nullIfBlank(String val) {
        return (val != null) ? ((val.trim().length() > 0) ? val : null) : null;
    }

    /**
     * Builds the placeholder map for an auction notice and mails it from the auction's address to
     * the bidder's email, or the member's when there is no bidder, with the auction's address on
     * CC. Lot, amount, quantity, total and type keys are filled only when a lot is given. A blank
     * template sends nothing.
     */
    protected void notifyUserByEmail(String website, Auction auction, Lot lot, Member member,
        Bidder bidder, double amount, int quantity, double totalAmount, String auctionType,
        String template, String subject, DecimalFormat moneyFormatter) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        map.put(AUCTION_ID_KEY, String.valueOf(auction.getId()));
        map.put(AUCTION_TITLE_KEY, auction.getTitle());
        map.put(AUCTION_DESC_KEY, auction.getDescription());
        map.put(AUCTION_ADDRESS_KEY, auction.getAddress());
        map.put(AUCTION_DATE_KEY,
            FormatUtilities
            .formatLongDate(auction.getAuctionStartDateTime(), auction.getTimeZone()));
        map.put(AUCTION_TIME_KEY,
            FormatUtilities.formatTime(auction.getAuctionStartDateTime(), auction.getTimeZone()));
        map.put(AUCTION_END_DATE_KEY,
            FormatUtilities.formatLongDate(auction.getAuctionEndDateTime(), auction.getTimeZone()));
        map.put(AUCTION_END_TIME_KEY,
            FormatUtilities.formatTime(auction.getAuctionEndDateTime(), auction.getTimeZone()));
        map.put("currency_code", auction.getCurrencyCode());

        if (lot != null) {
            map.put(LOT_ID_KEY, lot.getLotId());
            map.put(LOT_TITLE_KEY, lot.getTitle());
            map.put(LOT_DESCRIPTION_KEY, lot.getDescription());
            map.put(CONTROL_NUMBER_KEY, lot.getControlNumber());
            map.put("current_bid", moneyFormatter.format(lot.getCurrentBid()));
            map.put("max_bid", moneyFormatter.format(lot.getMaxBid()));
            map.put("high_bidder", lot.getHighBidder());
            map.put("high_bidder_number", lot.getHighBidderNumber());

            // With a reserve of 100, a current bid of 100 counts as met and 99.99 as not met; a
            // reserve of zero or less sets the key to an empty string.
            if (lot.getReserve() > 0) {
                map.put("reserve_status",
                    (lot.getCurrentBid() >= lot.getReserve()) ? "Reserve price has been met"
                    : "Reserve price has NOT been met");
            } else {
                map.put("reserve_status", "");
            }

            // With no lot end time, the end_time key is left out of the map entirely.
            if (lot.getEndTime() != null) {
                map.put("end_time",
                    FormatUtilities.formatDateTime(lot.getEndTime(), auction.getTimeZone(),
                        "EEE, MMM dd yyyy hh:mm:ss a z"));
            }

            map.put(AMOUNT_KEY, moneyFormatter.format(amount));
            map.put(QUANTITY_KEY, String.valueOf(quantity));
            map.put(TOTAL_AMOUNT_KEY, moneyFormatter.format(totalAmount));
            map.put(AUCTION_TYPE_KEY, auctionType);
        }

        if (member != null) {
            // When a bidder is present, its email address is used as the bidder name rather than
            // the member's name.
            map.put("bidder_name", (bidder != null) ? bidder.getEmail() : member.getName());
        }

        // Stamped at send time in the auction's own time zone.
        map.put("timestamp", FormatUtilities.formatDateTime(new java.util.Date(),
                auction.getTimeZone(), "MMMM dd, yyyy, hh:mm:ss a z"));

        String emailBody = null;

        // A null or blank template skips both the substitution and the send.
        if ((template != null) && !"".equals(template.trim())) {
            emailBody = GarlavanUtilities.processTemplateFromString(template, map);

            // Sent as a normal notification, so the site's configured SMTP host is used unless the
            // site has no email config.
            GarlavanUtilities.sendEmail(website, false, auction.getEmail(), (bidder != null)
                ? bidder.getEmail() : member.getEmail(), auction.getEmail(), subject, emailBody, null);
        }
    }

    /**
     * Placeholder names that the notification templates use as substitution keys.
     */
    private static final String AUCTION_ID_KEY = "auction_id";
    private static final String AUCTION_TITLE_KEY = "auction_title";
    private static final String AUCTION_DESC_KEY = "auction_description";
    private static final String AUCTION_ADDRESS_KEY = "auction_address";
    private static final String AUCTION_DATE_KEY = "auction_date";
    private static final String AUCTION_TIME_KEY = "auction_time";
    private static final String AUCTION_END_DATE_KEY = "auction_end_date";
    private static final String AUCTION_END_TIME_KEY = "auction_end_time";
    private static final String LOT_ID_KEY = "lot_id";
    private static final String LOT_TITLE_KEY = "lot_title";
    private static final String LOT_DESCRIPTION_KEY = "lot_description";
    private static final String CONTROL_NUMBER_KEY = "control_number";

    private static final String AMOUNT_KEY = "amount";
    private static final String TOTAL_AMOUNT_KEY = "total_amount";
    private static final String QUANTITY_KEY = "quantity";
    private static final String AUCTION_TYPE_KEY = "auction_type";

    /**
     * null gives null and an empty collection gives ""; the separator goes only between items, so
     * ["a","b"] with "," gives "a,b". A null item is appended as "null".
     */
    public static String concatenate(Collection<String> strings, String separator) {
        if (strings == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        boolean first = true;

        for (String s : strings) {
            if (!first) {
                sb.append(separator);
            } else {
                first = false;
            }

            sb.append(s);
        }

        return sb.toString();
    }

    /**
     * StringTokenizer treats each character of separator as a delimiter and skips empty tokens.
     * Tokens are trimmed but value is not: "a, b ,c" with "," contains "b" but not " b". A null
     * list, or a null or blank value, gives false.
     */
    public static boolean stringListContains(String list, String value, String separator) {
        if ((list == null) || (value == null) || "".equals(value.trim())) {
            return false;
        } else {
            StringTokenizer st = new StringTokenizer(list, separator);

            String t = null;

            while (st.hasMoreTokens()) {
                t = st.nextToken().trim();

                if ((t != null) && value.equals(t)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * null counts as zero, and compareTo ignores scale, so "0.00" is zero too.
     */
    public static boolean isZero(java.math.BigDecimal value) {
        if ((value != null) && (value.compareTo(new java.math.BigDecimal(0)) != 0)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * null operands count as zero through isZero. When both are non-zero compareTo decides,
     * ignoring scale, so 1.5 against 2 gives true and 2.00 against 2 gives false.
     */
    public static boolean isLessThan(java.math.BigDecimal value1, java.math.BigDecimal value2) {
        if (isZero(value1) && isZero(value2)) {
            return false;
        } else if (isZero(value1) && !isZero(value2)) {
            return true;
        } else if (!isZero(value1) && isZero(value2)) {
            return false;
        } else if (value1.compareTo(value2) < 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same branches as isLessThan with inclusive comparison, so two null or zero values give true
     * and 2.00 against 2 gives true.
     */
    public static boolean isLessThanOrEqual(java.math.BigDecimal value1,
        java.math.BigDecimal value2) {
        if (isZero(value1) && isZero(value2)) {
            return true;
        } else if (isZero(value1) && !isZero(value2)) {
            return true;
        } else if (!isZero(value1) && isZero(value2)) {
            return false;
        } else if (value1.compareTo(value2) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Blank and null count as equal to each other; otherwise the match is exact, untrimmed and
     * case-sensitive, so "a" and "a " differ.
     */
    public static boolean equal(String s1, String s2) {
        if (empty(s1) && empty(s2)) {
            return true;
        } else if (!empty(s1) && empty(s2)) {
            return false;
        } else if (empty(s1) && !empty(s2)) {
            return false;
        } else {
            return s1.equals(s2);
        }
    }

    /**
     * Removes CR and LF, then lets json-simple escape quotes, backslashes and control characters;
     * no surrounding quotes are added. A null value throws NullPointerException.
     */
    public static String jsonValue(String value) {
        return JSONObject.escape(value.replaceAll("\r|\n", ""));
    }

    /**
     * null gives an empty string.
     */
    public static String jsonValueNotNull(String value) {
        return jsonValueNotNull(value, "");
    }

    public static String jsonValueNotNull(String value, String defaultValue) {
        return (value == null) ? defaultValue : jsonValue(value);
    }

    /**
     * A whitespace-only value yields defaultValue rather than its escaped blanks.
     */
    public static String jsonValueNotEmpty(String value, String defaultValue) {
        return (empty(value)) ? defaultValue : jsonValue(value);
    }
}
