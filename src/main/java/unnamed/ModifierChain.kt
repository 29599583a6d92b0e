package unnamed

import androidx.compose.ui.materialize

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Static helpers the shrunk code kept under this name. */
object ModifierChain {
    /** A packed Compose Color as an ARGB int. */
    @JvmStatic
    fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()

    /** The modifier a layout node gets: composed modifiers materialized in the composer's context. */
    @JvmStatic
    fun resolveModifier(composer: androidx.compose.runtime.Composer, modifier: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier =
        composer.materialize(modifier)
}
