package unnamed;

import kotlinx.serialization.KSerializer;

/** ExtensionInfo's companion: its serializer is the index's ProtoExtension one. */
public final class ExtensionCompanion {
    public final KSerializer<ExtensionInfo> serializer() {
        return ProtoExtensionSerializer.INSTANCE;
    }
}
