package unnamed

/**
 * Identifies where an object is located.
 */
internal data class ObjectLocation(
    val group: Int,
    val dataOffset: Int?,
)
