package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.filled.SwapHoriz

/** A column's measure policy as the list rows hold it. */
interface LayoutMeasure : MeasurePolicy

/** A column's measure policy as the source rows hold it. */
interface MeasureBlock : MeasurePolicy

/** A row's measure policy as the source rows hold it. */
interface RowMeasureBlock : MeasurePolicy

private class ColumnLayoutMeasure(real: MeasurePolicy) : LayoutMeasure, MeasureBlock, MeasurePolicy by real

private class RowLayoutMeasure(real: MeasurePolicy) : RowMeasureBlock, MeasurePolicy by real

object RowLayoutPolicy {
    @JvmStatic
    fun measurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): RowMeasureBlock =
        RowLayoutMeasure(RowPolicies.rowMeasurePolicy(arrangement, alignment, composer, changed))
}

object LayoutPolicy {
    /** The download summary's text column. */
    @JvmStatic
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        ColumnPolicies.columnMeasurePolicy(arrangement, alignment, composer, changed)

    /** The column policy under the name the source rows call it by. */
    @JvmStatic
    fun rowPolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasureBlock =
        ColumnLayoutMeasure(ColumnPolicies.columnMeasurePolicy(arrangement, alignment, composer, changed))

    @JvmStatic
    fun columnPolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): LayoutMeasure {
        return ColumnLayoutMeasure(ColumnPolicies.columnMeasurePolicy(arrangement, alignment, composer, changed))
    }

    @JvmStatic
    fun column(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): ColumnPolicy =
        ColumnPolicyOf(ColumnPolicies.columnMeasurePolicy(arrangement, alignment, composer, changed))
}

/** Arrangement.spacedBy(space) with its aligner (start), as the chip rows build it. */
class SizeSpec(space: Float, @JvmField val aligner: Any?) : Arrangement.HorizontalOrVertical by Arrangements.spacedBy(space)

/** The effect helpers under the name the screens call them by. */
object EffectHelpers {
    @JvmStatic fun createScope(context: kotlin.coroutines.CoroutineContext, composer: Composer) = Effects.createScope(context, composer)
    @JvmStatic fun launchedEffect(composer: Composer, key: Any?, block: Function2<*, *, *>) = Effects.launchedEffect(composer, key, block)
    @JvmStatic fun disposableEffect(key: Any?, effect: Function1<*, *>, composer: Composer) = Effects.disposableEffect(key, effect, composer)
}

/** Icons of the sources and search rows. */
object SearchIcons {
    @JvmStatic fun searchIcon() = androidx.compose.material.icons.Icons.Outlined.Search
}

object SourceIcons {
    @JvmStatic fun sourcesIcon() = androidx.compose.material.icons.Icons.Outlined.Explore
    @JvmStatic fun swap() = androidx.compose.material.icons.Icons.Filled.SwapHoriz
}
