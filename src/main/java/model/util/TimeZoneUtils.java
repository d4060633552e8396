/*
 * Maps time zone abbreviations to TimeZone objects: a static table, filled once at class load,
 * rewrites known short names to IDs that TimeZone resolves, and any other ID passes through
 * unchanged.
 */
package model.util;

import java.util.HashMap;
import java.util.TimeZone;

public class TimeZoneUtils {

	private static HashMap<String, String> mTimeZoneMapping = new HashMap<>();

	static {
		// HashMap allows a null key, so a null id yields GMT.
		mTimeZoneMapping.put(null, "GMT");
		mTimeZoneMapping.put("", "GMT");

        mTimeZoneMapping.put("EST", "EST5EDT");
        mTimeZoneMapping.put("CST", "CST6CDT");
        mTimeZoneMapping.put("MST", "MST7MDT");
        mTimeZoneMapping.put("PST", "PST8PDT");

        mTimeZoneMapping.put("EDT", "EST5EDT");
        mTimeZoneMapping.put("CDT", "CST6CDT");
        mTimeZoneMapping.put("MDT", "MST7MDT");
        mTimeZoneMapping.put("PDT", "PST8PDT");

		mTimeZoneMapping.put("ADT", "America/Halifax");
		mTimeZoneMapping.put("AKST", "AST");
		mTimeZoneMapping.put("AKDT", "AST");

		// Fixed offsets ignore daylight saving, unlike the rule-based zones above.
		mTimeZoneMapping.put("AEST", "GMT+10");
		mTimeZoneMapping.put("AEDT", "GMT+11");

		mTimeZoneMapping.put("CET", "GMT+1");
		mTimeZoneMapping.put("CEST", "GMT+2");

		mTimeZoneMapping.put("BST", "GMT+1");
		mTimeZoneMapping.put("WEST", "GMT+1");

		mTimeZoneMapping.put("GST", "GMT+4");
	}

	public static TimeZone getTimeZone(String id) {

		if (mTimeZoneMapping.containsKey(id)) {
			id = (String)mTimeZoneMapping.get(id);
		}

		// TimeZone.getTimeZone returns GMT for any ID it does not recognize.
		return TimeZone.getTimeZone(id);
	}

}
