/*
 * Event that carries a bid increment value, fixed at construction, together with its source
 * object.
 */
package manager.event;

import java.util.EventObject;

public class IncrementSetEvent extends EventObject {

    private double  increment;


    public IncrementSetEvent(Object source, double increment) {
        super(source);

        this.increment = increment;
    }

    public double getIncrement() {
        return increment;
    }
}
