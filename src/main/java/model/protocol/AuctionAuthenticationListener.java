/*
 * Three authentication callbacks, each handed an AuctionEvent; extending EventListener marks
 * implementers as standard event listeners.
 */
package model.protocol;

import java.util.EventListener;

public interface AuctionAuthenticationListener
    extends EventListener {

  void clientAuthenticateRequest(AuctionEvent ae);
  void amAuthenticateRequest(AuctionEvent ae);
  void authenticateFailed(AuctionEvent ae);
}
