/*
 * Returns the kotlinx.serialization serializer supplied by TapLayout's companion object.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider {
    public final KSerializer<TapLayout> serializer() {
        return TapLayout.Companion.serializer();
    }
}
