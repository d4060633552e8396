/*
 * Listener callback that receives a FloorBidAcceptedEvent carrying the accepted bid amount.
 */
package manager.event;

import java.util.EventListener;

public interface FloorBidAcceptedListener extends EventListener {

    public void floorBidAccepted(FloorBidAcceptedEvent e);
}
