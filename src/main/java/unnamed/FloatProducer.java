/*
 * Supplies a float on demand through a single-method callback.
 */
package unnamed;

public interface FloatProducer {
    float invoke();
}
