package unnamed;

/**
 * Shared sizing rules of the open-addressing tables (androidx.collection's ScatterMap): capacities
 * are 2^n - 1 slots, at most 7/8 of them filled.
 */
public final class EmptyArrays {
    /** Control bytes of a table with no slots: the end sentinel, then empty bytes. */
    public static final long[] emptyGroup = {0x80808080808080FFL, 0x8080808080808080L};
    /** The same empty control bytes under the name the saveable-state holder reads. */
    public static final long[] EMPTY_LONGS = emptyGroup;
    /** The same, as the lazy item content cache's map reads it. */
    public static final long[] emptyLongs = emptyGroup;

    private EmptyArrays() {
    }

    /** How many elements a table of this capacity takes before it grows. */
    public static int loadedCapacity(int capacity) {
        // A table of 7 slots holds 6; larger ones keep 1/8 of their slots free.
        if (capacity == 7) {
            return 6;
        }
        return capacity - capacity / 8;
    }

    /** The capacity needed to hold this many elements without growing. */
    public static int unloadedCapacity(int capacity) {
        if (capacity == 7) {
            return 8;
        }
        return capacity + (capacity - 1) / 7;
    }

    /** The next 2^n - 1 at or above capacity (0 for 0). */
    public static int normalizeCapacity(int capacity) {
        return capacity > 0 ? -1 >>> Integer.numberOfLeadingZeros(capacity) : 0;
    }

    public static int nextCapacity(int capacity) {
        return capacity == 0 ? 7 : capacity * 2 + 1;
    }
}
