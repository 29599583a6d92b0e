/*
 * Builds immutable hash sets from arrays or collections, dropping duplicates and rejecting nulls.
 * construct fills an open-addressed table sized by chooseTableSize and moves the unique elements
 * to the front of the input array. It then returns the empty set, a singleton, or a
 * RegularImmutableSet over the table with the summed hashes. copyOf reuses an existing unsorted
 * set that is not a partial view, and asList caches its list view on first use.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
    public transient ImmutableList asList;
    public static final int FLAGS;

    /**
     * Returns a power of two whose load stays at most 0.7. For size 10 it starts at
     * highestOneBit(9)<<1 = 16, and 16*0.7 = 11.2 is not below 10, so the result is 16. Size 12
     * doubles to 32, and sizes under 2 count as 2.
     */
    public static int chooseTableSize(int setSize) {
        boolean withinLimit = true;
        setSize = Math.max(setSize, 2);
        if (setSize < 751619276) {
            int tableSize;
            for (tableSize = Integer.highestOneBit(setSize - 1) << 1; (double) tableSize * 0.7 < (double) setSize; tableSize <<= 1) {
            }

            return tableSize;
        } else {
            // Large sizes get the maximum table of 2^30 slots; sizes of 2^30 or more fail the
            // argument check.
            if (setSize >= 1073741824) {
                withinLimit = false;
            }

            Assertions2.checkArgument("collection too large", withinLimit);
            return 1073741824;
        }
    }

    public static ImmutableSet construct(int n, Object... elements) {
        Object element;
        switch(n) {
            case 0:
                return RegularImmutableSet.EMPTY;
            case 1:
                element = elements[0];
                Objects.requireNonNull(element);
                return new SingletonImmutableSet(element);
            default:
                int tableSize = chooseTableSize(n);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hashCode = 0;
                int uniqueCount = 0;

                for (int index = 0; index < n; ++index) {
                    element = elements[index];
                    // A null element is reported with its index, and construct then returns null
                    // instead of a set.
                    if (element == null) {
                        Logger2.reportNullElement(ValueHelpers.concatStringInt(index, "at index "));
                        return null;
                    }

                    int elementHash = element.hashCode();
                    // Uses linear probing: the mixed hash is masked into the table and moved up
                    // one slot per collision until it reaches an empty or equal slot.
                    int probe = ActivityIntents.murmurMix(elementHash);
                    while (true) {
                        int slot = probe & mask;
                        Object existing = table[slot];
                        if (existing == null) {
                            // Unique elements are moved forward in the caller's array in the order
                            // they were first seen, overwriting it.
                            elements[uniqueCount] = element;
                            table[slot] = element;
                            hashCode += elementHash;
                            ++uniqueCount;
                            break;
                        }

                        if (existing.equals(element)) {
                            break;
                        }

                        ++probe;
                    }
                }

                // Clears the tail left behind by duplicates; for example, n=5 with two duplicates
                // nulls positions 3 and 4.
                Arrays.fill(elements, uniqueCount, n, null);
                if (uniqueCount == 1) {
                    element = elements[0];
                    Objects.requireNonNull(element);
                    return new SingletonImmutableSet(element);
                } else if (chooseTableSize(uniqueCount) < tableSize / 2) {
                    return construct(uniqueCount, elements);
                } else {
                    int length = elements.length;
                    Object[] uniqueElements;
                    // Trims the array only when less than three quarters of it is used; with
                    // length 8, 5 unique elements are copied, but 6 keep all 8.
                    if (uniqueCount < (length >> 1) + (length >> 2)) {
                        uniqueElements = Arrays.copyOf(elements, uniqueCount);
                    } else {
                        uniqueElements = elements;
                    }

                    return new RegularImmutableSet(uniqueElements, table, hashCode, mask, uniqueCount);
                }
        }
    }

    public static ImmutableSet copyOf(Collection collection) {
        if (collection instanceof ImmutableSet && !(collection instanceof SortedSet)) {
            ImmutableSet existing = (ImmutableSet) collection;
            if (!existing.isPartialView()) {
                return existing;
            }
        }

        Object[] array = collection.toArray();
        return construct(array.length, array);
    }

    public static ImmutableSet of(Object e1, Object e2, Object e3, Object e4, Object e5, Object e6, Object... others) {
        // Caps others so that others.length + 6 cannot exceed Integer.MAX_VALUE.
        Assertions2.checkArgument("the total number of elements must fit in an int", others.length <= 2147483641);
        int size = others.length + 6;
        Object[] all = new Object[size];
        all[0] = e1;
        all[1] = e2;
        all[2] = e3;
        all[3] = e4;
        all[4] = e5;
        all[5] = e6;
        System.arraycopy(others, 0, all, 6, others.length);
        return construct(size, all);
    }

    @Override
    public ImmutableList asList() {
        ImmutableList list = this.asList;
        if (list == null) {
            list = this.createAsList();
            this.asList = list;
        }

        return list;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof ImmutableSet && this instanceof RegularImmutableSet && object instanceof RegularImmutableSet && ((RegularImmutableSet) this).hashCode != object.hashCode()) {
            return false;
        } else {
            return CommonUtils.setEquals(this, object);
        }
    }

    @Override
    public int hashCode() {
        return CommonUtils.setHashCode(this);
    }

    public ImmutableList createAsList() {
        Object[] array = this.toArray(ImmutableCollection.EMPTY_ARRAY);
        ListBuilder emptyBuilder = ImmutableList.EMPTY_BUILDER;
        return ImmutableList.asImmutableList(array.length, array);
    }

    static {
        FLAGS = 0;
    }

}
