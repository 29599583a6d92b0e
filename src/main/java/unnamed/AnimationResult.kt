/*
 * Holds one animated value of a ListenerRegistry as Compose snapshot state: the shown value, its
 * spec and velocity, the segment it moves along, and flags for finished, duration and a pending
 * snap or seek fraction. Reading value goes through valueState, so anything reading it is told
 * again whenever updateValue writes. seekTo moves the value along the current segment, but only
 * while no snap or seek fraction is pending.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.spring
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf

/** Transition.TransitionAnimationState: one animated value of a [ListenerRegistry]. */
class AnimationResult(
    val owner: ListenerRegistry,
    initialValue: Any?,
    initialVelocity: AnimationVector,
    val converter: TwoWayConverter<Any?, AnimationVector>,
    val label: String,
) : State<Any?> {
    val valueState = mutableStateOf(initialValue)
    var spec: FiniteAnimationSpec<Any?> = spring()
    var velocity: AnimationVector = initialVelocity
    /**
     * The first segment starts and ends at initialValue with the spring spec, so it has no
     * distance to cover until a target is set.
     */
    val segmentState = mutableStateOf(AnimationSegment(spec, converter, initialValue, initialValue, initialVelocity))
    val isFinished = mutableStateOf(true)
    /**
     * segment() reads segmentState, so this line must stay below segmentState's declaration or it
     * would read an uninitialized property.
     */
    val durationState = mutableLongStateOf(segment().duration())
    /** -1: no snap pending; -2: the current state changed; -4/-5: snap to target/initial; else a seek fraction. */
    val fractionState = mutableFloatStateOf(-1f)
    var initialSegment: AnimationSegment? = null
    var seekClock: PlaybackClock? = null
    var seekingInitial = false

    override val value: Any? get() = valueState.value

    fun segment(): AnimationSegment = segmentState.value

    fun updateValue(value: Any?) {
        valueState.value = value
    }

    fun seekTo(playTimeNanos: Long) {
        // Any other fractionState value, such as -4 for a pending snap to target, leaves the value
        // untouched.
        if (fractionState.floatValue == -1f) {
            seekingInitial = true
            val segment = segment()
            // When both ends are equal, the target is taken directly and velocity keeps its
            // previous vector.
            if (segment.targetValue == segment.initialValue) {
                updateValue(segment.targetValue)
            } else {
                updateValue(segment.valueAt(playTimeNanos))
                velocity = segment.velocityAt(playTimeNanos)
            }
        }
    }

    override fun toString(): String = "current value: $value, target: ${segment().targetValue}, spec: $spec"
}
