/*
 * Holds the state of a looping animation group and of each of its animations as plain fields,
 * which a frame callback reads and writes. The transition keeps its start time and animation list,
 * plus running and refresh-needed flags held in Compose state. Each animation keeps its current
 * value in Compose state along with reset, finished and start-offset bookkeeping.
 */
package unnamed

import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.runtime.mutableStateOf

/** Compose's InfiniteTransition, with the fields its frame callback (MultiStateLambda case 5) reads. */
class LoopingTransition {
    /**
     * Starts at Long.MIN_VALUE, a value no real frame time takes.
     */
    @JvmField var startTimeNanos: Long = Long.MIN_VALUE
    @JvmField val animations: MutableVector<LoopingAnimation> = mutableVectorOf()
    /**
     * As MutableState, writes to these flags recompose whatever read them.
     */
    @JvmField val isRunning: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val refreshNeeded: MutableState<Boolean> = mutableStateOf(true)
}

/** One animation of a [LoopingTransition] (Compose's TransitionAnimationState). */
class LoopingAnimation(@JvmField val parent: LoopingTransition, @JvmField val animation: TargetBasedAnimation<Any?, *>) {
    /**
     * Starts at the animation's initial value; each write recomposes its readers.
     */
    @JvmField val valueState: MutableState<Any?> = mutableStateOf(animation.initialValue)
    @JvmField var needsReset = false
    @JvmField var isFinished = false
    @JvmField var startOffsetNanos = 0L
}
