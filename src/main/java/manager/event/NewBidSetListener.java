/*
 * Listener callback that receives a NewBidSetEvent carrying the bid amount.
 */
package manager.event;

import java.util.EventListener;

public interface NewBidSetListener extends EventListener {

	public void newBidSet(NewBidSetEvent e);
}
