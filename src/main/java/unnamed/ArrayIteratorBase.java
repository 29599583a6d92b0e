/*
 * Holds the cursor of a read-only ListIterator: index is the next position and size is the end.
 * The position queries are derived from index, and add, set and remove always throw
 * UnsupportedOperationException. next and previous are left to subclasses; hasNext and hasPrevious
 * change only as those calls move index.
 */
package unnamed;

import java.util.ListIterator;

/** Read-only list iterator over positions 0 until size; subclasses say what sits at each. */
public abstract class ArrayIteratorBase implements ListIterator {
    public int index;
    public int size;

    public ArrayIteratorBase(int index, int size) {
        this.index = index;
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public int nextIndex() {
        return this.index;
    }

    @Override
    public int previousIndex() {
        // At index 0 this returns -1, which marks the start of the list.
        return this.index - 1;
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
