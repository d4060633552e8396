/*
 * Turns command-line arguments into the operation settings an AuctionIdReader supplies. The
 * constructor splits each name=value argument into a map keyed by the lower-cased name. The
 * getters then look names up in that map, so they can be called in any order after construction. A
 * missing name gives null, or a default where a getter sets one.
 */
package manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the operation and its data from the command line, used when the first
 * argument is "0". The other arguments are name=value pairs (see the README):
 * operation, auction, lot, from, to, lots, serial, bidder, invoice, title, desc,
 * titlehtml, deschtml, country, oversize, deletebids, lotkind (lot, control or
 * external), images; and the word "silent".
 */
public class CommandLineAuctionIdReader extends AuctionIdReader
{
	/**
	 * Maps each lower-cased name to its raw value; a name given twice keeps its last value, since
	 * put replaces the earlier one.
	 */
	private Map mArguments = new HashMap();

	private boolean mSilent = false;

	public CommandLineAuctionIdReader(String[] args)
	{
		for (int i = 0; i < args.length; i++)
		{
			int index = args[i].indexOf('=');
			// index > 0 requires a non-empty name, so "=x" and arguments without '=' are skipped,
			// except the bare word silent.
			if (index > 0)
			{
				// Only the name is lower-cased, so lookups must use lower-case keys; the value
				// keeps its case and may be empty, e.g. "Lot=" maps lot to "".
				mArguments.put(args[i].substring(0, index).toLowerCase(), args[i].substring(index + 1));
			} else if (args[i].equalsIgnoreCase("silent"))
			{
				mSilent = true;
			}
		}
	}

	private String get(String name)
	{
		return (String) mArguments.get(name);
	}

	private boolean getFlag(String name)
	{
		String value = get(name);
		// A missing value or any other value is false; e.g. oversize=YES is true, oversize=2 is
		// false.
		return value != null && (value.equals("1") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes"));
	}

	private String getLotKind()
	{
		String kind = get("lotkind");
		// No lotkind means lot numbers; the three isLotNumber methods compare the lower-cased
		// value, so an unknown kind makes all three false.
		return kind == null ? "lot" : kind.toLowerCase();
	}

	public String getOperationId()
	{
		return null;
	}

	public String getAuctionId() throws Exception
	{
		String auctionId = get("auction");
		if (auctionId == null)
		{
			throw new Exception("No auction given: auction=<id>");
		}
		return auctionId;
	}

	public String getOperation() throws Exception
	{
		return get("operation");
	}

	public String getLotNumber() throws Exception
	{
		return get("lot");
	}

	public String getLotNumberFrom() throws Exception
	{
		return get("from");
	}

	public String getLotNumberTo() throws Exception
	{
		return get("to");
	}

	public String getLotNumbers()
	{
		return get("lots");
	}

	public String getBidder() throws Exception
	{
		return get("bidder");
	}

	public String getTitle()
	{
		return get("title");
	}

	public String getDesc()
	{
		return get("desc");
	}

	public String getTitleHtml()
	{
		return get("titlehtml");
	}

	public String getDescHtml()
	{
		return get("deschtml");
	}

	public double getLotSerialNumber()
	{
		String serial = get("serial");
		// A missing serial gives 0; a value that is not a number makes parseDouble throw
		// NumberFormatException.
		return serial == null ? 0 : Double.parseDouble(serial);
	}

	public boolean getCattleOversizedLoad()
	{
		return getFlag("oversize");
	}

	public String getCattleCountry()
	{
		return get("country");
	}

	public boolean getDeleteAbsenteeBids()
	{
		return getFlag("deletebids");
	}

	public boolean isSilentOperations()
	{
		return mSilent;
	}

	public boolean isLotNumberLotNumber()
	{
		return getLotKind().equals("lot");
	}

	public boolean isLotNumberControlNumber()
	{
		return getLotKind().equals("control");
	}

	public boolean isLotNumberExternalID()
	{
		return getLotKind().equals("external");
	}

	public String getImagesDir()
	{
		return get("images");
	}

	public void setAMLogFilePath(String logFilePath)
	{
	}

	public String getInvoiceId()
	{
		return get("invoice");
	}
}
