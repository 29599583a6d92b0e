/*
 * Exposes SerializedEntry's cached KSerializer by reading its shared holder on each call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerAccess {

    public final KSerializer<SerializedEntry> serializer() {
        return (KSerializer) SerializedEntry.cachedSerializer.getValue();
    }
}
