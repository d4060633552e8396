package stubs.auction;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import model.serializable.AuctionRemovePackage;
import model.serializable.AuctionUploadPackage;
import model.serializable.Bidder;
import model.serializable.FMAuction;
import model.serializable.FMInvoice;
import model.serializable.FMLot;
import model.serializable.FMSalesData;
import model.serializable.InvoicesUploadPackage;
import model.serializable.LeftBid;
import model.serializable.LiveBidder;
import model.serializable.Lot;
import model.serializable.LotSold;
import model.serializable.LotStatus;
import model.serializable.QuickLotUploadPackage;
import model.util.Debug;

/**
 * Stand-in for the auction server's database: what one auction holds in memory,
 * filled by the Auction Manager's uploads and live events and by the seed file
 * (stubs/resources/auction/seed.properties: what web bidders did on the web site).
 */
class AuctionStore
{
	final int auctionId;
	FMAuction auction;
	String status;
	final LinkedHashMap lots = new LinkedHashMap(); // lot number -> FMLot
	final LinkedHashMap bidders = new LinkedHashMap(); // user id -> Bidder
	final List leftBids = new ArrayList(); // LeftBid
	final LinkedHashMap sales = new LinkedHashMap(); // lot number -> FMSalesData
	final LinkedHashMap invoices = new LinkedHashMap(); // invoice id -> FMInvoice
	final List liveEvents = new ArrayList(); // AuctionEvent from the live console

	// live state, from the live console's events
	String currentLot;
	double askingBid;

	AuctionStore(int auctionId)
	{
		this.auctionId = auctionId;
	}

	synchronized void upload(AuctionUploadPackage p)
	{
		if (p.getAuction() != null)
		{
			auction = p.getAuction();
		}
		if (p.allLots())
		{
			lots.clear();
		}
		if (p.getLots() != null)
		{
			for (Iterator i = p.getLots().iterator(); i.hasNext();)
			{
				FMLot lot = (FMLot) i.next();
				lots.put(lot.getLotNumber(), lot);
			}
		}
	}

	synchronized void remove(AuctionRemovePackage p)
	{
		if (p.isRemoveAuction())
		{
			auction = null;
			lots.clear();
		}
		if (p.getLotIds() != null)
		{
			for (Iterator i = p.getLotIds().iterator(); i.hasNext();)
			{
				lots.remove(i.next());
			}
		}
	}

	synchronized void quickLot(QuickLotUploadPackage p)
	{
		FMLot lot = (FMLot) lots.get(p.getLotNumber());
		if (lot == null)
		{
			lot = new FMLot();
			lot.setAuctionId(p.getAuctionId());
			lot.setLotNumber(p.getLotNumber());
			lot.setQuantity(1);
			lots.put(p.getLotNumber(), lot);
		}
		lot.setTitle(p.getTitle());
		lot.setDescription(p.getDescription());
		lot.setHtmlTitle(p.getTitleHtml());
		lot.setHtmlDescription(p.getDescriptionHtml());
		lot.setCattleCountry(p.getCattleCountry());
		lot.setCattleOversizeLoad(p.isCattleOversizeLoad());
		if (p.isDeleteAbsenteeBids())
		{
			leftBids.removeAll(getLeftBids(p.getLotNumber()));
		}
	}

	synchronized void putBidders(List list)
	{
		for (Iterator i = list.iterator(); i.hasNext();)
		{
			Bidder bidder = (Bidder) i.next();
			bidders.put(bidder.getUserId(), bidder);
		}
	}

	/** The registered bidder, or a new web bidder with the next bidder number. */
	synchronized Bidder webBidder(String userId)
	{
		Bidder bidder = (Bidder) bidders.get(userId);
		if (bidder == null)
		{
			bidder = new Bidder();
			bidder.setUserId(userId);
			bidder.setName(userId);
			bidder.setBidderNumber(String.valueOf(1000 + bidders.size()));
			bidders.put(userId, bidder);
		}
		return bidder;
	}

	synchronized ArrayList getBidders(boolean live)
	{
		ArrayList list = new ArrayList();
		for (Iterator i = bidders.values().iterator(); i.hasNext();)
		{
			Bidder bidder = (Bidder) i.next();
			list.add(live ? (Object) toLiveBidder(bidder) : bidder);
		}
		return list;
	}

	static LiveBidder toLiveBidder(Bidder bidder)
	{
		LiveBidder live = new LiveBidder();
		live.setId(bidder.getId());
		live.setUsername(bidder.getUserId());
		live.setName(bidder.getName());
		live.setBidderNumber(bidder.getBidderNumber());
		live.setCity(bidder.getCity());
		live.setState(bidder.getState());
		live.setCountry(bidder.getCountry());
		live.setCompany(bidder.getCompany());
		live.setSellerId(bidder.getSellerId());
		live.setCreditLimit(bidder.getCreditLimit());
		live.setCreditUsed(bidder.getCreditUsed());
		live.setCreditAvailable(bidder.getCreditLimit() - bidder.getCreditUsed());
		return live;
	}

	/** The absentee bids of one lot, or all of them when lotId is null. */
	synchronized ArrayList getLeftBids(String lotId)
	{
		ArrayList list = new ArrayList();
		for (Iterator i = leftBids.iterator(); i.hasNext();)
		{
			LeftBid bid = (LeftBid) i.next();
			if (lotId == null || lotId.equals(bid.getLotId()))
			{
				list.add(bid);
			}
		}
		return list;
	}

	synchronized void putSales(List list)
	{
		for (Iterator i = list.iterator(); i.hasNext();)
		{
			FMSalesData sale = (FMSalesData) i.next();
			sales.put(sale.getLotId(), sale);
		}
	}

	/** Records the live console's sale (0xCA81) as the lots' sales data. */
	synchronized void sold(LotSold sold)
	{
		for (Iterator i = sold.getUpdateData().iterator(); i.hasNext();)
		{
			LotSold.UpdatePackage p = (LotSold.UpdatePackage) i.next();
			FMLot lot = (FMLot) lots.get(p.getLotId());
			FMSalesData sale = new FMSalesData();
			sale.setLotId(p.getLotId());
			sale.setQuantity(p.getQuantitySold());
			sale.setPrice(p.getBidAmount());
			sale.setBidder(sold.getHighBidder());
			sale.setBidderNumber(sold.getHighBidderNumber());
			sale.setStatus("Sold");
			if (lot != null)
			{
				sale.setId(lot.getSerialNumber());
				sale.setAuctionType(lot.getAuctionType());
				lot.setStatus("Sold");
			}
			sales.put(p.getLotId(), sale);
		}
	}

	/** Sales data of the lots from lotFrom to lotTo (null bounds are open). */
	synchronized ArrayList getSales(String lotFrom, String lotTo)
	{
		ArrayList list = new ArrayList();
		for (Iterator i = sales.values().iterator(); i.hasNext();)
		{
			FMSalesData sale = (FMSalesData) i.next();
			if ((lotFrom == null || compareLots(sale.getLotId(), lotFrom) >= 0)
				&& (lotTo == null || compareLots(sale.getLotId(), lotTo) <= 0))
			{
				list.add(sale);
			}
		}
		return list;
	}

	static int compareLots(String a, String b)
	{
		try
		{
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		}
		catch (NumberFormatException e)
		{
			return a.compareTo(b);
		}
	}

	/** Stores the uploaded invoices; an invoice paid on the web site keeps its payment. */
	synchronized void putInvoices(InvoicesUploadPackage p)
	{
		LinkedHashMap previous = new LinkedHashMap(invoices);
		if (p.isAllInvoices() && !p.isDelete())
		{
			invoices.clear();
		}
		for (Iterator i = p.getInvoices().iterator(); i.hasNext();)
		{
			FMInvoice invoice = (FMInvoice) i.next();
			FMInvoice paid = (FMInvoice) previous.get(invoice.getInvoiceId());
			if (p.isDelete())
			{
				invoices.remove(invoice.getInvoiceId());
			}
			else
			{
				if (paid != null && paid.getBalancePaid() > 0 && invoice.getBalancePaid() == 0)
				{
					invoice.setBalancePaid(paid.getBalancePaid());
					invoice.setPayments(paid.getPayments());
					invoice.setCCTransactionID(paid.getCCTransactionID());
					invoice.setCCAuthCode(paid.getCCAuthCode());
					invoice.setCCTransactionDate(paid.getCCTransactionDate());
				}
				invoices.put(invoice.getInvoiceId(), invoice);
			}
		}
	}

	/** The invoices paid on the web site: one, or all when invoiceId is null. */
	synchronized ArrayList getPaidInvoices(String invoiceId)
	{
		ArrayList list = new ArrayList();
		for (Iterator i = invoices.values().iterator(); i.hasNext();)
		{
			FMInvoice invoice = (FMInvoice) i.next();
			if (invoice.getBalancePaid() > 0
				&& (invoiceId == null || invoiceId.equals(invoice.getInvoiceId())))
			{
				list.add(invoice);
			}
		}
		return list;
	}

	synchronized void lotStatus(LotStatus lotStatus)
	{
		for (Iterator i = lotStatus.getUpdatePackages().iterator(); i.hasNext();)
		{
			LotStatus.StatusUpdatePackage p = (LotStatus.StatusUpdatePackage) i.next();
			for (Iterator j = p.getLotIds().iterator(); j.hasNext();)
			{
				FMLot lot = (FMLot) lots.get(j.next());
				if (lot != null)
				{
					lot.setStatus(p.getStatus());
				}
			}
		}
	}

	/** The inventory as the live console downloads it. */
	synchronized ArrayList getInventory()
	{
		ArrayList list = new ArrayList();
		for (Iterator i = lots.values().iterator(); i.hasNext();)
		{
			list.add(toLot((FMLot) i.next()));
		}
		return list;
	}

	Lot toLot(FMLot fm)
	{
		Lot lot = new Lot();
		lot.setAuctionId(String.valueOf(auctionId));
		lot.setSerialNumber(fm.getSerialNumber());
		lot.setLotId(fm.getLotNumber());
		lot.setControlNumber(fm.getControlNumber());
		lot.setTitle(fm.getTitle());
		lot.setHtmlTitle(fm.getHtmlTitle());
		lot.setDescription(fm.getDescription());
		lot.setHtmlDescription(fm.getHtmlDescription());
		lot.setQuantity(fm.getQuantity());
		lot.setAuctionType(fm.getAuctionType());
		lot.setCombinedId(fm.getCombinedId());
		lot.setStartingBid(fm.getStartingBid());
		lot.setStartingBidIncrement(fm.getBidIncrement());
		lot.setBidIncrement(fm.getBidIncrement());
		lot.setNextBid(fm.getStartingBid());
		lot.setEstimateLow(fm.getEstimateLow());
		lot.setEstimateHigh(fm.getEstimateHigh());
		lot.setFixedPrice(fm.getFixedPrice());
		lot.setReserve(fm.getReservePrice());
		lot.setBackPrice(fm.getBackPrice());
		lot.setSurcharge(fm.getSurcharge());
		lot.setLowestBid(fm.getLowestBid());
		lot.setDownBidding(fm.isDownBidding());
		lot.setBiddingInPercentage(fm.isBiddingInPercentage());
		lot.setAlternativeBidding(fm.isAlternateBidding());
		lot.setSellerNumber(fm.getSellerNumber());
		lot.setStatus(fm.getStatus());
		lot.setCattleCountry(fm.getCattleCountry());
		lot.setCattleOversizeLoad(fm.isCattleOversizeLoad());
		return lot;
	}

	/** Loads this auction's part of the seed: "<auction id>.<key>" entries. */
	synchronized void seed(Properties seed)
	{
		String prefix = auctionId + ".";
		if (seed.getProperty(prefix + "title") == null)
		{
			return;
		}
		auction = new FMAuction();
		auction.setAuctionId(auctionId);
		auction.setTitle(seed.getProperty(prefix + "title"));
		auction.setAuctionCurrencyCode(seed.getProperty(prefix + "currency", "USD"));
		auction.setTimeZone(seed.getProperty(prefix + "timeZone"));
		int serial = 1;
		for (Iterator i = list(seed, prefix + "lots").iterator(); i.hasNext(); serial++)
		{
			// number|title|quantity|starting bid|increment|type
			String[] f = ((String) i.next()).split("\\|");
			FMLot lot = new FMLot();
			lot.setAuctionId(String.valueOf(auctionId));
			lot.setSerialNumber(serial);
			lot.setLotNumber(f[0]);
			lot.setTitle(f[1]);
			lot.setQuantity(Integer.parseInt(f[2]));
			lot.setStartingBid(Double.parseDouble(f[3]));
			lot.setBidIncrement(Double.parseDouble(f[4]));
			lot.setAuctionType(f[5]);
			lots.put(lot.getLotNumber(), lot);
		}
		for (Iterator i = list(seed, prefix + "bidders").iterator(); i.hasNext();)
		{
			// user id|name|bidder number|city|state|country|credit limit[|password]
			String[] f = ((String) i.next()).split("\\|");
			Bidder bidder = new Bidder();
			bidder.setId(bidders.size() + 1);
			bidder.setUserId(f[0]);
			bidder.setName(f[1]);
			bidder.setBidderNumber(f[2]);
			bidder.setCity(f[3]);
			bidder.setState(f[4]);
			bidder.setCountry(f[5]);
			bidder.setCreditLimit(Double.parseDouble(f[6]));
			bidder.setPassword(f.length > 7 ? f[7] : "");
			bidder.setStatus("Approved");
			bidders.put(f[0], bidder);
		}
		for (Iterator i = list(seed, prefix + "leftBids").iterator(); i.hasNext();)
		{
			// lot|user id|amount|quantity
			String[] f = ((String) i.next()).split("\\|");
			FMLot lot = (FMLot) lots.get(f[0]);
			leftBids.add(new LeftBid(f[0], lot == null ? 0 : lot.getSerialNumber(),
				toLiveBidder(webBidder(f[1])), Double.parseDouble(f[2]), 0,
				Integer.parseInt(f[3]), lot == null ? null : lot.getAuctionType(), new Date()));
		}
		for (Iterator i = list(seed, prefix + "sales").iterator(); i.hasNext();)
		{
			// lot|user id|price|quantity|status
			String[] f = ((String) i.next()).split("\\|");
			FMSalesData sale = new FMSalesData();
			sale.setLotId(f[0]);
			sale.setBidder(f[1]);
			sale.setBidderNumber(webBidder(f[1]).getBidderNumber());
			sale.setPrice(Double.parseDouble(f[2]));
			sale.setQuantity(Integer.parseInt(f[3]));
			sale.setStatus(f[4]);
			FMLot lot = (FMLot) lots.get(f[0]);
			if (lot != null)
			{
				sale.setId(lot.getSerialNumber());
				sale.setAuctionType(lot.getAuctionType());
			}
			sales.put(f[0], sale);
		}
		for (Iterator i = list(seed, prefix + "invoices").iterator(); i.hasNext();)
		{
			// invoice id|user id|total|paid|transaction id
			String[] f = ((String) i.next()).split("\\|");
			FMInvoice invoice = new FMInvoice();
			invoice.setAuctionId(auctionId);
			invoice.setInvoiceId(f[0]);
			invoice.setBidderUserId(f[1]);
			invoice.setInvoiceTotal(Double.parseDouble(f[2]));
			invoice.setBalancePaid(Double.parseDouble(f[3]));
			invoice.setBalanceDue(Double.parseDouble(f[2]) - Double.parseDouble(f[3]));
			invoice.setCCTransactionID(f[4]);
			invoice.setCCTransactionDate(new Date());
			invoices.put(f[0], invoice);
		}
		Debug.info("Seeded auction " + auctionId + ": " + lots.size() + " lots, " + bidders.size()
			+ " bidders, " + leftBids.size() + " absentee bids, " + sales.size() + " sales, "
			+ invoices.size() + " invoices");
	}

	private static List list(Properties seed, String key)
	{
		List list = new ArrayList();
		String value = seed.getProperty(key);
		if (value != null)
		{
			String[] items = value.split(";");
			for (int i = 0; i < items.length; i++)
			{
				if (items[i].trim().length() > 0)
				{
					list.add(items[i].trim());
				}
			}
		}
		return list;
	}
}
