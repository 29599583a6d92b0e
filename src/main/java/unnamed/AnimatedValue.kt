package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.runtime.State

/** Compose's Animatable as animate*AsState's effect holds it, whatever the value type. */
typealias AnimatedValue = Animatable<Any?, AnimationVector>

/** The animation spec that effect reads from its remembered state. */
typealias MotionSpec = AnimationSpec<Any?>

/** A value kept current by rememberUpdatedState (spec, finished listener), or a message/flag state its owner writes. */
typealias MutableValueHolder = androidx.compose.runtime.MutableState<Any?>

/** The value the running animation heads to, read as a state. */
val AnimatedValue.targetState: State<Any?>
    get() = object : State<Any?> {
        override val value: Any? get() = targetValue
    }

/** The animation's current value. */
val AnimatedValue.currentValue: Any?
    get() = value
