/*
 * Holds the bank-account details of an electronic check as plain strings, with no validation.
 * AuthorizeNETGateway copies each field into its request when a transaction has no credit card.
 */
package garlavan.tools.payment;

public class Check {
    private String mName;
    private String mBankName;
    private String mABARoutingNumber;
    private String mAccountNumber;
    private String mAccountType;
    
    public String getABARoutingNumber() {
        return mABARoutingNumber;
    }
    
    public void setABARoutingNumber(String routingNumber) {
        mABARoutingNumber = routingNumber;
    }
    
    public String getAccountNumber() {
        return mAccountNumber;
    }
    
    public void setAccountNumber(String accountNumber) {
        mAccountNumber = accountNumber;
    }
    
    public String getAccountType() {
        return mAccountType;
    }
    
    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }
    
    public String getName() {
        return mName;
    }
    
    public void setName(String name) {
        mName = name;
    }
    
    public String getBankName() {
        return mBankName;
    }
    
    public void setBankName(String bankName) {
        mBankName = bankName;
    }
    
    /**
     * Suggested values for setAccountType. Nothing enforces them, and whatever string is stored is
     * sent as is.
     */
    public interface AccountType {
        String CHECKING = "checking";
        String BUSINESS_CHECKING = "bchecking";
        String SAVINGS = "savings";
    }
}
