/*
 * Stores a sparse row of float coefficients keyed by variable id in three parallel arrays. The
 * arrays form a singly linked list threaded through slot indices, kept in ascending id order by
 * inserting each new entry after the last node with a smaller id. add accumulates a value, put
 * overwrites one, and remove unlinks an entry and returns its coefficient. Each link or unlink
 * also adjusts the variable's usageCount and its registration with the pool. Freed slots are
 * reused before the arrays double in size.
 */
package unnamed;

import java.util.Arrays;

/**
 * Effective arrangement for linking variables
 */
public final class LinkedRow {
    /**
     * Its slots array maps a stored id back to its SolverVariable for clear, variableAt and
     * toString.
     */
    public final SolverCache context;
    public final SolverPool pool;
    /**
     * Number of live entries; every traversal stops after this many nodes, even if the next links
     * go on.
     */
    public int size = 0;
    /**
     * Capacity of the arrays; it starts at 8 and doubles each time no free slot is found.
     */
    public int mCurrentSize = 8;
    /**
     * For each slot these arrays hold the variable id, the next slot in the list (-1 ends it) and
     * the coefficient. A slot whose id is -1 was freed by remove and can be reused.
     */
    public int[] mArrayIndices = new int[mCurrentSize];
    public int[] mArrayNextIndices = new int[mCurrentSize];
    public float[] mArrayValues = new float[mCurrentSize];
    /**
     * First slot of the list, or -1 when the row is empty.
     */
    public int mHead = -1;
    /**
     * While the arrays are filling, this is the highest slot used so far. Once they are full, it
     * points at the slot most recently freed.
     */
    public int mTail = -1;
    /**
     * Becomes true once every slot has been used, which switches the choice of free slot from
     * appending to reuse.
     */
    public boolean mLast = false;

    public LinkedRow(SolverPool cache, SolverCache store) {
        this.pool = cache;
        this.context = store;
    }

    /**
     * Values within 0.001 of zero are ignored. If an existing coefficient sums to within that
     * band, its entry is unlinked, and removeFromDefinition decides whether the variable is also
     * removed from the pool.
     */
    public final void add(SolverVariable var, float value, boolean removeFromDefinition) {
        if (value > -0.001f && value < 0.001f) {
            return;
        }

        // An empty row always starts at slot 0; for example mTail moves from -1 to 0.
        if (mHead == -1) {
            mHead = 0;
            mArrayValues[mHead] = value;
            mArrayIndices[mHead] = var.id;
            mArrayNextIndices[mHead] = -1;
            var.usageCount++;
            var.addTo(pool);
            size++;
            if (!mLast) {
                mTail++;
                if (mTail >= mArrayIndices.length) {
                    mLast = true;
                    mTail = mArrayIndices.length - 1;
                }
            }
            return;
        }

        int current = mHead;
        int counter = 0;
        int previous = -1;
        // The loop leaves previous at the last node whose id is below var.id. For example, with
        // ids 2, 5 and 9 and a new id of 7, the new slot is linked between 5 and 9.
        while (current != -1 && counter < size) {
            if (mArrayIndices[current] == var.id) {
                float value2 = mArrayValues[current] + value;
                // For example, 0.5 plus -0.4995 gives 0.0005, which is treated as zero, so the
                // entry is unlinked.
                if (value2 > -0.001f && value2 < 0.001f) {
                    value2 = 0;
                }
                mArrayValues[current] = value2;
                if (value2 == 0) {
                    if (current == mHead) {
                        mHead = mArrayNextIndices[current];
                    } else {
                        mArrayNextIndices[previous] = mArrayNextIndices[current];
                    }
                    if (removeFromDefinition) {
                        var.removeFrom(pool);
                    }
                    if (mLast) {
                        mTail = current;
                    }
                    var.usageCount--;
                    --size;
                }
                return;
            }
            if (mArrayIndices[current] < var.id) {
                previous = current;
            }
            current = mArrayNextIndices[current];
            counter++;
        }
        // Once the arrays have been filled, reuse the last freed slot if there is one.
        int availableSpot = mTail;
        // While filling, the next slot after mTail is used. When full, mTail is reused only if it
        // was marked freed; otherwise the code scans for a free slot.
        if (mLast) {
            if (mArrayIndices[mTail] != -1) {
                availableSpot = mArrayIndices.length;
            }
        } else {
            availableSpot = mTail + 1;
        }
        int i = 0;
        // The scan runs only when size shows at least one slot is unused.
        if (availableSpot >= mArrayIndices.length && size < mArrayIndices.length) {
            for (i = 0; i < mArrayIndices.length; i++) {
                if (mArrayIndices[i] == -1) {
                    // found a spot
                    availableSpot = i;
                    break;
                }
            }
        }
        // Growing places the entry at the old length. For example, capacity goes from 8 to 16, the
        // entry goes into slot 8, and mTail becomes 7 before being incremented to 8.
        if (availableSpot >= mArrayIndices.length) {
            availableSpot = mArrayIndices.length;
            mCurrentSize *= 2;
            mLast = false;
            mTail = availableSpot - 1;
            mArrayValues = Arrays.copyOf(mArrayValues, mCurrentSize);
            mArrayIndices = Arrays.copyOf(mArrayIndices, mCurrentSize);
            mArrayNextIndices = Arrays.copyOf(mArrayNextIndices, mCurrentSize);
        }
        mArrayIndices[availableSpot] = var.id;
        mArrayValues[availableSpot] = value;
        // Without a smaller id the new entry becomes the head, which keeps the ascending order.
        if (previous != -1) {
            mArrayNextIndices[availableSpot] = mArrayNextIndices[previous];
            mArrayNextIndices[previous] = availableSpot;
        } else {
            mArrayNextIndices[availableSpot] = mHead;
            mHead = availableSpot;
        }
        var.usageCount++;
        var.addTo(pool);

        size++;
        if (!mLast) {
            mTail++;
        }
        if (mTail >= mArrayIndices.length) {
            mLast = true;
            mTail = mArrayIndices.length - 1;
        }
    }

    /**
     * Deregisters every listed variable from the pool, skipping ids with no variable in slots,
     * then empties the list. The array contents are left in place.
     */
    public final void clear() {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < size) {
            SolverVariable variable = ((SolverVariable[]) context.slots)[mArrayIndices[current]];
            if (variable != null) {
                variable.removeFrom(pool);
            }
            current = mArrayNextIndices[current];
            counter++;
        }

        mHead = -1;
        mTail = -1;
        mLast = false;
        size = 0;
    }

    /**
     * Linear walk from the head; it returns 0 when the variable is not in the row.
     */
    public final float coefficientOf(SolverVariable variable) {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < size) {
            if (mArrayIndices[current] == variable.id) {
                return mArrayValues[current];
            }
            current = mArrayNextIndices[current];
            counter++;
        }
        return 0;
    }

    public final int getSize() {
        return size;
    }

    /**
     * index counts list positions in ascending id order, not slots. Past the end it returns null.
     */
    public final SolverVariable variableAt(int index) {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < size) {
            if (counter == index) {
                return ((SolverVariable[]) context.slots)[mArrayIndices[current]];
            }
            current = mArrayNextIndices[current];
            counter++;
        }
        return null;
    }

    /**
     * Same positional walk as variableAt; it returns 0 when index is out of range.
     */
    public final float coefficientAt(int index) {
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < size) {
            if (counter == index) {
                return mArrayValues[current];
            }
            current = mArrayNextIndices[current];
            counter++;
        }
        return 0;
    }

    /**
     * Replaces rather than adds. Only an exact 0 removes the entry, without the tolerance that add
     * uses, and overwriting an existing entry leaves its usageCount unchanged.
     */
    public final void put(SolverVariable variable, float value) {
        if (value == 0) {
            remove(variable, true);
            return;
        }
        if (mHead == -1) {
            mHead = 0;
            mArrayValues[mHead] = value;
            mArrayIndices[mHead] = variable.id;
            mArrayNextIndices[mHead] = -1;
            variable.usageCount++;
            variable.addTo(pool);
            size++;
            if (!mLast) {
                mTail++;
                if (mTail >= mArrayIndices.length) {
                    mLast = true;
                    mTail = mArrayIndices.length - 1;
                }
            }
            return;
        }

        int current = mHead;
        int counter = 0;
        int previous = -1;
        while (current != -1 && counter < size) {
            if (mArrayIndices[current] == variable.id) {
                mArrayValues[current] = value;
                return;
            }
            if (mArrayIndices[current] < variable.id) {
                previous = current;
            }
            current = mArrayNextIndices[current];
            counter++;
        }
        // Once the arrays have been filled, reuse the last freed slot if there is one.
        int availableSpot = mTail;
        if (mLast) {
            if (mArrayIndices[mTail] != -1) {
                availableSpot = mArrayIndices.length;
            }
        } else {
            availableSpot = mTail + 1;
        }
        int i = 0;
        if (availableSpot >= mArrayIndices.length && size < mArrayIndices.length) {
            for (i = 0; i < mArrayIndices.length; i++) {
                if (mArrayIndices[i] == -1) {
                    // found a spot
                    availableSpot = i;
                    break;
                }
            }
        }
        if (availableSpot >= mArrayIndices.length) {
            availableSpot = mArrayIndices.length;
            mCurrentSize *= 2;
            mLast = false;
            mTail = availableSpot - 1;
            mArrayValues = Arrays.copyOf(mArrayValues, mCurrentSize);
            mArrayIndices = Arrays.copyOf(mArrayIndices, mCurrentSize);
            mArrayNextIndices = Arrays.copyOf(mArrayNextIndices, mCurrentSize);
        }
        mArrayIndices[availableSpot] = variable.id;
        mArrayValues[availableSpot] = value;
        if (previous != -1) {
            mArrayNextIndices[availableSpot] = mArrayNextIndices[previous];
            mArrayNextIndices[previous] = availableSpot;
        } else {
            mArrayNextIndices[availableSpot] = mHead;
            mHead = availableSpot;
        }
        variable.usageCount++;
        variable.addTo(pool);

        size++;
        if (!mLast) {
            mTail++;
        }
        // Reaching capacity by count also marks the arrays as full, so later inserts look for
        // freed slots.
        if (size >= mArrayIndices.length) {
            mLast = true;
        }
        if (mTail >= mArrayIndices.length) {
            mLast = true;
            mTail = mArrayIndices.length - 1;
        }
    }

    /**
     * Unlinks the variable's entry and marks its slot -1 for reuse. It returns the removed
     * coefficient, or 0 when the variable is absent.
     */
    public final float remove(SolverVariable variable, boolean removeFromDefinition) {
        int current = mHead;
        if (current != -1) {
            int counter = 0;
            int previous = -1;
            while (current != -1 && counter < size) {
                if (mArrayIndices[current] == variable.id) {
                    if (current == mHead) {
                        mHead = mArrayNextIndices[current];
                    } else {
                        mArrayNextIndices[previous] = mArrayNextIndices[current];
                    }
                    if (removeFromDefinition) {
                        variable.removeFrom(pool);
                    }
                    variable.usageCount--;
                    --size;
                    mArrayIndices[current] = -1;
                    if (mLast) {
                        mTail = current;
                    }
                    return mArrayValues[current];
                }
                previous = current;
                current = mArrayNextIndices[current];
                counter++;
            }
        }
        return 0;
    }

    @Override
    public final String toString() {
        String str = "";
        int current = mHead;
        int counter = 0;
        while (current != -1 && counter < size) {
            str += " -> ";
            str += mArrayValues[current] + " : ";
            str += ((SolverVariable[]) context.slots)[mArrayIndices[current]];
            current = mArrayNextIndices[current];
            counter++;
        }

        return str;
    }
}
