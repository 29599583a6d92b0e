package unnamed

/**
 * The groups a slot writer has open: data holds each group's parent index (-1 for a root group),
 * current the innermost open group (-1 when none is open).
 */
class GroupCursor {
    @JvmField var current: Int = -1
    @JvmField var data: IntArray = IntArray(0)

    fun lookup(group: Int, data: IntArray): Int = data[group]
}
