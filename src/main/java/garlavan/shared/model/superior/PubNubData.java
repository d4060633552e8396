package garlavan.shared.model.superior;

import java.util.List;

public class PubNubData {
    private PubNubAuction auction;

    private PubNubLot lot;

    private List<PubNubCombinedLot> combinedLots;

    private PubNubBid bid;

    public PubNubData(){

    }

    /**
     * Constructor with parameters from all member values of the class
     *
     * @param auction
     * @param lot
     * @param combinedLots
     * @param bid
     */

    public PubNubData(PubNubAuction auction, PubNubLot lot, List<PubNubCombinedLot> combinedLots, PubNubBid bid){
        this.auction = auction;
        this.lot = lot;
        this.combinedLots = combinedLots;
        this.bid = bid;
    }

    /**
     * get method for auction
     *
     * @return
     */
    public PubNubAuction getAuction() {
        return auction;
    }

    /**
     * set method for auction
     *
     * @param auction
     */
    public void setAuction(PubNubAuction auction) {
        this.auction = auction;
    }

    /**
     * get method for lot
     *
     * @return
     */
    public PubNubLot getLot() {
        return lot;
    }

    /**
     * set method for lot
     *
     * @param lot
     */
    public void setLot(PubNubLot lot) {
        this.lot = lot;
    }

    /**
     * get method for combinedLots
     *
     * @return
     */
    public List<PubNubCombinedLot> getCombinedLots() {
        return combinedLots;
    }

    /**
     * set method for combinedLots
     *
     * @param combinedLots
     */
    public void setCombinedLots(List<PubNubCombinedLot> combinedLots) {
        this.combinedLots = combinedLots;
    }

    /**
     * get method for bid
     *
     * @return
     */
    public PubNubBid getBid() {
        return bid;
    }

    /**
     * set method for bid
     *
     * @param bid
     */
    public void setBid(PubNubBid bid) {
        this.bid = bid;
    }

    public PubNubData makePublic() {
        PubNubData pubData = new PubNubData(auction, lot != null ? lot.makePublic() : null, combinedLots, null);
        return pubData;
    }
}
