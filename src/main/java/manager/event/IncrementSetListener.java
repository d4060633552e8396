/*
 * Listener callback that receives an IncrementSetEvent carrying the increment value.
 */
package manager.event;

import java.util.EventListener;

public interface IncrementSetListener extends EventListener {

    public void incrementSet(IncrementSetEvent e);
}
