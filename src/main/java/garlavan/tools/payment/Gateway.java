/*
 * Contract for a payment gateway: its name, whether checks are accepted, and two perform overloads
 * that return a GatewayResponse.
 */
package garlavan.tools.payment;

import java.util.Map;

public interface Gateway {
    public String getName();
    public boolean isCheckSupported();
    public GatewayResponse perform(Transaction transaction) throws GatewayException;
    public GatewayResponse perform(Transaction transaction, Map params, Map options) throws GatewayException;
}
