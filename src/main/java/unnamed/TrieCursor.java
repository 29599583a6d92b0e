package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator;

/**
 * One level of a trie walk of the runtime's persistent hash map (its TrieNodeBaseIterator).
 */
public abstract class TrieCursor extends TrieNodeBaseIterator {
}
