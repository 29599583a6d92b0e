package unnamed;

/**
 * Holds the default timeout taken from tf0 at class load.
 */
public abstract class Timeouts {
    public static final long DEFAULT_TIMEOUT;

    static {
        int ignored = tf0.h;
        DEFAULT_TIMEOUT = tf0.b;
    }
}
