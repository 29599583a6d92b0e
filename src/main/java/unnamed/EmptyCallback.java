/*
 * A Holder2 implementation that adds no state and no behaviour of its own.
 */
package unnamed;

public final class EmptyCallback implements Holder2 { }
