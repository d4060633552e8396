/*
 * Holds the address, agent contact, building and tax details of a real-estate lot and serializes
 * them over the auction message stream. The layout is fixed except for the second street line,
 * which is present only when the stream version is 50 or higher. readExternal and writeExternal
 * must keep identical field order and types: strings first, then a mixed block of ints, doubles
 * and strings in one exact sequence. The getters and setters copy values in and out with no checks
 * or conversions.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FMLotRealEstate implements Externalizable {
	private static final long serialVersionUID = -4428914038555907791L;
	private String mStreet;
	/**
	 * Carried in the stream only when the version is 50 or higher. At a lower version it is
	 * neither written nor read, so a round trip loses it.
	 */
	private String mStreet2;
	private String mCity;
	private String mState;
	private String mZip;
	private String mCounty;
	private String mMunicipality;
	private String mContactAgent;
	private String mAgentName;
	private String mAgentCompany;
	private String mAgentAddress;
	private String mAgentCityStateZip;
	private String mAgentPhone;
	private String mAgentEmail;
	/**
	 * The counts and years are ints, while baths, square footage, lot size, taxes and assessed
	 * value are doubles. A value such as 2.5 baths therefore round-trips, but a fractional room
	 * count cannot be stored.
	 */
	private int mRooms;
	private int mBedrooms;
	private double mBaths;
	private double mSquareFootage;
	private String mBuildingStyle;
	private String mHouseStyle;
	private int mYearBuilt;
	private double mLotSize;
	/**
	 * Kept separate from mLotSize, so the number is only meaningful together with this unit
	 * string.
	 */
	private String mLotSizeUnits;
	private double mTaxes;
	private int mTaxYear;
	private double mAssessedValue;
	private int mAssessedYear;
	private String mOpenHouse;
	private String mDisclamer;

	public String getAgentAddress() {
		return this.mAgentAddress;
	}

	public void setAgentAddress(String AgentAddress) {
		this.mAgentAddress = AgentAddress;
	}

	public String getAgentCityStateZip() {
		return this.mAgentCityStateZip;
	}

	public void setAgentCityStateZip(String AgentCityStateZip) {
		this.mAgentCityStateZip = AgentCityStateZip;
	}

	public String getAgentCompany() {
		return this.mAgentCompany;
	}

	public void setAgentCompany(String AgentCompany) {
		this.mAgentCompany = AgentCompany;
	}

	public String getAgentEmail() {
		return this.mAgentEmail;
	}

	public void setAgentEmail(String AgentEmail) {
		this.mAgentEmail = AgentEmail;
	}

	public String getAgentName() {
		return this.mAgentName;
	}

	public void setAgentName(String AgentName) {
		this.mAgentName = AgentName;
	}

	public String getAgentPhone() {
		return this.mAgentPhone;
	}

	public void setAgentPhone(String AgentPhone) {
		this.mAgentPhone = AgentPhone;
	}

	public String getDisclamer() {
		return this.mDisclamer;
	}

	public void setDisclamer(String Disclamer) {
		this.mDisclamer = Disclamer;
	}

	public String getOpenHouse() {
		return this.mOpenHouse;
	}

	public void setOpenHouse(String OpenHouse) {
		this.mOpenHouse = OpenHouse;
	}

	public double getAssessedValue() {
		return this.mAssessedValue;
	}

	public void setAssessedValue(double AssessedValue) {
		this.mAssessedValue = AssessedValue;
	}

	public int getAssessedYear() {
		return this.mAssessedYear;
	}

	public void setAssessedYear(int AsssesssedYear) {
		this.mAssessedYear = AsssesssedYear;
	}

	public double getBaths() {
		return this.mBaths;
	}

	public void setBaths(double Baths) {
		this.mBaths = Baths;
	}

	public int getBedrooms() {
		return this.mBedrooms;
	}

	public void setBedrooms(int Bedrooms) {
		this.mBedrooms = Bedrooms;
	}

	public String getBuildingStyle() {
		return this.mBuildingStyle;
	}

	public void setBuildingStyle(String BuildingStyle) {
		this.mBuildingStyle = BuildingStyle;
	}

	public String getCity() {
		return this.mCity;
	}

	public void setCity(String City) {
		this.mCity = City;
	}

	public String getContactAgent() {
		return this.mContactAgent;
	}

	public void setContactAgent(String ContactAgent) {
		this.mContactAgent = ContactAgent;
	}

	public String getCounty() {
		return this.mCounty;
	}

	public void setCounty(String County) {
		this.mCounty = County;
	}

	public String getHouseStyle() {
		return this.mHouseStyle;
	}

	public void setHouseStyle(String HouseStyle) {
		this.mHouseStyle = HouseStyle;
	}

	public double getLotSize() {
		return this.mLotSize;
	}

	public void setLotSize(double LotSize) {
		this.mLotSize = LotSize;
	}

	public String getMunicipality() {
		return this.mMunicipality;
	}

	public void setMunicipality(String Municipality) {
		this.mMunicipality = Municipality;
	}

	public int getRooms() {
		return this.mRooms;
	}

	public void setRooms(int Rooms) {
		this.mRooms = Rooms;
	}

	public double getSquareFootage() {
		return this.mSquareFootage;
	}

	public void setSquareFootage(double SquareFootage) {
		this.mSquareFootage = SquareFootage;
	}

	public String getState() {
		return this.mState;
	}

	public void setState(String State) {
		this.mState = State;
	}

	public String getStreet() {
		return this.mStreet;
	}

	public void setStreet(String Street) {
		this.mStreet = Street;
	}

	public String getStreet2() {
		return this.mStreet2;
	}

	public void setStreet2(String Street2) {
		this.mStreet2 = Street2;
	}

	public double getTaxes() {
		return this.mTaxes;
	}

	public void setTaxes(double Taxes) {
		this.mTaxes = Taxes;
	}

	public int getYearBuilt() {
		return this.mYearBuilt;
	}

	public void setYearBuilt(int YearBuilt) {
		this.mYearBuilt = YearBuilt;
	}

	public String getZip() {
		return this.mZip;
	}

	public void setZip(String Zip) {
		this.mZip = Zip;
	}

	public int getTaxYear() {
		return this.mTaxYear;
	}

	public void setTaxYear(int TaxYear) {
		this.mTaxYear = TaxYear;
	}

	public String getLotSizeUnits() {
		return this.mLotSizeUnits;
	}

	public void setLotSizeUnits(String LotSizeUnits) {
		this.mLotSizeUnits = LotSizeUnits;
	}

	public void readExternal(ObjectInput in)
			throws IOException, ClassNotFoundException {
		// A cast to the auction stream type, needed for readString and getVersion. Any other
		// ObjectInput throws ClassCastException here.
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;

		// Needed only for the second street line. Every other field is read unconditionally.
		int version = ain.getVersion();

		// At version 49 the stream goes straight from street to city, and mStreet2 keeps its
		// previous value. At version 50 or higher a second string sits between them.
		this.mStreet = ain.readString();
		if (version >= 50) {
			this.mStreet2 = ain.readString();
		}
		this.mCity = ain.readString();
		this.mState = ain.readString();
		this.mZip = ain.readString();
		this.mCounty = ain.readString();
		this.mMunicipality = ain.readString();
		this.mContactAgent = ain.readString();
		this.mAgentName = ain.readString();
		this.mAgentCompany = ain.readString();
		this.mAgentAddress = ain.readString();
		this.mAgentCityStateZip = ain.readString();
		this.mAgentPhone = ain.readString();
		this.mAgentEmail = ain.readString();

		// Each position here must use the same primitive type as writeExternal. Reading a double
		// where an int was written, for instance, would misalign every later field.
		this.mRooms = ain.readInt();
		this.mBedrooms = ain.readInt();
		this.mBaths = ain.readDouble();
		this.mSquareFootage = ain.readDouble();
		// The strings inside the numeric block keep their exact positions, for example the lot
		// size units come right after the lot size and before the taxes.
		this.mBuildingStyle = ain.readString();
		this.mHouseStyle = ain.readString();
		this.mYearBuilt = ain.readInt();
		this.mLotSize = ain.readDouble();
		this.mLotSizeUnits = ain.readString();
		this.mTaxes = ain.readDouble();
		this.mTaxYear = ain.readInt();
		this.mAssessedValue = ain.readDouble();
		this.mAssessedYear = ain.readInt();
		this.mOpenHouse = ain.readString();
		this.mDisclamer = ain.readString();
	}

	public void writeExternal(ObjectOutput out)
			throws IOException {
		// The output must be an AuctionMessageOutputStream, or this cast throws before any field
		// is written.
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;

		int version = aout.getVersion();

		// The write order mirrors readExternal line for line. A new field needs the same position
		// on both sides and a version check on both.
		aout.writeString(this.mStreet);
		// Uses the same threshold of 50 as the reader, so a stream written at a given version is
		// read back with the same layout.
		if (version >= 50) {
			aout.writeString(this.mStreet2);
		}
		aout.writeString(this.mCity);
		aout.writeString(this.mState);
		aout.writeString(this.mZip);
		aout.writeString(this.mCounty);
		aout.writeString(this.mMunicipality);
		aout.writeString(this.mContactAgent);
		aout.writeString(this.mAgentName);
		aout.writeString(this.mAgentCompany);
		aout.writeString(this.mAgentAddress);
		aout.writeString(this.mAgentCityStateZip);
		aout.writeString(this.mAgentPhone);
		aout.writeString(this.mAgentEmail);

		// Ints go out with writeInt and doubles with writeDouble, which match the readInt and
		// readDouble calls at the same positions when reading.
		aout.writeInt(this.mRooms);
		aout.writeInt(this.mBedrooms);
		aout.writeDouble(this.mBaths);
		aout.writeDouble(this.mSquareFootage);
		aout.writeString(this.mBuildingStyle);
		aout.writeString(this.mHouseStyle);
		aout.writeInt(this.mYearBuilt);
		aout.writeDouble(this.mLotSize);
		aout.writeString(this.mLotSizeUnits);
		aout.writeDouble(this.mTaxes);
		aout.writeInt(this.mTaxYear);
		aout.writeDouble(this.mAssessedValue);
		aout.writeInt(this.mAssessedYear);
		aout.writeString(this.mOpenHouse);
		// The disclaimer is the last field, so a stream of any version ends here for this lot.
		aout.writeString(this.mDisclamer);
	}
}
