package unnamed;

import java.util.Iterator;

import kotlin.collections.AbstractCollection;

/**
 * Read-only view of a persistent map's values, with size and contains delegating to the map.
 */
public final class ValueCollection extends AbstractCollection {
  public final PersistentMap map;

  public ValueCollection(PersistentMap immutableMap) {
    this.map = immutableMap;
  }

  @Override
  public final boolean contains(Object obj) {
    // Searches values, not keys.
    return this.map.containsValue(obj);
  }

  @Override
  public final int getSize() {
    return this.map.size();
  }

  @Override
  public final Iterator iterator() {
    TrieNode root = this.map.root;
    MapIterator[] iterators = new MapIterator[8];
    for (int i = 0; i < 8; i++) {
      iterators[i] = new NodeIterator((byte) 2);
    }
    // Starts iteration at the map's trie root with eight fresh node iterators.
    return new PersistentMapIterator(root, iterators);
  }
}
