/*
 * Maps one float to another through a single-method callback.
 */
package unnamed;

public interface FloatConverter {
    float convert(float value);
}
