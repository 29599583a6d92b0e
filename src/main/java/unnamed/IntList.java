/*
 * A growable list of primitive ints backed by an array. Appends grow the array, and removal shifts
 * the later elements left, with size tracking how many slots are in use.
 */
package unnamed;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

public final class IntList extends IntListBase {

    public IntList(int initialCapacity) {
        // A capacity of zero uses the shared EMPTY array, so the first append must grow it.
        this.elements = initialCapacity == 0 ? IntArrays.EMPTY : new int[initialCapacity];
    }

    public final void append(int element) {
        this.ensureCapacity(this.size + 1);
        int[] values = this.elements;
        int count = this.size;
        values[count] = element;
        this.size = count + 1;
    }

    /**
     * Grows to the larger of the requested capacity and 1.5 times the current length. For example,
     * length 16 needing 17 grows to 24, while length 1 needing 2 grows to 2 because 1*3/2 is 1.
     */
    public final void ensureCapacity(int capacity) {
        if (this.elements.length < capacity) {
            int[] values = this.elements;
            this.elements = Arrays.copyOf(values, Math.max(capacity, values.length * 3 / 2));
        }

    }

    public final void removeAt(int index) {
        // When Preconditions.fail returns instead of throwing, the list is left unchanged.
        if (index < 0 || index >= this.size) {
            Preconditions.fail("Index must be between 0 and size");
            return;
        }

        int[] values = this.elements;
        int removed = values[index];
        if (index != this.size - 1) {
            // Shift the following elements one slot to the left
            ArraysKt.copyInto(values, values, index, index + 1, this.size);
        }

        // The old last slot keeps its stale value but now lies beyond size.
        --this.size;
    }

    public final void setAt(int index, int element) {
        if (index < 0 || index >= this.size) {
            Preconditions.fail("Index must be between 0 and size");
            return;
        }

        int[] values = this.elements;
        int previous = values[index];
        values[index] = element;
    }

    /**
     * The default capacity is 16 elements.
     */
    public IntList() {
        this(16);
    }
}
