/*
 * Static forwarders for callers that need plain static methods: background goes to
 * BackgroundModifiers, and composableLambda goes to rememberComposableLambda.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object ComposeHelpers {
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = BackgroundModifiers.background(modifier, color, shape)

    /**
     * Returns the lambda remembered at the caller's slot, given the latest block.
     */
    @JvmStatic
    fun composableLambda(key: Int, block: Any, composer: Composer): ComposableLambda3 =
        ComposableLambdas.rememberComposableLambda(key, block, composer)

    /** a + b + c, e.g. the search header's quoted query. */
    @JvmStatic
    fun concat(a: String, b: String?, c: String): String = a + b + c
}
