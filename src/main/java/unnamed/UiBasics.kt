/*
 * Wraps Compose calls for callers that pass raw arguments: a packed colour from an ARGB long,
 * clipping through BackgroundModifiers, and AnimatedVisibility with an untyped content block.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

object UiBasics {
    /** Compose's Color(argb) in its packed form. */
    @JvmStatic fun colorOf(argb: Long): Long = Color(argb).value.toLong()

    /**
     * Hands the modifier and shape to BackgroundModifiers.clip in that order.
     */
    @JvmStatic fun clip(modifier: Modifier, shape: Shape): Modifier = BackgroundModifiers.clip(modifier, shape)

    /** AnimatedVisibility; content is a compiled block taking the AnimatedVisibilityScope. */
    @JvmStatic
    fun animatedVisibility(visible: Boolean, modifier: Modifier, enter: EnterTransition, exit: ExitTransition, label: String?,
                           content: Function3<*, *, *, *>, composer: Composer, changed: Int) {
        // The untyped block is turned into a three-argument function so it can be called with the
        // visibility scope, the current composer and a changed mask of 0.
        @Suppress("UNCHECKED_CAST")
        val block = composedBlock<Function3<Any?, Any?, Any?, Any?>>(content)
        composer.emit {
            // A null label falls back to "AnimatedVisibility".
            AnimatedVisibility(visible, modifier, enter, exit, label ?: "AnimatedVisibility") { block(this, currentComposer, 0) }
        }
    }
}
