/*
 * Pairs a work spec id with its generation; equality and hashing use both.
 */
package unnamed

data class WorkGenerationalId(
    val workSpecId: String,
    val generation: Int
)
