package unnamed;

import java.util.List;

/** An unmodifiable list read by index, with its size as a field. */
public final class ArrayItemList {
    public final int size;
    private final Object[] items;

    public ArrayItemList(List<?> items) {
        this.items = items.toArray();
        this.size = this.items.length;
    }

    public Object get(int index) {
        return items[index];
    }
}
