package model.protocol;

import java.util.EventListener;

/**
 * Informuje klienta lub serwer o powstawaniu/upadaniu polaczenia,
 * rozpoznawaniu/nierozpoznawaniu aktywnosci wspolpracujacego systemu.
 * Polaczenie uznawane jest za nawiazane, gdy cos zostanie przeslane
 * lub odebrane z <code>AuctionInterface</code>.
 */


public interface AuctionInterfaceListener extends EventListener {
	/**
	 * Generowane w przypadku utraty lacznosci.
	 */	
	public abstract void connectionLost(Object aSender);
	
	/**
	 * Generowane w przypadku uzyskania lacznosci.
	 */	
	public abstract void connectionEstablished(Object aSender);	

	/**
	 * Generowane podczas nawiazywania lacznosci.
	 */	
	public abstract void connecting(Object aSender);	
	
	/** Generowane, gdy pakiety nie docieraja do odbiorcy lub sa
	 * wysylane niepoprawnie.
	 */
	public abstract void protocolBroken(Object aSender);
	
	/**
	 * Generowane w przypadku wystapienia wewnetrznego bledu AuctionInterface, 
	 * zazwyczaj uszkodzenie wysylanych pakietow.
	 */	
	public abstract void internalError(Object aSender);
	
	/**
	 * Generowane, gdy przestaja docierac pakiety ping-ping.
	 */
	public abstract void noMorePingingDetected(Object aSender);	

	/**
	 * Generowane, gdy wykryte zostaja pakiety ping-ping.
	 */
	public abstract void pingingReceived(Object aSender);
}
