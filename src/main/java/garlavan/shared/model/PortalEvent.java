/*
 * Describes one registration option of a portal event: its code, name, fee, the membership
 * audience it is open to, an extra flag and a sort order. The membership checks and getDisplay all
 * read the same integer audience field and compare it against the MembershipType constants.
 */
package garlavan.shared.model;

/*
 * This POJO class holds the Portal event information.
 */
public class PortalEvent {
	private int mId;
	private String mCode;
	private String mName;
	private String mRegistrationOption;
	private double mRegistrationFee;
	private int mMembershipType; //Members Only, Non-Members Only, Any Member
	private boolean mExtra;
	private int mOrder;

	/**
	 * These are the values that mMembershipType is compared against. The setter accepts any int
	 * without checking it.
	 */
	public interface MembershipType {
		int NON_MEMBER = 0;
		int MEMBER = 1;
		int ANY = 2;
	}

	/**
	 * Each of the three checks matches exactly one constant. A value outside 0 to 2 makes all
	 * three return false.
	 */
	public boolean isAnyMember() {
		if (mMembershipType == MembershipType.ANY) {
			return true;
		}
		return false;
	}

	public boolean isMember() {
		if (mMembershipType == MembershipType.MEMBER) {
			return true;
		}
		return false;
	}

	public boolean isNonMember() {
		if (mMembershipType == MembershipType.NON_MEMBER) {
			return true;
		}
		return false;
	}

	/**
	 * Produces a label from the option text, the fee and the audience. Option "Full Day", fee 25.0
	 * and type MEMBER give "Full Day $25.0 FOR MEMBERS". A null option gives a label beginning
	 * with "null".
	 */
	public String getDisplay() {
		String str = mRegistrationOption;
		str += " $" + mRegistrationFee;
		if (MembershipType.ANY != mMembershipType) {
			// Any value other than MEMBER, including one out of range, is labelled FOR
			// NON-MEMBERS.
			str += " " + (mMembershipType == MembershipType.MEMBER ? "FOR MEMBERS" : "FOR NON-MEMBERS");
		}
		return str;
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public int getMembershipType() {
		return mMembershipType;
	}

	public void setMembershipType(int membershipType) {
		mMembershipType = membershipType;
	}

	public double getRegistrationFee() {
		return mRegistrationFee;
	}

	public void setRegistrationFee(double registrationFee) {
		mRegistrationFee = registrationFee;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		mCode = code;
	}

	public String getRegistrationOption() {
		return mRegistrationOption;
	}

	public void setRegistrationOption(String registrationOption) {
		this.mRegistrationOption = registrationOption;
	}

	public boolean isExtra() {
		return mExtra;
	}

	public void setExtra(boolean extra) {
		mExtra = extra;
	}

	public int getOrder() {
		return mOrder;
	}

	public void setOrder(int order) {
		this.mOrder = order;
	}


}
