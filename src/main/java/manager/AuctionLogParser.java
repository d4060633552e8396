/*
 * Reads an auction log in the format written by AuctionLog and turns each recognised line into a
 * typed LogLine subclass. It also collects the distinct dates in the order they first appear.
 * parse() must run before getLogLines or getDates return anything, and isInitialized reports
 * whether it got to the end of the file. parseLine picks a subclass by searching for a marker
 * substring. Each subclass then splits on "|" and reads fields by position. The euro flag decides
 * how many space-separated tokens make up the date and the time.
 */
package manager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class AuctionLogParser
{
	private String mLogFile;
	private boolean mEuroDateTimes;
	private List mLogLines;
	/**
	 * Distinct date strings in first-seen order; these are the keys accepted by
	 * getLogLines(String).
	 */
	private List mDates;
	private boolean mInitialized;
	
	/**
	 * Only stores settings; the file is not opened until parse().
	 */
	public AuctionLogParser(String logFile, boolean euroDateTimes) throws Exception
	{
		mLogFile = logFile;
		mEuroDateTimes = euroDateTimes;
		mLogLines = new ArrayList();
		mDates = new ArrayList();
		mInitialized = false;
	}
	
	public boolean isInitialized() {
		return mInitialized;
	}
	
	public List getLogLines() {
		return mLogLines;
	}
	
	/**
	 * A null date returns every line in a new list; otherwise the match is exact string equality
	 * with mDate, which in non-euro mode is three tokens joined by single spaces.
	 */
	public List getLogLines(String date) {
		List logLines = new ArrayList();
		Iterator i = mLogLines.iterator();
		while (i.hasNext())
		{
			LogLine logLine = (LogLine)i.next();
			if (date == null || date.equals(logLine.mDate)) {
				logLines.add(logLine);
			}
		}
		return logLines;
	}
	
	public List getDates() {
		return mDates;
	}
	
	/**
	 * A line whose parsing throws is dropped silently, and an unrecognised line yields null and is
	 * dropped. mInitialized becomes true only after the whole file has been read.
	 */
	public void parse() throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader(mLogFile));
		String line;
		while ((line = reader.readLine()) != null)
		{
			try {
				LogLine logLine = LogLine.parseLine(line, mEuroDateTimes);
				if (logLine != null) {
					mLogLines.add(logLine);
					// contains is a linear scan, keeping each date once.
					if (!mDates.contains(logLine.mDate)) {
						mDates.add(logLine.mDate);
					}
				}
			} catch (Exception skip) {}
		}
		reader.close();
		mInitialized = true;
	}
	

	
	/**
	 * The constructor calls the abstract parse(), so a subclass's parse runs before that
	 * subclass's own instance fields are initialised. New subclasses must not rely on such fields
	 * inside parse.
	 */
	public static abstract class LogLine {
		protected String mLine;
		protected boolean mEuroDateTimes;
		
		/**
		 * Public fields are filled by parse; any field a subclass does not set stays null
		 * (mAbsentee false).
		 */
		public String mType;
		public String mDate;
		public String mTime;
		public String mAuctionId;
		public String mLotNumber;
		public String mControlNumber;
		public String mAuctionType;
		public String mBid;
		public String mBidder;
		public String mBidderNumber;
		public String mQuantity;
		public boolean mAbsentee;
		
		public LogLine(String line, boolean euroDateTimes) throws Exception
		{
			mLine = line;
			mEuroDateTimes = euroDateTimes;
			parse();
		}
		
		public abstract void parse() throws Exception;
		
		/**
		 * The prefix match ignores case, so "Guest-7" counts as a guest.
		 */
		public boolean isGuest() {
			if (mBidder != null && mBidder.toLowerCase().startsWith("guest-")) {
				return true;
			}
			return false;
		}
		
		/**
		 * Only the exact word "floor" (any case) matches; "floor-2" is isFloorOnline instead, and
		 * vice versa.
		 */
		public boolean isFloor() {
			if (mBidder != null && mBidder.equalsIgnoreCase("floor")) {
				return true;
			}
			return false;
		}
		
		public boolean isFloorOnline() {
			if (mBidder != null && mBidder.toLowerCase().startsWith("floor-")) {
				return true;
			}
			return false;
		}
		
		/**
		 * Marker order matters: ACCEPTED_BID is tested first. A line with "!SOLD_" but neither
		 * SOLD_SINGLE nor SOLD_COMBINED falls out of the chain and returns null, skipping the
		 * later checks.
		 */
		public static LogLine parseLine(String line, boolean euroDateTimes) throws Exception
		{
			if (line != null)
			{
				if (line.indexOf("!ACCEPTED_BID!") > -1) {
					return new BidLogLine(line, euroDateTimes);
				} else if (line.indexOf("!SOLD_") > -1) {
					if (line.indexOf("!SOLD_SINGLE!") > -1) {
						return new SoldSingleLogLine(line, euroDateTimes);
					} else if (line.indexOf("!SOLD_COMBINED!") > -1) {
						return new SoldCombinedLogLine(line, euroDateTimes);
					}
				} else if (line.indexOf("!PASSED!") > -1) {
					return new PassedLogLine(line, euroDateTimes);
				} else if (line.indexOf("!BIDDER_CONNECTED!") > -1) {
					return new BidderConnectedLogLine(line, euroDateTimes);
				} else if (line.indexOf("!BIDDER_DISCONNECTED!") > -1) {
					return new BidderDisconnectedLogLine(line, euroDateTimes);
				}
			}
			return null;
		}
		
		/**
		 * Tokens come from the first "|" field. With euro times "d t" gives date "d"; otherwise
		 * tokens "a b c d e" give date "a b c", and parseTime then takes "d e".
		 */
		protected void parseDate(StringTokenizer st) {
			if (mEuroDateTimes) {
				mDate = st.nextToken();
			} else {
				mDate = st.nextToken() + " " + st.nextToken() + " " + st.nextToken();
			}
		}
		
		protected void parseTime(StringTokenizer st) {
			if (mEuroDateTimes) {
				mTime = st.nextToken();
			} else {
				mTime = st.nextToken() + " " + st.nextToken();
			}
		}
	}
	
	public static class BidLogLine extends LogLine {
		public static final String IDENT = "!ACCEPTED_BID!";
		
		public BidLogLine(String line, boolean euroDateTimes) throws Exception {
			super(line, euroDateTimes);
		}
		
		public void parse() throws Exception
		{
			mType = "BID";
			
			// Index 1 holds the marker and is skipped. split drops trailing empty strings, so
			// empty trailing fields shorten the array. A missing field throws
			// ArrayIndexOutOfBounds, which is printed and rethrown, and parse() then skips the
			// line.
			String[] line = mLine.split("\\|");
			StringTokenizer st = new StringTokenizer(line[0], " ");
			parseDate(st);
			parseTime(st);
			try {
				mAuctionId = line[2];
				mLotNumber = line[3];
				mControlNumber = line[4];
				mAuctionType = line[5];
				mBidder = line[6];
				mBidderNumber = line[7];
				mBid = line[8];
				// Boolean.valueOf is true only for "true" ignoring case, so any other text or a
				// missing tenth field means not absentee.
				mAbsentee = line.length > 9 ? Boolean.valueOf(line[9]).booleanValue() : false;
			} catch (Exception e) {
				System.out.println(mLine);
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	public static abstract class SoldLogLine extends LogLine {
		public static final String IDENT = "!SOLD_";
		
		public SoldLogLine(String line, boolean euroDateTimes) throws Exception {
			super(line, euroDateTimes);
		}
	}
	
	public static class SoldSingleLogLine extends SoldLogLine {
		public static final String IDENT2 = "!SOLD_SINGLE!";
	
		public SoldSingleLogLine(String line, boolean euroDateTimes) throws Exception {
			super(line, euroDateTimes);
		}
		
		/**
		 * Same layout as a bid line plus a quantity at index 9, which shifts the optional absentee
		 * flag to index 10.
		 */
		public void parse()
		{
			mType = "SOLD";
			
			String[] line = mLine.split("\\|");
			StringTokenizer st = new StringTokenizer(line[0], " ");
			parseDate(st);
			parseTime(st);
			
			mAuctionId = line[2];
			mLotNumber = line[3];
			mControlNumber = line[4];
			mAuctionType = line[5];
			mBidder = line[6];
			mBidderNumber = line[7];
			mBid = line[8];
			mQuantity = line[9];
			mAbsentee = line.length > 10 ? Boolean.valueOf(line[10]).booleanValue() : false;
		}
	}
	
	public static class SoldCombinedLogLine extends SoldLogLine {
		public static final String IDENT2 = "!SOLD_COMBINED!";
		
		public SoldCombinedLogLine(String line, boolean euroDateTimes) throws Exception {
			super(line, euroDateTimes);
		}
		
		/**
		 * Parsed identically to the single form; both report type "SOLD", so the subclass is the
		 * only way to tell them apart.
		 */
		public void parse()
		{
			mType = "SOLD";
			
			String[] line = mLine.split("\\|");
			StringTokenizer st = new StringTokenizer(line[0], " ");
			parseDate(st);
			parseTime(st);
			
			mAuctionId = line[2];
			mLotNumber = line[3];
			mControlNumber = line[4];
			mAuctionType = line[5];
			mBidder = line[6];
			mBidderNumber = line[7];
			mBid = line[8];
			mQuantity = line[9];
			mAbsentee = line.length > 10 ? Boolean.valueOf(line[10]).booleanValue() : false;
		}
	}
	
	public static class PassedLogLine extends LogLine {
		public static final String IDENT = "!PASSED!";

		public PassedLogLine(String line, boolean euroDateTimes) throws Exception {
			super(line, euroDateTimes);
		}
		
		/**
		 * Only auction, lot, control number and type are read; mBidder stays null, so isGuest,
		 * isFloor and isFloorOnline all return false.
		 */
		public void parse()
		{
			mType = "PASSED";
			
			String[] line = mLine.split("\\|");
			StringTokenizer st = new StringTokenizer(line[0], " ");
			parseDate(st);
			parseTime(st);
			
			mAuctionId = line[2];
			mLotNumber = line[3];
			mControlNumber = line[4];
			mAuctionType = line[5];
		}
	}
	
	public static class BidderConnectedLogLine extends LogLine {
		public static final String IDENT = "!BIDDER_CONNECTED!";
		
		public BidderConnectedLogLine(String line, boolean euroDateTimes) throws Exception {
			super(line, euroDateTimes);
		}
		
		public void parse()
		{
			mType = "LOGIN";
			
			String[] line = mLine.split("\\|");
			StringTokenizer st = new StringTokenizer(line[0], " ");
			parseDate(st);
			parseTime(st);
			
			mAuctionId = line[2];
			mBidder = line[3];
			// The bidder number is optional; without a fifth field it stays null.
			if (line.length > 4) {
				mBidderNumber = line[4];
			}
		}
	}
	
	public static class BidderDisconnectedLogLine extends LogLine {
		public static final String IDENT = "!BIDDER_DISCONNECTED!";
		
		public BidderDisconnectedLogLine(String line, boolean euroDateTimes) throws Exception {
			super(line, euroDateTimes);
		}
		
		public void parse()
		{
			mType = "LOGOUT";
			
			String[] line = mLine.split("\\|");
			StringTokenizer st = new StringTokenizer(line[0], " ");
			parseDate(st);
			parseTime(st);
			
			mAuctionId = line[2];
			mBidder = line[3];
			// Same layout as the connected line, reported as "LOGOUT".
			if (line.length > 4) {
				mBidderNumber = line[4];
			}
		}
	}
}
