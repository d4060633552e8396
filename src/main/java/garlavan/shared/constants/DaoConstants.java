/*
 * Integer flags 1 and 0, with UNKNOWN_ID sharing DB_FALSE's value 0.
 */
package garlavan.shared.constants;

public interface DaoConstants {
    public static final int DB_TRUE = 1;
    public static final int DB_FALSE = 0;
    public static final int UNKNOWN_ID = 0;
}
