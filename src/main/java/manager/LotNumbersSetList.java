/*
 * Union of lot-number sets: add skips a set already present by equals, and isIn returns true as
 * soon as any member contains the number, or false when the list is empty.
 */
package manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LotNumbersSetList implements LotNumbersSet {
  
  private List mLotNumberSets;
  
  public LotNumbersSetList() {
    super();
    mLotNumberSets = new ArrayList();
  }
  
  public void add(LotNumbersSet aSet) {
    if (!mLotNumberSets.contains(aSet)) {
      mLotNumberSets.add(aSet);
    }
  }
  
  public boolean isIn(String aLotNumber) {
    
    Iterator i = mLotNumberSets.iterator();
    while (i.hasNext()) {
      if (((LotNumbersSet)i.next()).isIn(aLotNumber)) {
        return true;
      }
    }
    return false;
  }
  
}
