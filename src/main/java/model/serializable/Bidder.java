/*
 * Holds a bidder's account, contact, card, credit, tax and approval details as package-visible
 * fields with getters and setters, and moves the whole record across the auction message streams.
 * readExternal and writeExternal walk the fields in one fixed order that differs from the
 * declaration order, then append groups gated by the stream's protocol version at 17, 20 and 63.
 * No constructor is declared, so the implicit public no-argument one is what Externalizable uses
 * to create an instance before readExternal fills it.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.sql.Date;
import java.util.List;

public class Bidder implements Externalizable 
{
	private static final long serialVersionUID = 45620473562L;
	
	/**
	 * These fields have package access, so other classes in model.serializable can read or change
	 * them without the accessors.
	 */
	int id;
	String userId;
	String password;
	String name;  
	String address;
	String city;
	String state;
	String zip;
	String country;
	String phone;
	String phone2;
	String fax;
	String email;
	String ccNumber;
	String ccExp;
	String ccName;
	/**
	 * The four credit amounts are independent doubles; nothing in this class ties them together,
	 * such as keeping the used amount below the limit.
	 */
	double creditRequested;
	double creditLimit;
	double creditUsed;
	double creditCharged;
	String status;
	String notes;
	String company;
	String licenseNumber;
	/**
	 * This is java.sql.Date, and the same class is passed to the stream when the field is read or
	 * written.
	 */
	Date birthDate;
	String taxId;
	boolean taxExempt;
	String ccData;
	String sellerId;
	String bidderNumber;
	String startingBidderNumber;
	String buyStatus;
	int approvedNumberOfLots;
	/**
	 * A raw list whose elements are read and written as BidderLotApproval. On a freshly created
	 * instance it stays null after reading a stream older than version 20.
	 */
	List lotApprovals;
	String paymentProfileId;
	String paymentProfileCardType;
	String paymentProfileLastFour;
	String paymentProfileExpires;

	public Date getBirthDate() {
		return birthDate;
	}
	public String getLicenseNumber() {
		return licenseNumber;
	}
	public int getId() {
		return id;
	}
	public String getUserId() {
		return userId;
	}
	public String getPassword() {
		return password;
	}
	public String getName() {
		return name;
	}
	public String getAddress() {
		return address;
	}
	public String getCity() {
		return city;
	}
	public String getState() {
		return state;
	}
	public String getZip() {
		return zip;
	}
	public String getCountry() {
		return country;
	}
	public String getPhone() {
		return phone;
	}
	public String getPhone2() {
		return phone2;
	}
	public String getFax() {
		return fax;
	}
	public String getEmail() {
		return email;
	}
	public String getCCNumber() {
		return ccNumber;
	}
	public String getCCExp() {
		return ccExp;
	}
	public String getCCName() {
		return ccName;
	}
	public double getCreditRequested() {
		return creditRequested;
	}
	public double getCreditLimit() {
		return creditLimit;
	}
	public double getCreditUsed() {
		return creditUsed;
	}
	public double getCreditCharged() {
		return creditCharged;
	}
	public String getStatus() {
		return status;
	}
	public String getNotes() {
		return notes;
	}
	public String getCompany() {
		return company;
	}
	public String getTaxId() {
		return taxId;
	}
	/**
	 * For a freshly created record decoded from a stream below version 63 this reports false,
	 * since the flag is never read there.
	 */
	public boolean isTaxExempt()
	{
		return taxExempt;
	}
	public String getCCData() {
		return ccData;
	}
	public String getSellerId() {
		return sellerId;
	}
	public String getBidderNumber() {
		return bidderNumber;
	}
	public String getStartingBidderNumber() {
		return startingBidderNumber;
	}
	public String getPaymentProfileExpires()
	{
		return paymentProfileExpires;
	}
	public String getPaymentProfileId()
	{
		return paymentProfileId;
	}
	public String getPaymentProfileLastFour()
	{
		return paymentProfileLastFour;
	}
	public void setBirthDate(Date value) {
		birthDate = value;
	}
	public void setLicenseNumber(String value) {
		licenseNumber = value;
	}
	public void setId(int value) {
		id = value;
	}
	public void setUserId(String value) {
		userId = value;
	}
	public void setPassword(String value) {
		password = value;
	}
	public void setName(String value) {
		name = value;
	}
	public void setAddress(String value) {
		address = value;
	}
	public void setCity(String value) {
		city = value;
	}
	public void setState(String value) {
		state = value;
	}
	public void setZip(String value) {
		zip = value;
	}
	public void setCountry(String value) {
		country = value;
	}
	public void setPhone(String value) {
		phone = value;
	}
	public void setPhone2(String value) {
		phone2 = value;
	}
	public void setFax(String value) {
		fax = value;
	}
	public void setEmail(String value) {
		email = value;
	}
	public void setCCNumber(String value) {
		ccNumber = value;
	}
	public void setCCExp(String value) {
		ccExp = value;
	}
	public void setCCName(String value) {
		ccName = value;
	}
	public void setCreditRequested(double value) {
		creditRequested = value;
	}
	public void setCreditLimit(double value) {
		creditLimit = value;
	}
	public void setCreditUsed(double value) {
		creditUsed = value;
	}
	public void setCreditCharged(double value) {
		creditCharged = value;
	}
	public void setStatus(String value) {
		status = value;
	}
	public void setNotes(String value) {
		notes = value;
	}
	public void setCompany(String value) {
		company = value;
	}
	public void setTaxId(String value) {
		taxId = value;
	}
	public void setTaxExempt(boolean value)
	{
		this.taxExempt = value;
	}
	public void setCCData(String value) {
		ccData = value;
	}
  public void setSellerId(String value) {
    sellerId = value;
  }
	public void setBidderNumber(String bidderNumber) {
		this.bidderNumber = bidderNumber;
	}
	public void setStartingBidderNumber(String bidderNumber) {
		this.startingBidderNumber = bidderNumber;
	}

	public String getPaymentProfileCardType()
	{
		return paymentProfileCardType;
	}
	
	public void setPaymentProfileCardType(String paymentProfileCardType)
	{
		this.paymentProfileCardType = paymentProfileCardType;
	}

	public String getBuyStatus()
	{
		return buyStatus;
	}

	public void setBuyStatus(String buyStatus)
	{
		this.buyStatus = buyStatus;
	}

	public int getApprovedNumberOfLots()
	{
		return approvedNumberOfLots;
	}

	public void setApprovedNumberOfLots(int approvedNumberOfLots)
	{
		this.approvedNumberOfLots = approvedNumberOfLots;
	}

	public List getLotApprovals()
	{
		return lotApprovals;
	}

	public void setLotApprovals(List lotApprovals)
	{
		this.lotApprovals = lotApprovals;
	}

	public void setPaymentProfileExpires(String paymentProfileExpires)
	{
		this.paymentProfileExpires = paymentProfileExpires;
	}

	public void setPaymentProfileId(String paymentProfileId)
	{
		this.paymentProfileId = paymentProfileId;
	}

	public void setPaymentProfileLastFour(String paymentProfileLastFour)
	{
		this.paymentProfileLastFour = paymentProfileLastFour;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		AuctionMessageInputStream ain = (AuctionMessageInputStream)in;
		int version = ain.getVersion();
		id = ain.readInt();
		userId = ain.readString();
		password = ain.readString();
		name = ain.readString();
		address = ain.readString();
		city = ain.readString();
		state = ain.readString();
		zip = ain.readString();
		country = ain.readString();
		phone = ain.readString();
		// Email comes straight after phone on the wire. Phone2 and fax are not in this run; they
		// are appended later behind the version 17 gate.
		email = ain.readString();
		ccNumber = ain.readString();
		ccExp = ain.readString();
		ccName = ain.readString();
		creditRequested = ain.readDouble();
		creditLimit = ain.readDouble();
		creditUsed = ain.readDouble();
		creditCharged = ain.readDouble();
		status = ain.readString();
		notes = ain.readString();
		company = ain.readString();
		licenseNumber = ain.readString();
		// The date is read through the typed object helper with Date as the expected class, not as
		// a string.
		birthDate = (Date) ain.readObject(Date.class);
		taxId = ain.readString();
		ccData = ain.readString();
		sellerId = ain.readString();
		bidderNumber = ain.readString();
		startingBidderNumber = ain.readString();
		
		// Gated groups must be read in ascending version order and mirror writeExternal exactly.
		// For example, a version 20 stream yields phone2, fax, buy status, approved lot count and
		// lot approvals, while taxExempt stays at its default of false.
		if (version >= 17)
		{
			phone2 = ain.readString();
			fax = ain.readString();
		}
		if (version >= 20)
		{
			buyStatus = ain.readString();
			approvedNumberOfLots = ain.readInt();
			// Each element is decoded as a BidderLotApproval, whose own readExternal consumes a
			// lot number, an amount and a buy-it-now flag.
			lotApprovals = ain.readList(BidderLotApproval.class);
		}

		if (version >= 63)
		{
			taxExempt = ain.readBoolean();
		}

	}
	public void writeExternal(ObjectOutput out) throws IOException
	{
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream)out;
		// The version comes from the output stream, and fields gated above it are left out without
		// notice, so a reader at a lower version sees none of them.
		int version = aout.getVersion();
		aout.writeInt(id);
		aout.writeString(userId);
		aout.writeString(password);
		aout.writeString(name);
		aout.writeString(address);
		aout.writeString(city);
		aout.writeString(state);
		aout.writeString(zip);
		aout.writeString(country);
		// This sequence of writes is the wire contract: adding, removing or reordering a line here
		// without the same change in readExternal shifts every later field.
		aout.writeString(phone);
		aout.writeString(email);
		aout.writeString(ccNumber);
		aout.writeString(ccExp);
		aout.writeString(ccName);
		aout.writeDouble(creditRequested);
		aout.writeDouble(creditLimit);
		aout.writeDouble(creditUsed);
		aout.writeDouble(creditCharged);
		aout.writeString(status);
		aout.writeString(notes);
		aout.writeString(company);
		aout.writeString(licenseNumber);
		aout.writeObject(birthDate, Date.class);
		aout.writeString(taxId);
		aout.writeString(ccData);
		aout.writeString(sellerId);
		aout.writeString(bidderNumber);
		aout.writeString(startingBidderNumber);

		if (version >= 17)
		{
			aout.writeString(phone2);
			aout.writeString(fax);
		}
		// At a version from 17 to 19, only phone2 and fax follow the base run; the buy status
		// group and taxExempt are omitted.
		if (version >= 20)
		{      
			aout.writeString(buyStatus);
			aout.writeInt(approvedNumberOfLots);
			aout.writeList(lotApprovals, BidderLotApproval.class);
		}
		if (version >= 63)
		{
			aout.writeBoolean(taxExempt);
		}
	}	
}
