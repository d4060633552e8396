/*
 * Holds the address, listing agent, building, lot, tax and assessment details of one real estate
 * property as plain fields with getters and setters. One method reads these fields:
 * getGeocodingLocation joins whichever address parts are present into one location string, from
 * most to least precise. No state is shared with other classes, and nothing is validated when a
 * field is set.
 */
package garlavan.shared.model;

/*
 * This POJO class holds the real estate property extra information.
 *
 */
public class LotRealEstate {
	private int mId;
	private String mStreet;
	private String mStreet2;
	private String mCity;
	private String mState;
	private String mZip;
	private String mCounty;
	private String mCountry;
	private String mMunicipality;
	private String mRegion;
	private String mContactAgent;
	private String mAgentName;
	private String mAgentCompany;
	private String mAgentAddress;
	private String mAgentCityStateZip;
	private String mAgentPhone;
	private String mAgentEmail;
	/**
	 * Numeric fields default to 0 while unset, so an unset count, size or year cannot be told
	 * apart from a real zero.
	 */
	private int mRooms;
	private int mBedrooms;
	private double mBaths;
	private double mSquareFootage;
	private String mBuildingStyle;
	private String mHouseStyle;
	private int mYearBuilt;
	private double mLotSize;
	public String mLotSizeUnits;
	private double mTaxes;
	private int mTaxYear;
	private double mAssessedValue;
	private int mAssessedYear;
	private String mOpenHouse;
	private String mDisclamer;
	
	public String getAgentAddress() {
		return mAgentAddress;
	}
	public void setAgentAddress(String agentAddress) {
		mAgentAddress = agentAddress;
	}
	public String getAgentCityStateZip() {
		return mAgentCityStateZip;
	}
	public void setAgentCityStateZip(String agentCityStateZip) {
		mAgentCityStateZip = agentCityStateZip;
	}
	public String getAgentCompany() {
		return mAgentCompany;
	}
	public void setAgentCompany(String agentCompany) {
		mAgentCompany = agentCompany;
	}
	public String getAgentEmail() {
		return mAgentEmail;
	}
	public void setAgentEmail(String agentEmail) {
		mAgentEmail = agentEmail;
	}
	public String getAgentName() {
		return mAgentName;
	}
	public void setAgentName(String agentName) {
		mAgentName = agentName;
	}
	public String getAgentPhone() {
		return mAgentPhone;
	}
	public void setAgentPhone(String agentPhone) {
		mAgentPhone = agentPhone;
	}
	public String getDisclamer() {
		return mDisclamer;
	}
	public void setDisclamer(String disclamer) {
		mDisclamer = disclamer;
	}
	public String getOpenHouse() {
		return mOpenHouse;
	}
	public void setOpenHouse(String openHouse) {
		mOpenHouse = openHouse;
	}

	public double getAssessedValue() {
		return mAssessedValue;
	}
	public void setAssessedValue(double assessedValue) {
		mAssessedValue = assessedValue;
	}
	public int getAssessedYear() {
		return mAssessedYear;
	}
	public void setAssessedYear(int assessedYear) {
		mAssessedYear = assessedYear;
	}
	public double getBaths() {
		return mBaths;
	}
	public void setBaths(double baths) {
		mBaths = baths;
	}
	public int getBedrooms() {
		return mBedrooms;
	}
	public void setBedrooms(int bedrooms) {
		mBedrooms = bedrooms;
	}
	public String getBuildingStyle() {
		return mBuildingStyle;
	}
	public void setBuildingStyle(String buildingStyle) {
		mBuildingStyle = buildingStyle;
	}
	public String getCity() {
		return mCity;
	}
	public void setCity(String city) {
		mCity = city;
	}
	public String getContactAgent() {
		return mContactAgent;
	}
	public void setContactAgent(String contactAgent) {
		mContactAgent = contactAgent;
	}
	public String getCounty() {
		return mCounty;
	}
	public void setCounty(String county) {
		mCounty = county;
	}
	public String getCountry() {
		return mCountry;
	}
	public void setCountry(String country) {
		mCountry = country;
	}
	public String getHouseStyle() {
		return mHouseStyle;
	}
	public void setHouseStyle(String houseStyle) {
		mHouseStyle = houseStyle;
	}
	public int getId() {
		return mId;
	}
	public void setId(int id) {
		mId = id;
	}
	public double getLotSize() {
		return mLotSize;
	}
	public void setLotSize(double lotSize) {
		mLotSize = lotSize;
	}
	public String getMunicipality() {
		return mMunicipality;
	}
	public void setMunicipality(String municipality) {
		mMunicipality = municipality;
	}
	public int getRooms() {
		return mRooms;
	}
	public void setRooms(int rooms) {
		mRooms = rooms;
	}
	public double getSquareFootage() {
		return mSquareFootage;
	}
	public void setSquareFootage(double squareFootage) {
		mSquareFootage = squareFootage;
	}
	public String getState() {
		return mState;
	}
	public void setState(String state) {
		mState = state;
	}
	public String getStreet() {
		return mStreet;
	}
	public void setStreet(String street) {
		mStreet = street;
	}
	public String getStreet2() {
		return mStreet2;
	}
	public void setStreet2(String street2) {
		mStreet2 = street2;
	}
	public double getTaxes() {
		return mTaxes;
	}
	public void setTaxes(double taxes) {
		mTaxes = taxes;
	}
	public int getYearBuilt() {
		return mYearBuilt;
	}
	public void setYearBuilt(int yearBuilt) {
		mYearBuilt = yearBuilt;
	}
	public String getZip() {
		return mZip;
	}
	public void setZip(String zip) {
		mZip = zip;
	}
	public int getTaxYear() {
		return mTaxYear;
	}
	public void setTaxYear(int taxYear) {
		mTaxYear = taxYear;
	}
	public String getLotSizeUnits() {
		return mLotSizeUnits;
	}
	public void setLotSizeUnits(String lotSizeUnits) {
		mLotSizeUnits = lotSizeUnits;
	}
	
	public String getRegion() {
		return mRegion;
	}
	public void setRegion(String region) {
		mRegion = region;
	}


	/**
	 * Builds the location text from street, second street line, city, state and zip, and ignores
	 * county, country, municipality and region. Only null is tested, so an empty string still
	 * counts as present and is appended with its separators. Example: street "12 Main St", street2
	 * null, city "Springfield", state "IL", zip "62701" gives "12 Main St, Springfield IL, 62701".
	 */
	public String getGeocodingLocation() {
		StringBuilder res = new StringBuilder();
		// The street is used only when both city and state are also set. A street with no city
		// falls through to a later branch and is dropped.
		if (mStreet != null && mCity != null && mState != null) {
			res.append(mStreet).append(", ");
			// The second street line is added only inside this branch, each time with a trailing
			// comma and space, so it never shows without the first street.
			res.append(mStreet2 != null ? mStreet2+", " : "");
			res.append(mCity).append(" ").append(mState);
			if (mZip != null)
				res.append(", ").append(mZip);
		}
		else if (mCity != null && mState != null) {
			res.append(mCity).append(" ").append(mState);
			if (mZip != null)
				res.append(", ").append(mZip);
		}
		else if (mState != null) {
			// When the city is missing, any known city is not used, and the result falls back to
			// the state alone, for example "IL, 62701".
			res.append(mState);
			if (mZip != null)
				res.append(", ").append(mZip);
		}
		else if (mZip != null) {
			// A zip is the last fallback. It stands alone only when the state is null.
			res.append(mZip);
		}
		// Returns null rather than an empty string when not even a zip is known, so callers must
		// check for null before geocoding.
		return res.length() > 0 ? res.toString() : null;
	}


}
