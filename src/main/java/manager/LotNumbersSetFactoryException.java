/*
 * Unchecked exception raised when a lot-number token fails validation.
 */
package manager;

public class LotNumbersSetFactoryException extends RuntimeException {
  
  public LotNumbersSetFactoryException(String aMessage) {
    super(aMessage);
  }
}
