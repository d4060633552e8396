package model.protocol;

import java.io.IOException;
import java.util.EventListener;

public interface AuctionInterface {
	/** Priorytet zdarzenia: zdarzenie ma pierwszenstwo nad wszystkimi innymi. */
	public final static byte priorityUrgent = 1;
	/** Priorytet zdarzenia: zdarzenie jest dodawane na koniec kolejki zdarzen 
		oczekujacych na wyslanie. */
	public final static byte priorityNormal = 2;
	
	/**
	 * Wysyla zdarzenie do klienta lub do serwera. Zdarzenie jest wysylane natychmiast.
	 * 
	 * @param ae Obiekt zawierajacy komende i dodatkowe dane
	 * @throws IOException
	 * @throws AuctionProtocolException
	 */	
	public void launchAuctionEventDirect(AuctionEvent ae) throws IOException, AuctionProtocolException;	
	
	/**
	 * Wysyla zdarzenie do klienta lub do serwera. Jesli aktualnie wysylane sa
	 * inne zdarzenia, to zdarzenie dodawane jest na koniec kolejki oczekujacych
	 * zdarzen <code>priorityNormal</code>.
	 * 
	 * @param aEvent Obiekt zawierajacy komende i dodatkowe dane
	 */
	public void launchAuctionEvent(AuctionEvent aEvent);
	
	/**
	 * Wysyla zdarzenie do klienta lub do serwera. Jesli aktualnie wysylane sa
	 * inne zdarzenia, to zdarzenie dodawane jest na koniec kolejki oczekujacych
	 * zdarzen o odpowiednim priorytecie.
	 * 
	 * @param aEvent Obiekt zawierajacy komende i dodatkowe dane
	 * @param priority Priorytet wysylanego zdarzenia: 
	 * <code>priorityUrgent</code> lub <code>priorityNormal</code>
	 */	
	public void launchAuctionEvent(AuctionEvent aEvent,byte priority);	

	public void takeBaton(AuctionInterface anAI);
	
	public void detach();

	public void close();	
	
	public void open();	
	
	public void setEnabled(boolean value);
	
	public void setSendEnabled(boolean value);	
	
	public void setReceiveEnabled(boolean value);		
				
	public void setIndependent(boolean value);	
	
	public void setMonitorPinging(boolean value);
	
	public void setProducePinging(boolean value);
	
	public void setPingingPeriod(long value);
	
	public void setName(String value);

	public void closeSocket();

	public void addEventListener(EventListener aEventListener);
	
	public void removeEventListener(EventListener aEventListener);	
	
	public int getVersion();
}
