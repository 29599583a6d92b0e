package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderBaseIterator;

/**
 * Iterator over a persistent hash map builder (the runtime's PersistentHashMapBuilderBaseIterator):
 * removal goes to the builder, and a change made elsewhere fails the next step.
 */
public class MapBuilderIterator extends PersistentHashMapBuilderBaseIterator {
    public MapBuilderIterator(PersistentHashMapBuilder builder, TrieCursor[] path) {
        super(builder, path);
    }
}
