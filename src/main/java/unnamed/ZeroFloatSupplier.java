/*
 * Returns 0.0F on every invoke call and keeps no state.
 */
package unnamed;

public final class ZeroFloatSupplier implements FloatProducer {
    @Override
    public final float invoke() {
        return 0.0F;
    }
}
