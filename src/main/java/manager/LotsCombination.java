/*
 * Groups several lots, keeping their lot numbers sorted by LotNumberComparator and, when a
 * ManagerAuction is given, the matching ManagerLot objects. It answers membership questions,
 * copies one lot's auction data to the others, and joins the lots' numbers, display numbers or
 * control numbers into strings. Numbers and lots are held in separate lists: formatting and
 * propogate read only mLots, while contains and minus read only mLotNumbers.
 */
package manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LotsCombination {

	private List mLotNumbers;
	private ManagerAuction mAuction;
	private List<ManagerLot> mLots;

	/**
	 * With no auction, mLots stays null, so propogate does nothing and every formatting method
	 * returns an empty string.
	 */
	public LotsCombination(List aLotNumbers) {   // List of String
		mLotNumbers = new ArrayList(aLotNumbers);
		Collections.sort(mLotNumbers, new LotNumberComparator());
	}

	public LotsCombination(ManagerAuction aAction, List aLotNumbers) {   // aLotNumbers is a list of String.
		mAuction = aAction;
		mLotNumbers = new ArrayList(aLotNumbers);
		Collections.sort(mLotNumbers, new LotNumberComparator());
		// Lots are looked up from the caller's unsorted list, not from the sorted copy.
		mLots = aAction.getLots(aLotNumbers);
	}

	public LotsCombination(ManagerAuction aAction, LotNumbersSet aLotNumbersSet) {
		mAuction = aAction;
		// The list returned by the auction is sorted in place here, not copied first.
		mLotNumbers = aAction.getLotNumbers(aLotNumbersSet);
		Collections.sort(mLotNumbers, new LotNumberComparator());
		mLots = aAction.getLots(mLotNumbers);
	}

	public List getLotNumbers() {
		return mLotNumbers;
	}

	public List<ManagerLot> getLots() {
		return mLots;
	}

	/**
	 * Returns at most number of the leading sorted numbers, so 2 with five lot numbers gives the
	 * first two; zero or a negative count gives an empty list.
	 */
	public List getLotNumbers(int number) {  // Obtain a list of number count of the first lot numbers.
		ArrayList lotNumbers = new ArrayList();
		if (mLotNumbers != null) {
			Iterator i = mLotNumbers.iterator();
			while (i.hasNext() && number > 0) {
				lotNumbers.add(i.next());
				number--;
			}
		}
		return lotNumbers;
	}

	public boolean contains(String aLotNumber) {
		return mLotNumbers.contains(aLotNumber);
	}

	public boolean contains(ManagerLot aLot) {
		return mLotNumbers.contains(aLot.getNumber());
	}

	/**
	 * aLot is skipped by identity, so it may be one of the combination's lots or a lot outside it.
	 */
	public void propogate(ManagerLot aLot) {   // Copy data from aLot to all other combination lots.
		if (mLots != null) {
			Iterator i = mLots.iterator();
			while (i.hasNext()) {
				ManagerLot lot = (ManagerLot)i.next();
				if (lot != aLot) {
					lot.copyAuctionData(aLot);
				}
			}
		}
	}

	public String getFormattedDisplayLotNumbers() {
		String formatted = "";
		if (mLots != null) {
			Iterator i = mLots.iterator();
			while (i.hasNext()) {
				ManagerLot lot = (ManagerLot)i.next();
				// The separator is added only between items, so a single lot yields just its
				// display number.
				formatted += lot.getDisplayLotNumber();
				if (i.hasNext()) {
					formatted += ", ";
				}
			}
			return formatted;
		}
		return formatted;
	}

	public String getFormattedLotNumbers(String separator) {
		String formatted = "";
		if (mLots != null) {
			Iterator i = mLots.iterator();
			while (i.hasNext()) {
				ManagerLot lot = (ManagerLot)i.next();
				formatted += lot.getNumber();
				if (i.hasNext()) {
					formatted += separator;
				}
			}
			return formatted;
		}
		return formatted;
	}

	public String getFormattedControlNumbers(String separator) {
		String formatted = "";
		if (mLots != null) {
			Iterator i = mLots.iterator();
			while (i.hasNext()) {
				ManagerLot lot = (ManagerLot)i.next();
				String controlNumber = lot.getControlNumber();
				// A null control number adds nothing, but its separator is still written, so
				// positions stay aligned: A, null, B joined with ";" gives "A;;B".
				formatted += controlNumber == null? "": controlNumber;
				if (i.hasNext()) {
					formatted += separator;
				}
			}
			return formatted;
		}
		return formatted;
	}

	/**
	 * Membership is tested by string equality through contains, and the result keeps this
	 * combination's sorted order.
	 */
	public List minus(LotsCombination aCombination) {   // Obtain a list with all lot numbers of this combination, minus any also contained in aCombination.
		List remainingLotNumbers = new ArrayList();
		Iterator i = mLotNumbers.iterator();
		while (i.hasNext()) {
			String lotNumber = (String)i.next();
			if (!aCombination.contains(lotNumber)) {
				remainingLotNumbers.add(lotNumber);
			}
		}
		return remainingLotNumbers;
	}
}
