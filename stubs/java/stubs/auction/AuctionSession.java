package stubs.auction;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;

import model.protocol.AuctionAuthenticationListener;
import model.protocol.AuctionEvent;
import model.protocol.AuctionInterfaceImpl;
import model.protocol.AuctionInterfaceListener;
import model.protocol.AuctionListener;
import model.protocol.AuctionManagerListener;
import model.serializable.AmAuthenticationRequest;
import model.serializable.AnnounceNewLot;
import model.serializable.AuctionObject;
import model.serializable.AuctionRemovePackage;
import model.serializable.AuctionStatus;
import model.serializable.AuctionUploadPackage;
import model.serializable.Bid;
import model.serializable.Constants;
import model.serializable.Empty;
import model.serializable.FMLot;
import model.serializable.InventoryChanged;
import model.serializable.InvoicesDownloadPackage;
import model.serializable.InvoicesUploadPackage;
import model.serializable.LeftBidsRequest;
import model.serializable.LotSold;
import model.serializable.LotStatus;
import model.serializable.OperationStatus;
import model.serializable.QuickLotUploadPackage;
import model.serializable.SalesDataDownloadPackage;
import model.serializable.SalesDataUploadPackage;
import model.util.Currency;
import model.util.Debug;

/**
 * Stand-in for the auction server's side of one Auction Manager connection, on
 * the project's own AuctionInterfaceImpl(Socket): checks the login, stores what
 * is uploaded, answers the downloads from the AuctionStore, sends the inventory
 * to a live console that asks for it and keeps the live console's events.
 */
class AuctionSession implements AuctionAuthenticationListener, AuctionManagerListener,
		AuctionListener, AuctionInterfaceListener
{
	static final long PINGING_PERIOD = 5000;

	private final AuctionServer server;
	private final AuctionInterfaceImpl auctionInterface;
	AuctionStore store;
	boolean live;

	AuctionSession(AuctionServer server, Socket socket) throws IOException
	{
		this.server = server;
		auctionInterface = new AuctionInterfaceImpl(socket)
		{
			// requests the server answers itself: AuctionInterfaceImpl routes them to no listener
			protected void dispatchEventToListeners(AuctionEvent ae)
			{
				if (!dispatchServerCommand(ae))
				{
					super.dispatchEventToListeners(ae);
				}
			}
		};
		auctionInterface.setName("[" + socket.getPort() + "] ");
		auctionInterface.addEventListener(this);
		auctionInterface.setPingingPeriod(PINGING_PERIOD);
		auctionInterface.setProducePinging(true);
		auctionInterface.setEnabled(true);
	}

	void send(int command, Serializable source)
	{
		auctionInterface.launchAuctionEvent(new AuctionEvent(command, source));
	}

	private void succeeded(int command)
	{
		send(0xABAA, new OperationStatus(command));
	}

	private boolean loggedIn(AuctionEvent ae)
	{
		if (store == null)
		{
			send(0xFBFF, new OperationStatus(ae.getCommand(), "Not logged in"));
			return false;
		}
		return true;
	}

	private void close()
	{
		server.remove(this);
		auctionInterface.close();
	}

	boolean dispatchServerCommand(AuctionEvent ae)
	{
		switch (ae.getCommand())
		{
			case 0xCA02:
				if (loggedIn(ae))
				{
					store.quickLot((QuickLotUploadPackage) ae.getSource());
					succeeded(0xCA02);
				}
				return true;
			case 0xCA52:
				if (loggedIn(ae))
				{
					SalesDataDownloadPackage p = (SalesDataDownloadPackage) ae.getSource();
					send(0xCA53, server.getStore(p.getAuctionId()).getSales(p.getLotFrom(), p.getLotTo()));
				}
				return true;
			case 0xCAB2:
				if (loggedIn(ae))
				{
					InvoicesDownloadPackage p = (InvoicesDownloadPackage) ae.getSource();
					send(0xCAB3, server.getStore(p.getAuctionId()).getPaidInvoices(p.getInvoiceId()));
				}
				return true;
			case 0xCA81:
				if (loggedIn(ae))
				{
					keep(ae);
					store.sold((LotSold) ae.getSource());
				}
				return true;
			case 0xCA61:
			case 0xCA71:
				if (loggedIn(ae))
				{
					keep(ae);
				}
				return true;
		}
		return false;
	}

	// ---- login

	public void amAuthenticateRequest(AuctionEvent ae)
	{
		AmAuthenticationRequest r = (AmAuthenticationRequest) ae.getSource();
		if (!server.checkLogin(r.getLogin(), r.getPassword()))
		{
			Debug.info("Login refused: " + r.getLogin());
			send(0xAB01, new OperationStatus(0xAA00, "Invalid login or password"));
			close();
			return;
		}
		store = server.getStore(r.getAuctionId());
		live = r.isLiveBidding();
		Debug.info("Logged in: " + r.getLogin() + ", auction " + r.getAuctionId() + (live ? ", live console" : ""));
		succeeded(0xAA00);
		if (live && r.isSupportsInventoryDownload())
		{
			sendInventory();
		}
	}

	private void sendInventory()
	{
		ArrayList lots = store.getInventory();
		AuctionObject auction = new AuctionObject(String.valueOf(store.auctionId),
			store.auction == null ? null : store.auction.getTitle(), lots.size());
		String currency = store.auction == null || store.auction.getAuctionCurrencyCode() == null
			? "USD" : store.auction.getAuctionCurrencyCode();
		auction.setCurrency(Currency.createSerializableCurrency(currency));
		auction.setTimeZone(store.auction == null ? null : store.auction.getTimeZone());
		send(0x0B01, auction);
		for (Iterator i = lots.iterator(); i.hasNext();)
		{
			send(0x0B01, (Serializable) i.next());
		}
		send(0x0B01, Empty.getInstance());
	}

	public void clientAuthenticateRequest(AuctionEvent ae)
	{
	}

	public void authenticateFailed(AuctionEvent ae)
	{
	}

	// ---- the Auction Manager's operations

	public void downloadLeftBidsRequest(AuctionEvent ae)
	{
		if (!loggedIn(ae))
		{
			return;
		}
		if (ae.getSource() instanceof String)
		{
			// the live console asks for one lot's absentee bids
			String lotId = (String) ae.getSource();
			send(0xBB01, new LeftBidsRequest(lotId, store.getLeftBids(lotId)));
		}
		else
		{
			send(0xBB01, store.getLeftBids(null));
		}
	}

	public void downloadLiveBiddersRequest(AuctionEvent ae)
	{
		if (loggedIn(ae))
		{
			send(0xEB00, store.getBidders(live));
		}
	}

	public void uploadAuctionLots(AuctionEvent ae)
	{
		if (loggedIn(ae))
		{
			AuctionUploadPackage p = (AuctionUploadPackage) ae.getSource();
			store.upload(p);
			succeeded(0xCA00);
			if (p.getLots() != null)
			{
				for (Iterator i = p.getLots().iterator(); i.hasNext();)
				{
					FMLot lot = (FMLot) i.next();
					server.notifyLive(store, new InventoryChanged((int) lot.getSerialNumber(), lot.getLotNumber(),
						lot.getLotNumber(), store.toLot(lot), false, false));
				}
			}
		}
	}

	public void uploadLiveBidders(AuctionEvent ae)
	{
		if (loggedIn(ae))
		{
			store.putBidders((java.util.List) ae.getSource());
			succeeded(0xEA00);
			server.notifyLive(store, new Integer(Constants.SERVER_LIVE_BIDDERS_UPLOADED));
		}
	}

	public void updateAuctionStatus(AuctionEvent ae)
	{
		if (loggedIn(ae))
		{
			store.status = ((AuctionStatus) ae.getSource()).getStatus();
			succeeded(0xCA20);
		}
	}

	public void updateFreeSpinStatus(AuctionEvent ae)
	{
		if (loggedIn(ae))
		{
			keep(ae);
		}
	}

	public void removeAuction(AuctionEvent ae)
	{
		if (loggedIn(ae))
		{
			store.remove((AuctionRemovePackage) ae.getSource());
			succeeded(0xCA30);
		}
	}

	public void removeAuctionLots(AuctionEvent ae)
	{
		if (loggedIn(ae))
		{
			store.remove((AuctionRemovePackage) ae.getSource());
			succeeded(0xCA40);
		}
	}

	public void uploadSalesData(AuctionEvent ae)
	{
		if (loggedIn(ae))
		{
			store.putSales(((SalesDataUploadPackage) ae.getSource()).getSalesData());
			succeeded(0xCA51);
		}
	}

	public void uploadInvoices(AuctionEvent ae)
	{
		if (loggedIn(ae))
		{
			store.putInvoices((InvoicesUploadPackage) ae.getSource());
			succeeded(0xCAB1);
		}
	}

	// ---- the live console's events

	private void keep(AuctionEvent ae)
	{
		Debug.info("Live event: " + ae);
		synchronized (store)
		{
			store.liveEvents.add(ae);
		}
	}

	private void keepLive(AuctionEvent ae)
	{
		if (loggedIn(ae))
		{
			keep(ae);
		}
	}

	public void announceNewLot(AuctionEvent ae)
	{
		keepLive(ae);
		if (store != null)
		{
			store.currentLot = ((AnnounceNewLot) ae.getSource()).getLotId();
		}
	}

	public void setBid(AuctionEvent ae)
	{
		keepLive(ae);
		if (store != null)
		{
			store.askingBid = ((Bid) ae.getSource()).getNextAmount();
		}
	}

	public void changeCurrentBid(AuctionEvent ae)
	{
		keepLive(ae);
		if (store != null)
		{
			store.askingBid = ((Bid) ae.getSource()).getNextAmount();
		}
	}

	public void changeLotStatus(AuctionEvent ae)
	{
		keepLive(ae);
		if (store != null)
		{
			store.lotStatus((LotStatus) ae.getSource());
		}
	}

	public void changeCurrentBidFreeSpin(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void changeBidIncrement(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void changeAuctionType(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void sendMessage(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void quantityRequest(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void quantityRequestCanceled(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void clearLiveBids(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void liveBidRejected(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void liveBidAccepted(AuctionEvent ae)
	{
		keepLive(ae);
		if (store != null)
		{
			Bid bid = (Bid) ae.getSource();
			store.askingBid = bid.getAmount() + bid.getNextBidIncrement();
		}
	}

	public void changeLotQuantity(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void choiceLotsRequest(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void choiceLotsRequestCanceled(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void lotSold(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void biddingSnapshot(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void updateBidderStatus(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void yourWebBidders(AuctionEvent ae)
	{
		keepLive(ae);
	}

	public void amDisconnected(AuctionEvent ae)
	{
		Debug.info("Auction Manager disconnected");
		close();
	}

	// ---- the connection

	public void connectionLost(Object sender)
	{
		Debug.info("Connection lost");
		close();
	}

	public void connectionEstablished(Object sender)
	{
	}

	public void connecting(Object sender)
	{
	}

	public void protocolBroken(Object sender)
	{
		Debug.error("Protocol broken: " + sender);
	}

	public void internalError(Object sender)
	{
		Debug.error("Internal error: " + sender);
	}

	public void noMorePingingDetected(Object sender)
	{
	}

	public void pingingReceived(Object sender)
	{
	}
}
