package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry;

/**
 * Trie level iterator over a node's key/value pairs: kind 0 yields entries, 1 keys, any other kind
 * values (the buffer holds each key followed by its value).
 */
public final class TrieNodeIteratorState extends TrieCursor {
    public final byte kind;

    public TrieNodeIteratorState(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object next() {
        Object[] buffer = getBuffer();
        int index = getIndex();
        setIndex(index + 2);
        switch (kind) {
            case 0:
                return new MapEntry(buffer[index], buffer[index + 1]);
            case 1:
                return buffer[index];
            default:
                return buffer[index + 1];
        }
    }
}
