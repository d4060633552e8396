package garlavan.shared.model.superior;

/**
 * The bid part of a <code>PubNubData</code> message.
 */
public class PubNubBid {
}
