/*
 * Wraps any object and converts it on request; toDate accepts a java.util.Date, a number of
 * milliseconds since the epoch, or text in one of two patterns, and returns null for anything
 * else.
 */
package lorroria.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/******************************************************************************
**  Name:     Value
**  Notes:    A collection of functions to convert any object into an
**			  instance of some simple java data types.
******************************************************************************/

public class Value {

    private Object value;

    public Value(Object value) {
        this.value = value;
    }


    public Object toObject(){
        return value;
    }


    public Date toDate(){
        if (value==null) return null;
        if (value instanceof java.util.Date) return new Date((java.util.Date) value);
        if (value instanceof Number) return new Date(new java.util.Date(((Number) value).longValue()));
        String text = value.toString().trim();
        // The longer pattern goes first because SimpleDateFormat.parse accepts a matching prefix,
        // so trying the date-only pattern first would drop the time of a full timestamp.
        String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
        for (int i = 0; i < patterns.length; i++){
            try{ return new Date(new SimpleDateFormat(patterns[i]).parse(text)); }
            catch (ParseException e){ }
        }
        return null;
    }

}
