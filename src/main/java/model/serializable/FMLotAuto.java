/*
 * Holds the descriptive record for a vehicle-type lot and converts it to and from the auction
 * message stream. readExternal and writeExternal must visit the fields in the same order, because
 * nothing in the stream marks where one field ends and the next begins. Both methods ask the
 * stream for its version and add trailing groups only at or above fixed thresholds: 33 adds the
 * title block, 61 adds GVWR, and 87 adds the serial number. The accessors are plain field reads
 * and writes and do no validation.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

public class FMLotAuto implements Externalizable {
	private static final long serialVersionUID = -6803962984372715610L;

	private String mIdNum;
	private String mYear;
	private String mManufacturer;
	private String mModel;
	private String mVIN;
	/**
	 * Declared next to the VIN, but written last in the stream and only when the version is 87 or
	 * higher.
	 */
	private String mSerialNumber;
	private String mOdometer;
	private String mOdometerUnits;
	private String mMilesStatus;
	private String mColor;
	private String mEngine;
	private String mFuelType;
	private String mCylinders;
	private String mBodyStyle;
	private String mStatus;
	private String mNotes;
	private String mSpecialAnnouncements;

	private String mUserDefined1;
	private String mUserDefined2;
	private String mUserDefined3;
	private String mUserDefined4;
	private String mUserDefined5;
	private String mUserDefined6;

	/**
	 * Written with writeArray and read back with readStringArray, so it is the only array-valued
	 * field in the format.
	 */
	private String[] mOptionalEquip;
	/**
	 * This flag through mTitleInfo form the title block, which is present in the stream only when
	 * the version is 33 or higher. On a freshly built instance, a lower version leaves the flags
	 * false and the dates and info null.
	 */
	private boolean mTitledUnit;
	private boolean mTitleReceived;
	private Date mTitleReceivedDate;
	private boolean mTitleSent;
	private Date mTitleSentDate;
	private String mTitleInfo;

	/**
	 * Present in the stream only when the version is 61 or higher.
	 */
	private String mGVWR;

	public String getGVWR() {
		return this.mGVWR;
	}

	public void setGVWR(String GVWR) {
		this.mGVWR = GVWR;
	}

	public String getIdNum() {
		return this.mIdNum;
	}

	public String getYear() {
		return this.mYear;
	}

	public String getManufacturer() {
		return this.mManufacturer;
	}

	public String getModel() {
		return this.mModel;
	}

	public String getVIN() {
		return this.mVIN;
	}

	public String getSerialNumber() {
		return this.mSerialNumber;
	}

	public String getOdometer() {
		return this.mOdometer;
	}

	public String getOdometerUnits() {
		return this.mOdometerUnits;
	}

	public String getMilesStatus() {
		return this.mMilesStatus;
	}

	public String getColor() {
		return this.mColor;
	}

	public String getEngine() {
		return this.mEngine;
	}

	public String getFuelType() {
		return this.mFuelType;
	}

	public String getCylinders() {
		return this.mCylinders;
	}

	public String getBodyStyle() {
		return this.mBodyStyle;
	}

	public String getStatus() {
		return this.mStatus;
	}

	public String getNotes() {
		return this.mNotes;
	}

	public String getSpecialAnnouncements() {
		return this.mSpecialAnnouncements;
	}

	/**
	 * Returns the stored array itself, so a caller that edits its elements changes this lot's
	 * data.
	 */
	public String[] getOptionalEquip() {
		return this.mOptionalEquip;
	}

	public void setIdNum(String IdNum) {
		this.mIdNum = IdNum;
	}

	public void setYear(String Year) {
		this.mYear = Year;
	}

	public void setManufacturer(String Manufacturer) {
		this.mManufacturer = Manufacturer;
	}

	public void setModel(String Model) {
		this.mModel = Model;
	}

	public void setVIN(String VIN) {
		this.mVIN = VIN;
	}

	public void setSerialNumber(String SerialNumber) {
		this.mSerialNumber = SerialNumber;
	}

	public void setOdometer(String Odometer) {
		this.mOdometer = Odometer;
	}

	public void setOdometerUnits(String OdometerUnits) {
		this.mOdometerUnits = OdometerUnits;
	}

	public void setMilesStatus(String MilesStatus) {
		this.mMilesStatus = MilesStatus;
	}

	public void setColor(String Color) {
		this.mColor = Color;
	}

	public void setEngine(String Engine) {
		this.mEngine = Engine;
	}

	public void setFuelType(String FuelType) {
		this.mFuelType = FuelType;
	}

	public void setCylinders(String Cylinders) {
		this.mCylinders = Cylinders;
	}

	public void setBodyStyle(String BodyStyle) {
		this.mBodyStyle = BodyStyle;
	}

	public void setStatus(String Status) {
		this.mStatus = Status;
	}

	public void setNotes(String Notes) {
		this.mNotes = Notes;
	}

	public void setSpecialAnnouncements(String SpecialAnnouncements) {
		this.mSpecialAnnouncements = SpecialAnnouncements;
	}

	public String getUserDefined1() {
		return this.mUserDefined1;
	}

	public String getUserDefined2() {
		return this.mUserDefined2;
	}

	public String getUserDefined3() {
		return this.mUserDefined3;
	}

	public String getUserDefined4() {
		return this.mUserDefined4;
	}

	public String getUserDefined5() {
		return this.mUserDefined5;
	}

	public String getUserDefined6() {
		return this.mUserDefined6;
	}

	public void setUserDefined1(String UserDefined1) {
		this.mUserDefined1 = UserDefined1;
	}

	public void setUserDefined2(String UserDefined2) {
		this.mUserDefined2 = UserDefined2;
	}

	public void setUserDefined3(String UserDefined3) {
		this.mUserDefined3 = UserDefined3;
	}

	public void setUserDefined4(String UserDefined4) {
		this.mUserDefined4 = UserDefined4;
	}

	public void setUserDefined5(String UserDefined5) {
		this.mUserDefined5 = UserDefined5;
	}

	public void setUserDefined6(String UserDefined6) {
		this.mUserDefined6 = UserDefined6;
	}

	/**
	 * Keeps the caller's array reference as given and does not copy it.
	 */
	public void setOptionalEquip(String[] OptionalEquip) {
		this.mOptionalEquip = OptionalEquip;
	}

	public boolean isTitledUnit() {
		return this.mTitledUnit;
	}

	public boolean isTitleReceived() {
		return this.mTitleReceived;
	}

	public Date getTitleReceivedDate() {
		return this.mTitleReceivedDate;
	}

	public boolean isTitleSent() {
		return this.mTitleSent;
	}

	public Date getTitleSentDate() {
		return this.mTitleSentDate;
	}

	public String getTitleInfo() {
		return this.mTitleInfo;
	}

	public void setTitledUnit(boolean titledUnit) {
		this.mTitledUnit = titledUnit;
	}

	public void setTitleReceived(boolean titleReceived) {
		this.mTitleReceived = titleReceived;
	}

	public void setTitleReceivedDate(Date titleReceivedDate) {
		this.mTitleReceivedDate = titleReceivedDate;
	}

	public void setTitleSent(boolean titleSent) {
		this.mTitleSent = titleSent;
	}

	public void setTitleSentDate(Date titleSentDate) {
		this.mTitleSentDate = titleSentDate;
	}

	public void setTitleInfo(String titleInfo) {
		this.mTitleInfo = titleInfo;
	}

	public void readExternal(ObjectInput in)
			throws IOException, ClassNotFoundException {
		// Any ObjectInput that is not an AuctionMessageInputStream fails here with
		// ClassCastException before any field is read.
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;

		// The version gates the optional trailing groups below. It has to equal the version the
		// writer used, or the reader consumes the wrong number of fields.
		int version = ain.getVersion();

		// The reads mirror writeExternal exactly: sixteen fixed strings (with no serial number
		// among them), six user-defined strings, then the equipment array. Reordering any one line
		// shifts every later field.
		this.mIdNum = ain.readString();
		this.mYear = ain.readString();
		this.mManufacturer = ain.readString();
		this.mModel = ain.readString();
		this.mVIN = ain.readString();
		this.mOdometer = ain.readString();
		this.mOdometerUnits = ain.readString();
		this.mMilesStatus = ain.readString();
		this.mColor = ain.readString();
		this.mEngine = ain.readString();
		this.mFuelType = ain.readString();
		this.mCylinders = ain.readString();
		this.mBodyStyle = ain.readString();
		this.mStatus = ain.readString();
		this.mNotes = ain.readString();
		this.mSpecialAnnouncements = ain.readString();

		this.mUserDefined1 = ain.readString();
		this.mUserDefined2 = ain.readString();
		this.mUserDefined3 = ain.readString();
		this.mUserDefined4 = ain.readString();
		this.mUserDefined5 = ain.readString();
		this.mUserDefined6 = ain.readString();

		this.mOptionalEquip = ain.readStringArray();

		// For example, at version 61 the reader takes 22 strings and the array, then the title
		// block of three booleans, two dates and one string, then GVWR, and then stops.
		// mSerialNumber is left as it was.
		if (version >= 33) {
			this.mTitledUnit = ain.readBoolean();
			this.mTitleReceived = ain.readBoolean();
			// readObject is given Date.class and its result is cast back to Date. The same pairing
			// is used for the sent date.
			this.mTitleReceivedDate = (Date) ain.readObject(Date.class);
			this.mTitleSent = ain.readBoolean();
			this.mTitleSentDate = (Date) ain.readObject(Date.class);
			this.mTitleInfo = ain.readString();
		}
		if (version >= 61)
			this.mGVWR = ain.readString();
		// The serial number comes after GVWR, so it can only be present in streams that also carry
		// the title block and GVWR.
		if (version >= 87) {
			this.mSerialNumber = ain.readString();
		}
	}

	public void writeExternal(ObjectOutput out)
			throws IOException {
		// The output must be an AuctionMessageOutputStream, or the cast throws before anything is
		// written.
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;

		// The writer's version chooses which optional groups go out, so a reader at that same
		// version sees a matching layout.
		int version = aout.getVersion();

		// Same field order as readExternal. Any field added here must be added at the same
		// position there, behind its own version check.
		aout.writeString(this.mIdNum);
		aout.writeString(this.mYear);
		aout.writeString(this.mManufacturer);
		aout.writeString(this.mModel);
		aout.writeString(this.mVIN);
		aout.writeString(this.mOdometer);
		aout.writeString(this.mOdometerUnits);
		aout.writeString(this.mMilesStatus);
		aout.writeString(this.mColor);
		aout.writeString(this.mEngine);
		aout.writeString(this.mFuelType);
		aout.writeString(this.mCylinders);
		aout.writeString(this.mBodyStyle);
		aout.writeString(this.mStatus);
		aout.writeString(this.mNotes);
		aout.writeString(this.mSpecialAnnouncements);

		aout.writeString(this.mUserDefined1);
		aout.writeString(this.mUserDefined2);
		aout.writeString(this.mUserDefined3);
		aout.writeString(this.mUserDefined4);
		aout.writeString(this.mUserDefined5);
		aout.writeString(this.mUserDefined6);
		aout.writeArray(this.mOptionalEquip);
		// Below version 33 the title values are dropped from the stream entirely, so a round trip
		// at such a version loses them.
		if (version >= 33) {
			aout.writeBoolean(this.mTitledUnit);
			aout.writeBoolean(this.mTitleReceived);
			aout.writeObject(this.mTitleReceivedDate, Date.class);
			aout.writeBoolean(this.mTitleSent);
			aout.writeObject(this.mTitleSentDate, Date.class);
			aout.writeString(this.mTitleInfo);
		}
		if (version >= 61)
			aout.writeString(this.mGVWR);
		// Serial number goes last, so older versions never see it and their layouts stay
		// unchanged.
		if (version >= 87)
			aout.writeString(this.mSerialNumber);
	}
}
