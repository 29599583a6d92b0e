/*
 * Supplies a resource loader on demand through a single getter.
 */
package unnamed;

public interface ValueProvider {
    ResourceLoader getValue();
}
