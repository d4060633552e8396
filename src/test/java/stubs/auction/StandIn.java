package stubs.auction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.protocol.AuctionEvent;
import model.serializable.FMLot;
import model.serializable.FMSalesData;

/**
 * Lets tests outside stubs.auction type the stand-in's commands and see what
 * the live console sent it.
 */
public class StandIn
{
	public static String command(AuctionServer server, String line)
	{
		return server.command(line);
	}

	/** The live events the console sent for the auction, in order */
	public static List events(AuctionServer server, int auctionId)
	{
		AuctionStore store = server.getStore(auctionId);
		synchronized (store)
		{
			return new ArrayList(store.liveEvents);
		}
	}

	/** Command codes of the live events the console sent for the auction, in order */
	public static List eventIds(AuctionServer server, int auctionId)
	{
		List ids = new ArrayList();
		for (Iterator i = events(server, auctionId).iterator(); i.hasNext();)
		{
			ids.add(new Integer(((AuctionEvent) i.next()).getCommand()));
		}
		return ids;
	}

	public static FMSalesData sale(AuctionServer server, int auctionId, String lotNumber)
	{
		AuctionStore store = server.getStore(auctionId);
		synchronized (store)
		{
			return (FMSalesData) store.sales.get(lotNumber);
		}
	}

	public static String lotStatus(AuctionServer server, int auctionId, String lotNumber)
	{
		AuctionStore store = server.getStore(auctionId);
		synchronized (store)
		{
			FMLot lot = (FMLot) store.lots.get(lotNumber);
			return lot != null ? lot.getStatus() : null;
		}
	}
	/** What the batch operations left in the auction's store: the status, the auction, a lot, a bidder, an invoice */
	public static String status(AuctionServer server, int auctionId)
	{
		AuctionStore store = server.getStore(auctionId);
		synchronized (store)
		{
			return store.status;
		}
	}

	public static model.serializable.FMAuction auction(AuctionServer server, int auctionId)
	{
		AuctionStore store = server.getStore(auctionId);
		synchronized (store)
		{
			return store.auction;
		}
	}

	public static FMLot lot(AuctionServer server, int auctionId, String lotNumber)
	{
		AuctionStore store = server.getStore(auctionId);
		synchronized (store)
		{
			return (FMLot) store.lots.get(lotNumber);
		}
	}

	public static model.serializable.Bidder bidder(AuctionServer server, int auctionId, String userId)
	{
		AuctionStore store = server.getStore(auctionId);
		synchronized (store)
		{
			return (model.serializable.Bidder) store.bidders.get(userId);
		}
	}

	public static model.serializable.FMInvoice invoice(AuctionServer server, int auctionId, String invoiceId)
	{
		AuctionStore store = server.getStore(auctionId);
		synchronized (store)
		{
			return (model.serializable.FMInvoice) store.invoices.get(invoiceId);
		}
	}

	public static java.util.Properties seed() throws java.io.IOException
	{
		return AuctionServer.loadSeed(null);
	}
}
