package garlavan.shared.model.conversion;

import java.math.BigDecimal;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.apache.ojb.broker.accesslayer.conversions.FieldConversion;

/**
 * Performs conversion between instances of <code><b>BigDecimal</b></code>
 * and <code><b>Double</b></code>.
 * @see org.apache.ojb.broker.accesslayer.conversions.FieldConversion
 */
public class BigDecimalToDouble implements FieldConversion {

  /**
   * Convert <code>source</code> to a <code>BigDecimal</code> object
   * if it is a <code>Double</code>; otherwise, return it unchanged.
   */
  public Object javaToSql(Object source) throws ConversionException {
    if (source instanceof Double) {
      return new BigDecimal(((Double) source).doubleValue());
    } else {
      return source;
    }
  }

  /**
   * Convert <code>source</code> to a <code>Double</code> object
   * if it is a <code>BigDecimal</code>; otherwise, return it unchanged.
   */
  public Object sqlToJava(Object source) throws ConversionException {
    if (source instanceof BigDecimal) {
      return new Double(((BigDecimal) source).doubleValue());
    } else {
      return source;
    }
  }

}
