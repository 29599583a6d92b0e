/*
 * Wraps one long that is fixed at construction and returns it unchanged from getValue.
 */
package unnamed;

public final class LongValueWrapper implements LongValueSource {
    public final long value;

    public LongValueWrapper(long value) {
        this.value = value;
    }

    @Override
    public final long getValue() {
        return value;
    }
}
