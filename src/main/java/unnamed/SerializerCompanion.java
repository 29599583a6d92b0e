/*
 * Returns the shared AudioInfoSerializer as the serializer for AudioInfo.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion {
    public final KSerializer<AudioInfo> serializer() {
        return (KSerializer) AudioInfoSerializer.INSTANCE;
    }
}
