package unnamed;

import kotlinx.serialization.KSerializer;

public final class StoreEntrySerializerProvider {
    /**
     * Always returns the same shared serializer instance.
     */
    public final KSerializer<StoreEntry> serializer() {
        return ProtoStoreSerializer.instance;
    }
}
