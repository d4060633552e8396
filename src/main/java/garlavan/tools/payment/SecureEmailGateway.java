/*
 * Handles a transaction by mailing its payment details instead of charging them. getPaymentData
 * writes a plain-text summary, and perform wraps it in a MIME part and envelopes it with S/MIME to
 * the public key in mCertificate. perform then sends it through JavaMail with a session built from
 * the system properties. A successful send is reported as approved, with no transaction id or
 * approval code; any failure while building or sending becomes a GatewayException. The recipient
 * and certificate are fixed per instance, and both perform overloads do the same.
 */
package garlavan.tools.payment;

import java.security.cert.X509Certificate;
import java.util.Map;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.mail.smime.SMIMEEnvelopedGenerator;

/**
 * Charges nothing itself: mails the payment's card (or check) data, S/MIME encrypted to the
 * recipient's certificate, for the office to process by hand. The SMTP server is the one the
 * system properties name (mail.smtp.host, mail.smtp.port; localhost:25 by default).
 */
public class SecureEmailGateway implements Gateway {
    private String mRecipient;
    private X509Certificate mCertificate;

    public SecureEmailGateway(String recipient, X509Certificate certificate) {
        mRecipient = recipient;
        mCertificate = certificate;
    }

    public String getName() {
        return GatewayFactory.GatewayCode.SECURE_EMAIL;
    }

    public boolean isCheckSupported() {
        return true;
    }

    public GatewayResponse perform(Transaction transaction) throws GatewayException {
        try {
            MimeBodyPart data = new MimeBodyPart();
            // Encoded as UTF-8 so names and addresses outside ASCII survive inside the encrypted
            // part.
            data.setText(getPaymentData(transaction), "UTF-8");
            
            SMIMEEnvelopedGenerator generator = new SMIMEEnvelopedGenerator();
            // The only recipient info is this certificate, so only the holder of its private key
            // can open the mail.
            generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(mCertificate));
            // AES-128 in CBC mode encrypts the content, and the content key is wrapped for the
            // certificate's public key.
            MimeBodyPart encrypted = generator.generate(data, new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).build());
            
            MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
            message.setFrom(new InternetAddress(mRecipient));
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(mRecipient));
            // An invoice A17 gives the subject Payment A17; without an invoice the subject is
            // Payment with a trailing space.
            message.setSubject("Payment " + (transaction.getInvoiceNumber() != null ? transaction.getInvoiceNumber() : ""));
            // Copies the enveloped part's content and S/MIME content type onto the message, so the
            // whole body is the encrypted envelope.
            message.setContent(encrypted.getContent(), encrypted.getContentType());
            message.saveChanges();
            Transport.send(message);
        }
        catch (Exception e) {
            throw new GatewayException("Failed to mail the payment to " + mRecipient, e);
        }
        
        // Reached only after Transport.send returned, so approval here means the mail was handed
        // to the SMTP server, not that money moved.
        GatewayResponse gatewayResponse = new GatewayResponse();
        gatewayResponse.setApproved(true);
        gatewayResponse.setResponseDescription("Sent by e-mail to " + mRecipient);
        return gatewayResponse;
    }

    /** The e-mail takes everything from the transaction: params and options are not used. */
    public GatewayResponse perform(Transaction transaction, Map params, Map options) throws GatewayException {
        return perform(transaction);
    }

    /**
     * Writes one Label: value line per item, and nulls print as the word null. A card is written
     * instead of a check when both are set, and with neither, no payment lines appear.
     */
    private String getPaymentData(Transaction transaction) {
        StringBuilder sb = new StringBuilder();
        Payer payer = transaction.getPayer();
        
        sb.append("Invoice: ").append(transaction.getInvoiceNumber()).append("\n");
        sb.append("Description: ").append(transaction.getDescription()).append("\n");
        sb.append("Type: ").append(transaction.getType()).append("\n");
        sb.append("Amount: ").append(transaction.getAmount()).append(" ").append(transaction.getCurrency()).append("\n");
        
        if (payer != null) {
            sb.append("User: ").append(payer.getUserId()).append("\n");
            sb.append("Name: ").append(payer.getFirstName()).append(" ").append(payer.getLastName()).append("\n");
            sb.append("Company: ").append(payer.getCompany()).append("\n");
            sb.append("Address: ").append(payer.getAddress()).append(", ").append(payer.getCity()).append(", ")
                .append(payer.getState()).append(" ").append(payer.getZip()).append(", ").append(payer.getCountry()).append("\n");
            sb.append("Phone: ").append(payer.getPhone()).append("\n");
            sb.append("E-mail: ").append(payer.getEmail()).append("\n");
        }
        
        if (transaction.getCreditCard() != null) {
            // This is the payment package's CreditCard with number and verification code, not the
            // shared model class of the same name.
            CreditCard card = transaction.getCreditCard();
            sb.append("Card: ").append(card.getCardType()).append(" ").append(card.getNumber()).append("\n");
            sb.append("Expires: ").append(card.getExpires()).append("\n");
            sb.append("Verification code: ").append(card.getVerificationCode()).append("\n");
        }
        else if (transaction.getCheck() != null) {
            Check check = transaction.getCheck();
            sb.append("Check: ").append(check.getName()).append(", ").append(check.getBankName()).append("\n");
            sb.append("ABA routing number: ").append(check.getABARoutingNumber()).append("\n");
            sb.append("Account: ").append(check.getAccountNumber()).append(" (").append(check.getAccountType()).append(")\n");
        }
        
        return sb.toString();
    }
}
