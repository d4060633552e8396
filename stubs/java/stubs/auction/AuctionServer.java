package stubs.auction;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import model.serializable.Bid;
import model.serializable.Bidder;
import model.serializable.FMLot;
import model.serializable.LiveBidder;
import model.serializable.LotsRequest;
import model.serializable.QuantityRequest;
import model.util.Debug;

/**
 * Stand-in for the auction server the Auction Manager connects to (serverName /
 * serverPort of manager.properties). Listens on 127.0.0.1, checks the login and
 * password it is started with, keeps per auction in memory what is uploaded
 * (seeded from auction/seed.properties) and reads typed commands on standard
 * input that act as web bidders in the live auction:
 * <pre>
 *   connect &lt;user id&gt; [phone]  a web bidder joins the live auction (bidding by phone through an operator)
 *   bid &lt;user id&gt; [amount]     that bidder bids on the current lot (default: the asking bid)
 *   quantity &lt;user id&gt; &lt;n&gt;   that bidder answers the console's quantity request of a choice lot
 *   lots &lt;user id&gt; &lt;lot,lot&gt; that bidder answers the console's choice lots request
 *   disconnect &lt;user id&gt;       the web bidder leaves
 *   status                     current lot, asking bid and live sessions
 * </pre>
 * Start: mvn -q exec:java -Dexec.mainClass=stubs.auction.AuctionServer [-Dexec.args="port login password"]
 * or with -Dauction.port, -Dauction.login, -Dauction.password, -Dauction.seed (a seed file),
 * -Dauction.log (SILENT, BRIEF, VERBOSE).
 */
public class AuctionServer implements Runnable
{
	private final ServerSocket serverSocket;
	private final String login;
	private final String password;
	private final Properties seed;
	private final HashMap stores = new HashMap(); // auction id -> AuctionStore
	private final List sessions = new ArrayList();

	public AuctionServer(int port, String login, String password, Properties seed) throws IOException
	{
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.login = login;
		this.password = password;
		this.seed = seed;
	}

	public int getPort()
	{
		return serverSocket.getLocalPort();
	}

	public void run()
	{
		while (!serverSocket.isClosed())
		{
			try
			{
				Socket socket = serverSocket.accept();
				Debug.info("Connection from " + socket.getRemoteSocketAddress());
				AuctionSession session = new AuctionSession(this, socket);
				synchronized (sessions)
				{
					sessions.add(session);
				}
			}
			catch (IOException e)
			{
				if (!serverSocket.isClosed())
				{
					Debug.error(e);
				}
			}
		}
	}

	public void close() throws IOException
	{
		serverSocket.close();
	}

	boolean checkLogin(String aLogin, String aPassword)
	{
		return login.equals(aLogin) && password.equals(aPassword);
	}

	synchronized AuctionStore getStore(int auctionId)
	{
		AuctionStore store = (AuctionStore) stores.get(new Integer(auctionId));
		if (store == null)
		{
			store = new AuctionStore(auctionId);
			store.seed(seed);
			stores.put(new Integer(auctionId), store);
		}
		return store;
	}

	void remove(AuctionSession session)
	{
		synchronized (sessions)
		{
			sessions.remove(session);
		}
	}

	private List liveSessions()
	{
		List live = new ArrayList();
		synchronized (sessions)
		{
			for (Iterator i = sessions.iterator(); i.hasNext();)
			{
				AuctionSession session = (AuctionSession) i.next();
				if (session.live && session.store != null)
				{
					live.add(session);
				}
			}
		}
		return live;
	}

	/** Tells the live consoles of the auction that the server's state changed (0xEA50). */
	void notifyLive(AuctionStore store, Serializable state)
	{
		for (Iterator i = liveSessions().iterator(); i.hasNext();)
		{
			AuctionSession session = (AuctionSession) i.next();
			if (session.store == store)
			{
				session.send(0xEA50, state);
			}
		}
	}

	/** Runs one typed command; returns what it did. */
	String command(String line)
	{
		String[] words = line.trim().split("\\s+");
		List live = liveSessions();
		if (words[0].equals("status"))
		{
			StringBuilder s = new StringBuilder(live.size() + " live console(s)");
			for (Iterator i = live.iterator(); i.hasNext();)
			{
				AuctionStore store = ((AuctionSession) i.next()).store;
				s.append("; auction ").append(store.auctionId).append(": lot ").append(store.currentLot)
					.append(", asking ").append(store.askingBid).append(", ")
					.append(store.liveEvents.size()).append(" live events");
			}
			return s.toString();
		}
		if (words.length < 2 || !(words[0].equals("connect") || words[0].equals("bid") || words[0].equals("disconnect")
			|| (words.length > 2 && (words[0].equals("quantity") || words[0].equals("lots")))))
		{
			return "commands: connect <user id> [phone] | bid <user id> [amount] | quantity <user id> <quantity>"
				+ " | lots <user id> <lot,lot...> | disconnect <user id> | status";
		}
		if (live.isEmpty())
		{
			return "no live console connected";
		}
		StringBuilder s = new StringBuilder();
		for (Iterator i = live.iterator(); i.hasNext();)
		{
			AuctionSession session = (AuctionSession) i.next();
			AuctionStore store = session.store;
			Bidder bidder = store.webBidder(words[1]);
			LiveBidder liveBidder = AuctionStore.toLiveBidder(bidder);
			liveBidder.setPhoneBidder(words.length > 2 && words[2].equals("phone"));
			if (words[0].equals("connect"))
			{
				session.send(0xEB01, liveBidder);
				s.append(words[1]).append(" connected to auction ").append(store.auctionId);
			}
			else if (words[0].equals("disconnect"))
			{
				session.send(0xEB11, liveBidder);
				s.append(words[1]).append(" disconnected from auction ").append(store.auctionId);
			}
			else if (store.currentLot == null)
			{
				s.append("auction ").append(store.auctionId).append(": no current lot");
			}
			else if (words[0].equals("quantity"))
			{
				// the web bidder's answer to the console's quantity request for a choice lot
				QuantityRequest request = new QuantityRequest(store.currentLot, bidder.getUserId());
				request.setQuantity(Integer.parseInt(words[2]));
				session.send(0xBC20, request);
				s.append(words[1]).append(" chose ").append(words[2]).append(" of lot ").append(store.currentLot);
			}
			else if (words[0].equals("lots"))
			{
				// the web bidder's answer to the console's choice lots request
				LotsRequest request = new LotsRequest(store.currentLot, bidder.getUserId(), 0);
				request.setLots(new ArrayList(Arrays.asList(words[2].split(","))));
				session.send(0xBC40, request);
				s.append(words[1]).append(" chose lots ").append(words[2]);
			}
			else
			{
				double amount = words.length > 2 ? Double.parseDouble(words[2]) : store.askingBid;
				FMLot lot;
				synchronized (store)
				{
					lot = (FMLot) store.lots.get(store.currentLot);
				}
				Bid bid = new Bid(amount, 0, 1, lot == null ? null : lot.getAuctionType(), store.currentLot,
					null, bidder.getUserId(), bidder.getBidderNumber(), bidder.getCountry());
				bid.setCreditAvailable(liveBidder.getCreditAvailable());
				session.send(0xBC00, bid);
				s.append(words[1]).append(" bid ").append(amount).append(" on lot ").append(store.currentLot);
			}
		}
		return s.toString();
	}

	static Properties loadSeed(String file) throws IOException
	{
		Properties seed = new Properties();
		InputStream in = file != null ? new FileInputStream(file)
			: AuctionServer.class.getResourceAsStream("/auction/seed.properties");
		if (in != null)
		{
			seed.load(in);
			in.close();
		}
		return seed;
	}

	public static void main(String[] args) throws Exception
	{
		Debug.setVerboseLevel(System.getProperty("auction.log", "BRIEF"));
		Debug.setDubToStdOut(true);
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("auction.port", "8189"));
		String login = args.length > 1 ? args[1] : System.getProperty("auction.login", "clerk");
		String password = args.length > 2 ? args[2] : System.getProperty("auction.password", "secret");
		AuctionServer server = new AuctionServer(port, login, password, loadSeed(System.getProperty("auction.seed")));
		new Thread(server, "AuctionServer").start();
		System.out.println("Auction server stand-in on 127.0.0.1:" + server.getPort() + ", login " + login);
		System.out.println(server.command("help"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null)
		{
			if (line.trim().length() > 0)
			{
				System.out.println(server.command(line));
			}
		}
	}
}
