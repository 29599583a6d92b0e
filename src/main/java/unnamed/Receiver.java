/*
 * A one-method callback that takes any value and returns nothing.
 */
package unnamed;

public interface Receiver {
    void accept(Object value);
}
