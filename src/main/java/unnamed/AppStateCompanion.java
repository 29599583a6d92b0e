/*
 * Returns the single MangaStateSerializer instance that serializes MangaState values.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class AppStateCompanion {

    public final KSerializer<MangaState> serializer() {
        return MangaStateSerializer.INSTANCE;
    }

}
