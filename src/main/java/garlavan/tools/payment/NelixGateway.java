/*
 * Maps a Transaction onto this processor's form fields: credentials, amount, order data, payer
 * billing fields, then card or check. HttpGateway URL-encodes and posts these fields to the
 * configured URL, and parseResponse turns the URL-encoded reply into a GatewayResponse. The url,
 * login and password are fixed per instance and go with every request.
 */
package garlavan.tools.payment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Nelix Transax direct post API: form POST, URL-encoded reply
 * (response, responsetext, authcode, transactionid, response_code).
 */
public class NelixGateway extends HttpGateway {
    private String mUrl;
    private String mLogin;
    /**
     * Sent as the password field with every request, next to mLogin as username.
     */
    private String mPassword;

    public NelixGateway(String url, String login, String password) {
        mUrl = url;
        mLogin = login;
        mPassword = password;
    }

    public String getName() {
        return GatewayFactory.GatewayCode.NELIX;
    }

    public boolean isCheckSupported() {
        return true;
    }

    protected String getURL() {
        return mUrl;
    }

    protected GatewayResponse parseResponse(String response) throws GatewayException {
        Map fields = new HashMap();
        // Splits the trimmed reply on '&' and decodes only the values; pairs with no '=' or an
        // empty key are skipped, and a repeated key keeps its last value.
        String[] pairs = response.trim().split("&");
        
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            
            if (eq > 0) {
                fields.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        
        String code = (String) fields.get("response");
        
        // Without a response field nothing can be judged, so the raw reply goes into the exception
        // instead of a response.
        if (code == null) {
            throw new GatewayException("Gateway response not understood: " + response);
        }
        
        GatewayResponse gatewayResponse = new GatewayResponse();
        // Approved and error come from the named codes; e.g. response=2&responsetext=Bad&authcode=
        // gives approved and error both false, code 2, description Bad and an empty approval code,
        // while absent fields such as transactionid stay null.
        gatewayResponse.setApproved(ResponseCode.APPROVED.equals(code));
        gatewayResponse.setError(ResponseCode.ERROR.equals(code));
        gatewayResponse.setResponseCode(code);
        gatewayResponse.setStatusCode((String) fields.get("response_code"));
        gatewayResponse.setResponseDescription((String) fields.get("responsetext"));
        gatewayResponse.setApprovalCode((String) fields.get("authcode"));
        gatewayResponse.setTransactionId((String) fields.get("transactionid"));
        gatewayResponse.setPaymentProfileId((String) fields.get("customer_vault_id"));
        return gatewayResponse;
    }

    protected Map getParameters(Transaction transaction) {
        // A new map is built on each call, so Nelix2Gateway can add its vault fields to the one it
        // gets back.
        Map params = new HashMap();
        
        if (transaction.getId() != null) {
            params.put("transactionid", transaction.getId());
        }
        
        params.put("username", mLogin);
        params.put("password", mPassword);
        params.put("amount", String.valueOf(transaction.getAmount()));
        params.put("orderdescription", transaction.getDescription());
        
        if (transaction.getCurrency() != null) {
            params.put("currency", transaction.getCurrency());
        }
        
        if (transaction.getInvoiceNumber() != null) {
            params.put("orderid", transaction.getInvoiceNumber());
        }
        
        // Only these three transaction types are translated, with authcapture becoming sale and
        // release becoming void; any other type sends no type field.
        if ("auth".equals(transaction.getType())) {
            params.put("type", "auth");
        }
        else if ("authcapture".equals(transaction.getType())) {
            params.put("type", "sale");
        }
        else if ("release".equals(transaction.getType())) {
            params.put("type", "void");
        }
        
        Payer payer = transaction.getPayer();
        
        // Every billing field is put even when null, which HttpGateway posts as an empty value;
        // the shipping fields and the user id are not sent.
        if (payer != null) {
            params.put("firstname", payer.getFirstName());
            params.put("lastname", payer.getLastName());
            params.put("company", payer.getCompany());
            params.put("address1", payer.getAddress());
            params.put("address2", payer.getAddress2());
            params.put("city", payer.getCity());
            params.put("zip", payer.getZip());
            params.put("state", payer.getState());
            params.put("country", payer.getCountry());
            params.put("phone", payer.getPhone());
            params.put("email", payer.getEmail());
            params.put("ipaddress", payer.getIPAddress());
        }
        
        // A card wins when both a card and a check are set; with neither, no payment fields are
        // sent.
        if (transaction.getCreditCard() != null) {
            params.put("payment", "creditcard");
            params.put("ccnumber", transaction.getCreditCard().getNumber());
            params.put("ccexp", transaction.getCreditCard().getExpirationDate());
            params.put("cvv", transaction.getCreditCard().getVerificationCode());
        }
        else if (transaction.getCheck() != null) {
            params.put("payment", "check");
            params.put("checkname", transaction.getCheck().getName());
            params.put("checkaba", transaction.getCheck().getABARoutingNumber());
            params.put("checkaccount", transaction.getCheck().getAccountNumber());
            params.put("account_type", transaction.getCheck().getAccountType());
        }
        
        return params;
    }
    
    private interface ResponseCode {
        String APPROVED = "1";
        String DECLINED = "2";
        String ERROR = "3";
    }
}
