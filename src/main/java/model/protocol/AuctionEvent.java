package model.protocol;

import java.io.Serializable;

/**
 * Zdarzenie <code>AuctionEvent</code> jest przesylane z/do maklerow i klientow aukcji 
 * internetowej. Klasa definiuje dwa pola <code>command</code> i <code>source</code>.
 */
public class AuctionEvent implements Serializable {
	private static final long serialVersionUID = -1;
	
	/** Komenda skojarzona ze zdarzeniem <code>AuctionEvent</code>. 
	 * (@see AuctionProtocol)
	 */
	protected int command;
	/** Zrodlo zdarzenia <code>AuctionEvent</code>. */
	protected Serializable source;
	
	/**
	 * Zwraca komende skojarzona ze zdarzeniem.
	 */
	public int getCommand() {
		return command;
	}
	
	/**
	 * Zwraca zrodlo zdarzenia.
	 */
	public Serializable getSource() {
		return source;
	}
	
	public void setCommand(int value) {
		command = value;
	}
	
	public void setSource(Serializable value) {
		source = value;
	}
	
	public AuctionEvent(int protocolCommand,Serializable source) {
		this(source);
		this.command = protocolCommand;
	}
	
	public AuctionEvent(Serializable source) {
		this.source = source;
	}
	
	public AuctionEvent() {
	}

	public String toString() {
		return "AuctionEvent" +
			" - [Command = " + Integer.toHexString(getCommand()) + "]" +
			" [Source = " + getSource() + "]";
	}
}
