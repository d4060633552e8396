/*
 * Unchecked exception for gateway failures. Both response parsers here wrap any parse error in it,
 * keeping the cause.
 */
package garlavan.tools.payment;

public class GatewayException extends RuntimeException {
    public GatewayException() {
        super();
    }

    public GatewayException(String message) {
        super(message);
    }

    public GatewayException(Throwable e) {
        super(e);
    }

    public GatewayException(String message, Throwable e) {
        super(message, e);
    }
}
