package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBaseIterator;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode;

/**
 * Read-only walk of a persistent hash map's trie (the runtime's PersistentHashMapBaseIterator); the
 * kind of the path cursors decides whether it yields entries, keys or values.
 */
public final class PersistentMapIterator extends PersistentHashMapBaseIterator {
    public PersistentMapIterator(TrieNode root, TrieCursor[] path) {
        super(root, path);
    }
}
