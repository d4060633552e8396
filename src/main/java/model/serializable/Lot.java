/*
 * Holds the data of one auction lot and turns it into and out of a versioned binary message
 * through the Externalizable hooks. Both readExternal and writeExternal cast the stream to the
 * application's auction message stream and ask it for the protocol version. They then handle a
 * fixed prefix of fields, followed by blocks that are present only when the version reaches a
 * threshold. The two methods must list the same fields in the same order under the same
 * thresholds, or every field after the first mismatch is misread. Between messages the object is a
 * plain mutable holder that is filled through the full constructor or the setters.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.List;

public class Lot implements Externalizable {

    /**
     * Java serialization checks this value against the class descriptor in a stream, but the field
     * layout itself is governed by the version checks in readExternal and writeExternal.
     */
    private static final long serialVersionUID = 99873498343L;

    /**
     * These label constants are static, so writeExternal never writes them; they are not part of
     * the lot's wire format.
     */
    public static final transient String TYPE_ONE_LOT = "One Lot"; //$NON-NLS-1$

    public static final transient String TYPE_QUANTITY_X_PRICE = "Quantity x Price"; //$NON-NLS-1$

    public static final transient String TYPE_CHOICE = "Choice"; //$NON-NLS-1$

    public static final transient String TYPE_COMBINED_AS_ONE_LOT = "Combined as One Lot"; //$NON-NLS-1$

    public static final transient String TYPE_COMBINED_AS_QUANTITY_X_PRICE = "Combined as Quantity x Price"; //$NON-NLS-1$

    public static final transient String TYPE_COMBINED_AS_CHOICE = "Combined as Choice"; //$NON-NLS-1$

    private String mAuctionId;

    private String mRingAuctionId;

    /**
     * Sent on the wire only from version 83, as a double; lots read from older streams keep 0.0.
     */
    private double mSerialNumber;

    private String mLotId;

    private String mOldLotId;

    /**
     * Kept as a BigDecimal in memory. It travels as text from version 84 and as a double before
     * that, so its precision depends on the stream version.
     */
    private BigDecimal mLotIdOrder;

    private String mControlNumber;

    private String mTitle;

    private int mQuantity;

    private String mAuctionType;

    private double mStartingBid;

    private double mFixedPrice;

    private double mSurcharge;

    private String mSellerNumber;

    private String mDescription;

    private String mHtmlDescription;

    /**
     * Read and written as a nested object through the auction streams' class-aware readObject and
     * writeObject, and may be null.
     */
    private LeftBid mLeftBid;

    private String mMainImage;

    private String mMainBigImage;

    private double mCurrentBid;

    private String mHighBidder;

    private String mHighBidderNumber;

    private String mHighBidderCountry;

    /**
     * This field and mMaxBidFreeSpin sit in the fixed prefix, so they are on the wire at every
     * version.
     */
    private double mCurrentBidFreeSpin;

    private double mMaxBidFreeSpin;

    private String mHighBidderFreeSpin;

    /**
     * Unlike the other FreeSpin fields, this one is on the wire only from version 45; older
     * streams leave it null.
     */
    private String mHighBidderNumberFreeSpin;

    private int mQuantitySold;

    private String mStatus;

    private double mStartingBidIncrement;

    private double mBidIncrement;

    private double mNextBid;

    private double mBackPrice;

    private boolean mDownBidding;

    /**
     * The constructor never sets this flag, mAlternativeBidding, mLowestBid, mCombinedId or
     * mImages. A constructed lot keeps their defaults until the setters are called or readExternal
     * fills them.
     */
    private boolean mBiddingInPercentage;

    private boolean mAlternativeBidding;

    private double mLowestBid;

    private String mCombinedId;

    /**
     * A raw List. The wire code reads and writes it as a list of ImageInfo, so only elements of
     * that type can be written.
     */
    private List mImages;

    private boolean mIsSeller;

    private String mHtmlTitle;

    /**
     * Added to the wire at version 24, which is the same version where the placeholder boolean
     * before mCattleOversizeLoad was dropped.
     */
    private String mCattleCountry;

    // cattle
    private boolean mCattleOversizeLoad;

    private double mCattleHeiferPriceBack;

    private boolean mCattleSupplementLot;

    private boolean mCowboyCattleAuction;

    private boolean mRequestAbsenteeOnStart;

    private boolean mDisableAbsenteeBidding;

    /**
     * mRECity and mREState travel together and only from version 51.
     */
    private String mRECity;

    private String mREState;

    // version >= 67
    private double mEstimateLow;

    private double mEstimateHigh;

    private double mReserve;

    /**
     * @return the estimateHigh
     */
    public double getEstimateHigh() {
        return mEstimateHigh;
    }

    /**
     * @return the estimateLow
     */
    public double getEstimateLow() {
        return mEstimateLow;
    }

    /**
     * @return the reserve
     */
    public double getReserve() {
        return mReserve;
    }

    /**
     * @param estimateHigh
     *            the estimateHigh to set
     */
    public void setEstimateHigh(final double estimateHigh) {
        mEstimateHigh = estimateHigh;
    }

    /**
     * @param estimateLow
     *            the estimateLow to set
     */
    public void setEstimateLow(final double estimateLow) {
        mEstimateLow = estimateLow;
    }

    /**
     * @param reserve
     *            the reserve to set
     */
    public void setReserve(final double reserve) {
        mReserve = reserve;
    }

    /**
     * Copies every argument straight into its field with no checks, so null strings and a null
     * lotIdOrder are stored as given. Writing such a lot at a version below 84 with a null
     * lotIdOrder throws a NullPointerException in writeExternal.
     */
    public Lot(final String auctionId, final String ringAuctionId, final double serialNumber, final String lotId,
            final String oldLotId, final BigDecimal lotIdOrder, final String controlNumber, final String title,
            final String htmlTitle, final String image, final String bigImage, final int quantity,
            final String auctionType, final double startingBid, final double fixedPrice, final double surcharge,
            final String sellerNumber, final String description, final String htmlDescription,
            final double currentBid, final String highBidder, final String highBidderNumber,
            final String highBidderCountry, final double currentBidFreeSpin, final double maxBidFreeSpin,
            final String highBidderFreeSpin, final String highBidderNumberFreeSpin, final int quantitySold,
            final String status, final double startingBidIncrement, final double bidIncrement,
            final double nextBid, final double backPrice, final boolean downBidding,
            final LeftBid leftBid, final boolean isSeller,
            final String cattleCountry, final boolean cattleOversizeLoad,
            final double cattleHeiferPriceBack, final boolean cattleSupplementLot,
            final boolean cowboyCattleAuction, final boolean requestAbsenteeOnStart,
            final boolean disableAbsenteeBidding, final String reCity, final String reState,
            final double estimateLow, final double estimateHigh, final double reserve) {

        mAuctionId = auctionId;
        mRingAuctionId = ringAuctionId;
        mSerialNumber = serialNumber;
        mLotId = lotId;
        mOldLotId = oldLotId;
        mLotIdOrder = lotIdOrder;
        mControlNumber = controlNumber;
        mTitle = title;
        mHtmlTitle = htmlTitle;
        mMainImage = image;
        mMainBigImage = bigImage;
        mQuantity = quantity;
        mAuctionType = auctionType;
        mStartingBid = startingBid;
        mFixedPrice = fixedPrice;
        mSurcharge = surcharge;
        mSellerNumber = sellerNumber;
        mDescription = description;
        mHtmlDescription = htmlDescription;
        mCurrentBid = currentBid;
        mHighBidder = highBidder;
        mHighBidderNumber = highBidderNumber;
        mHighBidderCountry = highBidderCountry;
        mCurrentBidFreeSpin = currentBidFreeSpin;
        mMaxBidFreeSpin = maxBidFreeSpin;
        mHighBidderFreeSpin = highBidderFreeSpin;
        mHighBidderNumberFreeSpin = highBidderNumberFreeSpin;
        mQuantitySold = quantitySold;
        mStatus = status;
        mStartingBidIncrement = startingBidIncrement;
        mBidIncrement = bidIncrement;
        mNextBid = nextBid;
        mBackPrice = backPrice;
        mLeftBid = leftBid;
        mDownBidding = downBidding;
        mIsSeller = isSeller;
        mCattleCountry = cattleCountry;
        mCattleOversizeLoad = cattleOversizeLoad;
        mCattleHeiferPriceBack = cattleHeiferPriceBack;
        mCattleSupplementLot = cattleSupplementLot;
        mCowboyCattleAuction = cowboyCattleAuction;
        mRequestAbsenteeOnStart = requestAbsenteeOnStart;
        mDisableAbsenteeBidding = disableAbsenteeBidding;
        mRECity = reCity;
        mREState = reState;
        // version >= 67
        mEstimateLow = estimateLow;
        mEstimateHigh = estimateHigh;
        mReserve = reserve;

    }

    /**
     * Externalizable needs a public no-argument constructor, because deserialization builds an
     * empty Lot first and then calls readExternal on it.
     */
    public Lot() {
    }

    public String getAuctionId() {
        return mAuctionId;
    }

    public void setAuctionId(final String auctionId) {
        mAuctionId = auctionId;
    }

    public String getRingAuctionId() {
        return mRingAuctionId;
    }

    public void setRingAuctionId(final String ringAuctionId) {
        mRingAuctionId = ringAuctionId;
    }

    public String getAuctionType() {
        return mAuctionType;
    }

    public double getStartingBidIncrement() {
        return mStartingBidIncrement;
    }

    public void setStartingBidIncrement(final double startingBidIncrement) {
        mStartingBidIncrement = startingBidIncrement;
    }

    public double getBidIncrement() {
        return mBidIncrement;
    }

    public double getCurrentBid() {
        return mCurrentBid;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getHtmlDescription() {
        return mHtmlDescription;
    }

    public String getHighBidder() {
        return mHighBidder;
    }

    public LeftBid getLeftBid() {
        return mLeftBid;
    }

    public String getLotId() {
        return mLotId;
    }

    public String getMainBigImage() {
        return mMainBigImage;
    }

    public String getMainImage() {
        return mMainImage;
    }

    public double getNextBid() {
        return mNextBid;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public int getQuantitySold() {
        return mQuantitySold;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setAuctionType(final String auctionType) {
        mAuctionType = auctionType;
    }

    public void setBidIncrement(final double bidIncrement) {
        mBidIncrement = bidIncrement;
    }

    public void setCurrentBid(final double currentBid) {
        mCurrentBid = currentBid;
    }

    public void setDescription(final String description) {
        mDescription = description;
    }

    public void setHtmlDescription(final String description) {
        mHtmlDescription = description;
    }

    public void setHighBidder(final String highBidder) {
        mHighBidder = highBidder;
    }

    public void setLeftBid(final LeftBid leftBid) {
        mLeftBid = leftBid;
    }

    public void setLotId(final String lotId) {
        mLotId = lotId;
    }

    public void setMainBigImage(final String mainBigImage) {
        mMainBigImage = mainBigImage;
    }

    public void setMainImage(final String mainImage) {
        mMainImage = mainImage;
    }

    public void setNextBid(final double nextBid) {
        mNextBid = nextBid;
    }

    public void setQuantity(final int quantity) {
        mQuantity = quantity;
    }

    public void setQuantitySold(final int quantitySold) {
        mQuantitySold = quantitySold;
    }

    public void setStatus(final String status) {
        mStatus = status;
    }

    public void setTitle(final String title) {
        mTitle = title;
    }

    public boolean isDownBidding() {
        return mDownBidding;
    }

    public void setDownBidding(final boolean downBidding) {
        mDownBidding = downBidding;
    }

    public boolean isBiddingInPercentage() {
        return mBiddingInPercentage;
    }

    public void setBiddingInPercentage(final boolean biddingInPercentage) {
        mBiddingInPercentage = biddingInPercentage;
    }

    public boolean isAlternativeBidding() {
        return mAlternativeBidding;
    }

    public double getLowestBid() {
        return mLowestBid;
    }

    public void setAlternativeBidding(final boolean alternativeBidding) {
        mAlternativeBidding = alternativeBidding;
    }

    public void setLowestBid(final double lowestBid) {
        mLowestBid = lowestBid;
    }

    public String getCombinedId() {
        return mCombinedId;
    }

    public void setCombinedId(final String combinedId) {
        mCombinedId = combinedId;
    }

    /**
     * Returns the stored list itself, so changes through the returned reference also change what
     * writeExternal will send.
     */
    public List getImages() {
        return mImages;
    }

    /**
     * Keeps the given reference rather than a copy; writeList later treats its elements as
     * ImageInfo.
     */
    public void setImages(final List images) {
        mImages = images;
    }

    public double getCurrentBidFreeSpin() {
        return mCurrentBidFreeSpin;
    }

    public void setCurrentBidFreeSpin(final double currentBidFreeSpin) {
        mCurrentBidFreeSpin = currentBidFreeSpin;
    }

    public double getMaxBidFreeSpin() {
        return mMaxBidFreeSpin;
    }

    public void setMaxBidFreeSpin(final double maxBidFreeSpin) {
        mMaxBidFreeSpin = maxBidFreeSpin;
    }

    public String getHighBidderFreeSpin() {
        return mHighBidderFreeSpin;
    }

    public void setHighBidderFreeSpin(final String highBidderFreeSpin) {
        mHighBidderFreeSpin = highBidderFreeSpin;
    }

    public String getHighBidderCountry() {
        return mHighBidderCountry;
    }

    public void setHighBidderCountry(final String highBidderCountry) {
        mHighBidderCountry = highBidderCountry;
    }

    /**
     * @return the highBidderNumber
     */
    public String getHighBidderNumber() {
        return mHighBidderNumber;
    }

    /**
     * @param highBidderNumber
     *            the highBidderNumber to set
     */
    public void setHighBidderNumber(final String highBidderNumber) {
        mHighBidderNumber = highBidderNumber;
    }

    public boolean isSeller() {
        return mIsSeller;
    }

    public void setSeller(final boolean isSeller) {
        mIsSeller = isSeller;
    }

    /**
     * Returns the exact BigDecimal held. After a read below version 84 it can carry a long binary
     * expansion, not the short decimal that was written.
     */
    public BigDecimal getLotIdOrder() {
        return mLotIdOrder;
    }

    /**
     * A null value written at version 84 or later comes back as zero after a read. Below version
     * 84, writing a null value throws.
     */
    public void setLotIdOrder(final BigDecimal lotIdOrder) {
        mLotIdOrder = lotIdOrder;
    }

    public String getOldLotId() {
        return mOldLotId;
    }

    public void setOldLotId(final String oldLotId) {
        mOldLotId = oldLotId;
    }

    public String getHtmlTitle() {
        return mHtmlTitle;
    }

    public void setHtmlTitle(final String htmlTitle) {
        mHtmlTitle = htmlTitle;
    }

    public String getCattleCountry() {
        return mCattleCountry;
    }

    public void setCattleCountry(final String cattleCountry) {
        mCattleCountry = cattleCountry;
    }

    public boolean isCattleOversizeLoad() {
        return mCattleOversizeLoad;
    }

    public void setCattleOversizeLoad(final boolean cattleOversizeLoad) {
        mCattleOversizeLoad = cattleOversizeLoad;
    }

    public double getCattleHeiferPriceBack() {
        return mCattleHeiferPriceBack;
    }

    public void setCattleHeiferPriceBack(final double cattleHeiferPriceBack) {
        mCattleHeiferPriceBack = cattleHeiferPriceBack;
    }

    public double getBackPrice() {
        return mBackPrice;
    }

    public void setBackPrice(final double backPrice) {
        mBackPrice = backPrice;
    }

    public boolean isCattleSupplementLot() {
        return mCattleSupplementLot;
    }

    public void setCattleSupplementLot(final boolean cattleSupplementLot) {
        mCattleSupplementLot = cattleSupplementLot;
    }

    public String getControlNumber() {
        return mControlNumber;
    }

    public void setControlNumber(final String controlNumber) {
        mControlNumber = controlNumber;
    }

    public boolean isCowboyCattleAuction() {
        return mCowboyCattleAuction;
    }

    public void setCowboyCattleAuction(final boolean cowboyCattleAuction) {
        mCowboyCattleAuction = cowboyCattleAuction;
    }

    public boolean isRequestAbsenteeOnStart() {
        return mRequestAbsenteeOnStart;
    }

    public void setRequestAbsenteeOnStart(final boolean requestAbsenteeOnStart) {
        mRequestAbsenteeOnStart = requestAbsenteeOnStart;
    }

    public boolean isDisableAbsenteeBidding() {
        return mDisableAbsenteeBidding;
    }

    public void setDisableAbsenteeBidding(final boolean disableAbsenteeBidding) {
        mDisableAbsenteeBidding = disableAbsenteeBidding;
    }

    public void setHighBidderNumberFreeSpin(final String highBidderNumberFreeSpin) {
        mHighBidderNumberFreeSpin = highBidderNumberFreeSpin;
    }

    public String getHighBidderNumberFreeSpin() {
        return mHighBidderNumberFreeSpin;
    }

    public String getRECity() {
        return mRECity;
    }

    public void setRECity(final String city) {
        mRECity = city;
    }

    public String getREState() {
        return mREState;
    }

    public void setREState(final String state) {
        mREState = state;
    }

    /**
     * A double on the wire from version 83; on older streams it stays 0.0.
     */
    public double getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(final double number) {
        mSerialNumber = number;
    }

    // version >= 83
    public double getStartingBid() {
        return mStartingBid;
    }

    public void setStartingBid(final double startingBid) {
        mStartingBid = startingBid;
    }

    public double getFixedPrice() {
        return mFixedPrice;
    }

    public void setFixedPrice(final double fixedPrice) {
        mFixedPrice = fixedPrice;
    }

    public double getSurcharge() {
        return mSurcharge;
    }

    public void setSurcharge(final double surcharge) {
        mSurcharge = surcharge;
    }

    /**
     * Part of the version 83 block, so it is null for lots read from older streams.
     */
    public String getSellerNumber() {
        return mSellerNumber;
    }

    public void setSellerNumber(final String sellerNumber) {
        mSellerNumber = sellerNumber;
    }

    /**
     * Must mirror writeExternal field for field. Any field whose version block is skipped keeps
     * its current value, which is the default after the no-argument constructor; for example, a
     * version 50 stream leaves mRECity and mREState null and the three estimates at 0.0.
     */
    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        // The cast throws a ClassCastException when an ordinary ObjectInput is passed. The version
        // is also only available on the auction stream.
        final AuctionMessageInputStream ain = (AuctionMessageInputStream) in;
        final int version = ain.getVersion();
        // The unconditional prefix runs up to mIsSeller. The in and ain calls target the same
        // stream object, so mixing them keeps one read position.
        mLotId = ain.readString();
        mOldLotId = ain.readString();
        // From version 84 the order travels as text, so any decimal value such as 12.345 survives
        // exactly. Text that is not a valid number makes the BigDecimal constructor throw a
        // NumberFormatException.
        if (version >= 84) {
            final String lotIdOrderText = ain.readString();
            if (lotIdOrderText != null) {
                mLotIdOrder = new BigDecimal(lotIdOrderText);
            } else {
                // A null string is read as zero, so a lot written with a null order comes back
                // with order 0.
                mLotIdOrder = new BigDecimal(0);
            }
        } else {
            // BigDecimal(double) keeps the exact binary value. A sent 2.5 becomes exactly 2.5, but
            // a sent 0.1 becomes 0.1000000000000000055511151231257827021181583404541015625 and is
            // not equal to new BigDecimal("0.1").
            mLotIdOrder = new BigDecimal(in.readDouble());
        }

        mTitle = ain.readString();
        mQuantity = in.readInt();
        mAuctionType = ain.readString();
        mDescription = ain.readString();
        mHtmlDescription = ain.readString();
        // The class argument tells the auction stream which type to build for the nested object.
        mLeftBid = (LeftBid) ain.readObject(LeftBid.class);
        mMainImage = ain.readString();
        mMainBigImage = ain.readString();
        mCurrentBid = in.readDouble();
        mHighBidder = ain.readString();
        mHighBidderNumber = ain.readString();
        mHighBidderCountry = ain.readString();
        mCurrentBidFreeSpin = in.readDouble();
        mMaxBidFreeSpin = in.readDouble();
        mHighBidderFreeSpin = ain.readString();
        mQuantitySold = in.readInt();
        mStatus = ain.readString();
        mBidIncrement = in.readDouble();
        mNextBid = in.readDouble();
        mDownBidding = in.readBoolean();
        mBiddingInPercentage = in.readBoolean();
        mAlternativeBidding = in.readBoolean();
        mLowestBid = in.readDouble();
        mCombinedId = ain.readString();
        // The element type is passed explicitly, so each list entry is read as an ImageInfo.
        mImages = ain.readList(ImageInfo.class);
        mIsSeller = in.readBoolean();
        // Each later block is read only when the stream's version reaches its threshold, in
        // ascending order, matching the blocks in writeExternal.
        if (version >= 8) {
            mAuctionId = ain.readString();
            mRingAuctionId = ain.readString();
        }
        if (version >= 9) {
            mHtmlTitle = ain.readString();
        }
        if (version >= 10) {
            // Versions 10 to 23 carry one extra boolean here. It must be read and thrown away so
            // that mCattleOversizeLoad and everything after it stay aligned.
            if (version < 24) {
                ain.readBoolean(); // unused flag in versions 10 to 23
            }
            mCattleOversizeLoad = ain.readBoolean();
        }
        if (version >= 12) {
            mCattleHeiferPriceBack = ain.readDouble();
        }
        if (version >= 13) {
            mBackPrice = ain.readDouble();
        }
        if (version >= 14) {
            mCattleSupplementLot = ain.readBoolean();
            mControlNumber = ain.readString();
        }
        if (version >= 24) {
            mCattleCountry = ain.readString();
        }
        if (version >= 26) {
            mCowboyCattleAuction = ain.readBoolean();
            mRequestAbsenteeOnStart = ain.readBoolean();
        }
        if (version >= 28) {
            mDisableAbsenteeBidding = ain.readBoolean();
        }
        if (version >= 45) {
            mHighBidderNumberFreeSpin = ain.readString();
        }
        if (version >= 51) {
            mRECity = ain.readString();
            mREState = ain.readString();
        }
        // At version 66 this block and the version 83 block are both skipped, leaving estimates,
        // reserve, serial number, prices and seller number at their defaults.
        if (version >= 67) {
            mEstimateLow = ain.readDouble();
            mEstimateHigh = ain.readDouble();
            mReserve = ain.readDouble();
        }
        // This is the last block. A new field must be appended after it in both methods, under the
        // same new threshold.
        if (version >= 83) {
            mSerialNumber = ain.readDouble();
            mStartingBid = ain.readDouble();
            mFixedPrice = ain.readDouble();
            mSurcharge = ain.readDouble();
            mSellerNumber = ain.readString();
            mStartingBidIncrement = ain.readDouble();
        }
    }

    /**
     * Writes in exactly the order readExternal reads. The stream's version decides which blocks go
     * out, so a lot written at a low version loses the newer fields.
     */
    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        // The cast throws a ClassCastException for an ordinary ObjectOutput. The target version
        // comes from this stream, not from the lot.
        final AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;
        final int version = aout.getVersion();
        aout.writeString(mLotId);
        aout.writeString(mOldLotId);
        // A null order is sent as a null string, and readExternal turns that into BigDecimal zero.
        if (version >= 84) {
            if (mLotIdOrder != null) {
                aout.writeString(mLotIdOrder.toString());
            } else {
                aout.writeString(null);
            }
        } else {
            // Below version 84 mLotIdOrder must not be null. doubleValue rounds to the nearest
            // double, so a value like 0.1 comes back with its binary expansion after a round trip.
            out.writeDouble(mLotIdOrder.doubleValue());
        }
        aout.writeString(mTitle);
        out.writeInt(mQuantity);
        aout.writeString(mAuctionType);
        aout.writeString(mDescription);
        aout.writeString(mHtmlDescription);
        // Mirrors readObject with the same class argument; the order relative to the image strings
        // must stay fixed.
        aout.writeObject(mLeftBid, LeftBid.class);
        aout.writeString(mMainImage);
        aout.writeString(mMainBigImage);
        out.writeDouble(mCurrentBid);
        aout.writeString(mHighBidder);
        aout.writeString(mHighBidderNumber);
        aout.writeString(mHighBidderCountry);
        out.writeDouble(mCurrentBidFreeSpin);
        out.writeDouble(mMaxBidFreeSpin);
        aout.writeString(mHighBidderFreeSpin);
        out.writeInt(mQuantitySold);
        aout.writeString(mStatus);
        out.writeDouble(mBidIncrement);
        out.writeDouble(mNextBid);
        out.writeBoolean(mDownBidding);
        out.writeBoolean(mBiddingInPercentage);
        out.writeBoolean(mAlternativeBidding);
        out.writeDouble(mLowestBid);
        aout.writeString(mCombinedId);
        // Each element must be an ImageInfo, because readExternal rebuilds the list with that
        // element type.
        aout.writeList(mImages, ImageInfo.class);
        out.writeBoolean(mIsSeller);
        // These thresholds must equal those in readExternal, checked block by block; a mismatch
        // shifts every later field.
        if (version >= 8) {
            aout.writeString(mAuctionId);
            aout.writeString(mRingAuctionId);
        }
        if (version >= 9) {
            aout.writeString(mHtmlTitle);
        }
        if (version >= 10) {
            // Writes a constant false placeholder so that readers of versions 10 to 23 find the
            // extra boolean they expect to skip.
            if (version < 24) {
                aout.writeBoolean(false); // unused flag in versions 10 to 23
            }
            aout.writeBoolean(mCattleOversizeLoad);
        }
        if (version >= 12) {
            aout.writeDouble(mCattleHeiferPriceBack);
        }
        if (version >= 13) {
            aout.writeDouble(mBackPrice);
        }
        if (version >= 14) {
            aout.writeBoolean(mCattleSupplementLot);
            aout.writeString(mControlNumber);
        }
        if (version >= 24) {
            aout.writeString(mCattleCountry);
        }
        if (version >= 26) {
            aout.writeBoolean(mCowboyCattleAuction);
            aout.writeBoolean(mRequestAbsenteeOnStart);
        }
        if (version >= 28) {
            aout.writeBoolean(mDisableAbsenteeBidding);
        }
        if (version >= 45) {
            aout.writeString(mHighBidderNumberFreeSpin);
        }
        if (version >= 51) {
            aout.writeString(mRECity);
            aout.writeString(mREState);
        }
        if (version >= 67) {
            aout.writeDouble(mEstimateLow);
            aout.writeDouble(mEstimateHigh);
            aout.writeDouble(mReserve);
        }
        // Fields sent only from version 83. At a lower version they are not sent, and the reader
        // keeps its defaults for them.
        if (version >= 83) {
            aout.writeDouble(mSerialNumber);
            aout.writeDouble(mStartingBid);
            aout.writeDouble(mFixedPrice);
            aout.writeDouble(mSurcharge);
            aout.writeString(mSellerNumber);
            aout.writeDouble(mStartingBidIncrement);
        }
    }

}
