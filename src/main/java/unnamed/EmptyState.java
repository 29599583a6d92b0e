/*
 * A BaseState subclass that adds no fields or behaviour.
 */
package unnamed;

public final class EmptyState extends BaseState {
}
