/*
 * Serializable list of reading session records, empty by default, each using a custom serializer.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class StatsState(val sessions: List<@Serializable(ReadingSessionRecordSerializer::class) ReadingSessionRecord> = emptyList()) {
    companion object
}
