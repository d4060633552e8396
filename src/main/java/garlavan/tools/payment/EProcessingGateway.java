/*
 * Builds a request for the eProcessing gateway from a Transaction and reads its comma-separated
 * reply into a GatewayResponse, through the protected hooks it overrides from HttpGateway. Only
 * card fields are sent, which matches isCheckSupported returning false. The URL, account number
 * and key are fixed at construction.
 */
package garlavan.tools.payment;

import java.util.HashMap;
import java.util.Map;

public class EProcessingGateway extends HttpGateway {

    private String mAccountNumber;
    private String mRestrictKey;
    private String mLiveUrl;
    
    public EProcessingGateway(String liveUrl, String accountNumber, String restrictKey) {
        mLiveUrl = liveUrl;
        mAccountNumber = accountNumber;
        mRestrictKey = restrictKey;
    }

    public String getName() {
        return GatewayFactory.GatewayCode.E_PROCESSING;
    }

    public boolean isCheckSupported() {
        return false;
    }

    protected String getURL() {
        return mLiveUrl;
    }

    protected GatewayResponse parseResponse(String response) throws GatewayException {
        GatewayResponse gatewayResponse = new GatewayResponse();
        
        try {
            // Quotes are stripped after splitting, so a comma inside a quoted value still splits
            // that value into two fields.
            String[] fields = response.split("[,]");
            
            for (int i=0; i<fields.length;  i++) {
                fields[i] = fields[i].replaceAll("\"", "");
            }
            
            // The first character of field 0 is the code and the rest is its description.
            // "YAPPROVED" gives code "Y", description "APPROVED" and approved true, while "U" sets
            // error. An empty field 0 makes substring throw, which the catch wraps.
            gatewayResponse.setApproved(ResponseCode.APPROVED.equals(fields[0].substring(0, 1)));
            gatewayResponse.setError(ResponseCode.ERROR.equals(fields[0].substring(0, 1)));
            gatewayResponse.setResponseCode(fields[0].substring(0, 1));
            gatewayResponse.setResponseDescription(fields[0].substring(1, fields[0].length()));
            
            // The transaction id is read only when the reply has exactly five fields. Any other
            // count leaves it null.
            if (fields.length == 5) {
                gatewayResponse.setTransactionId(fields[4]);
            }
        }
        catch (Exception e) {
            throw new GatewayException("Gateway response not understood", e);
        }
        
        return gatewayResponse;
    }

    protected Map getParameters(Transaction transaction) {
        Map params = new HashMap();
        
        if (transaction.getId() != null) {
            params.put("TransID", transaction.getId());
        }
        
        params.put("ePNAccount", mAccountNumber);
        params.put("RestrictKey", mRestrictKey);
        
        params.put("HTML", "No");
        
        // Default sent when the transaction has no invoice number. The later put overwrites it, so
        // the two must stay in this order.
        params.put("Inv", "report");
        
        params.put("Total", String.valueOf(transaction.getAmount()));
        params.put("Description", transaction.getDescription());
        params.put("FirstName", transaction.getPayer().getFirstName());
        params.put("LastName", transaction.getPayer().getLastName());
        params.put("Company", transaction.getPayer().getCompany());
        params.put("Address", transaction.getPayer().getAddress());
        params.put("City", transaction.getPayer().getCity());
        params.put("Zip", transaction.getPayer().getZip());
        
        params.put("State", transaction.getPayer().getState());
        
        if (transaction.getInvoiceNumber() != null) {
            params.put("Inv", transaction.getInvoiceNumber());
        }
        
        if (transaction.getPayer().getPhone() != null) {
            params.put("Phone", transaction.getPayer().getPhone());
        }
        
        if (transaction.getPayer().getEmail() != null) {
            params.put("EMail", transaction.getPayer().getEmail());
        }
        
        // Without a card, no TranType or card fields are sent at all.
        if (transaction.getCreditCard() != null) {
            
            // auth, authcapture and release map to AuthOnly, Sale and AuthDel. Other types send no
            // TranType.
            if ("auth".equals(transaction.getType())) {
                params.put("TranType", "AuthOnly");
            }
            else if ("authcapture".equals(transaction.getType())) {
                params.put("TranType", "Sale");
            }
            else if ("release".equals(transaction.getType())) {
                params.put("TranType", "AuthDel");
            }
            
            params.put("CardNo", transaction.getCreditCard().getNumber());

            params.put("ExpMonth", transaction.getCreditCard().getExpirationMonth());
            params.put("ExpYear", transaction.getCreditCard().getExpirationYear());
            
            params.put("CVV2Type", "");
            params.put("CVV2", transaction.getCreditCard().getVerificationCode());
        }
        
        return params;
    }
    
    private interface ResponseCode {
        String APPROVED = "Y";
        String DECLINED = "N";
        String ERROR = "U";
    }
}
