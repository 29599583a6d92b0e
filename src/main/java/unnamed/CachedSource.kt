/*
 * Serializable record holding a source's id, name and language.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class CachedSource(val id: Long, val name: String, val lang: String)
