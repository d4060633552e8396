/*
 * Appends one CSV row per lot outcome to a per-auction file in the "sales" subfolder of the
 * auction manager folder. getInstance keeps one shared instance and replaces it whenever a
 * different auction id is asked for. The constructor creates the folder and fixes the file path.
 * sale and passed each build a quoted, comma-separated row that starts with the current date-time
 * and pass it to addString. addString opens the file in append mode, writes the row and closes it,
 * and reports any failure through Debug.error.
 */
package manager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

import model.util.Debug;

public class SalesLog
{
	private static SalesLog 	instance = null;
	
	private File				logFile;
	
	private String				auctionId;
	
	private SalesLog(String auctionId)
	{
		this.auctionId = auctionId;
		File f = new File(Options.getInstance().getAuctionManagerFolder()
			,"sales");
		f.mkdirs();
		logFile = new File(f, new StringBuilder("auction-")
			.append(auctionId).append(".csv").toString());
	}
	
	public static SalesLog getInstance(String auctionId)
	{
		// For example, asking for "A1" and then "B2" replaces the instance, so later rows go to
		// auction-B2.csv.
		if (instance == null || !instance.auctionId.equals(auctionId)) {
			instance = new SalesLog(auctionId);
		}
		return instance;	
	}

	private void addString(String str)
	{
		try {
			// Opening with append true keeps earlier rows, and FileWriter creates the file on the
			// first write.
			PrintWriter w = new PrintWriter(new FileWriter(logFile, true));
			w.println(str);
			w.flush();
			w.close();
		} catch (Exception e) { Debug.error(e);}
	}
	
	public void sale(String auctionId, String lotId, String auctionType,
		String combinedType, String combinedWith, String bidderId, 
		String bidderNumber, double amount, int quantity)
	{
		if (logFile != null) {
			DateFormat df = DateFormat.getDateTimeInstance();
			String date = df.format(new Date());
			addString(new StringBuilder("\"")
				.append(date).append("\",\"")
				.append(auctionId).append("\",\"")
				.append(lotId).append("\",\"")
				.append(auctionType).append("\",\"")
				.append(combinedWith).append("\",\"")
				.append(bidderId).append("\",\"")
				.append(bidderNumber).append("\",\"")
				.append(amount).append("\",\"")
				.append(quantity).append("\"")
				.toString());
		}
	}
	
	public void passed(String auctionId, String lotId, 
		String auctionType, String combinedType, String combinedWith)
	{
		if (logFile != null) {
			DateFormat df = DateFormat.getDateTimeInstance();
			String date = df.format(new Date());
			addString(new StringBuilder("\"")
				.append(date).append("\",\"")
				.append(auctionId).append("\",\"")
				.append(lotId).append("\",\"")
				.append(auctionType).append("\",\"")
				.append(combinedType).append("\"")
				.toString());
		}
	}
}
