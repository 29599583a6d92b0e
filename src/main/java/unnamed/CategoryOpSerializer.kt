/*
 * A serializable record of one category change: the action, the category name, an optional new
 * name, the affected ids and a timestamp that defaults to creation time.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("top.almedor.plothaven.data.manga.CategoryOp")
data class CategoryOp(
    val action: String,
    val name: String,
    val newName: String? = null,
    val ids: List<String> = emptyList(),
    val at: Long = System.currentTimeMillis(),
)
