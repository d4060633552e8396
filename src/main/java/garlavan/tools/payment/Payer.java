/*
 * Mutable bean of billing and shipping details for one payer, with unchecked getters and setters
 * and every field null until set. NelixGateway posts the billing fields, sending null ones as
 * empty values. SecureEmailGateway prints the same fields into its mail, where a null shows as the
 * text null.
 */
package garlavan.tools.payment;

/**
 * The person who pays a transaction: billing and shipping address as the gateways post them.
 */
public class Payer {
    /**
     * Printed in the mail as User but never posted to Nelix.
     */
    private String mUserId;
    private String mFirstName;
    private String mLastName;
    /**
     * Posted as company and printed on the mail's Company line, even when null.
     */
    private String mCompany;
    /**
     * First address line, posted as address1; the mail prints it with city, state, zip and country
     * on one line.
     */
    private String mAddress;
    /**
     * Posted as address2 but left out of the mail's Address line.
     */
    private String mAddress2;
    private String mCity;
    /**
     * Kept as a string, so leading zeros and non-numeric postal codes pass through unchanged.
     */
    private String mZip;
    private String mState;
    private String mCountry;
    /**
     * Posted as phone and printed in the mail; no format is checked.
     */
    private String mPhone;
    private String mEmail;
    /**
     * Posted as ipaddress; the mail does not include it.
     */
    private String mIPAddress;
    /**
     * The shipping fields are read by neither NelixGateway nor SecureEmailGateway.
     */
    private String mShippingAddress;
    private String mShippingAddress2;
    private String mShippingCity;
    private String mShippingZip;
    private String mShippingState;
    private String mShippingCountry;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getCompany() {
        return mCompany;
    }

    public void setCompany(String company) {
        mCompany = company;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public void setAddress2(String address2) {
        mAddress2 = address2;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getZip() {
        return mZip;
    }

    public void setZip(String zip) {
        mZip = zip;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getIPAddress() {
        return mIPAddress;
    }

    public void setIPAddress(String address) {
        mIPAddress = address;
    }

    public String getShippingAddress() {
        return mShippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        mShippingAddress = shippingAddress;
    }

    public String getShippingAddress2() {
        return mShippingAddress2;
    }

    public void setShippingAddress2(String shippingAddress2) {
        mShippingAddress2 = shippingAddress2;
    }

    public String getShippingCity() {
        return mShippingCity;
    }

    public void setShippingCity(String shippingCity) {
        mShippingCity = shippingCity;
    }

    public String getShippingZip() {
        return mShippingZip;
    }

    public void setShippingZip(String shippingZip) {
        mShippingZip = shippingZip;
    }

    public String getShippingState() {
        return mShippingState;
    }

    public void setShippingState(String shippingState) {
        mShippingState = shippingState;
    }

    public String getShippingCountry() {
        return mShippingCountry;
    }

    public void setShippingCountry(String shippingCountry) {
        mShippingCountry = shippingCountry;
    }
}
