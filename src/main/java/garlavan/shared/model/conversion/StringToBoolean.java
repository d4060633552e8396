/*
 * Implements OJB's FieldConversion so that a Boolean is written as its string form and a String is
 * read back as a Boolean. Any other value, including null, passes through unchanged in both
 * directions.
 */
package garlavan.shared.model.conversion;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.apache.ojb.broker.accesslayer.conversions.FieldConversion;

/**
 * Performs conversion between instances of <code><b>String</b></code>
 * and <code><b>Boolean</b></code>.
 * @see org.apache.ojb.broker.accesslayer.conversions.FieldConversion
 */
public class StringToBoolean implements FieldConversion
{
    public StringToBoolean()
    {
    }

    public Object javaToSql(Object source) throws ConversionException
    {
        if(source instanceof Boolean) return source.toString();
        else return source;
    }

    public Object sqlToJava(Object source) throws ConversionException
    {
        // Boolean.valueOf returns true only for "true" in any letter case; any other string, such
        // as "yes" or "1", reads back as false.
        if(source instanceof String) return Boolean.valueOf((String)source);
        else return source;
    }
}
