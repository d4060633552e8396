/*
 * Holds the two status labels "Active" and "Not Active" as plain strings.
 */
package garlavan.shared.constants;

public class ManagementConstants {
    public static final String ACTIVE = "Active";
    public static final String INACTIVE = "Not Active";
}
