package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.RulerScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnitType

/**
 * Compose's MeasureScope under the shrunk name; layout hands the placement block to Compose. The
 * Density conversions are named as Java sees them (dp as a raw float, text units, sizes and dp
 * sizes packed in a long).
 */
interface MeasureScope2 : Node3, androidx.compose.ui.layout.MeasureScope {
    fun layout(width: Int, height: Int, placement: Placeable.PlacementScope.() -> Unit): Flow2 =
        Flow2(layout(width, height, emptyMap<AlignmentLine, Int>()) { placement() })

    /** MeasureScope's layout with rulers. */
    fun layoutWithRulers(
        width: Int, height: Int, alignmentLines: Map<AlignmentLine, Int>,
        rulers: (RulerScope.() -> Unit)?, placementBlock: Placeable.PlacementScope.() -> Unit,
    ): MeasureResult = layout(width, height, alignmentLines, rulers, placementBlock)

    fun textUnitToPx(value: Long): Float = textUnit(value).toPx()

    fun textUnitToDp(value: Long): Float = textUnit(value).toDp().value

    fun dpToSp(value: Float): Long = Dp(value).toSp().packedValue

    fun dpToPx(value: Float): Float = Dp(value).toPx()

    fun roundDpToPx(value: Float): Int = Dp(value).roundToPx()

    fun intPxToDp(value: Int): Float = value.toDp().value

    fun pxToDp(value: Float): Float = value.toDp().value

    fun pxToSp(value: Float): Long = value.toSp().packedValue

    fun dpSizeToSize(value: Long): Long =
        DpSize(Dp(Float.fromBits((value shr 32).toInt())), Dp(Float.fromBits(value.toInt()))).toSize().let {
            (it.width.toRawBits().toLong() shl 32) or (it.height.toRawBits().toLong() and 0xffffffffL)
        }

    fun sizeToDpSize(value: Long): Long =
        Size(Float.fromBits((value shr 32).toInt()), Float.fromBits(value.toInt())).toDpSize().let {
            (it.width.value.toRawBits().toLong() shl 32) or (it.height.value.toRawBits().toLong() and 0xffffffffL)
        }

    companion object {
        @JvmStatic
        fun layout(scope: MeasureScope2, width: Int, height: Int, placement: (Placeable.PlacementScope) -> Any?): Flow2 =
            scope.layout(width, height) { placement(this) }

        /** A text unit from Compose's packing (unit type in the high word, float bits in the low word). */
        private fun textUnit(packed: Long) =
            androidx.compose.ui.unit.TextUnit(Float.fromBits(packed.toInt()), TextUnitType(packed and 0xff00000000L))
    }
}
