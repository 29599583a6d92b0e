/*
 * Returns StatsStateSerializer.INSTANCE as the serializer for StatsState.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class StatsStateCompanion {
    public final KSerializer<StatsState> serializer() {
        return StatsStateSerializer.INSTANCE;
    }
}
