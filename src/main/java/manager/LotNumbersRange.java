/*
 * Inclusive range of lot numbers ordered by LotNumberComparator; the constructor stores the bounds
 * so that mFrom never sorts after mTo, and isIn tests a number against both bounds.
 */
package manager;

public class LotNumbersRange implements LotNumbersSet {
  
  private static LotNumberComparator sComparator = new LotNumberComparator();
  private String mFrom;
  private String mTo;
    
  public LotNumbersRange(String aFrom, String aTo) {
    super();
    // Reversed bounds are swapped here, so isIn can assume mFrom is the lower bound whatever order
    // the caller used.
    if (sComparator.compare(aFrom,  aTo) <= 0) {
      mFrom = aFrom;
      mTo = aTo;
    }
    else {
      mFrom = aTo;
      mTo = aFrom;
    }
  }
  
  public boolean equals(Object aObject) {  // Not associating with LotNumbersSet.  It doesn't equal a single-number range.
    if (!(aObject instanceof LotNumbersRange)) {
      return false;
    }
    // Bounds are compared as exact strings, and this is what lets LotNumbersSetList.add drop
    // repeated ranges.
    if (!mFrom.equals(((LotNumbersRange)aObject).mFrom)) {
      return false;
    }
    if ((!mTo.equals(((LotNumbersRange)aObject).mTo))) {
      return false;
    }
    return true;
  }
  
  public boolean isIn(String aLotNumber) {
    // Both ends count as inside: a number equal to mFrom or mTo returns true.
    if (sComparator.compare(mFrom, aLotNumber) <= 0 && sComparator.compare(mTo,  aLotNumber) >= 0) {
      return true;
    }
    return false;
  }
}
