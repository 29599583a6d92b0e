/*
 * Hands out the kotlinx serializer that ProtoStore's companion supplies.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class StoreEntrySerializerProvider {
    public final KSerializer<ProtoStore> serializer() {
        return ProtoStore.Companion.serializer();
    }
}
