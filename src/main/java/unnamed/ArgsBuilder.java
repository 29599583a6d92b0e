package unnamed;

import com.google.common.collect.ImmutableList;

/**
 * Builder that collects items in an array and turns them into a {@link ImmutableList}.
 */
public final class ArgsBuilder extends ArgsBuilderBase {

    public ArgsBuilder(int i) {
        super(i);
    }

    @Override
    public ArgsAppender add(Object item) {
        addValue(item);
        return this;
    }

    /**
     * Marks the builder as built and wraps only the first count stored values.
     */
    public ImmutableList build() {
        built = true;
        Object[] items = this.values;
        return ImmutableList.copyOf(java.util.Arrays.copyOf(items, count));
    }
}
