/*
 * Exposes one eagerly created instance of itself that holds no state.
 */
package unnamed;

public final class DefaultInstanceHolder {
    public static final DefaultInstanceHolder instance = new DefaultInstanceHolder();
}
