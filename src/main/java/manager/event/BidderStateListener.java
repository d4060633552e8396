/*
 * Callback interface that receives a BidderStateChangedEvent through bidderStateChanged.
 */
package manager.event;

import java.util.EventListener;

public interface BidderStateListener extends EventListener {

	public void bidderStateChanged(BidderStateChangedEvent e);
	
}
