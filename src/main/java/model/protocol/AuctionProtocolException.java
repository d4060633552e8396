package model.protocol;

/**
 * Thrown when a command code is not part of the auction protocol.
 */
public class AuctionProtocolException extends Exception {
	public AuctionProtocolException(String message) {
		super(message);
	}
}
