package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** Growable array of non-null values; once built, the next add copies the array so built lists stay unchanged. */
public abstract class ArgsBuilderBase implements ArgsAppender {
    public Object[] values;
    public int count;
    public boolean built;

    protected ArgsBuilderBase(int capacity) {
        this.values = new Object[Math.max(capacity, 1)];
    }

    public final void addValue(Object item) {
        Objects.requireNonNull(item);
        if (built || count == values.length) {
            values = Arrays.copyOf(values, Math.max(values.length * 2, count + 1));
            built = false;
        }
        values[count++] = item;
    }
}
