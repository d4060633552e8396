/*
 * Gives empty bodies for the AuctionInterfaceListener callbacks it implements, so a subclass can
 * override only the connection, protocol or pinging notifications it needs.
 */
package model.protocol;

public class AuctionInterfaceAdapter implements AuctionInterfaceListener {
	public void connectionLost(Object aSender) {
	}

	public void connectionEstablished(Object aSender) {
	}

	public void connecting(Object aSender) {
	}

	public void protocolBroken(Object aSender) {
	}

	public void internalError(Object aSender) {
	}

	public void noMorePingingDetected(Object aSender) {
	}

	public void pingingReceived(Object aSender) {
	}
}
