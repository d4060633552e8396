/*
 * Carries the outcome of one gateway call as public fields with matching accessors; gateway
 * parsers fill it and callers read it. Approved and error are separate flags, so a decline leaves
 * both false.
 */
package garlavan.tools.payment;

public class GatewayResponse {
    public boolean mApproved;
    public String mResponseCode;
    /**
     * Set by AuthorizeNETGateway only. EProcessingGateway leaves the subcode, status and approval
     * code null.
     */
    public String mResponseSubCode;
    public String mStatusCode;
    public String mResponseDescription;
    public String mApprovalCode;
    public String mTransactionId;
    /**
     * True only when the gateway's code signals an error. It is not simply the opposite of
     * mApproved.
     */
    public boolean mError;
    
    /**
     * AuthorizeNETGateway and EProcessingGateway never set it, so it stays null unless
     * setPaymentProfileId is called.
     */
    public String mPaymentProfileId;

    public String getPaymentProfileId() {
        return mPaymentProfileId;
    }

    public void setPaymentProfileId(String PaymentProfileId) {
        mPaymentProfileId = PaymentProfileId;
    }

    public boolean isApproved() {
        return mApproved;
    }

    public void setApproved(boolean approved) {
        mApproved = approved;
    }

    public String getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(String responseCode) {
        mResponseCode = responseCode;
    }

    public String getResponseDescription() {
        return mResponseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        mResponseDescription = responseDescription;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public void setTransactionId(String transactionId) {
        mTransactionId = transactionId;
    }

    public String getApprovalCode() {
        return mApprovalCode;
    }

    public void setApprovalCode(String approvalCode) {
        mApprovalCode = approvalCode;
    }

    public boolean isError() {
        return mError;
    }

    public void setError(boolean error) {
        mError = error;
    }

    public String getResponseSubCode() {
        return mResponseSubCode;
    }

    public void setResponseSubCode(String responseSubCode) {
        mResponseSubCode = responseSubCode;
    }

    public String getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(String statusCode) {
        mStatusCode = statusCode;
    }
}
