/*
 * Serializable record for one chapter entry; every field except url and name has a default, so an
 * omitted number becomes -1f and omitted nullable fields become null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ChapterEntry(
    val url: String,
    val name: String,
    val number: Float = -1f,
    val date: Long = 0L,
    val scanlator: String? = null,
    val read: Boolean = false,
    val bookmark: Boolean = false,
    val lastPage: Int = 0,
    val pageCount: Int = 0,
    val updatedAt: Long = 0L,
    val serverId: Long? = null,
    val serverRevision: Long = 0L,
    val sourceOrder: Int = 0,
)
