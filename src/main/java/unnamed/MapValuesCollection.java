/*
 * Mutable collection view over the values of a PersistentHashMapBuilder: size, contains and clear
 * go straight to the builder, so clearing the view empties the map and map changes show in the
 * view. add is rejected, as a value cannot be added without a key.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder;

import java.util.Iterator;

import kotlin.collections.AbstractMutableCollection;

public final class MapValuesCollection extends AbstractMutableCollection {

    public final PersistentHashMapBuilder map;

    public MapValuesCollection(PersistentHashMapBuilder persistentHashMapBuilder) {
        this.map = persistentHashMapBuilder;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final int getSize() {
        return this.map.size();
    }

    @Override
    public final Iterator iterator() {
        // Each iterator starts with eight fresh cursor states, all built with byte 2, which are
        // handed with the builder to ChildrenDescriptor.
        TrieCursor[] iteratorStateArr = new TrieCursor[8];
        for (int i = 0; i < 8; i++) {
            iteratorStateArr[i] = new TrieNodeIteratorState((byte) 2);
        }
        PersistentHashMapBuilder persistentHashMapBuilder = this.map;
        return new ChildrenDescriptor(persistentHashMapBuilder, iteratorStateArr);
    }
}
