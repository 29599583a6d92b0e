package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class StatsState(val sessions: List<Any> = emptyList()) {
    companion object
}
