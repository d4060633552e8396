package garlavan.shared.model.conversion;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.apache.ojb.broker.accesslayer.conversions.FieldConversion;

/**
 * Performs conversion between instances of <code><b>Byte</b></code>
 * and <code><b>Boolean</b></code>.
 * @see org.apache.ojb.broker.accesslayer.conversions.FieldConversion
 */
public class ByteToBoolean implements FieldConversion {

  /** Shared instance of Byte representing true */
  private static final Byte BYTE_TRUE = new Byte((byte) 1);

  /** Shared instance of Byte representing false */
  private static final Byte BYTE_FALSE = new Byte((byte) 0);

  /**
   * Convert <code>source</code> to a <code>Byte</code> object
   * if it is a <code>Boolean</code>; otherwise, return it unchanged.
   */
  public Object javaToSql(Object source) throws ConversionException {
    if (source instanceof Boolean) {
      return (source.equals(Boolean.TRUE) ? BYTE_TRUE : BYTE_FALSE);
    } else {
      return source;
    }
  }

  /**
   * Convert <code>source</code> to a <code>Boolean</code> object
   * if it is a <code>Byte</code>; otherwise, return it unchanged.
   */
  public Object sqlToJava(Object source) throws ConversionException {
    if (source instanceof Byte) {
      return (source.equals(BYTE_TRUE) ? Boolean.TRUE : Boolean.FALSE);
    } else {
      return source;
    }
  }
}
