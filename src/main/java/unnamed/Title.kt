/*
 * Localized title with optional fileAs, type and displaySeq, the last exposed as a JVM field.
 */
package unnamed

public data class Title(
    val value: LocalizedString,
    val fileAs: LocalizedString?,
    val type: String?,
    @JvmField
    val displaySeq: Int?
)
