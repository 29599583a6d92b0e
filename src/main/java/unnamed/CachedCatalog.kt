/*
 * Serializable catalog snapshot with a name, a signing key, and extensions encoded through
 * ProtoExtensionSerializer.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class CachedCatalog(
    val name: String,
    val signingKey: String,
    val extensions: List<@Serializable(ProtoExtensionSerializer::class) ExtensionInfo>,
)
