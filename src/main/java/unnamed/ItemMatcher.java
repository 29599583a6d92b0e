/*
 * Interface pairing a size test with a flag for whether it applies.
 */
package unnamed;

public interface ItemMatcher {
    boolean accepts(coil3.size.Size limitResult);

    boolean isActive();
}
