package unnamed

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable

/** Compose's MeasureScope under the shrunk name; layout hands the placement block to Compose. */
interface MeasureScope2 : Node3, androidx.compose.ui.layout.MeasureScope {
    fun layout(width: Int, height: Int, placement: Placeable.PlacementScope.() -> Unit): Flow2 =
        Flow2(layout(width, height, emptyMap<AlignmentLine, Int>()) { placement() })

    companion object {
        @JvmStatic
        fun layout(scope: MeasureScope2, width: Int, height: Int, placement: (Placeable.PlacementScope) -> Any?): Flow2 =
            scope.layout(width, height) { placement(this) }
    }
}
