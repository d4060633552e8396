package manager.event;

import java.util.EventObject;

/**
 * The event type representing a bidder being enabled/disabled.
 */
public class BidderStateChangedEvent extends EventObject {

	private String bidder;
	private boolean enabled;
	
	/** Creates a new instance of {@link BidderStateChangedEvent}.
	 * @param source the source of the event
	 */
	public BidderStateChangedEvent(Object source, String bidder, boolean enabled) {
		
		super(source);
		
		this.bidder = bidder;
		this.enabled = enabled;
	}
	
	/** Returns the bidding number of the bidder who's state changed.
	 * @return the bidder number
	 */
	public String getBidder() {
		return bidder;
	}
	
	/** If the bidder was enabled.
	 * @return <code>true</code> if the bidder was enabled, <code>false</code> otherwise
	 */
	public boolean enabled() {
		return enabled;
	}
}
