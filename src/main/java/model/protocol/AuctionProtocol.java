package model.protocol;

/**
 * The command codes of the auction protocol carried by <code>AuctionEvent</code>.
 */
public interface AuctionProtocol {
	public boolean isCommandValid(int command);

	public String getCommandDescription(int command);
}
