package unnamed;

/**
 * Iterator over a persistent hash map builder, walking the given trie cursors.
 */
public final class ChildrenDescriptor extends MapBuilderIterator {
    public ChildrenDescriptor(PersistentHashMapBuilder persistentHashMap, TrieCursor[] everyMask) {
        super(persistentHashMap, everyMask);
    }
}
