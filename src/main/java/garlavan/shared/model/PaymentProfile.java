package garlavan.shared.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This POJO class holds a member's payment profile.
 *
 */
public class PaymentProfile implements Serializable {
	private int mId;
	private String mLogin;
	private String mExternalId;
	private String mName;
	private String mCardType;
	private String mLastFour;
	private String mExpires;
	private boolean mDefault;
	/**
	 * @return the mCardType
	 */
	public String getCardType() {
		return mCardType;
	}
	/**
	 * @param mCardType the mCardType to set
	 */
	public void setCardType(String mCardType) {
		this.mCardType = mCardType;
	}
	/**
	 * @return the mExpires
	 */
	public String getExpires() {
		return mExpires;
	}
	/**
	 * @param mExpires the mExpires to set
	 */
	public void setExpires(String mExpires) {
		this.mExpires = mExpires;
	}
	/**
	 * @return the mLastFour
	 */
	public String getLastFour() {
		return mLastFour;
	}
	/**
	 * @param mLastFour the mLastFour to set
	 */
	public void setLastFour(String mLastFour) {
		this.mLastFour = mLastFour;
	}
	/**
	 * @return the login
	 */
	public String getLogin() {
		return mLogin;
	}
	/**
	 * @param login the login to set
	 */
	public void setLogin(String login) {
		mLogin = login;
	}
	/**
	 * @return the mDefault
	 */
	public boolean isDefault() {
		return mDefault;
	}
	/**
	 * @param mDefault the mDefault to set
	 */
	public void setDefault(boolean mDefault) {
		this.mDefault = mDefault;
	}
	/**
	 * @return the mId
	 */
	public int getId() {
		return mId;
	}
	/**
	 * @param id the mId to set
	 */
	public void setId(int id) {
		mId = id;
	}
	/**
	 * @return the mExternalId
	 */
	public String getExternalId() {
		return mExternalId;
	}
	/**
	 * @param externalId the mExternalId to set
	 */
	public void setExternalId(String externalId) {
		mExternalId = externalId;
	}
	/**
	 * @return the mName
	 */
	public String getName() {
		return mName;
	}
	/**
	 * @param mName the mName to set
	 */
	public void setName(String mName) {
		this.mName = mName;
	}

	public Date getExpiresDate() {
		if (mExpires == null) {
			return null;
		}
		Calendar c = GregorianCalendar.getInstance();
		
		//6 or 4 character format, "MMYYYY" or "MMYY", e.g., "1214"
		//7 or 5 character format, "MM/YY", e.g., "12/14"
		//5 or 3 character format, "M/YY", e.g., "2/14"
		
		try {
			if (mExpires.indexOf("/") == -1) {				
				if (mExpires.length() == 4 || mExpires.length() == 6) {
					c.set(Calendar.MONTH, Integer.parseInt(mExpires.substring(0, 2)));
					int yr = Integer.parseInt(mExpires.substring(2));
					if (yr < 2000)
						yr += 2000;
					c.set(Calendar.YEAR, yr);
				}
				else {
					return null;
				}
			}
			else {
				String[] parts = mExpires.split("\\/");
				if (parts == null || !(parts.length == 2 || parts.length==3)) {
					return null;
				}
				 
				c.set(Calendar.MONTH, Integer.parseInt(parts[0]));
				int yr = Integer.parseInt(parts.length==2 ? parts[1] : parts[2]);
				if (yr < 2000)
					yr += 2000;
				c.set(Calendar.YEAR, yr);
			}
			c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
			
			return c.getTime();
		}
		catch (Exception ex) {
			//give up and stay null
		}
		return null;
	}

	public boolean isExpired() {
		Date d = getExpiresDate();
		Date now = new Date();
		if (d == null || now.after(d)) {
			return true; //an unknown date is assumed expired
		}
		return false;
	}
}
