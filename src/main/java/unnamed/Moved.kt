/*
 * Records that the item with this id moved from one position to another.
 */
package unnamed

data class Moved(
    val id: String,
    val fromPosition: Int,
    val toPosition: Int
) : ItemChange()
