/*
 * Groups lot status changes into StatusUpdatePackage entries, each pairing one status string with
 * the list of lot ids it applies to, so one message can move several lots to the same status. The
 * STATUS_ constants are the values that the is-checks compare against with equals, so a status set
 * to any other string makes every check false. No field depends on the stream version. The outer
 * class writes its package list by element class, and each package writes its status and then its
 * lot id list.
 */
package model.serializable;

public class LotStatus implements java.io.Externalizable
{
	private static final long serialVersionUID = (9721197623434L);

	public static final transient String STATUS_LIVE = "Live";
	
	public static final transient String STATUS_SOLD = "Sold";

	public static final transient String STATUS_BIDDING = "Bidding";

	public static final transient String STATUS_PASSED = "Passed";

	public static final transient String STATUS_FAIR_WARNING = "Fair Warning";

	public static final transient String STATUS_ANY_FURTHER_ADVANCES = "Any Further Advances";

	/**
	 * Holds only StatusUpdatePackage instances, since the list is written and read with that
	 * element class.
	 */
	private java.util.List mUpdatePackages = new java.util.ArrayList();

	public LotStatus()
	{
	}

	public LotStatus(java.util.List packages)
	{
		mUpdatePackages = packages;
	}

	public java.util.List getUpdatePackages()
	{
		return mUpdatePackages;
	}

	public void addStatusUpdateData(String status, java.util.List lotIds)
	{
		// The lot id list is stored in the new package by reference, not copied.
		mUpdatePackages.add(new LotStatus.StatusUpdatePackage(status, lotIds));
	}

	public static class StatusUpdatePackage implements java.io.Externalizable
	{
		private static final long serialVersionUID = (-9935291874L);

		private String mStatus;

		private java.util.List mLotIds;
		
		public StatusUpdatePackage ()
		{
		}
		
		public StatusUpdatePackage(String status, java.util.List lotIds)
		{
			mStatus = status;
			mLotIds = lotIds;
		}

		public java.util.List getLotIds()
		{
			return mLotIds;
		}

		public String getStatus()
		{
			return mStatus;
		}

		public void setLotIds(java.util.List lotIds)
		{
			mLotIds = lotIds;
		}

		public void setStatus(String status)
		{
			mStatus = status;
		}

		public boolean isSold()
		{
			// The constant comes first in the comparison, so a null status yields false instead of
			// an exception.
			return STATUS_SOLD.equals(mStatus);
		}

		public boolean isPassed()
		{
			return STATUS_PASSED.equals(mStatus);
		}

		public boolean isBidding()
		{
			return STATUS_BIDDING.equals(mStatus);
		}

		public boolean isFairWarning()
		{
			return STATUS_FAIR_WARNING.equals(mStatus);
		}

		public boolean isAnyFurtherAdvances()
		{
			return STATUS_ANY_FURTHER_ADVANCES.equals(mStatus);
		}

		public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException
		{
			model.serializable.AuctionMessageInputStream ain = (model.serializable.AuctionMessageInputStream) in;
			// The version is fetched but not used; the record layout is the same at every version.
			ain.getVersion();

			mStatus = ain.readString();
			// Must match writeExternal's order: the status string first, then the lot ids as a
			// list of String.
			mLotIds = ain.readList(String.class);
		}

		public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
		{
			model.serializable.AuctionMessageOutputStream aout = (model.serializable.AuctionMessageOutputStream) out;
			aout.getVersion();

			aout.writeString(mStatus);
			aout.writeList(mLotIds, String.class);
		}
	}

	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException
	{
		model.serializable.AuctionMessageInputStream ain = (model.serializable.AuctionMessageInputStream) in;
		ain.getVersion();

		mUpdatePackages = ain.readList(LotStatus.StatusUpdatePackage.class);
	}

	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
	{
		model.serializable.AuctionMessageOutputStream aout = (model.serializable.AuctionMessageOutputStream) out;
		aout.getVersion();

		aout.writeList(mUpdatePackages, LotStatus.StatusUpdatePackage.class);
	}
}
