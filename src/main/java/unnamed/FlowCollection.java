package unnamed;

import java.util.Arrays;

/** The interactions still in progress, in the order they started. */
public final class FlowCollection {
    public Object[] items = new Object[16];
    public int size;

    /** Adds an interaction that started. */
    public void replace(Object item) {
        if (size == items.length) items = Arrays.copyOf(items, size * 2);
        items[size++] = item;
    }

    /** Removes the interaction that ended. */
    public void track(Object item) {
        for (int i = 0; i < size; i++) {
            if (items[i].equals(item)) {
                System.arraycopy(items, i + 1, items, i, size - i - 1);
                items[--size] = null;
                return;
            }
        }
    }
}
