/*
 * Declares one operation, getName, returning a vault's name.
 */
package garlavan.tools.payment;

public interface CustomerVault {
    public String getName();
}
