package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/** A count with its word, plural past one ("1 source", "3 sources"). */
object Plurals {
    @JvmStatic fun count(count: Int, word: String): String = ComposeUtils.pluralize(count, word)
}

/** A Row's measure policy as the compiled settings rows remember it. */
object RowLayouts {
    @JvmStatic
    fun measurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: RealComposer, changed: Int): MeasurePolicy =
        RowPolicies.rowMeasurePolicy(arrangement, alignment, composer, changed)
}

object ProgressIndicators {
    /** Material3's indeterminate circular indicator; mask bits 3, 4 and 5 give track colour, stroke cap and gap their defaults. */
    @JvmStatic
    fun circular(
        modifier: Modifier, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, gapSize: Float,
        composer: RealComposer, changed: Int, defaults: Int,
    ) = composer.emit {
        CircularProgressIndicator(
            modifier, Color(color.toULong()), strokeWidth.dp,
            if (defaults and 8 != 0) ProgressIndicatorDefaults.circularIndeterminateTrackColor else Color(trackColor.toULong()),
            if (defaults and 16 != 0) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap else when (strokeCap) {
                1 -> StrokeCap.Round
                2 -> StrokeCap.Square
                else -> StrokeCap.Butt
            },
            if (defaults and 32 != 0) ProgressIndicatorDefaults.CircularIndicatorTrackGapSize else gapSize.dp,
        )
    }
}

/** Throws [message] as an IllegalStateException (Kotlin's error()). */
fun Failures.fail(message: String): Nothing = throw IllegalStateException(message)
