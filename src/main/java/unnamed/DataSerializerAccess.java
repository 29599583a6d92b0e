/*
 * Hands out the shared EpubPreferencesSerializer instance as the KSerializer for Cache values.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class DataSerializerAccess {
    public final KSerializer<Cache> serializer() {
        return EpubPreferencesSerializer.INSTANCE;
    }
}
