package unnamed;

import com.google.common.base.Supplier;

/** Stands in for a supplier that has already run; it is never asked for a value. */
public final class SentinelSupplier implements Supplier {
    public final byte kind;

    public SentinelSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        throw new IllegalStateException();
    }
}
