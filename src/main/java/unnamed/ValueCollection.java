/*
 * Read-only values view over a PersistentHashMap. It delegates membership and size to the map and
 * iterates by walking the map's trie from its root node.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode;

import java.util.Iterator;

import kotlin.collections.AbstractCollection;

public final class ValueCollection extends AbstractCollection {
  public final PersistentHashMap map;

  public ValueCollection(PersistentHashMap immutableMap) {
    this.map = immutableMap;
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
    TrieNode root = this.map.getNode$runtime();
    // Eight cursor states, each built with tag 2, are handed with the root node to
    // PersistentMapIterator.
    TrieCursor[] iterators = new TrieCursor[8];
    for (int i = 0; i < 8; i++) {
      iterators[i] = new TrieNodeIteratorState((byte) 2);
    }
    return new PersistentMapIterator(root, iterators);
  }
}
