/*
 * Serves elements one at a time in either direction, either from a slice of an Object array or
 * from one object repeated. The kind field picks the mode in the constructor and never changes
 * afterwards. The index and bounds live in the base class, whose hasNext and hasPrevious guard
 * every step. A step past either end goes to SerializationErrors.noSuchElement instead of
 * returning an element.
 */
package unnamed;

// Iterates either over an array (kind 0) or over a single repeated item (kind 1).
public final class ArrayOrSingleIterator extends ArrayIteratorBase {
    /**
     * 0 means items holds an Object[]; 1 means items is the single element itself.
     */
    public final byte kind;
    public final Object items;

    public ArrayOrSingleIterator(Object[] array, int i, int size) {
        super(i, size);
        this.kind = 0;
        this.items = array;
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (hasNext()) {
                    Object[] o = (Object[]) this.items;
                    int i = this.index;
                    // Post-increment: the element at the old index is returned, so index always
                    // points at the next element to serve.
                    this.index = i + 1;
                    return o[i];
                }
                SerializationErrors.noSuchElement();
                return null;
            default:
                if (hasNext()) {
                    this.index++;
                    return this.items;
                }
                SerializationErrors.noSuchElement();
                return null;
        }
    }

    @Override
    public final Object previous() {
        switch (this.kind) {
            case 0:
                if (hasPrevious()) {
                    // Decrement first, then read, so a next followed by a previous returns the
                    // same element.
                    int i = this.index - 1;
                    this.index = i;
                    Object result = ((Object[]) this.items)[i];
                    return result;
                }
                SerializationErrors.noSuchElement();
                return null;
            default:
                if (hasPrevious()) {
                    this.index--;
                    return this.items;
                }
                SerializationErrors.noSuchElement();
                return null;
        }
    }

    public ArrayOrSingleIterator(Object obj, int i) {
        // The base gets size 1, so the single object counts as one position from index i.
        super(i, 1);
        this.kind = 1;
        this.items = obj;
    }
}
