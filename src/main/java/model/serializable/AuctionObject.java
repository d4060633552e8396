/*
 * Holds the display settings for an auction and moves them across the auction message streams. The
 * settings include the title, size, currency, logos, contact details, bidder display flags and bid
 * button count. readExternal and writeExternal walk the fields in the same order and mix calls on
 * the raw ObjectInput and ObjectOutput with calls on the cast auction streams. Both names refer to
 * the same stream object, so they share one position. Later fields are gated by version: the
 * over-credit cut-off flag from version 40, and the time zone and all-bids-at-max flag from
 * version 85.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Contains the metadata the server uses to display an auction.
 * 
 */
public class AuctionObject implements Externalizable {

	private static final long serialVersionUID = 7231876234L;
	/**
	 * This field is set only through the constructor or readExternal, because there is no setter
	 * for it.
	 */
	private String mAuctionId;
	private String mTitle;
	private int mSize;
	private Currency mCurrency;
	private boolean mDisableAbsenteeBidding;
	private String mAuctionLogo;
	private String mAuctionMediumLogo;
	private String mAuctionLargeLogo;
	private String mAuctionEmail;
	private String mAuctionPhone;
	private boolean mDisplayHighBidderUsername;
	private boolean mDisplayHighBidderNumber;
	private int mNumberOfBidButtons;
	private boolean mDisplaySalesData;
	private boolean mAutoCutOffOverCreditBidders;
	private String mTimeZone;
	private boolean mAllBidsAtMax;
	
	
	public String getTimeZone() {
		return mTimeZone;
	}

	public void setTimeZone(String timeZone) {
		mTimeZone = timeZone;
	}
	
	public boolean isAllBidsAtMax() {
		return mAllBidsAtMax;
	}
	
	public void setAllBidsAtMax(boolean allBidsAtMax) {
		mAllBidsAtMax = allBidsAtMax;
	}
	
	public boolean isAutoCutOffOverCreditBidders() {
		return mAutoCutOffOverCreditBidders;
	}

	public void setAutoCutOffOverCreditBidders(
			boolean autoCutOffOverCreditBidders) {
		mAutoCutOffOverCreditBidders = autoCutOffOverCreditBidders;
	}
	public String getAuctionId() {
		return mAuctionId;
	}
	public boolean isDisplaySalesData() {
		return mDisplaySalesData;
	}

	public void setDisplaySalesData(boolean displaySalesData) {
		mDisplaySalesData = displaySalesData;
	}

	public String getAuctionEmail() {
		return mAuctionEmail;
	}

	public void setAuctionEmail(String auctionEmail) {
		mAuctionEmail = auctionEmail;
	}

	public String getAuctionLogo() {
		return mAuctionLogo;
	}

	public void setAuctionLogo(String auctionLogo) {
		mAuctionLogo = auctionLogo;
	}

	public String getAuctionPhone() {
		return mAuctionPhone;
	}

	public void setAuctionPhone(String auctionPhone) {
		mAuctionPhone = auctionPhone;
	}

	/**
	 * This constructor sets only the id, title and size; every other field keeps its default until
	 * a setter or readExternal sets it.
	 */
	public AuctionObject(String auctionId, String title, int size) {
		mAuctionId = auctionId;
		mTitle = title;
		mSize = size;
	}

	/**
	 * Externalizable needs this no-arg constructor to create the object before readExternal fills
	 * it.
	 */
	public AuctionObject() {

	}

	public int getSize() {
		return mSize;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setSize(int size) {
		mSize = size;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public Currency getCurrency() {
		return mCurrency;
	}

	public void setCurrency(Currency currency) {
		mCurrency = currency;
	}

	public boolean isDisableAbsenteeBidding() {
		return mDisableAbsenteeBidding;
	}

	public void setDisableAbsenteeBidding(boolean disableAbsenteeBidding) {
		mDisableAbsenteeBidding = disableAbsenteeBidding;
	}

	public String getAuctionLargeLogo() {
		return mAuctionLargeLogo;
	}

	public void setAuctionLargeLogo(String auctionLargeLogo) {
		mAuctionLargeLogo = auctionLargeLogo;
	}

	public String getAuctionMediumLogo() {
		return mAuctionMediumLogo;
	}

	public void setAuctionMediumLogo(String auctionMediumLogo) {
		mAuctionMediumLogo = auctionMediumLogo;
	}

	public boolean isDisplayHighBidderUsername() {
		return mDisplayHighBidderUsername;
	}

	public void setDisplayHighBidderUsername(boolean displayHighBidderUsername) {
		mDisplayHighBidderUsername = displayHighBidderUsername;
	}

	public int getNumberOfBidButtons() {
		return mNumberOfBidButtons;
	}

	public void setNumberOfBidButtons(int numberOfBidButtons) {
		mNumberOfBidButtons = numberOfBidButtons;
	}

	public boolean isDisplayHighBidderNumber() {
		return mDisplayHighBidderNumber;
	}

	public void setDisplayHighBidderNumber(boolean displayHighBidderNumber) {
		mDisplayHighBidderNumber = displayHighBidderNumber;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The cast ties this method to the auction message stream. in and ain are the same object,
		// so reading through either one advances the same position.
		final AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
		int version = ain.getVersion();
		mAuctionId = ain.readString();
		mTitle = ain.readString();
		mSize = in.readInt();
		// The currency is read through the stream's class-typed object reader and not through the
		// standard single-argument readObject.
		mCurrency = (Currency) ain.readObject(Currency.class);
		mDisableAbsenteeBidding = in.readBoolean();
		mAuctionLogo = ain.readString();
		mAuctionMediumLogo = ain.readString();
		mAuctionLargeLogo = ain.readString();
		mAuctionEmail = ain.readString();
		mAuctionPhone = ain.readString();
		mDisplayHighBidderUsername = in.readBoolean();
		mDisplayHighBidderNumber = in.readBoolean();
		mNumberOfBidButtons = in.readInt();
		mDisplaySalesData = in.readBoolean();
		// For example, a stream at a version from 40 to 84 carries this flag but no time zone. On
		// a new instance, mTimeZone then stays null and mAllBidsAtMax stays false. Below version
		// 40, none of these three fields is read.
		if(version >= 40){
			mAutoCutOffOverCreditBidders = in.readBoolean();
		}
		if(version>=85){
			mTimeZone = ain.readString();
			mAllBidsAtMax = ain.readBoolean();
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		final AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
		int version = aout.getVersion();
		aout.writeString(mAuctionId);
		aout.writeString(mTitle);
		out.writeInt(mSize);
		// This call is paired with readObject(Currency.class) in readExternal, and the two must
		// stay in step.
		aout.writeObject(mCurrency, Currency.class);
		out.writeBoolean(mDisableAbsenteeBidding);
		aout.writeString(mAuctionLogo);
		aout.writeString(mAuctionMediumLogo);
		aout.writeString(mAuctionLargeLogo);
		aout.writeString(mAuctionEmail);
		aout.writeString(mAuctionPhone);
		out.writeBoolean(mDisplayHighBidderUsername);
		out.writeBoolean(mDisplayHighBidderNumber);
		out.writeInt(mNumberOfBidButtons);
		out.writeBoolean(mDisplaySalesData);
		// The thresholds 40 and 85 and the field order must match readExternal exactly. Otherwise
		// the reader misaligns every field after the first difference.
		if(version >= 40){
			aout.writeBoolean(mAutoCutOffOverCreditBidders);
		}
		if(version>=85){
			aout.writeString(mTimeZone);
			aout.writeBoolean(mAllBidsAtMax);
		}
	}

}
