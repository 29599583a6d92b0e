/*
 * Owner of a source, held only weakly by SourceHolder.
 */
package unnamed;

public interface SourceOwner {
}
