package model.protocol;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import model.serializable.AmAuthenticationRequest;
import model.serializable.Bidder;
import model.serializable.OperationStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.auction.AuctionServer;

/** The Auction Manager's client AuctionInterfaceImpl against the server side on AuctionInterfaceImpl(Socket). */
public class AuctionInterfaceImplTest {
	private AuctionServer server;
	private AuctionInterfaceImpl client;
	private final BlockingQueue<AuctionEvent> received = new LinkedBlockingQueue<AuctionEvent>();

	@Before
	public void startServer() throws Exception {
		server = new AuctionServer(0, "clerk", "secret", new Properties());
		new Thread(server).start();
	}

	@After
	public void stop() throws Exception {
		client.close();
		server.close();
	}

	/** Connects and logs in like the manager's operations do: enable on connect, then 0xAA00. */
	private void connect(final String password) {
		client = new AuctionInterfaceImpl("127.0.0.1", server.getPort());
		client.addEventListener((EventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] {AuctionServerListener.class, AuctionAuthenticationListener.class, AuctionInterfaceListener.class},
			new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					if (m.getName().equals("connectionEstablished")) {
						client.setEnabled(true);
						client.launchAuctionEvent(new AuctionEvent(0xAA00, new AmAuthenticationRequest("demo", 1001,
							null, null, "clerk", password, true, false)));
					}
					else if (args != null && args[0] instanceof AuctionEvent) {
						received.add((AuctionEvent) args[0]);
					}
					return null;
				}
			}));
		client.open();
	}

	private AuctionEvent next() throws InterruptedException {
		return received.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void uploadedBiddersAreDownloaded() throws Exception {
		connect("secret");
		AuctionEvent ae = next();
		assertEquals(0xABAA, ae.getCommand());
		assertEquals(0xAA00, ((OperationStatus) ae.getSource()).getEventId());

		Bidder bidder = new Bidder();
		bidder.setUserId("jsmith");
		bidder.setName("John Smith");
		bidder.setBidderNumber("101");
		ArrayList bidders = new ArrayList();
		bidders.add(bidder);
		client.launchAuctionEvent(new AuctionEvent(0xEA00, bidders));
		ae = next();
		assertEquals(0xEA00, ((OperationStatus) ae.getSource()).getEventId());

		client.launchAuctionEvent(new AuctionEvent(0xEA10, new Integer(1001)));
		ae = next();
		assertEquals(0xEB00, ae.getCommand());
		List downloaded = (List) ae.getSource();
		assertEquals(1, downloaded.size());
		assertEquals("John Smith", ((Bidder) downloaded.get(0)).getName());
		assertEquals("101", ((Bidder) downloaded.get(0)).getBidderNumber());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		connect("wrong");
		assertEquals(0xAB01, next().getCommand());
	}
}
