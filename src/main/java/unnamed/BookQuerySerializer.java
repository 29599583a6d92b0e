/*
 * Returns the shared MagicShelfSerializer instance as the serializer for MagicShelf values.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class BookQuerySerializer {
    public final KSerializer<MagicShelf> serializer() {
        return MagicShelfSerializer.Instance;
    }
}
