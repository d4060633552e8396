/*
 * Stores card details and derives display text from them: getName joins getCardType, getLastFour
 * and getExpires, giving for example "Visa ending in 1111, Expires 05/26". The expiry is held
 * either as a separate month and year or as one combined string. AuthorizeNETGateway sends the
 * combined form, and EProcessingGateway sends the separate fields.
 */
package garlavan.tools.payment;

public class CreditCard {
    private String mNumber;
    private String mExpirationDate;
    private String mExpirationMonth;
    private String mExpirationYear;
    private String mVerificationCode;
    
    public String getExpirationMonth() {
        return mExpirationMonth;
    }
    public String getExpirationYear() {
        return mExpirationYear;
    }
    public void setExpirationMonth(String expirationMonth) {
        mExpirationMonth = expirationMonth;
    }
    public void setExpirationYear(String expirationYear) {
        mExpirationYear = expirationYear;
    }
    public String getExpirationDate() {
        return mExpirationDate;
    }
    
    public void setExpirationDate(String expirationDate) {
        mExpirationDate = expirationDate;
    }
    public String getNumber() {
        return mNumber;
    }
    
    public void setNumber(String number) {
        mNumber = number;
    }
    public String getVerificationCode() {
        return mVerificationCode;
    }
    
    public void setVerificationCode(String verificationCode) {
        mVerificationCode = verificationCode;
    }
    
    public String getName() {
        StringBuilder sb = new StringBuilder();
        
        sb.append(getCardType());
        sb.append(" ending in ");
        sb.append(getLastFour());
        sb.append(", Expires ");
        sb.append(getExpires());
        
        return sb.toString();
    }

    /**
     * Needs a non-null number of at least four characters, otherwise substring throws.
     */
    public String getLastFour() {
        return mNumber.substring(mNumber.length()-4);
    }
    
    /**
     * Month and year win when both are set. Otherwise the combined date is split after two
     * characters, so "0526" gives "05/26", and it must then be non-null with at least two
     * characters.
     */
    public String getExpires() {
        String expires = "";
        
        if (mExpirationMonth != null && mExpirationYear != null) {
            expires = mExpirationMonth + "/" + mExpirationYear;
        }
        else {
            String mm = mExpirationDate.substring(0,2);
            String yy = mExpirationDate.substring(2);
            expires = mm + "/" + yy;
        }
        
        return expires;
    }

    /**
     * Decided by prefix and length only. A 16-digit number starting 4 is Visa, a 16-digit one
     * starting 55 is MasterCard, a 15-digit one starting 37 is Amex, and a 14-digit one starting 4
     * is Unknown.
     */
    public String getCardType() {
        if (mNumber.startsWith("4") && (mNumber.length() == 16 || mNumber.length() == 13)) {
            return "Visa";
        }
        
        else if ((mNumber.startsWith("51") || mNumber.startsWith("52") || mNumber.startsWith("53") || mNumber.startsWith("54") || mNumber.startsWith("55")) && mNumber.length() == 16) {
            return "MasterCard";
        }
        
        else if ((mNumber.startsWith("34") || mNumber.startsWith("37")) && mNumber.length() == 15) {
            return "Amex";
        }
        
        else {
            return "Unknown";
        }
    }
}
