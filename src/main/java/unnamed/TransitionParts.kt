package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import java.util.WeakHashMap

// Compose's Transition parts (TransitionState members, Segment, TargetBasedAnimation) under the names ListenerRegistry gives them.

/** TransitionState.currentState: a state holder's shadow value is the state the transition settled on. */
fun AnimatedState.currentValue(): Any? = shadowValue

@Suppress("UNCHECKED_CAST")
fun AnimatedState.updateCurrentValue(value: Any?) {
    // Only a MutableStateHolder has a writable shadow state. Any other kind throws, and the
    // message names its kind.
    if (this !is MutableStateHolder) throw IllegalStateException("kind $kind holds no value")
    (shadowState as MutableState<Any?>).value = value
}

/**
 * With weak keys, a state's running flag can be collected together with the state. Access is
 * synchronized because WeakHashMap is not thread-safe. getOrPut creates the flag as false on first
 * read and returns that same holder afterwards.
 */
private val runningStates = WeakHashMap<AnimatedState, MutableState<Boolean>>()

/** TransitionState.isRunning. */
val AnimatedState.runningState: MutableState<Boolean>
    get() = synchronized(runningStates) { runningStates.getOrPut(this) { mutableStateOf(false) } }

/** TransitionState.transitionConfigured: a plain state holder keeps nothing of the transition. */
@Suppress("UNUSED_PARAMETER")
fun AnimatedState.register(transition: Any?) {}

fun MutableLongState(value: Long): androidx.compose.runtime.MutableLongState = mutableLongStateOf(value)

typealias ValuePair = Transition.Segment<Any?>

class ValuePairImpl(override val initialState: Any?, override val targetState: Any?) : Transition.Segment<Any?> {
    // Two segments are equal when both states match by equals, whichever Segment class the other
    // one is. The hash is initial * 31 + target, with null as 0, so states 2 and 3 give 65.
    override fun equals(other: Any?): Boolean =
        other is Transition.Segment<*> && initialState == other.initialState && targetState == other.targetState

    override fun hashCode(): Int = (initialState?.hashCode() ?: 0) * 31 + (targetState?.hashCode() ?: 0)
}

/** A seeking clock: its total duration in nanoseconds and the fraction reached; isDone is cleared while a child still runs. */
class PlaybackClock(@JvmField var totalDuration: Long, @JvmField var fraction: Float) {
    @JvmField var isDone = true
}

/** TargetBasedAnimation whose initial and target values can be moved. */
class AnimationSegment(
    val spec: AnimationSpec<Any?>,
    val converter: TwoWayConverter<Any?, AnimationVector>,
    initialValue: Any?,
    targetValue: Any?,
    val initialVelocity: AnimationVector?,
) {
    private var initial = initialValue
    private var target = targetValue
    /**
     * The animation is built at construction and rebuilt by each setter, so duration and values
     * follow the current endpoints. initialVelocity is turned back into a value through the
     * converter.
     */
    private var animation = build()

    val initialValue: Any? get() = initial
    val targetValue: Any? get() = target

    private fun build() = TargetBasedAnimation(spec, converter, initial, target, initialVelocity?.let { converter.convertFromVector(it) })

    fun setInitialValue(value: Any?) {
        initial = value
        animation = build()
    }

    fun setTargetValue(value: Any?) {
        target = value
        animation = build()
    }

    /**
     * Each query takes play time in nanoseconds from the animation's start.
     */
    fun duration(): Long = animation.durationNanos
    fun valueAt(playTimeNanos: Long): Any? = animation.getValueFromNanos(playTimeNanos)
    fun velocityAt(playTimeNanos: Long): AnimationVector = animation.getVelocityVectorFromNanos(playTimeNanos)
    fun isFinishedAt(playTimeNanos: Long): Boolean = animation.isFinishedFromNanos(playTimeNanos)
}

/** AnimationVector's copy. */
@Suppress("UNCHECKED_CAST")
fun <V : AnimationVector> V.copy(): V = when (this) {
    is AnimationVector1D -> AnimationVector1D(value)
    is AnimationVector2D -> AnimationVector2D(v1, v2)
    is AnimationVector3D -> AnimationVector3D(v1, v2, v3)
    is AnimationVector4D -> AnimationVector4D(v1, v2, v3, v4)
    else -> throw IllegalArgumentException("unknown vector $this")
} as V
