/*
 * Orders lot identifiers that start with a number by that number first, then by the remaining text
 * ignoring case.
 */
package manager;

import java.util.Comparator;

public class LotNumberComparator implements Comparator {
  
  public LotNumberComparator() {
    super();
  }
  
  //Comparator
  public int compare(Object o1, Object o2) {
    String id1 = (String)o1;
    String id2 = (String)o2;
    int    i1, i2;
    int    number1 = 0, number2 = 0;
    
    // i1 ends at the first non-digit, so for "12b" it is 2 and the prefix is "12".
    for (i1 = 0; i1 < id1.length(); i1++) {
        if (!(id1.charAt(i1) <= '9' && id1.charAt(i1) >= '0'))
          break;
    }
    for (i2 = 0; i2 < id2.length(); i2++) {
        if (!(id2.charAt(i2) <= '9' && id2.charAt(i2) >= '0'))
          break;
    }
    try {
        // An empty prefix (id starting with a non-digit) or one too large for an int throws
        // NumberFormatException and is treated as 0.
        number1 = Integer.parseInt(id1.substring(0, i1));
    }
    catch (NumberFormatException e) {
        // does not contain any numbers, treat as 0
    }
    try {
        number2 = Integer.parseInt(id2.substring(0, i2));
    }
    catch (NumberFormatException e) {
        // does not contain any numbers, treat as 0
    }
    if (number1 != number2) {
        // For "9" and "10" this gives 9 - 10 = -1, so 9 sorts first despite string order.
        return number1 - number2;
    } else {
        String tail1 = "";
        String tail2 = "";
        
        if (i1 != id1.length()) {
            tail1 = id1.substring(i1);
        }
        if (i2 != id2.length()) {
            tail2 = id2.substring(i2);
        }
        // Equal numbers fall back to the text after the digits: "12b" against "12A" compares "b"
        // with "A" ignoring case and returns a positive value.
        return tail1.compareToIgnoreCase(tail2);
    }
  }
}
