/*
 * Per-child layout data: weight, fill flag, cross-axis alignment, flow data.
 */
package unnamed

data class RowColumnParentData(
    var weight: Float = 0.0f,
    var fill: Boolean = true,
    var crossAxisAlignment: StateMerger? = null,
    val flowLayoutData: Any? = null
)
