/*
 * Gives all three authentication callbacks empty bodies, so a subclass overrides only the events
 * it handles.
 */
package model.protocol;

public class AuctionAuthenticationAdapter
    implements AuctionAuthenticationListener {

  public AuctionAuthenticationAdapter() {
  }
  public void clientAuthenticateRequest(AuctionEvent ae) {}
  public void amAuthenticateRequest(AuctionEvent ae) {}
  public void authenticateFailed(AuctionEvent ae) {}
}
