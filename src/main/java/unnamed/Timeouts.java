/*
 * Holds DEFAULT_TIMEOUT, a long copied from ColorValue3.Black when the class loads.
 */
package unnamed;

public abstract class Timeouts {
    public static final long DEFAULT_TIMEOUT;

    static {
        DEFAULT_TIMEOUT = ColorValue3.Black;
    }
}
