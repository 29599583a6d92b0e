/*
 * Declares a single operation, dispose, that implementers run to release resources.
 */
package unnamed;

public interface Disposable2 {
    void dispose();
}
