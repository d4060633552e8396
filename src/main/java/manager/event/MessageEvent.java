/*
 * Event object carrying only its source; it holds no message data.
 */
package manager.event;

import java.util.EventObject;

public class MessageEvent extends EventObject {

    public MessageEvent(Object source) {
        super(source);
    }
}
