/*
 * Event that carries a floor bid amount, fixed at construction, together with its source object.
 */
package manager.event;

import java.util.EventObject;

public class FloorBidAcceptedEvent extends EventObject {

    private double bid;


    public FloorBidAcceptedEvent(Object source, double bid) {
        super(source);

        this.bid = bid;
    }

    public double getBid() {
        return bid;
    }
}
