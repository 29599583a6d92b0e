/*
 * Modifier node whose get always returns one shared BookTypeLookup built with mode 13; the stored
 * key plays no part in get.
 */
package unnamed;

public final class ConstantSupplier extends ModifierNode implements Item {
    public static final BookTypeLookup DEFAULT = new BookTypeLookup((byte) 13);
    public final ConstantKey key;

    @Override // unnamed.Item
    public final Object get() {
        return DEFAULT;
    }

    public ConstantSupplier(ConstantKey key) {
        this.key = key;
    }
}
