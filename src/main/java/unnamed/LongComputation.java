/*
 * A single-method callback that maps two long values and a measure context to a long.
 */
package unnamed;

public interface LongComputation {
    long compute(long first, long second, MeasureContext context);
}
