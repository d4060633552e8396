/*
 * Holds the data of one payment request as a mutable bean: every setter stores its argument as
 * given and every getter returns it, with no checks and no derived values. Nothing here ties the
 * fields together, so a card, a check and a payment profile id can all be set on the same object,
 * and the caller decides which of them applies.
 */
package garlavan.tools.payment;

/**
 * One payment sent to a gateway: an amount charged to a credit card, a check or a stored payment
 * profile, on behalf of a payer.
 */
public class Transaction {
    private String mId;
    /**
     * Kept as a double with no rounding or sign check.
     */
    private double mAmount;
    private String mCurrency;
    private String mDescription;
    private String mInvoiceNumber;
    private String mType;
    /**
     * Each of these three payment sources may be left null; this class requires none of them.
     */
    private CreditCard mCreditCard;
    private Check mCheck;
    private String mPaymentProfileId;
    /**
     * Defaults to false, and setting it does not touch mPaymentProfileId.
     */
    private boolean mCreatePaymentProfile;
    private Payer mPayer;

    /** The gateway's id of an earlier transaction (for a release), else null. */
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public double getAmount() {
        return mAmount;
    }

    public void setAmount(double amount) {
        mAmount = amount;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getInvoiceNumber() {
        return mInvoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        mInvoiceNumber = invoiceNumber;
    }

    /** "auth", "authcapture" or "release". */
    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public CreditCard getCreditCard() {
        return mCreditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        mCreditCard = creditCard;
    }

    public Check getCheck() {
        return mCheck;
    }

    public void setCheck(Check check) {
        mCheck = check;
    }

    public String getPaymentProfileId() {
        return mPaymentProfileId;
    }

    public void setPaymentProfileId(String paymentProfileId) {
        mPaymentProfileId = paymentProfileId;
    }

    public boolean isCreatePaymentProfile() {
        return mCreatePaymentProfile;
    }

    public void setCreatePaymentProfile(boolean createPaymentProfile) {
        mCreatePaymentProfile = createPaymentProfile;
    }

    public Payer getPayer() {
        return mPayer;
    }

    public void setPayer(Payer payer) {
        mPayer = payer;
    }
}
