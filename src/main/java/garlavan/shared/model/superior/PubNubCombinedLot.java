package garlavan.shared.model.superior;

/**
 * A lot combined with the <code>PubNubData</code> message's lot.
 */
public class PubNubCombinedLot {
}
