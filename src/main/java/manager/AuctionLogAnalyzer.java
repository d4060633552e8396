/*
 * Turns the parsed log lines for one date into per-lot bid histories and auction-wide statistics,
 * then writes them out as CSV text. analyze() must run before toCSV(): it asks the parser to parse
 * if it has not yet, and calls construct() to build Lot, Bid and Bidder records from the lines. It
 * then tallies bids and sales by channel (floor, floor online, internet, with absentee counted on
 * top), works out how much each bid raised the price, replays connect and disconnect events to
 * measure logged-in bidders, and credits sold lots to bidders. Every result is kept in instance
 * fields that toCSV() only reads; no counter is ever reset, so a second analyze() call adds onto
 * the first.
 */
package manager;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.StringTokenizer;

public class AuctionLogAnalyzer {

	/**
	 * Chosen once in the constructor and used both for log-line timestamps and for the "date time"
	 * strings stored in Bid and Bidder, so every stored time must match this pattern or parse()
	 * throws.
	 */
	private DateFormat mDateFormat;
	
	private AuctionLogParser mParser;
	
	private String mDate;

	/**
	 * Lot number to Lot, in order of first appearance in the log; this order drives the lot
	 * section of the CSV.
	 */
	private LinkedHashMap mLots;
	
	/**
	 * A bid goes into exactly one of the internet, floor-online or floor counters; the absentee
	 * counter overlaps them, which is why totals leave it out.
	 */
	private int mInternetBids = 0;
	private int mFloorOnlineBids = 0;
	private int mAbsenteeBids = 0;
	private int mFloorBids = 0;
	private int mTotalBids = 0;
	private int mSoldToInternet = 0;
	private int mSoldToFloorOnline = 0;
	private int mSoldToAbsentee = 0;
	private int mSoldToFloor = 0;
	private int mSoldTotal = 0;
	private double mSoldToFloorAmount = 0.0;
	private double mSoldToFloorOnlineAmount = 0.0;
	private double mSoldToAbsenteeAmount = 0.0;
	private double mSoldToInternetAmount = 0.0;
	private double mSoldTotalAmount = 0.0;
	
	/**
	 * Per-bidder running raise sums keyed by bidder name, with insertion order kept for CSV
	 * output.
	 */
	private LinkedHashMap mRaisedLowerInternet = new LinkedHashMap();
	private LinkedHashMap mRaisedHigherInternet = new LinkedHashMap();
	private double mTotalRaisedLowerInternet = 0.0;
	private double mTotalRaisedHigherInternet = 0.0;
	
	private LinkedHashMap mRaisedLowerFloorOnline = new LinkedHashMap();
	private LinkedHashMap mRaisedHigherFloorOnline = new LinkedHashMap();
	private double mTotalRaisedLowerFloorOnline = 0.0;
	private double mTotalRaisedHigherFloorOnline = 0.0;

	/**
	 * One Bidder per connect or disconnect line, in log order; mUniqueBidders folds these into one
	 * entry per bidder name.
	 */
	private List mBidders = new ArrayList();
	private LinkedHashMap mUniqueBidders = new LinkedHashMap();

	private int mTotalBidders = 0;
	
	private int mMaxBidders = 0;
	/**
	 * Integer mean of the logged-in count recorded at each login or logout change.
	 */
	private int mAverageLoggedInBidders = 0;
	private List mLoggedInBidders = new ArrayList();

	/**
	 * mLastLogLine closes sessions still open when the log ends.
	 */
	private Date mFirstLogLine = null;
	private Date mLastLogLine = null;
	private long mTotalBiddersMillis = 0;
	
	public AuctionLogAnalyzer(AuctionLogParser parser, String date, boolean euroDateTimes) throws Exception {
		mDate = date;
		mParser = parser;
		mLots = new LinkedHashMap();
		
		// Both patterns take the line's date and time joined by one space; the second uses a
		// 12-hour clock with an AM/PM marker.
		if (euroDateTimes)
			mDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
		else
			mDateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
	}
	
	/**
	 * Makes three passes over the same lines: lots and bids first, then links between combined
	 * lots, then connection events.
	 */
	private void construct() throws Exception {
		List logLines = mParser.getLogLines(mDate);

		if (!logLines.isEmpty()) {
			AuctionLogParser.LogLine logLine = (AuctionLogParser.LogLine)logLines.get(0);
			
			mFirstLogLine = mDateFormat.parse(logLine.mDate + " " + logLine.mTime);
		}
		
		// Bidder name to that bidder's latest bid since the last sold or passed line; the sale
		// price is read from here, so the map is cleared after each sale or pass.
		HashMap bids = new HashMap();
		
		Iterator logLineIterator = logLines.iterator();
		
		while (logLineIterator.hasNext()) {
			AuctionLogParser.LogLine logLine = (AuctionLogParser.LogLine)logLineIterator.next();
			
			// True only for the final element, so mLastLogLine ends up holding the timestamp of
			// the last line.
			if (!logLineIterator.hasNext())
				mLastLogLine = mDateFormat.parse(logLine.mDate + " " + logLine.mTime);
			
			if (logLine.mLotNumber != null) {
		
				// One line can name several lots, separated by commas; control numbers are paired
				// by position. For example, lots "12,13" with control "A1" gives lot 13 an empty
				// control number.
				String[] lotNumbers = logLine.mLotNumber.split("\\,");
				String[] controlNumbers = logLine.mControlNumber.split("\\,");

				for (int lotIndex = 0; lotIndex < lotNumbers.length; lotIndex++) {
					String lotNumber = lotNumbers[lotIndex];
					String controlNumber = "";

					if (lotIndex < controlNumbers.length)
						controlNumber = controlNumbers[lotIndex];

					Lot lot = (Lot)mLots.get(lotNumber);
		
					if (lot == null) {
						// The auction id comes from the first line that mentions the lot.
						lot = new Lot(logLine.mAuctionId, lotNumber, controlNumber);
						mLots.put(lot.mLotNumber, lot);
					}
		
					if (logLine instanceof AuctionLogParser.BidLogLine) {
		
						// The continue only skips this lot's bid; the lot itself has already been
						// created above.
						if ("None".equals(logLine.mBidder) || "null".equals(logLine.mBidder))
							continue;
							
						Bid bid = new Bid(logLine.mDate+" "+logLine.mTime, logLine.mBidder, Double.parseDouble(logLine.mBid), 1, logLine.mAbsentee);
						
						// Walks backwards and removes every earlier bid at or above the new
						// amount, so the list stays strictly rising and ends with the newest bid.
						// For example, 100, 150, 200 followed by a bid of 150 leaves 100, 150.
						ListIterator bidIterator = lot.mBids.listIterator(lot.mBids.size());

						while (bidIterator.hasPrevious()) {
							Bid prevBid = (Bid)bidIterator.previous();
		
							if (prevBid.mAmount >= bid.mAmount)
								bidIterator.remove();
						}
							
						lot.mBids.add(bid);
						
						bids.put(logLine.mBidder, bid);
						
					} else if (logLine instanceof AuctionLogParser.SoldLogLine) {
						lot.mAuctionType = logLine.mAuctionType;
						lot.mQuantity = logLine.mQuantity;
						// Type and quantity are set even when the named bidder has no bid in the
						// map; in that case mSold stays null.
						Bid highBid = (Bid)bids.get(logLine.mBidder);
		
						if (highBid != null) {
							
							int quantity = 1;
							
							// Counts the lots on the line, empty fields included, because of the
							// -1 limit: "12,13,14" gives 3, and getTotalBid() then multiplies the
							// price by 3.
							if (logLine.mLotNumber.indexOf(",") != -1) {
								quantity = logLine.mLotNumber.split("\\,", -1).length;
							}

							lot.mSold = new Bid(logLine.mDate+" "+logLine.mTime, logLine.mBidder, (highBid != null ? highBid.mAmount : 0.0), quantity, logLine.mAbsentee);
						}
							
						// Clearing here also affects later lots on the same sold line: they find
						// no high bid, so only the first listed lot gets mSold, and it carries the
						// full quantity.
						bids = new HashMap();
						
					} else if (logLine instanceof AuctionLogParser.PassedLogLine) {
						lot.mPassed = logLine.mDate+" "+logLine.mTime;
							
						bids = new HashMap();
					}
				}				
			}
		}


		// For each combined-sale line, the lot that has a sold or passed record becomes the main
		// lot and the others are attached to it; if several qualify, the last one wins.
		logLineIterator = logLines.iterator();
		
		while (logLineIterator.hasNext()) {
			AuctionLogParser.LogLine logLine = (AuctionLogParser.LogLine)logLineIterator.next();

			if (logLine instanceof AuctionLogParser.SoldCombinedLogLine) {
				Lot mainLot = null;
				List otherLots = new ArrayList();
				String lotNumbers = logLine.mLotNumber;
				
				if (lotNumbers != null) {
					StringTokenizer st = new StringTokenizer(lotNumbers, ",");
					
					while (st.hasMoreTokens()) {
						String lotNumber = st.nextToken();
						Lot lot = (Lot)mLots.get(lotNumber);
						
						lot.mCombined = true;

						if (lot.mSold != null || lot.mPassed != null)
							mainLot = lot;
						else
							otherLots.add(lot);
					}
				}
				
				// With no main lot, the lots stay flagged as combined but are not linked to
				// anything.
				if (mainLot == null)
					continue;

				mainLot.mCombinedWithLots = otherLots;
				
				Iterator combinedLotIterator = otherLots.iterator();
				
				while (combinedLotIterator.hasNext()) {
					Lot lot = (Lot)combinedLotIterator.next();
					
					lot.mMainCombinationLot = mainLot;
				}
			}
		}
		
		
		// Connection events are collected without any check against the lot data.
		Iterator connectionIterator = logLines.iterator();

		while (connectionIterator.hasNext()) {
			AuctionLogParser.LogLine logLine = (AuctionLogParser.LogLine)connectionIterator.next();
			
			if (logLine instanceof AuctionLogParser.BidderConnectedLogLine) {
				
				mBidders.add(new Bidder(logLine.mDate+" "+logLine.mTime, logLine.mBidder, true));
				
			} else if (logLine instanceof AuctionLogParser.BidderDisconnectedLogLine) {
				
				mBidders.add(new Bidder(logLine.mDate+" "+logLine.mTime, logLine.mBidder, false));
			}
		}
	}

	/**
	 * The order matters: the channel tallies, then the raise amounts (which the per-bidder raise
	 * sums read), then the bidder sessions, then the lot credits that may add more unique bidders.
	 */
	public void analyze() throws Exception {
		if (!mParser.isInitialized())
			mParser.parse();

		construct();
		
		Iterator lotIterator = mLots.values().iterator();
		
		while (lotIterator.hasNext()) {
			Lot lot = (Lot)lotIterator.next();
			
			Iterator bidIterator = lot.mBids.iterator();
			
			while (bidIterator.hasNext()) {
				Bid bid = (Bid)bidIterator.next();
				
				if (bid.mAbsentee)
					mAbsenteeBids += 1;
				
				// isFloor is tested first; a bidder that is neither floor nor floor-online counts
				// as internet.
				if (bid.isFloor())
					mFloorBids += 1;
				else if (bid.isFloorOnline())
					mFloorOnlineBids += 1;
				else
					mInternetBids += 1;
			}
			
			// Sale counts add the lot quantity, and amounts add price times quantity, so one
			// combined sale of 3 lots at 100 adds 3 and 300.
			if (lot.mSold != null) {
				if (lot.mSold.mAbsentee) {
					mSoldToAbsentee += lot.mSold.mQuantity;
					mSoldToAbsenteeAmount += lot.mSold.getTotalBid();
				}
				
				if (lot.mSold.isFloor()) {
					mSoldToFloor += lot.mSold.mQuantity;
					mSoldToFloorAmount += lot.mSold.getTotalBid();
				} else if (lot.mSold.isFloorOnline()) {
					mSoldToFloorOnline += lot.mSold.mQuantity;
					mSoldToFloorOnlineAmount += lot.mSold.getTotalBid();
				} else {
					mSoldToInternet += lot.mSold.mQuantity;
					mSoldToInternetAmount += lot.mSold.getTotalBid();
				}
			}
		}

		// Absentee figures are left out because they already sit inside one of the three channels.
		mTotalBids = mFloorBids + mFloorOnlineBids + mInternetBids;
		mSoldTotal = mSoldToFloor + mSoldToFloorOnline + mSoldToInternet;
		mSoldTotalAmount = mSoldToFloorAmount + mSoldToFloorOnlineAmount + mSoldToInternetAmount;

		// For each lot that did not pass, mRaisedLower is a bid's increase over the previous kept
		// bid. mRaisedHigher of the previous bid takes the current increase, but only if that
		// previous bid itself raised the price. For bids 100, 150, 200 this gives lower 0, 50, 50
		// and higher 0, 50, 50, the last bid copying its own lower value.
		lotIterator = mLots.values().iterator();

		while (lotIterator.hasNext()) {
			Lot lot = (Lot)lotIterator.next();
			
			if (lot.mPassed != null)
				continue;
			

			Bid lastBid = null;
			
			Iterator bidIterator = lot.mBids.iterator();
			
			while (bidIterator.hasNext()) {
				Bid bid = (Bid)bidIterator.next();

				if (lastBid != null) {
					bid.mRaisedLower = bid.mAmount-lastBid.mAmount;
					
					if (lastBid.mRaisedLower > 0.0)
						lastBid.mRaisedHigher = bid.mRaisedLower;
				}
				
				lastBid = bid;
			}
			
			if (lastBid != null)
				lastBid.mRaisedHigher = lastBid.mRaisedLower;
		}
		
		// Bids on passed lots are skipped, so they add nothing to raise totals; the grand totals
		// take every bid, even where a per-bidder entry is not stored.
		lotIterator = mLots.values().iterator();
		
		while (lotIterator.hasNext()) {
			Lot lot = (Lot)lotIterator.next();

			if (lot.mPassed != null)
				continue;

			Iterator bidIterator = lot.mBids.iterator();
			
			while (bidIterator.hasNext()) {
				Bid bid = (Bid)bidIterator.next();
				
				if (!bid.isFloor() && !bid.isFloorOnline()) {
					Double totalRaisedLowerInternet =  (Double)mRaisedLowerInternet.get(bid.mBidder);
					
					if (totalRaisedLowerInternet == null)
						totalRaisedLowerInternet = new Double(0.0);
					
					totalRaisedLowerInternet = new Double(totalRaisedLowerInternet.doubleValue() + bid.mRaisedLower);

					mTotalRaisedLowerInternet += bid.mRaisedLower;

					// The lower map only records bidders whose running sum is positive, while the
					// higher map records every internet bidder seen.
					if (totalRaisedLowerInternet > 0.0)
						mRaisedLowerInternet.put(bid.mBidder, totalRaisedLowerInternet);
					
					Double totalRaisedHigherInternet =  (Double)mRaisedHigherInternet.get(bid.mBidder);
					
					if (totalRaisedHigherInternet == null)
						totalRaisedHigherInternet = new Double(0.0);

					totalRaisedHigherInternet = new Double(totalRaisedHigherInternet.doubleValue() + bid.mRaisedHigher);

					mTotalRaisedHigherInternet += bid.mRaisedHigher;

					mRaisedHigherInternet.put(bid.mBidder, totalRaisedHigherInternet);
				}

				if (bid.isFloorOnline()) {
					Double totalRaisedLowerFloorOnline =  (Double)mRaisedLowerFloorOnline.get(bid.mBidder);
					
					if (totalRaisedLowerFloorOnline == null)
						totalRaisedLowerFloorOnline = new Double(0.0);
					
					totalRaisedLowerFloorOnline = new Double(totalRaisedLowerFloorOnline.doubleValue() + bid.mRaisedLower);

					mTotalRaisedLowerFloorOnline += bid.mRaisedLower;

					if (totalRaisedLowerFloorOnline > 0.0)
						mRaisedLowerFloorOnline.put(bid.mBidder, totalRaisedLowerFloorOnline);
					
					Double totalRaisedHigherFloorOnline =  (Double)mRaisedHigherFloorOnline.get(bid.mBidder);
					
					if (totalRaisedHigherFloorOnline == null)
						totalRaisedHigherFloorOnline = new Double(0.0);

					totalRaisedHigherFloorOnline = new Double(totalRaisedHigherFloorOnline.doubleValue() + bid.mRaisedHigher);

					mTotalRaisedHigherFloorOnline += bid.mRaisedHigher;

					mRaisedHigherFloorOnline.put(bid.mBidder, totalRaisedHigherFloorOnline);
				}
			}
		}

		// Lets calculate the bidders
		int loggedIn = 0;
		int maxLoggedIn = 0;
		
		// Replays sessions in log order: a connect starts a session only when the bidder is not
		// already logged in. Any other event for a logged-in bidder, including a repeated connect,
		// ends the session. A disconnect for a bidder who is not logged in changes nothing.
		Iterator bidderIterator = mBidders.iterator();
		
		while (bidderIterator.hasNext()) {
			Bidder bidder = (Bidder)bidderIterator.next();
			
			UniqueBidder uniqueBidder = (UniqueBidder)mUniqueBidders.get(bidder.mBidder);
			
			if (uniqueBidder == null) {
				uniqueBidder = new UniqueBidder(bidder.mBidder);
				mUniqueBidders.put(bidder.mBidder, uniqueBidder);
			}
			
			if (bidder.mLoggedIn && !uniqueBidder.mLoggedIn) {
				uniqueBidder.mLoggedIn = true;
				uniqueBidder.mLoggedInAt = bidder.mDateTime;
				uniqueBidder.mHowManyTimesLoggedIn++;

				loggedIn++;
				mLoggedInBidders.add(new LoggedInBidders(bidder.mDateTime, loggedIn));
				
			} else if (uniqueBidder.mLoggedIn) {
				// The stored strings were built from the log's date and time fields, so they are
				// parsed with the same format as the log lines.
				Date start = mDateFormat.parse(uniqueBidder.mLoggedInAt);
				Date end = mDateFormat.parse(bidder.mDateTime);

				uniqueBidder.mTotalLoggedInMillis += end.getTime() - start.getTime();
				
				uniqueBidder.mLoggedIn = false;
				uniqueBidder.mLoggedInAt = null;

				loggedIn--;
				mLoggedInBidders.add(new LoggedInBidders(bidder.mDateTime, loggedIn));
			}

			// Records on the event how many bidders were logged in just after it.
			bidder.mTotalLoggedIn = loggedIn;
			
			if (loggedIn > maxLoggedIn)
				maxLoggedIn = loggedIn;
		}
	
		// Counted before the sold-lot loop below, so winners added there do not count as unique
		// bidders.
		mMaxBidders = maxLoggedIn;
		
		mTotalBidders = mUniqueBidders.size();
		
		Iterator uniqueBidderIterator = mUniqueBidders.values().iterator();
		
		while (uniqueBidderIterator.hasNext()) {
			UniqueBidder bidder = (UniqueBidder)uniqueBidderIterator.next();
			
			// Sessions still open at the end are charged up to the last log line's timestamp.
			if (bidder.mLoggedIn) {
				Date start = mDateFormat.parse(bidder.mLoggedInAt);

				bidder.mTotalLoggedInMillis  += mLastLogLine.getTime() - start.getTime();
			}
			
			mTotalBiddersMillis += bidder.mTotalLoggedInMillis;
		}
	
		lotIterator = mLots.values().iterator();
		
		while (lotIterator.hasNext()) {
			Lot lot = (Lot)lotIterator.next();
			
			if (lot.mSold == null)
				continue;
				
			if (lot.mSold.isFloor())
				continue;
				
			// Floor sales are skipped. A winner who never connected is added with one login and no
			// logged-in time.
			UniqueBidder bidder = (UniqueBidder)mUniqueBidders.get(lot.mSold.mBidder);
			
			if (bidder == null) {
				bidder = new UniqueBidder(lot.mSold.mBidder);
				mUniqueBidders.put(lot.mSold.mBidder, bidder);
				bidder.mHowManyTimesLoggedIn = 1;
			}

			bidder.mLotsWon += lot.mSold.mQuantity;
			bidder.mAmount += lot.mSold.getTotalBid();
		}

		if (!mLoggedInBidders.isEmpty()) {

			int totalRecords = 0;
			int totalLoggedIn = 0;
			
			Iterator loggedInIterator = mLoggedInBidders.iterator();
			
			while (loggedInIterator.hasNext()) {
				LoggedInBidders bidder = (LoggedInBidders)loggedInIterator.next();
				
				totalLoggedIn += bidder.mNumberOfBidders;
				totalRecords++;
			}
			
			// Integer division truncates: logged-in counts 1, 2, 1 give 4/3 = 1.
			mAverageLoggedInBidders = (totalRecords > 0) ? totalLoggedIn/totalRecords : 0;
		}
	}
	
	public String toCSV() {
		
		// The US symbols keep a period as the decimal mark whatever the default locale is.
		NumberFormat format = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		StringBuffer sb = new StringBuffer();

		
		sb.append("\n\n");
		sb.append("Total Bids,Floor,Floor Online,Internet,Total\n");
		sb.append(","+mFloorBids+","+mFloorOnlineBids+","+mInternetBids+","+mTotalBids+"\n");

		sb.append("\n\n");
		sb.append("Total Sold,To Floor,Floor Total Amount,To Floor Online,Floor Online Total Amount,To Internet,Internet Total Amount,Total, Total Amount\n");
		sb.append(","+mSoldToFloor+",$"+format.format(mSoldToFloorAmount)+","+mSoldToFloorOnline+",$"+format.format(mSoldToFloorOnlineAmount)+","+mSoldToInternet+",$"+format.format(mSoldToInternetAmount)+","+mSoldTotal+",$"+format.format(mSoldTotalAmount)+"\n");

		sb.append("\n\n");
		sb.append("Sold to Absentee,Absentee Total Amount\n");
		sb.append(mSoldToAbsentee+",$"+format.format(mSoldToAbsenteeAmount));

		sb.append("\n\n");
		sb.append("Total Unique Bidders,Total Bidder Hours,Average Bidders,Max Bidders\n");
		// Bidder hours are milliseconds divided by 3,600,000 and printed as an unformatted double.
		sb.append(mTotalBidders+","+(mTotalBiddersMillis/(60 * 60 * 1000.0))+","+mAverageLoggedInBidders+","+mMaxBidders+"\n");

		sb.append("\nUnique Bidders, Bidder, Number of Logins, Lots Won, Amount\n");
		
		Iterator uniqueBidderIterator = mUniqueBidders.values().iterator();
		
		while (uniqueBidderIterator.hasNext()) {
			UniqueBidder uniqueBidder = (UniqueBidder)uniqueBidderIterator.next();
			
			// The amount here is printed with default double formatting, not the two-decimal
			// format.
			sb.append(",\""+uniqueBidder.mBidder+"\",\""+uniqueBidder.mHowManyTimesLoggedIn+"\","+uniqueBidder.mLotsWon+",\"$"+uniqueBidder.mAmount+"\"\n");
		}
		
		sb.append("\n\n");
		sb.append("Total Floor Online Raised,,$"+format.format(mTotalRaisedHigherFloorOnline)+"\n");

		sb.append("\n\n");
		sb.append("Total Raised By Bidder,Bidder,Total\n");
		
		// Lists bidders with a positive lower-raise sum, but prints their higher-raise total;
		// every such bidder also has a higher-map entry because both maps are filled from the same
		// internet bids.
		Iterator raisedIterator = mRaisedLowerInternet.keySet().iterator();
	
		while (raisedIterator.hasNext()) {
			String bidder = (String)raisedIterator.next();
			
			Double totalRaisedLowerInternet = (Double)mRaisedLowerInternet.get(bidder);
			Double totalRaisedHigherInternet = (Double)mRaisedHigherInternet.get(bidder);
			
			sb.append(",\""+bidder+"\",$"+format.format(totalRaisedHigherInternet.doubleValue())+"\n");
		}

		sb.append("\nTotal Internet Raised,,$"+format.format(mTotalRaisedHigherInternet)+"\n");
		
		sb.append("\n\n");
		// Two header cells are quoted so that they contain a line break.
		sb.append("Date/Time,What,Auction,Lot,Ctrl No,\"Combined With\nLot No\",\"Combined With\nCtrl No\", Auction Type,Quantity,Bidder,Bid,Type,Raise\n\n");
		
		Iterator lotIterator = mLots.values().iterator();
	
		while (lotIterator.hasNext()) {
			Lot lot = (Lot)lotIterator.next();
				
			Iterator bidIterator = lot.mBids.iterator();
			
			while (bidIterator.hasNext()) {
				Bid bid = (Bid)bidIterator.next();
				
				// The Type column puts Absentee ahead of the channel, and the Raise column stays
				// empty for floor bids and zero raises.
				sb.append("\""+bid.mDateTime+"\",BID,\""+lot.mAuctionId+"\",\""+lot.mLotNumber+"\",\""+lot.mControlNumber+"\",,,,,\""+bid.mBidder+"\",$"+format.format(bid.mAmount)+",\""+(bid.mAbsentee ? "Absentee" : bid.isFloor() ? "Floor" : bid.isFloorOnline() ? "Floor Online" : "Internet")+"\","+(!bid.isFloor() && bid.mRaisedHigher != 0.0 ? "$"+format.format(bid.mRaisedHigher) : ""));
				sb.append("\n");
			}
			
			if (lot.mSold != null) {
				if (!lot.mCombined) {
					// A plain sale leaves the two Combined With columns empty and fills in the
					// auction type and quantity.
					sb.append("\""+lot.mSold.mDateTime+"\",SOLD,\""+lot.mAuctionId+"\",\""+lot.mLotNumber+"\",\""+lot.mControlNumber+"\",,,\""+lot.mAuctionType+"\",\""+lot.mQuantity+"\",\""+lot.mSold.mBidder+"\",$"+format.format(lot.mSold.mAmount)+",\""+(lot.mSold.mAbsentee ? "Absentee" : lot.mSold.isFloor() ? "Floor" : lot.mSold.isFloorOnline() ? "Floor Online" : "Internet")+"\",");
				} else {
					// A combined main lot repeats its own numbers in the Combined With columns,
					// then writes one extra SOLD row for each attached lot, pointing back to it.
					sb.append("\""+lot.mSold.mDateTime+"\",SOLD,\""+lot.mAuctionId+"\",\""+lot.mLotNumber+"\",\""+lot.mControlNumber+"\",\""+lot.mLotNumber+"\",\""+lot.mControlNumber+"\",\""+lot.mAuctionType+"\",,\""+lot.mSold.mBidder+"\",$"+format.format(lot.mSold.mAmount)+",\""+(lot.mSold.mAbsentee ? "Absentee" : lot.mSold.isFloor() ? "Floor" : lot.mSold.isFloorOnline() ? "Floor Online" : "Internet")+"\",");
					
					if (lot.mCombinedWithLots != null) {
						Iterator combinedLotIterator = lot.mCombinedWithLots.iterator();
						
						while (combinedLotIterator.hasNext()) {
							Lot otherLot = (Lot)combinedLotIterator.next();
							
							sb.append("\n");
							
							sb.append("\""+lot.mSold.mDateTime+"\",SOLD,\""+otherLot.mAuctionId+"\",\""+otherLot.mLotNumber+"\",\""+otherLot.mControlNumber+"\",\""+lot.mLotNumber+"\",\""+lot.mControlNumber+"\",\""+lot.mAuctionType+"\",,,,");
						}
					}
				}
			} else if (lot.mPassed != null) {
				// A lot with both a sale and a pass record is written only as sold, because the
				// sold branch is checked first.
				if (!lot.mCombined) {
					sb.append("\""+lot.mPassed+"\",PASSED,\""+lot.mAuctionId+"\",\""+lot.mLotNumber+"\",\""+lot.mControlNumber+"\",,,,,,,");
				} else {
					sb.append("\""+lot.mPassed+"\",PASSED,\""+lot.mAuctionId+"\",\""+lot.mLotNumber+"\",\""+lot.mControlNumber+"\",\""+lot.mLotNumber+"\",\""+lot.mControlNumber+"\",,,,,");
					
					if (lot.mCombinedWithLots != null) {
						Iterator combinedLotIterator = lot.mCombinedWithLots.iterator();
						
						while (combinedLotIterator.hasNext()) {
							Lot otherLot = (Lot)combinedLotIterator.next();
							
							sb.append("\n");
							
							sb.append("\""+lot.mPassed+"\",PASSED,\""+otherLot.mAuctionId+"\",\""+otherLot.mLotNumber+"\",\""+otherLot.mControlNumber+"\",\""+lot.mLotNumber+"\",\""+lot.mControlNumber+"\",,,,,");
						}
					}
				}
			}
			
			// Each lot's block ends with blank lines, even when the lot has no bids, sale or pass.
			sb.append("\n");
			sb.append("\n\n");
		}

		if (!mLoggedInBidders.isEmpty()) {
			sb.append("\nLogged In Bidders\n\n");
			sb.append("Date/Time,Total Bidders\n");

			int totalRecords = 0;
			int totalLoggedIn = 0;
			
			Iterator loggedInIterator = mLoggedInBidders.iterator();
			
			while (loggedInIterator.hasNext()) {
				LoggedInBidders bidder = (LoggedInBidders)loggedInIterator.next();
				
				sb.append("\""+bidder.mDateTime+"\",\""+bidder.mNumberOfBidders+"\"\n");

				totalLoggedIn += bidder.mNumberOfBidders;
				totalRecords++;
			}
			
			// Repeats the truncated integer average computed in analyze().
			sb.append("\n\"Average Logged In\",\""+(totalRecords > 0 ? totalLoggedIn/totalRecords : 0)+"\"\n");
		}
		
		return sb.toString();
	}
	
	/**
	 * One lot with its kept bids, its sale or pass record, and its links for combined sales. Only
	 * the main lot gets mCombinedWithLots; each attached lot points back through
	 * mMainCombinationLot.
	 */
	public class Lot {
		public String mAuctionId;
		public String mLotNumber;
		public String mControlNumber;
		public String mAuctionType;
		public String mQuantity;
		public List mBids;
		public Bid mSold;
		/**
		 * The pass line's date and time; non-null means the lot is skipped when raises are
		 * computed.
		 */
		public String mPassed;
		
		private boolean mCombined;
		private Lot mMainCombinationLot;
		private List mCombinedWithLots;
		
		public Lot(String auctionId, String lotNumber, String controlNumber) {
			mAuctionId = auctionId;
			mLotNumber = lotNumber;
			mControlNumber = controlNumber;
			mBids = new ArrayList();
		}
	}
	
	
	/**
	 * One bid, or a sale when stored as a lot's mSold; the channel is taken from the bidder name.
	 */
	public class Bid {
		public String mDateTime;
		public String mBidder;
		public double mAmount;
		/**
		 * Filled by analyze() for lots that did not pass; both stay 0 until then.
		 */
		public double mRaisedLower;
		public double mRaisedHigher;
		/**
		 * 1 for ordinary bids, and the number of lots on the line for a sale.
		 */
		public int mQuantity;
		public boolean mAbsentee;
		
		public Bid(String dateTime, String bidder, double amount, int quantity, boolean absentee) {
			mDateTime = dateTime;
			mBidder = bidder;
			mAmount = amount;
			mQuantity = quantity;
			mAbsentee = absentee;
		}
		
		/**
		 * Matches only the exact name "Floor", ignoring case; a null bidder gives false.
		 */
		public boolean isFloor() {
			return "Floor".equalsIgnoreCase(mBidder);
		}
		
		public boolean isFloorOnline() {
			// Any name starting with "floor-", in any case, counts as floor online.
			if (mBidder != null && mBidder.toLowerCase().startsWith("floor-"))
				return true;
				
			return false;
		}
		
		/**
		 * Price times quantity, used for all sale amounts.
		 */
		public double getTotalBid() {
			return mAmount*mQuantity;
		}
	}
	
	/**
	 * One connect or disconnect event from the log.
	 */
	public class Bidder {
		public String mDateTime;
		public String mBidder;
		public boolean mLoggedIn;
		
		/**
		 * The logged-in count just after this event, set during analyze().
		 */
		public int mTotalLoggedIn = 0;
		
		public Bidder(String dateTime, String bidder, boolean loggedIn) {
			mDateTime = dateTime;
			mBidder = bidder;
			mLoggedIn = loggedIn;
		}
	}
	
	/**
	 * Running totals for one bidder name across sessions and sales.
	 */
	public class UniqueBidder {
		public String mBidder;
		public boolean mLoggedIn = false;
		/**
		 * Start time of the open session; null when the bidder is logged out.
		 */
		public String mLoggedInAt;
		public long mTotalLoggedInMillis = 0;
		public int mHowManyTimesLoggedIn = 0;
		public int mLotsWon = 0;
		public double mAmount = 0.0;
		
		public UniqueBidder(String bidder) {
			mBidder = bidder;
		}
	}
	
	/**
	 * One point in the logged-in count series, recorded at each session start or end.
	 */
	public class LoggedInBidders {
		public String mDateTime;
		public int mNumberOfBidders;
		
		public LoggedInBidders(String dateTime, int numberOfBidders) {
			mDateTime = dateTime;
			mNumberOfBidders = numberOfBidders;
		}
	}
}
