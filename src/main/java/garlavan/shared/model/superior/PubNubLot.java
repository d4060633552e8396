package garlavan.shared.model.superior;

public class PubNubLot{

    private String lotNumber;

    private String controlNumber;

    private String lotAuctionType;

    private int quantity;

    private double askingPrice;

    private double currentBid;

    private String highBidder;

    private String bidderNumber;

    private boolean combined;

    public PubNubLot(){

    }

    /**
     * Constructor with parameters from all member values of the class
     *
     * @param lotNumber
     * @param controlNumber
     * @param lotAuctionType
     * @param quantity
     * @param askingPrice
     * @param currentBid
     * @param highBidder
     * @param bidderNumber
     * @param combined
     */

    public PubNubLot(String lotNumber, String controlNumber, String lotAuctionType, int quantity, double askingPrice, double currentBid, String highBidder, String bidderNumber, boolean combined){
        this.lotNumber = lotNumber;
        this.controlNumber = controlNumber;
        this.lotAuctionType = lotAuctionType;
        this.quantity = quantity;
        this.askingPrice = askingPrice;
        this.currentBid = currentBid;
        this.highBidder = highBidder;
        this.bidderNumber = bidderNumber;
        this.combined = combined;
    }

    /**
     * get method for lotNumber
     *
     * @return
     */
    public String getLotNumber() {
        return lotNumber;
    }

    /**
     * set method for lotNumber
     *
     * @param lotNumber
     */
    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    /**
     * get method for controlNumber
     *
     * @return
     */
    public String getControlNumber() {
        return controlNumber;
    }

    /**
     * set method for controlNumber
     *
     * @param controlNumber
     */
    public void setControlNumber(String controlNumber) {
        this.controlNumber = controlNumber;
    }

    /**
     * get method for lotAuctionType
     *
     * @return
     */
    public String getLotAuctionType() {
        return lotAuctionType;
    }

    /**
     * set method for lotAuctionType
     *
     * @param lotAuctionType
     */
    public void setLotAuctionType(String lotAuctionType) {
        this.lotAuctionType = lotAuctionType;
    }

    /**
     * get method for quantity
     *
     * @return
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * set method for quantity
     *
     * @param quantity
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * get method for askingPrice
     *
     * @return
     */
    public double getAskingPrice() {
        return askingPrice;
    }

    /**
     * set method for askingPrice
     *
     * @param askingPrice
     */
    public void setAskingPrice(double askingPrice) {
        this.askingPrice = askingPrice;
    }

    /**
     * get method for currentBid
     *
     * @return
     */
    public double getCurrentBid() {
        return currentBid;
    }

    /**
     * set method for currentBid
     *
     * @param currentBid
     */
    public void setCurrentBid(double currentBid) {
        this.currentBid = currentBid;
    }

    /**
     * get method for highBidder
     *
     * @return
     */
    public String getHighBidder() {
        return highBidder;
    }

    /**
     * set method for highBidder
     *
     * @param highBidder
     */
    public void setHighBidder(String highBidder) {
        this.highBidder = highBidder;
    }

    /**
     * get method for bidderNumber
     *
     * @return
     */
    public String getBidderNumber() {
        return bidderNumber;
    }

    /**
     * set method for bidderNumber
     *
     * @param bidderNumber
     */
    public void setBidderNumber(String bidderNumber) {
        this.bidderNumber = bidderNumber;
    }

    /**
     * get method for combined
     *
     * @return
     */
    public boolean isCombined() {
        return combined;
    }

    /**
     * set method for combined
     *
     * @param combined
     */
    public void setCombined(boolean combined) {
        this.combined = combined;
    }

    public PubNubLot makePublic(){
        PubNubLot pubLot = new PubNubLot(lotNumber, controlNumber, lotAuctionType, quantity, askingPrice, currentBid, null, null, combined);
        return pubLot;
    }
}
