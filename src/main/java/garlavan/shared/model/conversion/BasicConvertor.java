package garlavan.shared.model.conversion;

/**
 * Implementation of basic field conversion from java to sql. This is 
 * a helper class.
 */
public class BasicConvertor {

  /**
   *  Sql tiny int to Java boolean ( boolean is represented by TINYINT )
   */
  public static final boolean toBoolean(int tinyInt) throws IllegalArgumentException {
    if (tinyInt == 1) return true;
    else if (tinyInt == 0) return false;
    else throw new IllegalArgumentException("Wrong TINYINT value for boolean");
  }

  /**
   *  Java boolean to sql tiny int (boolean is represented by TINYINT )
   */
  public static final int toTinyint(boolean bool) {
    return (bool ? 1 : 0);
  }

}
