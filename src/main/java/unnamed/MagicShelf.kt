package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A smart shelf: its books are the ones matching the rule tree stored in filterJson. */
@Serializable
@SerialName("top.almedor.plothaven.data.books.MagicShelf")
data class MagicShelf(
    val id: String,
    val name: String,
    val icon: String = "pi pi-bolt",
    val filterJson: String,
    val isPublic: Boolean = false,
    val serverId: Long? = null,
    val updatedAt: Long = 0L,
    val syncedAt: Long = 0L,
)
