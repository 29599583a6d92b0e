/*
 * Suspends forever, awaiting one frame per loop with a MultiStateLambda callback that shares a
 * mutable scale. When that scale reaches zero, it waits on a flow before the next frame.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

private suspend fun CoroutineScope.collectScale(state: ScaleSource, rect: ScaleTarget){

    // The Ref lets the frame callback write the scale that this loop reads after each frame. It
    // starts at 1.
    var startScale = Ref.FloatRef()
    startScale.element = 1F
    while(true){
        val callback = MultiStateLambda(state, rect, startScale, this)
        // If the context carries an element under CoroutineKeys.key, StateErrors.throwIllegalState
        // is called and collection stops.
        if (kotlin.coroutines.coroutineContext[CoroutineKeys.key] != null) {
            StateErrors.throwIllegalState()
            return
        }

        FrameClocks.of(kotlin.coroutines.coroutineContext).awaitFrame(callback)
        // once the scale has dropped to zero, wait for the first matching flow value
        if (startScale.element == 0F) {
            ActivityIntents.toFlow(ScopeLambda(this, 0.toByte()))
                .first(FirstPredicateLambda(2, null) as suspend (Any?) -> Boolean)
        }
    }
}
