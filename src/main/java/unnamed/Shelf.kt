/*
 * Serializable shelf record whose icon defaults to "bookmark" and server id to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class Shelf(
    @JvmField
    val id: String,
    @JvmField
    val name: String,
    val icon: String = "bookmark",
    val serverId: Long? = null,
) {
    fun copyWithServerId(serverId: Long?) = Shelf(id, name, icon, serverId)
}
