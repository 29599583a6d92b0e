/*
 * Pairs a start offset with an optional end, which is null when no end is given.
 */
package unnamed

data class HttpRange(
    val start: Long,
    val end: Long?
)
