/*
 * Supplies column layout specs: one shared instance when both arrangement and alignment are
 * defaults, otherwise a ColumnLayout remembered across recompositions and keyed on both values.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment.Companion as Alignments
import androidx.compose.runtime.remember

object SpecDefaults {
    val DefaultSpec = ColumnLayout(
        Arrangement.Default,
        Alignments.Default
    )

    @Composable
    fun rememberSpec(h: LayoutArrangement, target: IntFold): ColumnLayout {
        return if (h == Arrangement.Default && target == Alignments.Default) {
            DefaultSpec
        } else {
            remember(h, target) { ColumnLayout(h, target) }
        }
    }
}
