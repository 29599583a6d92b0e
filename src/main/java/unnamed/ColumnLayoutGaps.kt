package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Compose's column measure policy for an arrangement and an alignment. */
class ColumnLayout(val arrangement: LayoutArrangement, val alignment: IntFold) :
    androidx.compose.ui.layout.MeasurePolicy by androidx.compose.foundation.layout.ColumnMeasurePolicy(arrangement, alignment) {
    override fun equals(other: Any?): Boolean = other is ColumnLayout && other.arrangement == arrangement && other.alignment == alignment
    override fun hashCode(): Int = 31 * arrangement.hashCode() + alignment.hashCode()

    companion object {
        @JvmStatic
        fun measurePolicy(arrangement: LayoutArrangement, alignment: IntFold, composer: androidx.compose.runtime.Composer, changed: Int) =
            ColumnPolicies.columnMeasurePolicy(arrangement, alignment, composer, changed)
    }
}
typealias LayoutArrangement = androidx.compose.foundation.layout.Arrangement.Vertical
typealias IntFold = Alignment.Horizontal

/** A column's default arrangement and alignment (Compose's Column defaults). */
val androidx.compose.foundation.layout.Arrangement.Default: LayoutArrangement get() = androidx.compose.foundation.layout.Arrangement.Top
val Alignment.Companion.Default: IntFold get() = Alignment.Start

/** A slot-table anchor: the group index it marks. */
class Anchor2(@JvmField var location: Int)

/** A group's source information: its child records, anchors and nested source information. */
class GroupSourceInfo(@JvmField val key: Int, @JvmField val children: List<Any>?)

/** A matched child record of a source-information walk. */
data class SourceNode(val id: Int, val parent: Any?, val anchor: Any?)

/** The composer's empty slot marker. */
object ComposeEmptyMarker {
    @JvmField val value: Any = androidx.compose.runtime.Composer.Empty
}

/** A row of an optional leading slot, the content and an optional trailing slot. */
object SlotRow {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun show(
        content: ComposableLambda3,
        modifier: Modifier?,
        leading: Function2<Any?, Any?, Any?>?,
        trailing: Function2<Any?, Any?, Any?>?,
        shape: PainterFactory?,
        value0: Long,
        value1: Long,
        value2: Long,
        value3: Long,
        value4: Long,
        composer: Composer,
        changed: Int,
    ) {
        composer.real.emit {
            Row(modifier ?: Modifier, verticalAlignment = Alignment.CenterVertically) {
                val c = currentComposer
                leading?.invoke(c, 0)
                content.invoke(this, c, 0)
                trailing?.invoke(c, 0)
            }
        }
    }
}
