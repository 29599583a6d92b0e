/*
 * Advances one animation step per frame by passing the holder's scope, scale, animation, state and
 * completion callback to stepAnimationFrame.
 */
package unnamed

import kotlin.jvm.internal.Ref
import unnamed.FrameAnimation as aj
import unnamed.FrameAnimationScope as hj
import unnamed.FrameAnimationState as FloatAnimation

class ProgressUpdateCallback(
    private val holder: Ref.ObjectRef<hj?>,
    private val scale: Float,
    private val layout: aj,
    private val painter: FloatAnimation,
    private val onComplete: (Any?) -> Unit,
) : (Long) -> Unit {
    override fun invoke(frameTime: Long) {
        // The holder must be filled before the first frame, or this throws.
        val element = holder.element!!
        stepAnimationFrame(element, frameTime, scale, layout, painter, onComplete)
    }
}
