package unnamed

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.snap
import androidx.compose.foundation.MutatePriority
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.material3.DrawerValue

typealias RunPriority = MutatePriority

/** The drawer's anchored-drag state; its thresholds and specs are set after construction, so the state is built on first use. */
class ResolvedStateOwner(initialValue: DrawerValue, private val confirm: (DrawerValue) -> Any?) {
    var thresholdCallback: (Float) -> Float = { it }
    var velocityCallback: () -> Any? = { 0f }
    var animationSpec: ThemeSettings = MotionDefaults.spec
    var decaySpec: DecayAnimationSpec<Float> = DecayDefaults.spec

    val draggable by lazy {
        AnchoredDraggableState(
        initialValue,
        { distance: Float -> thresholdCallback(distance) },
        { (velocityCallback() as Number).toFloat() },
        animationSpec,
        decaySpec,
        { value: DrawerValue -> confirm(value) != false }
    ) }

    val velocity: Float get() = draggable.lastVelocity

    suspend fun run(target: DrawerValue, priority: MutatePriority, updateBlock: suspend (DrawerValue) -> Unit) =
        draggable.anchoredDrag(target, priority) { _, latestTarget -> updateBlock(latestTarget) }
}

/** The drawer's positional threshold: half of the distance (kind 29). */
class SharedCallback(private val kind: Int) : (Float) -> Float {
    override fun invoke(distance: Float): Float = when (kind) {
        29 -> distance * 0.5f
        else -> error("No threshold of kind $kind")
    }
}

/** The drawer's velocity threshold, computed by the dispatcher's case for this owner. */
typealias OwnerCallback = TaskDispatcher

object MotionDefaults {
    val spec: ThemeSettings = TweenSpec(durationMillis = 256)
}

object DecayDefaults {
    val spec: DecayAnimationSpec<Float> = exponentialDecay()
}

fun AnimationUtils.defaultSpec(): ThemeSettings = snap()

fun Float.floatValue(): Float = this

/** The latest drag target the controller recorded, with the spec, flag, callback and velocity it ran with. */
class WatcherRecord(
    val spec: ThemeSettings,
    val target: DrawerValue,
    val flag: Boolean,
    val callback: (DrawerValue) -> Unit,
    val velocity: Float,
)

/** The state a spec stands for is the spec itself. */
val ThemeSettings.state: ThemeSettings get() = this

// Kinds a spec and a drawer value may carry; no drawer spec or value of this app has them.
interface StateInfo2

interface PermanentState
