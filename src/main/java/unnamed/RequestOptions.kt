/*
 * Immutable option set with a default for every field. query is a body property fixed to the empty
 * string, so neither construction nor copy can set it.
 */
package unnamed

import androidx.compose.ui.window.SecureFlagPolicy

data class RequestOptions(
    val enabled: Boolean = true,
    val showAll: Boolean = true,
    val mode: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    val includeNsfw: Boolean = true,
    val includeBrowsable: Boolean = true,
    val sortOrder: Byte = 2,
    val tag: Any? = null,
) {
    // Not part of equality or hashing.
    val query: String = ""
}
