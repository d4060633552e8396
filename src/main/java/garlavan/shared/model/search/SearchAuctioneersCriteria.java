/*
 * Carries auctioneer search filters as seven independent strings (name, company, city, county,
 * specialty, state, zip) that callers set and a search reads back; nothing here checks, trims or
 * combines them.
 */
package garlavan.shared.model.search;

public class SearchAuctioneersCriteria {

    /**
     * Every field starts null, so a filter that was never set reads as null, which differs from an
     * empty string a caller set on purpose.
     */
    private String mAuctioneer;
    private String mAuctionCompany;
    private String mCity;
    private String mCounty;
    private String mSpecialty;
    private String mState;
    private String mZip;

    public String getAuctionCompany() {
        return mAuctionCompany;
    }

    public String getAuctioneer() {
        return mAuctioneer;
    }

    public String getCity() {
        return mCity;
    }

    public String getCounty() {
        return mCounty;
    }

    public String getSpecialty() {
        return mSpecialty;
    }

    public String getState() {
        return mState;
    }

    public String getZip() {
        return mZip;
    }

    public void setAuctionCompany(String auctionCompany) {
        this.mAuctionCompany = auctionCompany;
    }

    public void setAuctioneer(String auctioneer) {
        this.mAuctioneer = auctioneer;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setCounty(String county) {
        this.mCounty = county;
    }

    public void setSpecialty(String specialty) {
        this.mSpecialty = specialty;
    }

    public void setState(String state) {
        this.mState = state;
    }

    public void setZip(String zip) {
        this.mZip = zip;
    }

}
