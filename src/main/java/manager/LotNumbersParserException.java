/*
 * Unchecked exception carrying the message of a failed lot-number parse.
 */
package manager;

public class LotNumbersParserException extends RuntimeException {
  
  public LotNumbersParserException(String aMessage) {
    super(aMessage);
  }
}
