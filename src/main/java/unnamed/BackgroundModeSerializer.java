/*
 * Hands out the serializer BackgroundMode's companion provides.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class BackgroundModeSerializer {
    public final KSerializer<BackgroundMode> serializer() {
        return BackgroundMode.Companion.serializer();
    }
}
