/*
 * Adds nothing of its own: it passes a persistent hash map builder and an array of trie cursors
 * straight to the MapBuilderIterator constructor.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder;

public final class ChildrenDescriptor extends MapBuilderIterator {
    public ChildrenDescriptor(PersistentHashMapBuilder persistentHashMap, TrieCursor[] everyMask) {
        super(persistentHashMap, everyMask);
    }
}
