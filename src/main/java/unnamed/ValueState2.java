/*
 * A ReadableState2 that also exposes its current value, untyped, through getCurrent.
 */
package unnamed;

public interface ValueState2 extends ReadableState2 {
    Object getCurrent();
}
