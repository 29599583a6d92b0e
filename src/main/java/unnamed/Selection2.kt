/*
 * Immutable selection range between two anchors that records whether the handles crossed.
 */
package unnamed

data class Selection2(
    val start: AnchorInfo,
    val end: AnchorInfo,
    val handlesCrossed: Boolean,
) {
    override fun toString(): String =
        "Selection(start=$start, end=$end, handlesCrossed=$handlesCrossed)"
}
