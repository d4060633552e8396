/*
 * Records one auction log entry as a plain mutable value: an event type string, the auction and
 * master auction ids, lot identifiers, bidder identity, bid amounts, quantity and an absentee
 * flag. Each static factory fixes the type to one Type constant and fills only the fields that
 * kind of event uses, passing null, 0.0, 0 or false for the rest. Callers should build events
 * through these factories rather than the constructor so the type and the blanked fields stay
 * consistent. Every field has a setter, so an event can still be changed after it is built.
 */
package garlavan.shared.model.auctionlog;

public class AuctionLogEvent {

	/**
	 * Holds one of the Type constants when built by a factory; setType stores any string without
	 * checking it against them.
	 */
	private String mType;
	private int mAuctionId;
	/**
	 * Every factory takes the master auction id alongside the auction id and stores both as given;
	 * neither is derived from the other here.
	 */
	private int mMasterAuctionId;

	private String mLotNumber;
	private String mControlNumber;
	private String mLotType;
	/**
	 * No constructor parameter or factory assigns this, so it stays null until setLotCombinedType
	 * is called.
	 */
	private String mLotCombinedType;

	private String mBidderUsername;
	private String mBidderNumber;

	/**
	 * An Ask stores its amount here with maxBid left at 0.0; login, logout and pass events leave
	 * both at 0.0. The two amounts are never compared, so a maxBid below bid is kept as passed.
	 */
	private double mBid;
	private double mMaxBid;
	private int mQuantity;
	private boolean mAbsenteeBidder;

	/**
	 * Assigns every field except the lot combined type, in parameter order, with no checks, so
	 * nulls and negative amounts are stored as given. The bidder username and bidder number are
	 * both Strings next to each other, so swapping them at a call site compiles without error.
	 */
	public AuctionLogEvent(String type, int auctionId, int masterAuctionId, String lotNumber,
			String controlNumber, String lotType, String bidderUsername, String bidderNumber,
			double bid, double maxBid, int quantity, boolean absenteeBidder) {

		this.mType = type;
		this.mAuctionId = auctionId;
		this.mMasterAuctionId = masterAuctionId;
		this.mLotNumber = lotNumber;
		this.mControlNumber = controlNumber;
		this.mLotType = lotType;
		this.mBidderUsername = bidderUsername;
		this.mBidderNumber = bidderNumber;
		this.mBid = bid;
		this.mMaxBid = maxBid;
		this.mQuantity = quantity;
		this.mAbsenteeBidder = absenteeBidder;
	}

	/**
	 * Interface constants are implicitly public static final. Several stored values differ from
	 * their constant names: NewBid stores "Bid", AcceptBid "Accept", UnAcceptBid "Unaccept",
	 * BidderLogin "Login" and BidderLogout "Logout". Code that compares a stored type must
	 * therefore use these constants, not the names.
	 */
	public interface Type {
		String Ask = "Ask";
		String PreBid = "PreBid";
		String NewBid = "Bid";
		String AcceptBid = "Accept";
		String UnAcceptBid = "Unaccept";
		String BidderLogin = "Login";
		String BidderLogout = "Logout";
		String Sold = "Sold";
		String Pass = "Pass";
	}

	/**
	 * An Ask has a lot and an amount but no bidder, so both bidder strings are null, maxBid is
	 * 0.0, quantity is 0 and the absentee flag is false.
	 */
	public static AuctionLogEvent Ask(int auctionId, int masterAuctionId, String lotNumber,
			String controlNumber, String lotType, double bid)
	{
		return new AuctionLogEvent(AuctionLogEvent.Type.Ask, auctionId, masterAuctionId, lotNumber,
				controlNumber, lotType, null, null, bid, 0.0, 0, false);
	}

	/**
	 * PreBid, NewBid, AcceptBid, UnAcceptBid and Sold take the same eleven parameters and pass
	 * them straight to the constructor. They differ only in the type constant they set, so calling
	 * the wrong factory gives a complete event with the wrong type.
	 */
	public static AuctionLogEvent PreBid(int auctionId, int masterAuctionId, String lotNumber,
			String controlNumber, String lotType, String bidderUsername, String bidderNumber,
			double bid, double maxBid, int quantity, boolean isAbsentee)
	{
		return new AuctionLogEvent(AuctionLogEvent.Type.PreBid, auctionId, masterAuctionId,
				lotNumber, controlNumber, lotType, bidderUsername, bidderNumber, bid, maxBid,
				quantity, isAbsentee);
	}

	public static AuctionLogEvent NewBid(int auctionId, int masterAuctionId, String lotNumber,
			String controlNumber, String lotType, String bidderUsername, String bidderNumber,
			double bid, double maxBid, int quantity, boolean isAbsentee) {

		return new AuctionLogEvent(AuctionLogEvent.Type.NewBid, auctionId, masterAuctionId,
				lotNumber, controlNumber, lotType, bidderUsername, bidderNumber, bid, maxBid,
				quantity, isAbsentee);
	}

	public static AuctionLogEvent AcceptBid(int auctionId, int masterAuctionId, String lotNumber,
			String controlNumber, String lotType, String bidderUsername, String bidderNumber,
			double bid, double maxBid, int quantity, boolean isAbsentee) {

		return new AuctionLogEvent(AuctionLogEvent.Type.AcceptBid, auctionId, masterAuctionId,
				lotNumber, controlNumber, lotType, bidderUsername, bidderNumber, bid, maxBid,
				quantity, isAbsentee);
	}

	public static AuctionLogEvent UnAcceptBid(int auctionId, int masterAuctionId, String lotNumber,
			String controlNumber, String lotType, String bidderUsername, String bidderNumber,
			double bid, double maxBid, int quantity, boolean isAbsentee) {

		return new AuctionLogEvent(AuctionLogEvent.Type.UnAcceptBid, auctionId, masterAuctionId,
				lotNumber, controlNumber, lotType, bidderUsername, bidderNumber, bid, maxBid,
				quantity, isAbsentee);
	}

	public static AuctionLogEvent Sold(int auctionId, int masterAuctionId, String lotNumber,
			String controlNumber, String lotType, String bidderUsername, String bidderNumber,
			double bid, double maxBid, int quantity, boolean isAbsentee) {

		return new AuctionLogEvent(AuctionLogEvent.Type.Sold, auctionId, masterAuctionId,
				lotNumber, controlNumber, lotType, bidderUsername, bidderNumber, bid, maxBid,
				quantity, isAbsentee);
	}

	/**
	 * A login carries only the username and the two auction ids. Lot fields and the bidder number
	 * are null, and all amounts are zero.
	 */
	public static AuctionLogEvent BidderLogin(int auctionId, int masterAuctionId,
			String bidderUsername) {
		return new AuctionLogEvent(AuctionLogEvent.Type.BidderLogin, auctionId, masterAuctionId,
				null, null, null, bidderUsername, null, 0.0, 0.0, 0, false);
	}

	/**
	 * Has the same shape as BidderLogin, but the stored type is "Logout".
	 */
	public static AuctionLogEvent BidderLogout(int auctionId, int masterAuctionId,
			String bidderUsername) {
		return new AuctionLogEvent(AuctionLogEvent.Type.BidderLogout, auctionId, masterAuctionId,
				null, null, null, bidderUsername, null, 0.0, 0.0, 0, false);
	}

	/**
	 * A pass records the lot but no bidder or amount, so bid and maxBid are 0.0 and quantity is 0.
	 */
	public static AuctionLogEvent Pass(int auctionId, int masterAuctionId, String lotNumber,
			String controlNumber, String lotType)
	{
		return new AuctionLogEvent(AuctionLogEvent.Type.Pass, auctionId, masterAuctionId,
				lotNumber, controlNumber, lotType, null, null, 0.0, 0.0, 0, false);
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public int getAuctionId() {
		return mAuctionId;
	}

	public void setAuctionId(int auctionId) {
		mAuctionId = auctionId;
	}

	public int getMasterAuctionId() {
		return mMasterAuctionId;
	}

	public void setMasterAuctionId(int masterAuctionId) {
		mMasterAuctionId = masterAuctionId;
	}

	public String getLotNumber() {
		return mLotNumber;
	}

	public void setLotNumber(String lotNumber) {
		this.mLotNumber = lotNumber;
	}

	public String getControlNumber() {
		return mControlNumber;
	}

	public void setControlNumber(String controlNumber) {
		mControlNumber = controlNumber;
	}

	public String getLotType() {
		return mLotType;
	}

	public void setLotType(String lotType) {
		mLotType = lotType;
	}

	/**
	 * Returns null unless setLotCombinedType was called, because no factory fills this field.
	 */
	public String getLotCombinedType() {
		return mLotCombinedType;
	}

	public void setLotCombinedType(String lotCombinedType) {
		mLotCombinedType = lotCombinedType;
	}

	public String getBidderUsername() {
		return mBidderUsername;
	}

	public void setBidderUsername(String bidderUsername) {
		this.mBidderUsername = bidderUsername;
	}

	public String getBidderNumber() {
		return mBidderNumber;
	}

	public void setBidderNumber(String bidderNumber) {
		this.mBidderNumber = bidderNumber;
	}

	public double getBid() {
		return mBid;
	}

	public void setBid(double bid) {
		this.mBid = bid;
	}

	public double getMaxBid() {
		return mMaxBid;
	}

	public void setMaxBid(double maxBid) {
		mMaxBid = maxBid;
	}

	public int getQuantity() {
		return mQuantity;
	}

	public void setQuantity(int quantity) {
		this.mQuantity = quantity;
	}

	public boolean isAbsenteeBidder() {
		return mAbsenteeBidder;
	}

	public void setAbsenteeBidder(boolean absenteeBidder) {
		this.mAbsenteeBidder = absenteeBidder;
	}
}
