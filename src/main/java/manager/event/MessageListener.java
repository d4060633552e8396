/*
 * Listener callback that receives each MessageEvent passed to message.
 */
package manager.event;

import java.util.EventListener;

public interface MessageListener extends EventListener {

    public void message(MessageEvent e);
}
