package unnamed

import kotlinx.serialization.Serializable

/** A logical category change. */
@Serializable
data class CategoryOp(
    val action: String,
    val name: String,
    val newName: String? = null,
    val ids: List<Long> = emptyList(),
    val at: Long = System.currentTimeMillis(),
)
