/*
 * Contract for any group of lot numbers that can say whether a given lot number belongs to it.
 */
package manager;

public interface LotNumbersSet {
  
  public abstract boolean isIn(String aLotNumber);
}
