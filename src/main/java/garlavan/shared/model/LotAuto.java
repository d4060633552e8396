/*
 * Holds the descriptive record of one vehicle as mutable fields behind getters and setters, with
 * almost every value kept as a String and stored without parsing or checks. Two methods build
 * display text from that state. getOptionalEquipDisplay joins the optional equipment array, and
 * getOdometerDisplay gathers up to six odometer readings, with their units, into one list. Both
 * read only the fields as currently set, so callers fill the fields first. Neither method keeps
 * state of its own between calls.
 */
package garlavan.shared.model;

import static garlavan.tools.GarlavanUtilities.empty;
import static garlavan.tools.GarlavanUtilities.nullIfBlank;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import garlavan.tools.GarlavanUtilities;

public class LotAuto {

	/**
	 * Stays 0 until setId is called, since int fields default to zero.
	 */
	private int mId;
	private String mIdNum;
	private String mYear;
	private String mManufacturer;
	private String mModel;
	private String mVIN;
	private String mSerialNumber;
	
	/**
	 * Six reading/unit pairs, numbered by suffix. getOdometerDisplay walks them in order from one
	 * to six, and it never shows a unit that has no reading beside it.
	 */
	private String mOdometer;
	private String mOdometerUnits;
	private String mOdometer2;
	private String mOdometer2Units;
	private String mOdometer3;
	private String mOdometer3Units;
	private String mOdometer4;
	private String mOdometer4Units;
	private String mOdometer5;
	private String mOdometer5Units;
	private String mOdometer6;
	private String mOdometer6Units;
	
	private String mMilesStatus;
	private String mColor;
	private String mEngine;
	private String mFuelType;
	private String mCylinders;
	private String mBodyStyle;
	private String mStatus;
	private String mNotes;
	private String mUserDefined1, mUserDefined2, mUserDefined3, mUserDefined4, mUserDefined5, mUserDefined6;
	private String mSpecialAnnouncements;
	/**
	 * setOptionalEquip stores the caller's array itself, and getOptionalEquip hands back that same
	 * reference. Later changes to the array by either side therefore show up here and in
	 * getOptionalEquipDisplay.
	 */
	private String[] mOptionalEquip;
	/**
	 * The title flags and their dates are set independently. Nothing in this class sets a date
	 * when a flag turns true or clears it when the flag turns false.
	 */
	private boolean mTitledUnit;
	private boolean mTitleReceived;
	private Date mTitleReceivedDate;
	private boolean mTitleSent;
	private Date mTitleSentDate;
	private String mTitleInfo;
	private String mGVWR;

	
	public String getGVWR() {
		return mGVWR;
	}
	
	public void setGVWR( String gvwr ) {
		mGVWR = gvwr;
	}
	
	public int getId() {
		return mId;
	}
	public String getIdNum() {
		return mIdNum;
	}
	public String getYear() {
		return mYear;
	}
	public String getManufacturer() {
		return mManufacturer;
	}
	public String getModel() {
		return mModel;
	}
	public String getVIN() {
		return mVIN;
	}
	public String getSerialNumber() {
		return mSerialNumber;
	}
	public String getOdometer() {
		return mOdometer;
	}
	public String getOdometerUnits() {
		return mOdometerUnits;
	}
	public String getOdometer2() {
		return mOdometer2;
	}
	public void setOdometer2( String odometer2 ) {
		mOdometer2 = odometer2;
	}

	public String getOdometer2Units() {
		return mOdometer2Units;
	}
	public void setOdometer2Units( String odometer2Units ) {
		mOdometer2Units = odometer2Units;
	}
	public String getOdometer3() {
		return mOdometer3;
	}
	public void setOdometer3( String odometer3 ) {
		mOdometer3 = odometer3;
	}
	public String getOdometer3Units() {
		return mOdometer3Units;
	}
	public void setOdometer3Units( String odometer3Units ) {
		mOdometer3Units = odometer3Units;
	}
	public String getOdometer4() {
		return mOdometer4;
	}
	public void setOdometer4( String odometer4 ) {
		mOdometer4 = odometer4;
	}
	public String getOdometer4Units() {
		return mOdometer4Units;
	}
	public void setOdometer4Units( String odometer4Units ) {
		mOdometer4Units = odometer4Units;
	}
	public String getOdometer5() {
		return mOdometer5;
	}
	public void setOdometer5( String odometer5 ) {
		mOdometer5 = odometer5;
	}
	public String getOdometer5Units() {
		return mOdometer5Units;
	}
	public void setOdometer5Units( String odometer5Units ) {
		mOdometer5Units = odometer5Units;
	}
	public String getOdometer6() {
		return mOdometer6;
	}
	public void setOdometer6( String odometer6 ) {
		mOdometer6 = odometer6;
	}
	
	public String getOdometer6Units() {
		return mOdometer6Units;
	}
	public void setOdometer6Units( String odometer6Units ) {
		mOdometer6Units = odometer6Units;
	}
	public String getMilesStatus() {
		return mMilesStatus;
	}
	public String getColor() {
		return mColor;
	}
	public String getEngine() {
		return mEngine;
	}
	public String getFuelType() {
		return mFuelType;
	}
	public String getCylinders() {
		return mCylinders;
	}
	public String getBodyStyle() {
		return mBodyStyle;
	}
	public String getStatus() {
		return mStatus;
	}
	public String getNotes() {
		return mNotes;
	}
	public String getSpecialAnnouncements() {
		return mSpecialAnnouncements;
	}
	public String[] getOptionalEquip() {
		return mOptionalEquip;
	}
	
	public void setId(int id) {
		mId = id;
	}
	public void setIdNum(String idNum) {
		mIdNum = idNum;
	}
	public void setYear(String year) {
		mYear = year;
	}
	public void setManufacturer(String manufacturer) {
		mManufacturer = manufacturer;
	}
	public void setModel(String model) {
		mModel = model;
	}
	public void setVIN(String vin) {
		mVIN = vin;
	}
	public void setSerialNumber(String sn) {
		mSerialNumber = sn;
	}
	public void setOdometer(String odometer) {
		mOdometer = odometer;
	}
	public void setOdometerUnits( String odometerUnits ) {
		mOdometerUnits = odometerUnits;
	}
	public void setMilesStatus(String milesStatus) {
		mMilesStatus = milesStatus;
	}
	public void setColor(String color) {
		mColor = color;
	}
	public void setEngine(String engine) {
		mEngine = engine;
	}
	public void setFuelType(String fuelType) {
		mFuelType = fuelType;
	}
	public void setCylinders(String cylinders) {
		mCylinders = cylinders;
	}
	public void setBodyStyle(String bodyStyle) {
		mBodyStyle = bodyStyle;
	}
	public void setStatus(String status) {
		mStatus = status;
	}
	public void setNotes(String notes) {
		mNotes = notes;
	}
	public void setSpecialAnnouncements( String specialAnnouncements ) {
		mSpecialAnnouncements = specialAnnouncements;
	}
	public void setOptionalEquip(String[] optionalEquip ) {
		mOptionalEquip = optionalEquip;
	}

	public String getUserDefined1() { return mUserDefined1; }
	public String getUserDefined2() { return mUserDefined2; }
	public String getUserDefined3() { return mUserDefined3; }
	public String getUserDefined4() { return mUserDefined4; }
	public String getUserDefined5() { return mUserDefined5; }
	public String getUserDefined6() { return mUserDefined6; }
	public void setUserDefined1(String p) { mUserDefined1 = p; }
	public void setUserDefined2(String p) { mUserDefined2 = p; }
	public void setUserDefined3(String p) { mUserDefined3 = p; }
	public void setUserDefined4(String p) { mUserDefined4 = p; }
	public void setUserDefined5(String p) { mUserDefined5 = p; }
	public void setUserDefined6(String p) { mUserDefined6 = p; }

	public boolean isTitledUnit() {
		return mTitledUnit;
	}

	public boolean isTitleReceived() {
		return mTitleReceived;
	}

	public Date getTitleReceivedDate() {
		return mTitleReceivedDate;
	}

	public boolean isTitleSent() {
		return mTitleSent;
	}

	public Date getTitleSentDate() {
		return mTitleSentDate;
	}

	public String getTitleInfo() {
		return mTitleInfo;
	}

	public void setTitledUnit(boolean titledUnit) {
		mTitledUnit = titledUnit;
	}

	public void setTitleReceived(boolean titleReceived) {
		mTitleReceived = titleReceived;
	}

	public void setTitleReceivedDate(Date titleReceivedDate) {
		mTitleReceivedDate = titleReceivedDate;
	}

	public void setTitleSent(boolean titleSent) {
		mTitleSent = titleSent;
	}

	public void setTitleSentDate(Date titleSentDate) {
		mTitleSentDate = titleSentDate;
	}

	public void setTitleInfo(String titleInfo) {
		mTitleInfo = titleInfo;
	}

	/**
	 * Joins the optional equipment entries in array order, placing the separator only between
	 * entries. For example, {"A/C", "Tow"} with ", " gives "A/C, Tow", a one-entry array gives
	 * that entry alone, and an empty array gives an empty string.
	 */
	public String getOptionalEquipDisplay( String separator )	{
		StringBuffer sb = new StringBuffer();
		// With no array set, the result is an empty string rather than null.
		if( mOptionalEquip == null )
			return sb.toString();
		for( int i=0; i < mOptionalEquip.length; i++ )	{
			// StringBuffer appends a null entry as the text null, so null entries are not skipped.
			sb.append( mOptionalEquip[i] );
			// Leaves out the separator after the last index, so the result has no trailing
			// separator.
			if( i != mOptionalEquip.length-1 )
				sb.append( separator );
		}
		return sb.toString();
	}
	
	/**
	 * Builds one text entry for each odometer reading that passes the nullIfBlank-then-empty
	 * check. When that reading's units pass the same check, they are appended after a space. The
	 * entries are then joined with the separator through GarlavanUtilities.concatenate. For
	 * example, mOdometer "45000" with units "mi", plus mOdometer3 "120" with units that fail the
	 * check, and all other readings failing it, yield the entries "45000 mi" and "120", in that
	 * order.
	 */
	public String getOdometerDisplay( String separator ) {
		List<String> odometers = new ArrayList<String>();
		if( !empty(nullIfBlank(mOdometer)) ) {
			// The stored string is used as is, not the value returned by nullIfBlank, so the text
			// shown matches the field exactly.
			String odometer = mOdometer;
			if( !empty(nullIfBlank(mOdometerUnits)) )
				odometer += " " + mOdometerUnits;
			odometers.add( odometer );
		}
		// The same steps repeat for pairs two to six. Entry order follows the pair number,
		// whatever order the setters were called in.
		if( !empty(nullIfBlank(mOdometer2)) ) {
			String odometer = mOdometer2;
			if( !empty(nullIfBlank(mOdometer2Units)) )
				odometer += " " + mOdometer2Units;
			odometers.add( odometer );
		}
		if( !empty(nullIfBlank(mOdometer3)) ) {
			String odometer = mOdometer3;
			if( !empty(nullIfBlank(mOdometer3Units)) )
				odometer += " " + mOdometer3Units;
			odometers.add( odometer );
		}
		if( !empty(nullIfBlank(mOdometer4)) ) {
			String odometer = mOdometer4;
			if( !empty(nullIfBlank(mOdometer4Units)) )
				odometer += " " + mOdometer4Units;
			odometers.add( odometer );
		}
		if( !empty(nullIfBlank(mOdometer5)) ) {
			String odometer = mOdometer5;
			if( !empty(nullIfBlank(mOdometer5Units)) )
				odometer += " " + mOdometer5Units;
			odometers.add( odometer );
		}
		if( !empty(nullIfBlank(mOdometer6)) ) {
			String odometer = mOdometer6;
			if( !empty(nullIfBlank(mOdometer6Units)) )
				odometer += " " + mOdometer6Units;
			odometers.add( odometer );
		}
		// How an empty list or the separator is handled is left to concatenate; this method adds
		// no text around the entries.
		return GarlavanUtilities.concatenate( odometers, separator );
	}
}
