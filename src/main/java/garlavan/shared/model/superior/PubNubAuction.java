/*
 * Pairs an auction id with a type string. The no-argument constructor leaves the id at 0 and the
 * type null until the setters fill them.
 */
package garlavan.shared.model.superior;

public class PubNubAuction {
    private int auctionId;
    private String auctionType;

    public PubNubAuction(){

    }

    public PubNubAuction(int auctionId, String auctionType){
        this.auctionId = auctionId;
        this.auctionType = auctionType;
    }

    public int getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(int auctionId) {
        this.auctionId = auctionId;
    }

    public String getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(String auctionType) {
        this.auctionType = auctionType;
    }
}
