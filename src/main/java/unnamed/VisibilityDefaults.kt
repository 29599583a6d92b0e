/*
 * Lets callers pass null for any optional argument of the project's animatedVisibility and get
 * Compose's usual defaults.
 */
package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** AnimatedVisibility whose null arguments take Compose's own defaults. */
object VisibilityDefaults {
    /**
     * A null modifier becomes the empty Modifier, a null enter fade in plus expand, and a null
     * exit shrink plus fade out; the label is passed on even when null.
     */
    @JvmStatic
    fun animatedVisibility(visible: Boolean, modifier: Modifier?, enter: EnterTransition?, exit: ExitTransition?, label: String?,
                           content: Function3<*, *, *, *>, composer: Composer, changed: Int) =
        UiBasics.animatedVisibility(
            visible, modifier ?: Modifier, enter ?: (fadeIn() + expandIn()), exit ?: (shrinkOut() + fadeOut()),
            label, content, composer, changed
        )
}
