/*
 * Drives floatValue toward zero one frame at a time with a vectorized animation spec. Each frame
 * restarts the spec from the current value and the velocity carried from the last frame. Each step
 * reports the change through beforeFrame and then calls afterFrame. The loop stops once the value
 * is within 0.01 of zero, and a final frame snaps any remainder to exactly zero. Frame state is
 * reset in finally, so a cancelled run leaves the next call starting fresh; overlapping calls are
 * only reported, not blocked.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.roundToLong

internal class FloatAnimatable(spring: AnimationSpec<Float>) {
    private val model = spring.vectorize(Float.VectorConverter)

    /**
     * Long.MIN_VALUE means no frame seen yet. The first frame stores its own time, so its play
     * time is zero.
     */
    private var startTime: Long = Long.MIN_VALUE

    /**
     * Holds the velocity passed from one frame to the next, starting at zero.
     */
    private var target: AnimationVector1D = ZERO
    private var isAnimating = false
    var floatValue = 0f

    suspend fun animateToZero(
        beforeFrame: (Float) -> Unit,
        afterFrame: () -> Unit,
    ) {
        if (isAnimating) {
            ErrorReporter.reportError("animateToZero called while previous animation is running")
        }
        val durationScale = coroutineContext[MotionDurationScale]?.scaleFactor ?: 1f
        isAnimating = true
        try {
            while (abs(floatValue) >= 0.01f) {
                withFrameNanos { frameTimeNanos ->
                    if (startTime == Long.MIN_VALUE) {
                        startTime = frameTimeNanos
                    }
                    val current = AnimationVector1D(floatValue)
                    // A scale of 0 jumps play time to the full duration, landing on zero in one
                    // frame. Otherwise time since the last frame is divided by the scale; for
                    // example, 16 ms at scale 2 plays 8 ms.
                    val playTime = if (durationScale == 0f) {
                        model.getDurationNanos(current, ZERO, target)
                    } else {
                        ((frameTimeNanos - startTime) / durationScale).roundToLong()
                    }
                    val next = model.getValueFromNanos(playTime, current, ZERO, target).value
                    target = model.getVelocityFromNanos(playTime, current, ZERO, target)
                    startTime = frameTimeNanos
                    // Positive while a positive value falls toward zero; for example, 10 to 7
                    // gives 3.
                    val delta = floatValue - next
                    floatValue = next
                    beforeFrame(delta)
                }
                afterFrame()
                // With a zero duration scale a single frame finishes the animation.
                if (durationScale == 0f) {
                    break
                }
            }
            // Snap whatever is left to zero in one last frame.
            if (floatValue != 0f) {
                withFrameNanos {
                    val delta = floatValue
                    floatValue = 0f
                    beforeFrame(delta)
                }
                afterFrame()
            }
        } finally {
            startTime = Long.MIN_VALUE
            target = ZERO
            isAnimating = false
        }
    }

    companion object {
        val ZERO = AnimationVector1D(0f)
    }
}
