/*
 * Holds a user's id and names, with a display fallback.
 */
package unnamed

data class UserSummary(
    @JvmField
    val id: Long,
    val username: String,
    val name: String?,
) {
    /**
     * A null or blank name falls back to username.
     */
    val displayName: String get() = name?.takeIf(String::isNotBlank) ?: username
}
