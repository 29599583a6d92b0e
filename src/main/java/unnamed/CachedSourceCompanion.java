/*
 * Returns the shared CachedSourceSerializer instance as the KSerializer for CachedSource.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class CachedSourceCompanion {
    public final KSerializer<CachedSource> serializer() {
        return CachedSourceSerializer.INSTANCE;
    }
}
