/*
 * Appends timestamped lines to a per-auction file in the "logs" folder under the manager folder.
 * One static instance is kept and replaced whenever a different auction id is requested. Each
 * write opens the file in append mode, prints the line and closes it. The ID_ markers are the same
 * literal tags that AuctionLogParser searches for to classify lines.
 */
package manager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

import model.util.Debug;

/**
 * Auction log
 *
 */
public class AuctionLog {
	/**
	 * Replaced whenever getInstance receives another auction id; callers still holding the old
	 * object keep writing to the old file.
	 */
	private static AuctionLog instance = null;

	private File logFile;

	private String auctionId;

	public static final String ID_NEW_INTERNET_BID = "!NEW_INTERNET_BID!";
	public static final String ID_ACCEPTED_BID = "!ACCEPTED_BID!";
	public static final String ID_SOLD = "!SOLD_";
	public static final String ID_SOLD_SINGLE = "!SOLD_SINGLE!";
	public static final String ID_SOLD_COMBINED = "!SOLD_COMBINED!";
	public static final String ID_PASSED = "!PASSED!";
	public static final String ID_BIDDER_CONNECTED = "!BIDDER_CONNECTED!";
	public static final String ID_BIDDER_DISCONNECTED = "!BIDDER_DISCONNECTED!";

	private AuctionLog(String auctionId) {
		this.auctionId = auctionId;
		File folder = new File(Options.getInstance().getAuctionManagerFolder(), "logs");
		folder.mkdirs();
		// For auction id "A1" this is logs/auction-A1.log; mkdirs above makes sure the folder
		// exists first.
		logFile = new File(folder, "auction-" + auctionId + ".log");
	}

	/**
	 * Returns the instance
	 */
	public static AuctionLog getInstance(String auctionId) {
		if (instance == null || !instance.auctionId.equals(auctionId)) {
			instance = new AuctionLog(auctionId);
		}
		return instance;
	}

	/**
	 * Adds a string to the log
	 * 
	 * @param message
	 */
	private void addString(String message) {
		try {
			// The true flag appends rather than truncates; opening per message means no file
			// handle stays open between calls.
			PrintWriter writer = new PrintWriter(new FileWriter(logFile, true));
			writer.println(message);
			writer.flush();
			writer.close();
		} catch (Exception e) {
			Debug.error(e);
		}
	}

	/**
	 * Logs a message
	 * 
	 * @param message
	 */
	public void log(String message) {
		// Uses the default locale's date-time format; this form separates date and message with a
		// space rather than "|".
		DateFormat df = DateFormat.getDateTimeInstance();
		String date = df.format(new Date());
		addString(date + " " + message);
	}

	/**
	 * Logs a message with all parts of the string separated with a |
	 * 
	 * @param values
	 */
	public void log(String[] values) {
		StringBuilder sb = new StringBuilder();

		// A null or empty array still writes the timestamp followed by a lone "|".
		if (values != null && values.length > 0) {
			for (int i = 0; i < values.length; i++) {
				sb.append(values[i]);
				if (i < values.length - 1) {
					sb.append("|");
				}
			}
		}

		DateFormat df = DateFormat.getDateTimeInstance();
		String date = df.format(new Date());
		// {"!ACCEPTED_BID!","A1"} gives "<date>|!ACCEPTED_BID!|A1", so after a split on "|" the
		// parser finds the marker at index 1 and the auction id at index 2.
		addString(date + "|" + sb.toString());
	}
}
