/*
 * Concrete ViewBase subclass declaring no members of its own.
 */
package unnamed;

public final class ViewBaseImpl extends ViewBase {
}
