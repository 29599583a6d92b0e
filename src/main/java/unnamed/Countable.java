/*
 * Declares one method that reports an integer size.
 */
package unnamed;

public interface Countable {
    int size();
}
