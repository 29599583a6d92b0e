package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * A [ValueAnimator2] that runs the animation step in the context held by [connectionHelper].
 */
class ContextRunner(
    var tag: AnimationConfig
) : ValueAnimator2 {

    /**
     * Every instance uses the same shared helper context.
     */
    val connectionHelper: HelperContext = CoroutineHelpers.channelHelper

    @Suppress("UNCHECKED_CAST")
    override suspend fun animateValue(
        contractState: AnimationTarget,
        progress: Float,
    ): Boolean {
        // The step runs in the helper's context and the caller suspends until it returns the
        // result.
        return withContext(
            connectionHelper,
            AbsClampCoroutine(progress, this, contractState, null) as suspend CoroutineScope.() -> Boolean
        )
    }
}
