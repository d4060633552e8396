/*
 * Static helpers that left-pad lot ids with zeros and double single quotes in strings.
 */
package model.util;

public class Util {
	
	public static int lotIdLength = 7;

	public static String getPaddedLotId(String lotId) {
		StringBuffer paddedLotId = new StringBuffer(lotId);
		
		while (paddedLotId.length() < lotIdLength) {
			// Zeros go on the left until lotIdLength is reached, so "123" becomes "0000123";
			// longer ids come back unchanged.
			paddedLotId.insert(0, '0');
		}
		
		return paddedLotId.toString();
	}

	/**
	 * @return String safe for use directly in queries
	 */
	public static String getSQLSafeParam(String param) {

		if (param == null) {
			return "";
		}

		StringBuffer sb = new StringBuffer(param.length());

		for (int i = 0; i < param.length(); i++) {
			
			char c;
			switch (c = param.charAt(i)) {
				case '\'':	// escape single quote with double
					// There is no break, so a quote is appended here and again by default, turning
					// O'Brien into O''Brien.
					sb.append(c);
				default:
					sb.append(c);
			}
		}

		return sb.toString();
	}
}
