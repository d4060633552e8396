/*
 * Turns text of lot numbers separated by commas or newlines into a LotNumbersSetList. It builds
 * one set per token through LotNumbersSetFactory and rethrows the factory's validation failures as
 * LotNumbersParserException.
 */
package manager;

import java.util.StringTokenizer;

public class LotNumbersParser {
  
  public LotNumbersParser() {
    super();
  }
  
  public static LotNumbersSetList parse(String aLotNumbers) throws LotNumbersParserException {
    
    try {
      LotNumbersSetList lNumbers = new LotNumbersSetList();
      // StringTokenizer skips consecutive delimiters, so "1,,2" gives only the tokens "1" and "2",
      // and input made only of delimiters gives an empty list.
      StringTokenizer st = new StringTokenizer(aLotNumbers, ",\n");
      while (st.hasMoreTokens()) {
        String lToken = st.nextToken();
        LotNumbersSet lSet = LotNumbersSetFactory.create(lToken);
        // blank tokens yield no set
        if (lSet != null) {
          lNumbers.add(lSet);
        }
      }
      return lNumbers;

    }
    catch (LotNumbersSetFactoryException e) {
      // Only the message is carried over to the new exception, not the original cause.
      throw new LotNumbersParserException(e.getMessage());
    } 
  }
}
