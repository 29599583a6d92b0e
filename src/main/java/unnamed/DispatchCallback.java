/*
 * A callback of one method, onDispatch, which takes no arguments and returns nothing.
 */
package unnamed;

public interface DispatchCallback {
    void onDispatch();
}
