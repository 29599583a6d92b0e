package unnamed

import kotlinx.serialization.Serializable

/** A migration (series [from] replaced by [to]) still to be reported to the account server. */
@Serializable
data class PendingNameReplacement(val from: String, val to: String, val at: Long = 0L)
