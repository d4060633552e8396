/*
 * Builds a name-value request for a payment gateway from a Transaction and reads the gateway's
 * pipe-delimited reply into a GatewayResponse, by overriding HttpGateway's protected getURL,
 * getParameters and parseResponse. The constructor fixes the credentials and two independent
 * flags: mTestAccount picks which URL getURL returns, while mTestMode only sets x_test_request in
 * the request. getParameters asks for replies delimited by DELIMITER, and parseResponse splits on
 * that same character. Both card payments and electronic checks are built, and isCheckSupported
 * reports true.
 */
package garlavan.tools.payment;

import java.util.HashMap;
import java.util.Map;

public class AuthorizeNETGateway extends HttpGateway {
    private String mTestUrl;
    private String mLiveUrl;
    private String mLoginId;
    private String mTransactionKey;
    private boolean mTestAccount;
    private boolean mTestMode;

    private static final String VERSION = "3.1";
    /**
     * Sent as x_delim_char and reused by parseResponse, so the reply is split on exactly the
     * character the request asked for.
     */
    private static final String DELIMITER = "|";
    
    public AuthorizeNETGateway(String testUrl, String liveUrl, String loginId, String transactionKey, boolean testAccount, boolean testMode) {
        mTestUrl = testUrl;
        mLiveUrl = liveUrl;
        mLoginId = loginId;
        mTransactionKey = transactionKey;
        mTestAccount = testAccount;
        mTestMode = testMode;
    }

    public String getName() {
        return GatewayFactory.GatewayCode.AUTHORIZE_NET;
    }

    public boolean isCheckSupported() {
        return true;
    }

    protected String getURL() {
        return mTestAccount ? mTestUrl : mLiveUrl;
    }

    protected GatewayResponse parseResponse(String response) throws GatewayException {
        GatewayResponse gatewayResponse = new GatewayResponse();
        
        try {
            // The brackets make the pipe a literal character class, because a bare pipe is regex
            // alternation. split also drops trailing empty fields, so a short reply can have fewer
            // than seven entries and fail below.
            String[] fields = response.split("[" + DELIMITER + "]");
            
            // Field 0 is the result code. For "1|1|1|Approved|A1B2C3|Y|1234", approved is true,
            // error is false, the approval code is "A1B2C3" and the transaction id is "1234". A
            // code of "2" leaves both flags false, and field 5 is skipped.
            gatewayResponse.setApproved(ResponseCode.APPROVED.equals(fields[0]));
            gatewayResponse.setError(ResponseCode.ERROR.equals(fields[0]));
            gatewayResponse.setResponseCode(fields[0]);
            gatewayResponse.setResponseSubCode(fields[1]);
            gatewayResponse.setStatusCode(fields[2]);
            gatewayResponse.setResponseDescription(fields[3]);
            gatewayResponse.setApprovalCode(fields[4]);
            gatewayResponse.setTransactionId(fields[6]);
        }
        catch (Exception e) {
            throw new GatewayException("Gateway response not understood", e);
        }
        return gatewayResponse;
    }

    /**
     * Requires a non-null payer. It also requires either a credit card or, when the card is null,
     * a non-null check, since each is dereferenced without a test.
     */
    protected Map getParameters(Transaction transaction) {
        Map params = new HashMap();
        
        // Optional keys are added only when set, but the payer fields below are put even when
        // null, which HashMap accepts.
        if (transaction.getId() != null) {
            params.put("x_trans_id", transaction.getId());
        }
        
        params.put("x_login", mLoginId);
        params.put("x_tran_key", mTransactionKey);
        params.put("x_version", VERSION);
        params.put("x_test_request", mTestMode ? "TRUE" : "FALSE");
        params.put("x_delim_data", "TRUE");
        params.put("x_delim_char", DELIMITER);
        params.put("x_relay_response", "FALSE");
        params.put("x_amount", String.valueOf(transaction.getAmount()));
        params.put("x_currency", transaction.getCurrency());
        params.put("x_description", transaction.getDescription());
        
        if (transaction.getInvoiceNumber() != null) {
            params.put("x_invoice_num", transaction.getInvoiceNumber());
        }
        
        params.put("x_cust_id", transaction.getPayer().getUserId());
        params.put("x_first_name", transaction.getPayer().getFirstName());
        params.put("x_last_name", transaction.getPayer().getLastName());
        params.put("x_company", transaction.getPayer().getCompany());
        params.put("x_address", transaction.getPayer().getAddress());
        params.put("x_city", transaction.getPayer().getCity());
        params.put("x_zip", transaction.getPayer().getZip());
        params.put("x_state", transaction.getPayer().getState());
        
        if (transaction.getPayer().getCountry() != null) {
            params.put("x_country", transaction.getPayer().getCountry());
        }
        
        if (transaction.getPayer().getPhone() != null) {
            params.put("x_phone", transaction.getPayer().getPhone());
        }
        
        if (transaction.getPayer().getEmail() != null) {
            params.put("x_email", transaction.getPayer().getEmail());
        }
        
        if (transaction.getCreditCard() != null) {
            params.put("x_method", "CC");
            
            // auth, authcapture and release map to AUTH_ONLY, AUTH_CAPTURE and VOID. Any other
            // type leaves x_type out of the map.
            if ("auth".equals(transaction.getType())) {
                params.put("x_type", "AUTH_ONLY");
            }
            else if ("authcapture".equals(transaction.getType())) {
                params.put("x_type", "AUTH_CAPTURE");
            }
            else if ("release".equals(transaction.getType())) {
                params.put("x_type", "VOID");
            }
            
            params.put("x_card_num", transaction.getCreditCard().getNumber());
            params.put("x_exp_date", transaction.getCreditCard().getExpirationDate());
            params.put("x_card_code", transaction.getCreditCard().getVerificationCode());
        }
        else {
            params.put("x_method", "ECHECK");
            params.put("x_bank_aba_code", transaction.getCheck().getABARoutingNumber());
            params.put("x_bank_acct_num", transaction.getCheck().getAccountNumber());
            params.put("x_bank_acct_type", transaction.getCheck().getAccountType());
            params.put("x_bank_name", transaction.getCheck().getBankName());
            params.put("x_bank_acct_name", transaction.getCheck().getName());
        }
        
        return params;
    }
    
    /**
     * Compared with field 0 of the reply.
     */
    private interface ResponseCode {
        String APPROVED = "1";
        String DECLINED = "2";
        String ERROR = "3";
    }
}
