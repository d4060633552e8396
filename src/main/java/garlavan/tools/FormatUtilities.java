/*
 * Formats dates for display as a long date, a short date, a time, or any caller-given
 * SimpleDateFormat pattern. Each method returns an empty string for a null date. Each builds a new
 * formatter per call, so no formatter instance is shared between threads. When a zone id is given
 * and TimeZoneUtils resolves it, the output is in that zone; otherwise it uses the JVM default
 * zone.
 */
package garlavan.tools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import model.util.TimeZoneUtils;

public class FormatUtilities {
    /**
     * Weekday and month abbreviations, day without padding, and a four-digit year. The names come
     * from the default locale.
     */
    private static final String LONG_DATE_FORMAT = "EEE, MMM d, yyyy";
    private static final String SHORT_DATE_FORMAT = "MMM d, yyyy";
    /**
     * A 12-hour clock with no leading zero on the hour, followed by the AM/PM marker.
     */
    private static final String TIME_FORMAT = "h:mm a";

    public static String formatDateTime(Date dateTime, String timeZoneId, String format) {
        if (dateTime == null) return "";

        DateFormat df = new SimpleDateFormat(format);
        if (timeZoneId != null) {
            TimeZone timeZone = TimeZoneUtils.getTimeZone(timeZoneId);
            // An id that TimeZoneUtils cannot resolve to a zone gives a null here, and the
            // formatter keeps the default zone rather than failing.
            if (timeZone != null) {
                df.setTimeZone(timeZone);
            }
        }
        return df.format(dateTime);
    }	
	
    public static String formatLongDate(Date date, String timeZoneId) {
        if (date == null) return "";

        DateFormat df = new SimpleDateFormat(LONG_DATE_FORMAT);
        if (timeZoneId != null) {
            TimeZone timeZone = TimeZoneUtils.getTimeZone(timeZoneId);
            if (timeZone != null) {
                df.setTimeZone(timeZone);
            }
        }
		return df.format(date);
	}
	
	public static String formatShortDate(Date date, String timeZoneId) {
        if (date == null) return "";

        DateFormat df = new SimpleDateFormat(SHORT_DATE_FORMAT);
        if (timeZoneId != null) {
            TimeZone timeZone = TimeZoneUtils.getTimeZone(timeZoneId);
            if (timeZone != null) {
                df.setTimeZone(timeZone);
            }
        }
		return df.format(date);
	}
	
	public static String formatTime(Date time, String timeZoneId) {
        if (time == null) return "";

        DateFormat df = new SimpleDateFormat(TIME_FORMAT);
        if (timeZoneId != null) {
            TimeZone timeZone = TimeZoneUtils.getTimeZone(timeZoneId);
            if (timeZone != null) {
                df.setTimeZone(timeZone);
            }
        }
		return df.format(time);
	}
}
