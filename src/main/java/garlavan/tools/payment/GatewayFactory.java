/*
 * Creates a configured Gateway from a gateway code and a configuration directory. create
 * dispatches on the code. Each helper reads the first line of a named file in configPath, splits
 * it on pipes and passes the fields to a gateway constructor, using built-in URLs when the line
 * gives none. Missing or unreadable files, and any exception while reading or parsing, surface as
 * GatewayFactoryException, so callers handle one unchecked type for every configuration problem.
 * Nothing is cached, so each call rereads the file.
 */
package garlavan.tools.payment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class GatewayFactory {
    private static final String AUTHORIZE_NET_TEST_URL = "https://test.authorize.net/gateway/transact.dll";
    private static final String AUTHORIZE_NET_LIVE_URL = "https://secure2.authorize.net/gateway/transact.dll";

    private static final String EPROCESSING_URL = "https://www.eProcessingNetwork.Com/cgi-bin/tdbe/transact.pl";
    
    private static final String NELIX_URL = "https://secure.nelixtransax.net/api/transact.php";
    private static final String NELIX_2_URL = "https://secure.nelixtransax.net/api/transact.php";
    private static final String TRANSAX2_URL = "https://secure.transaxgateway.com/roxapi/rox.asmx";
    
    /**
     * Codes are matched by exact, case-sensitive equality, so "authorize.net" or a null code ends
     * in the unknown-code exception. The Nelix code can yield any of three gateway classes,
     * depending on which file is readable.
     */
    public static Gateway create(String gatewayCode, String configPath) throws GatewayFactoryException {
        if (GatewayCode.AUTHORIZE_NET.equals(gatewayCode)) {
            return createAuthorizeNET(configPath);
        }
        else if (GatewayCode.SECURE_EMAIL.equals(gatewayCode)) {
            return createSecureEmailGateway(configPath);
        }
        else if (GatewayCode.E_PROCESSING.equals(gatewayCode)) {
            return createEProcessing(configPath);
        }
        else if (GatewayCode.NELIX.equals(gatewayCode)) {
            return createNelix(configPath);
        }
        else {
            throw new GatewayFactoryException("Unknown gateway code: " + gatewayCode);
        }
    }
    
    private static AuthorizeNETGateway createAuthorizeNET(String configPath) throws GatewayFactoryException {
        String testUrl = AUTHORIZE_NET_TEST_URL;
        String liveUrl = AUTHORIZE_NET_LIVE_URL;
        
        String loginId = null;
        String transactionKey = null;
        
        boolean testAccount = true;
        boolean testMode = true;
        
        // Expected line: loginId|transactionKey|testAccount|testMode, optionally followed by
        // testUrl|liveUrl. With three fields, indexing params[3] throws, and a line with exactly
        // five fields throws on params[5]; both are wrapped below.
        File file = new File(configPath + "/" + "authorize_net");        
        
        if (file.exists() && file.canRead()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                // Only the first line is read. An empty file gives null here, and the split below
                // throws, which is reported as a read-and-parse failure.
                String config = reader.readLine();
                reader.close();
                
                String[] params = config.split("[|]");
                
                loginId = params[0];
                transactionKey = params[1];
                // Any text other than "true" in any letter case, including "yes" or "1", turns the
                // flag off.
                testAccount = "true".equalsIgnoreCase(params[2]);
                testMode = "true".equalsIgnoreCase(params[3]);
                
                if (params.length > 4) {
                    testUrl = params[4];
                    liveUrl = params[5];
                }
            }
            catch (Exception e) {
                throw new GatewayFactoryException("Failed to read and parse configuration", e);
            }
            
            // split never produces null entries, so empty login or key fields, as in
            // "||true|false", still pass this test and reach the constructor.
            if (loginId != null && transactionKey != null) {
                return new AuthorizeNETGateway(testUrl, liveUrl, loginId, transactionKey, testAccount, testMode);
            }
            else {
                throw new GatewayFactoryException("Failed to parse configuration");
            }
        }
        else {
            throw new GatewayFactoryException("Cannot read configuration");
        }
    }
    
    private static SecureEmailGateway createSecureEmailGateway(String configPath) throws GatewayFactoryException {
        // Both files must exist and be readable. The first line of the recipient file is the
        // address, and the certificate file is parsed as one X.509 certificate.
        File recipientConfigFile = new File(configPath + "/" + "cc_email_form_recipient");
        File certificateConfigFile = new File(configPath + "/" + "cc_email_form_certificate");
        
        if (recipientConfigFile.exists() && recipientConfigFile.canRead() &&
            certificateConfigFile.exists() && certificateConfigFile.canRead()) {
            
            String recipient = null;
            X509Certificate certificate = null;
            
            try {
                BufferedReader reader = new BufferedReader(new FileReader(recipientConfigFile));
                recipient = reader.readLine();
                reader.close();
                
                FileInputStream fis = new FileInputStream(certificateConfigFile);
                // A certificate file in another format makes generateCertificate throw, and the
                // catch below wraps it.
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                certificate = (X509Certificate)cf.generateCertificate(fis);
                fis.close();
            }
            catch (Exception e) {
                throw new GatewayFactoryException("Failed to read and parse configuration", e);
            }
            
            // An empty recipient file leaves recipient null and ends here with a parse failure
            // rather than the read exception.
            if (recipient != null && certificate != null) {
                return new SecureEmailGateway(recipient, certificate);
            }
            else {
                throw new GatewayFactoryException("Failed to parse configuration");
            }
        }
        else {
            throw new GatewayFactoryException("Cannot read configuration");
        }
    }
    
    private static EProcessingGateway createEProcessing(String configPath) throws GatewayFactoryException {
        String liveUrl = EPROCESSING_URL;
        
        String accountNumber = null;
        String restrictKey = null;
        
        boolean testAccount = true;
        boolean testMode = true;
        
        // Expected line: accountNumber|restrictKey, optionally followed by |url. Fields after the
        // third are ignored.
        File file = new File(configPath + "/" + "eprocessing");
        
        if (file.exists() && file.canRead()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String config = reader.readLine();
                reader.close();
                
                String[] params = config.split("[|]");
                
                accountNumber = params[0];
                restrictKey = params[1];
                
                if (params.length > 2) {
                    liveUrl = params[2];
                }
            }
            catch (Exception e) {
                throw new GatewayFactoryException("Failed to read and parse configuration", e);
            }
            
            if (accountNumber != null && restrictKey != null) {
                return new EProcessingGateway(liveUrl, accountNumber, restrictKey);
            }
            else {
                throw new GatewayFactoryException("Failed to parse configuration");
            }
        }
        else {
            throw new GatewayFactoryException("Cannot read configuration");
        }
    }
    
    private static Gateway createNelix(String configPath) throws GatewayFactoryException {
        String login = null;
        String password = null;
        String url = null;
        
        // 1 - nelix, 2 - nelix2, 3 - transax2, by the first readable config file
        int version = 1;
        
        // Each fallback re-tests the current file, so a readable nelix file keeps version 1
        // through the second check. If none of the three files is readable, version ends at 3 and
        // the final test fails.
        File file = new File(configPath + "/" + "nelix");
        
        if (!file.exists() || !file.canRead()) {
            file = new File(configPath + "/" + "nelix2");
            version = 2;
        }
        
        if (!file.exists() || !file.canRead()) {
            file = new File(configPath + "/" + "transax2");
            version = 3;
        }
        
        if (file.exists() && file.canRead()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String config = reader.readLine();
                reader.close();
                
                String[] params = config.split("[|]");
                
                login = params[0];
                password = params[1];
                
                // Without a third field, url stays null and the default for the chosen version is
                // used below.
                if (params.length > 2) {
                    url = params[2];
                }
            }
            catch (Exception e) {
                throw new GatewayFactoryException("Failed to read and parse configuration", e);
            }
            
            if (login != null && password != null) {
                if (version == 1) {
                    return new NelixGateway(url != null ? url : NELIX_URL, login, password);
                }
                else if (version == 2) {
                    return new Nelix2Gateway(url != null ? url : NELIX_2_URL, login, password);
                }
                else if (version == 3) {
                    return new Transax2Gateway(url != null ? url : TRANSAX2_URL, login, password);
                }
                else {
                    throw new GatewayFactoryException("unsupported Nelix version");
                }
            }
            else {
                throw new GatewayFactoryException("Failed to parse configuration");
            }
        }
        else {
            throw new GatewayFactoryException("Cannot read configuration");
        }
    }
    
    /**
     * Codes that create accepts. AuthorizeNETGateway and EProcessingGateway return theirs from
     * getName.
     */
    public interface GatewayCode {
        public static final String AUTHORIZE_NET = "Authorize.NET";
        public static final String SECURE_EMAIL = "Secure Email";
        public static final String E_PROCESSING = "eProcessing";
        public static final String NELIX = "Nelix";
    }
    
}
