package unnamed;

import com.google.common.collect.Ordering;

/** Orders preference indices so that a lower index ranks higher. */
public final class IndexOrdering {
    public static final Ordering<Integer> DEFAULT = Ordering.<Integer>natural().reverse();

    private IndexOrdering() {
    }
}
