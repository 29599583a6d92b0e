/*
 * Static wrappers for Compose calls: remembering a composable lambda by key, a rectangular
 * background of a packed colour, and padding by window insets.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

object UiFns {
    @JvmStatic
    fun composableLambda(key: Int, block: Any, composer: Composer): ComposableLambda3 =
        ComposableLambdas.rememberComposableLambda(key, block, composer)

    /** A rectangular background of a packed colour. */
    @JvmStatic fun background(color: Long, modifier: Modifier): Modifier = BackgroundModifiers.background(modifier, color, RectangleShape)

    /**
     * Pads the modifier on each side by the insets' current sizes.
     */
    @JvmStatic fun insetsPadding(modifier: Modifier, insets: WindowInsets): Modifier = modifier.windowInsetsPadding(insets)
}
