package unnamed;

import java.util.ArrayList;

/** Collects items in order, then freezes them into an ArrayItemList. */
public final class ItemListBuilder {
    private final ArrayList<Object> items = new ArrayList<>();

    public ItemListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public ArrayItemList build() {
        return new ArrayItemList(items);
    }
}
