/*
 * Holds a data accessor, a title copied from that accessor's name, and an optional extra value,
 * and returns them through the ContextBase getters.
 */
package unnamed;

public final class ContextualTarget extends ContextBase {
    public final BackingFieldAccessor data;
    public final String title;
    public final Object extra;

    public ContextualTarget(BackingFieldAccessor backingFieldAccessor, DecimalFraction decimalFraction, int i) {
        super();
        String str = backingFieldAccessor.getName();
        // getClass() on the name throws NullPointerException when the accessor returns null, so
        // title is never null.
        str.getClass();
        // When the bit with value 4 is set in i, the given fraction is discarded. For example, i =
        // 4 stores null as extra even if a fraction was passed.
        if ((i & 4) != 0) {
            decimalFraction = null;
        }
        this.data = backingFieldAccessor;
        this.title = str;
        this.extra = decimalFraction;
    }

    @Override // unnamed.ContextBase
    public final BackingFieldAccessor getData() {
        return this.data;
    }

    @Override // unnamed.ContextBase
    public final Object getExtra() {
        return this.extra;
    }

    @Override // unnamed.ContextBase
    public final String getTitle() {
        return this.title;
    }
}
