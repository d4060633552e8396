/*
 * Records one sale of a lot, including price, reserve, quantity, bidder, surcharge, status and the
 * other sales it is combined with, and serializes it across the auction message stream. The layout
 * depends on the stream version. Before version 29 the id and the combined-with entries travel as
 * ints, and from 29 on they travel as doubles. Later fields are added at versions 18, 23, 38, 42,
 * 55 and 95. The reader and writer apply the same thresholds in the same order, and any new field
 * must follow that pattern.
 */
package model.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FMSalesData implements Externalizable {
	private static final long serialVersionUID = 356288888l;
	/**
	 * Kept as a double in memory even though older stream versions carry it as an int.
	 */
	private double mId;
	private String mLotId;
	private double mPrice;
	private double mReserve;
	private String mAuctionType;
	private int mQuantity;
	private String[] mCombinedWithNumbers;
	/**
	 * Held as doubles. The int[] overload of setCombinedWith and the pre-29 reader both widen int
	 * input into this array.
	 */
	private double[] mCombinedWith;
	private String mBidder;
	private String mBidderNumber;
	private double mSurcharge;
	private String mStatus;

	public double getId() {
		return this.mId;
	}

	public String getLotId() {
		return this.mLotId;
	}

	public double getPrice() {
		return this.mPrice;
	}

	public void setId(double Id) {
		this.mId = Id;
	}

	public void setLotId(String LotId) {
		this.mLotId = LotId;
	}

	public void setPrice(double Price) {
		this.mPrice = Price;
	}

	public String getAuctionType() {
		return this.mAuctionType;
	}

	public void setAuctionType(String AuctionType) {
		this.mAuctionType = AuctionType;
	}

	public double[] getCombinedWith() {
		return this.mCombinedWith;
	}

	public void setCombinedWith(double[] CombinedWith) {
		this.mCombinedWith = CombinedWith;
	}

	/**
	 * Widens each int to a double, for example [3, 7] becomes [3.0, 7.0]. A null input clears the
	 * field to null.
	 */
	public void setCombinedWith(int[] combinedWith) {
		if (combinedWith != null) {
			double[] da = new double[combinedWith.length];
			for (int i = 0; i < combinedWith.length; ++i) {
				da[i] = combinedWith[i];
			}
			this.mCombinedWith = da;
		} else {
			this.mCombinedWith = null;
		}
	}

	public int getQuantity() {
		return this.mQuantity;
	}

	public void setQuantity(int Quantity) {
		this.mQuantity = Quantity;
	}

	public String getBidder() {
		return this.mBidder;
	}

	public void setBidder(String Bidder) {
		this.mBidder = Bidder;
	}

	public String getBidderNumber() {
		return this.mBidderNumber;
	}

	public void setBidderNumber(String BidderNumber) {
		this.mBidderNumber = BidderNumber;
	}

	public double getReserve() {
		return this.mReserve;
	}

	public void setReserve(double Reserve) {
		this.mReserve = Reserve;
	}

	public double getSurcharge() {
		return this.mSurcharge;
	}

	public void setSurcharge(double Surcharge) {
		this.mSurcharge = Surcharge;
	}

	public String[] getCombinedWithNumbers() {
		return this.mCombinedWithNumbers;
	}

	public void setCombinedWithNumbers(String[] CombinedWithNumbers) {
		this.mCombinedWithNumbers = CombinedWithNumbers;
	}

	public String getStatus() {
		return this.mStatus;
	}

	public void setStatus(String Status) {
		this.mStatus = Status;
	}

	public void readExternal(ObjectInput in)
			throws IOException, ClassNotFoundException {
		AuctionMessageInputStream ain = (AuctionMessageInputStream) in;

		int version = ain.getVersion();

		// From version 29 the id is a double in the stream. Before that it is an int, which is
		// widened to a double here.
		if (version >= 29) {
			this.mId = ain.readDouble();
		} else {
			this.mId = ain.readInt();
		}
		this.mLotId = ain.readString();
		this.mPrice = ain.readDouble();
		this.mAuctionType = ain.readString();
		this.mQuantity = ain.readInt();
		if (version >= 29) {
			this.mCombinedWith = ain.readDoubleArray();
		} else {
			// Pre-29 streams hold ints. Each one is copied into a new double array, and a null
			// array read from the stream stays null.
			int[] ia = ain.readIntArray();
			if (ia != null) {
				double[] da = new double[ia.length];
				for (int i = 0; i < ia.length; ++i) {
					da[i] = ia[i];
				}
				this.mCombinedWith = da;
			} else {
				this.mCombinedWith = null;
			}
		}

		// Each later field is read only if the stream is at or above its version. On a new
		// instance the skipped fields stay null or 0.0. For example, at version 40 the reader
		// stops after the reserve.
		if (version >= 18) {
			this.mBidder = ain.readString();
		}
		if (version >= 23) {
			this.mBidderNumber = ain.readString();
		}
		if (version >= 38) {
			this.mReserve = ain.readDouble();
		}
		if (version >= 42) {
			this.mSurcharge = ain.readDouble();
		}
		if (version >= 55)
			this.mCombinedWithNumbers = ain.readStringArray();
		if (version >= 95) {
			this.mStatus = ain.readString();
		}
	}

	public void writeExternal(ObjectOutput out)
			throws IOException {
		AuctionMessageOutputStream aout = (AuctionMessageOutputStream) out;

		int version = aout.getVersion();

		if (version >= 29) {
			aout.writeDouble(this.mId);
		} else {
			// An older reader expects an int, so the fractional part is dropped, for example 12.7
			// becomes 12. A value outside int range is clamped to the int limit.
			aout.writeInt((int) this.mId);
		}
		aout.writeString(this.mLotId);
		aout.writeDouble(this.mPrice);
		aout.writeString(this.mAuctionType);
		aout.writeInt(this.mQuantity);
		if (version >= 29) {
			aout.writeArray(this.mCombinedWith);
		} else {
			// Converts the combined-with entries to ints with the same truncation used for the id,
			// and writes a null array for a null field so the reader can rebuild a null.
			if (this.mCombinedWith != null) {
				int[] ia = new int[this.mCombinedWith.length];
				for (int i = 0; i < this.mCombinedWith.length; ++i) {
					ia[i] = (int) this.mCombinedWith[i];
				}
				aout.writeArray(ia);
			} else {
				aout.writeArray((int[]) null);
			}
		}

		if (version >= 18) {
			aout.writeString(this.mBidder);
		}
		if (version >= 23) {
			aout.writeString(this.mBidderNumber);
		}
		if (version >= 38) {
			aout.writeDouble(this.mReserve);
		}
		if (version >= 42) {
			aout.writeDouble(this.mSurcharge);
		}
		// The combined-with numbers are written only from version 55, after the surcharge. The
		// status follows from version 95, matching the reader's order.
		if (version >= 55)
			aout.writeArray(this.mCombinedWithNumbers);
		if (version >= 95)
			aout.writeString(this.mStatus);
	}
}
