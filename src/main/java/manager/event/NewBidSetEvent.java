/*
 * Event that carries a bid amount, fixed at construction, together with its source object.
 */
package manager.event;

import java.util.EventObject;

public class NewBidSetEvent extends EventObject {

	private double  bid;
	
	
	public NewBidSetEvent(Object source, double bid) {
		
		super(source);
		
		this.bid = bid;
	}
	
	
	public double getBid() {
		
		return bid;
	}	
}
