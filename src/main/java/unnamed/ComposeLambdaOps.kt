/*
 * Gives Java callers static entry points that pass their arguments unchanged to
 * ComposableLambdas.rememberComposableLambda and BackgroundModifiers.background, with no logic of
 * their own.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object ComposeLambdaOps {
    @JvmStatic
    fun composableLambda(key: Int, block: Any, composer: Composer): ComposableLambda3 =
        ComposableLambdas.rememberComposableLambda(key, block, composer)

    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = BackgroundModifiers.background(modifier, color, shape)
}
