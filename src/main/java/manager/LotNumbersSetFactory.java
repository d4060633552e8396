/*
 * Builds a LotNumbersSet from one token. A token with a hyphen becomes a LotNumbersRange of the
 * trimmed text on either side of the first hyphen; any other non-blank token becomes a
 * SingleLotNumber; a null or blank token gives null.
 */
package manager;

public class LotNumbersSetFactory {
  
  public static LotNumbersSet create(String aToken) throws LotNumbersSetFactoryException {
    if (aToken != null && !aToken.trim().equals("")) {
      // Only the first hyphen splits, so "3-5-7" gives from "3" and to "5-7".
      int index = aToken.indexOf("-");
      if (index == -1) { // Simple lot number
        String number = aToken.trim();
        validate(number);
        return new SingleLotNumber(number);
      }
      // expect a range
      String from = aToken.substring(0, index).trim();
      String to = aToken.substring(index + 1).trim();
      validate(from);
      validate(to);
      return new LotNumbersRange(from, to);
    }
    return null;
  }
  
  /**
   * Rejects empty parts, such as the left side of "-5", and parts with inner spaces, such as "12
   * 13"; outer spaces pass because the value is trimmed first.
   */
  private static void validate(String aNumber) throws LotNumbersSetFactoryException {
    if (aNumber == null || aNumber.trim().equals("")) {
      throw new LotNumbersSetFactoryException("lot number cannot be empty");
    }
    if (aNumber.trim().indexOf(" ") != -1) {
      throw new LotNumbersSetFactoryException("lot number cannot contain spaces");
    }
  } 
  
}
