package manager;

/**
 * Static constants for the AuctionManager
 *
 */
public class AuctionManagerConstants
{
	/** Title for the Main Frame */
	public static final String MAIN_FRAME_TITLE = "Auction Manager";
	/** Icon for the Main Frame */
	public static final String MAIN_FRAME_ICON = "/AuctionManager.png";
}
