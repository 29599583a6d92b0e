package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.material3.DrawerValue
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref

// Small gaps of the compose widgets (E2's part): names the widgets' files use for Compose's own types.

/** The elevation a component rests at while hovered, the one target the pulse animation compares by name. */
class AnimationBounds(@JvmField val max: Float)

/** The animated value as a state (Animatable.asState). */
val AnimatableState.valueState: State<Any?> get() = asState()

/** An anchored drag's anchors (Compose's DraggableAnchors), and the anchor value a position is asked for. */
typealias EventPayload = DraggableAnchors<*>
typealias MappedEventPayload = DraggableAnchors<Any?>
typealias GestureContext = Any?

/** DraggableAnchors.positionOf under the name the fling calls: NaN when [anchor] has no position. */
fun MappedEventPayload.valueFor(anchor: GestureContext): Float = positionOf(anchor)

/** The drawer's anchored-drag state (DrawerState.anchoredDraggableState). */
val StateMachineController.state: AnchoredDraggableState<DrawerValue> get() = stateMachine.draggable

/** Each animation frame drags the scope to the value and keeps it as the last offset (kind 1: a fling to an anchor). */
class ValueUpdateCallback(private val scope: Scope, private val last: Ref.FloatRef, private val kind: Int) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        scope.dragTo(value, velocity)
        last.element = value
    }
}

/** Compose's value animation (animate from a value to a target with a start velocity). */
object ValueAnimations {
    suspend fun animate(initialValue: Float, targetValue: Float, initialVelocity: Float, spec: AnimationSpec<Float>, block: (Float, Float) -> Unit) =
        androidx.compose.animation.core.animate(initialValue, targetValue, initialVelocity, spec, block)
}

/** The four interaction flags of a press tracker; resetting the tracker clears them. */
class VelocityTracker {
    @JvmField val firstFlag: androidx.compose.runtime.MutableState<Boolean> = androidx.compose.runtime.mutableStateOf(false)
    @JvmField val secondFlag: androidx.compose.runtime.MutableState<Boolean> = androidx.compose.runtime.mutableStateOf(false)
    @JvmField val thirdFlag: androidx.compose.runtime.MutableState<Boolean> = androidx.compose.runtime.mutableStateOf(false)
    @JvmField val fourthFlag: androidx.compose.runtime.MutableState<Boolean> = androidx.compose.runtime.mutableStateOf(false)
}

/** A press tracker's running animations: resetting the tracker empties the entries and sets the count to zero. */
class FloatAnimator {
    @JvmField var entries: Array<Any?> = arrayOfNulls(16)
    @JvmField var count: Int = 0
}

/** Compose's TransformOrigin values packed, as Java reads them (the value class hides them from Java). */
object TransformOrigin {
    @JvmField val initial: Long = androidx.compose.ui.graphics.TransformOrigin.Center.packedValue
}

/** A reading of the monotonic clock (kotlin.time's TimeSource.Monotonic.markNow), as a plain long for Java. */
object MonotonicMarks {
    @JvmStatic fun markNow(): Long = kotlin.time.TimeSource.Monotonic.markNow().reading
}
