/*
 * Passes the seek map to the base class and answers getLength with the wrapped source's length
 * field.
 */
package unnamed;

/**
 * The length is read from the wrapped source on every call, so it tracks changes to that field.
 */
public final class ForwardingSizeSource extends SeekMapWrapper {
    public final SizeSource wrapped;

    public ForwardingSizeSource(SizeSource wrapped, SeekMap seekMap) {
        super(seekMap);
        this.wrapped = wrapped;
    }

    @Override
    public final long getLength() {
        return this.wrapped.length;
    }
}
