/*
 * Unchecked exception GatewayFactory throws for an unknown gateway code or a configuration file
 * that is missing, unreadable or malformed.
 */
package garlavan.tools.payment;

public class GatewayFactoryException extends RuntimeException {

    public GatewayFactoryException() {
        super();
    }

    public GatewayFactoryException(String message) {
        super(message);
    }

    public GatewayFactoryException(Throwable e) {
        super(e);
    }

    public GatewayFactoryException(String message, Throwable e) {
        super(message, e);
    }
}
