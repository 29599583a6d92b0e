/*
 * Singleton holder exposing a mutable static int count that all code can read and change.
 */
package unnamed;

public final class GlobalHolder {
    public static int count;
    public static final GlobalHolder INSTANCE = new GlobalHolder();
}
