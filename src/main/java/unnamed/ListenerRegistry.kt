/*
 * Drives a tree of transitions over an AnimatedState: each registry owns child animations
 * (children) and nested registries (subTransitions), and most operations recurse through both
 * lists. While animating, target.currentValue() holds the value being left and currentState the
 * destination; finish writes the destination back into target. animateContent pushes a new
 * destination from composition and, while work remains, runs a frame loop that calls advanceTime
 * until every child is finished. startTime equal to Long.MIN_VALUE means not started. play and
 * updateFrame move children off a saved segment under a PlaybackClock, and only the root registry,
 * the one without a parent, stores play time.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToLong
import kotlinx.coroutines.launch

abstract class ListenerRegistry(
    val target: AnimatedState,
    val parent: ListenerRegistry?,
    val label: String
) {
    val currentState = mutableStateOf(target.currentValue())
    val pendingState = mutableStateOf<Any?>(null)
    /**
     * The latest (from, to) pair, returned by getTransitionData.
     */
    val transitionSegment = mutableStateOf(ValuePairImpl(target.currentValue(), target.currentValue()))
    val rootTime = MutableLongState(0L)
    val startTime = MutableLongState(Long.MIN_VALUE)
    val isRunning = mutableStateOf(false)
    val children = BookList<AnimationResult>()
    val subTransitions = BookList<ListenerRegistry>()
    val hasTargetChanged = mutableStateOf(false)
    /**
     * Derived from maxDuration over children and nested registries.
     */
    val totalDuration = RememberedState { maxDuration() }

    init {
        target.register(this)
    }

    @Composable
    fun animateContent(content: Any?) {
        // While a target change from setTarget is active, composition neither updates the
        // destination nor starts the frame loop.
        if (!isTargetChanging()) {
            setCurrentState(content)
            // True while the destination differs from target's value or isRunning is set;
            // remembered once per registry instance.
            val shouldAnimate = remember(this) {
                RememberedState { currentState.value != target.currentValue() || isRunning.value }
            }
            if (shouldAnimate.value) {
                val scope = rememberCoroutineScope { EmptyCoroutineContext }
                // Drives the transition from the frame clock while it stays composed.
                DisposableEffect(scope, this) {
                    // The loop runs until the effect is disposed; each frame passes the absolute
                    // frame time, and advanceTime subtracts startTime itself.
                    val job = scope.launch {
                        while (true) {
                            withFrameNanos { frameTime ->
                                if (!isTargetChanging()) {
                                    advanceTime(frameTime, false)
                                }
                            }
                        }
                    }
                    onDispose { job.cancel() }
                }
            }
        }
    }

    /**
     * Returns 0 when both lists are empty; with children of 300 and 500 and a nested maximum of
     * 700 it returns 700.
     */
    fun maxDuration(): Long {
        var max = 0L
        for (i in children.indices) {
            max = maxOf(max, children[i].durationState.value)
        }
        for (i in subTransitions.indices) {
            max = maxOf(max, subTransitions[i].maxDuration())
        }
        return max
    }

    /**
     * Clears the seek handoff state that play sets up, on every child at every level.
     */
    fun reset() {
        for (i in children.indices) {
            val result = children[i]
            result.initialSegment = null
            result.seekClock = null
            result.seekingInitial = false
        }
        for (i in subTransitions.indices) {
            subTransitions[i].reset()
        }
    }

    /**
     * True as soon as any child at any level still has a seekClock, meaning its handoff is
     * unfinished.
     */
    fun hasRunningAnimations(): Boolean {
        for (i in children.indices) {
            if (children[i].seekClock != null) return true
        }
        for (i in subTransitions.indices) {
            if (subTransitions[i].hasRunningAnimations()) return true
        }
        return false
    }

    /**
     * Nested registries defer to the root, so every level reads the same play time.
     */
    fun getRootPlayTime(): Long {
        parent?.let { return it.getRootPlayTime() }
        return rootTime.value
    }

    fun getTransitionData(): ValuePair = transitionSegment.value

    fun isTargetChanging(): Boolean = hasTargetChanged.value

    fun advanceTime(frameTime: Long, playOffset: Boolean) {
        // The first frame becomes the start; later elapsed times are frame minus start, so a start
        // of 1000 and a frame of 1250 give 250.
        if (startTime.value == Long.MIN_VALUE) {
            startTime.value = frameTime
            target.runningState.value = true
        } else if (!target.runningState.value) {
            target.runningState.value = true
        }
        // Clearing isRunning means shouldAnimate stays true only while the destination still
        // differs.
        setRunning(running = false)
        var isComplete = true
        for (i in children.indices) {
            val result = children[i]
            val isDone = result.isFinished
            if (!isDone.value) {
                // With playOffset each child jumps to its segment's full duration, which is its
                // end.
                val elapsed = if (playOffset) result.segment().duration() else frameTime - startTime.value
                result.updateValue(result.segment().valueAt(elapsed))
                result.velocity = result.segment().velocityAt(elapsed)
                if (result.segment().isFinishedAt(elapsed)) {
                    isDone.value = true
                }
            }
            if (!isDone.value) {
                isComplete = false
            }
        }
        // Nested transitions advance only while they still differ from their target, and any that
        // still differs keeps this level incomplete.
        for (i in subTransitions.indices) {
            val transition = subTransitions[i]
            val state = transition.currentState
            val target = transition.target
            if (state.value != target.currentValue()) {
                transition.advanceTime(frameTime, playOffset)
            }
            if (transition.currentState.value != target.currentValue()) {
                isComplete = false
            }
        }
        if (isComplete) {
            finish()
        }
    }

    /**
     * Clearing startTime lets the next advanceTime start timing fresh; the destination is copied
     * into target only when target is a MutableStateHolder.
     */
    fun finish() {
        startTime.value = Long.MIN_VALUE
        if (target is MutableStateHolder) {
            target.updateCurrentValue(currentState.value)
        }
        setPlayTime(0L)
        target.runningState.value = false
        for (i in subTransitions.indices) {
            subTransitions[i].finish()
        }
    }

    fun setFraction(f: Float) {
        for (i in children.indices) {
            val result = children[i]
            // -4 and -5 snap the animation to its target or initial value
            if (f == -4.0f || f == -5.0f) {
                // A pending handoff is dropped first, restoring the segment's start from the saved
                // segment.
                val data = result.initialSegment
                if (data != null) {
                    result.segment().setInitialValue(data.initialValue)
                    result.seekClock = null
                    result.initialSegment = null
                }
                // -4 takes the target value and -5 the initial value; both ends are then set to
                // it, and the duration is recomputed.
                val value = if (f == -4.0f) result.segment().targetValue else result.segment().initialValue
                result.segment().setInitialValue(value)
                result.segment().setTargetValue(value)
                result.updateValue(value)
                result.durationState.value = result.segment().duration()
            } else {
                result.fractionState.value = f
            }
        }
        for (i in subTransitions.indices) {
            subTransitions[i].setFraction(f)
        }
    }

    /**
     * If a change to the same pair is already active, for example a second setTarget(A, B), the
     * state writes are skipped; nested registries that are changing are re-targeted with their own
     * pair, and every child is reset to time 0 in either case.
     */
    fun setTarget(from: Any?, to: Any?) {
        startTime.value = Long.MIN_VALUE
        target.runningState.value = false
        val changing = isTargetChanging()
        val state = currentState
        if (!changing || target.currentValue() != from || state.value != to) {
            if (target.currentValue() != from) {
                val stateHolder = target
                if (stateHolder is MutableStateHolder) {
                    stateHolder.updateCurrentValue(from)
                }
            }
            state.value = to
            hasTargetChanged.value = true
            transitionSegment.value = ValuePairImpl(from, to)
        }
        for (i in subTransitions.indices) {
            val transition = subTransitions[i]
            if (transition.isTargetChanging()) {
                transition.setTarget(transition.target.currentValue(), transition.currentState.value)
            }
        }
        for (i in children.indices) {
            children[i].seekTo(0L)
        }
    }

    /**
     * Only the first seek records startTime; children seek to the absolute frameTime, and nested
     * registries seek only while they still differ from their target.
     */
    fun seek(frameTime: Long) {
        if (startTime.value == Long.MIN_VALUE) {
            startTime.value = frameTime
        }
        setPlayTime(frameTime)
        setRunning(running = false)
        for (i in children.indices) {
            children[i].seekTo(frameTime)
        }
        for (i in subTransitions.indices) {
            val transition = subTransitions[i]
            if (transition.currentState.value != transition.target.currentValue()) {
                transition.seek(frameTime)
            }
        }
    }

    /**
     * Children whose endpoints differ keep their old segment and the clock for updateFrame; every
     * child then gets a segment that starts and ends at its current value, keeping a copy of its
     * velocity.
     */
    fun play(clock: PlaybackClock) {
        for (i in children.indices) {
            val result = children[i]
            val grpvalue = result.valueState
            if (result.segment().initialValue != result.segment().targetValue) {
                result.initialSegment = result.segment()
                result.seekClock = clock
            }
            result.segmentState.value = AnimationSegment(
                result.spec,
                result.converter,
                grpvalue.value,
                grpvalue.value,
                result.velocity.copy()
            )
            result.durationState.value = result.segment().duration()
            result.seekingInitial = true
        }
        for (i in subTransitions.indices) {
            subTransitions[i].play(clock)
        }
    }

    fun setPlayTime(frameTime: Long) {
        if (parent == null) {
            rootTime.value = frameTime
        }
    }

    fun setRunning(running: Boolean) {
        isRunning.value = running
    }

    fun updateFrame() {
        for (i in children.indices) {
            val result = children[i]
            val clock = result.seekClock ?: continue
            val data = result.initialSegment ?: continue
            // The position in the saved segment is the clock's total duration times its fraction,
            // rounded: 400 × 0.25 gives 100.
            val frameIndex = (clock.totalDuration.toDouble() * clock.fraction).roundToLong()
            val frameValue = data.valueAt(frameIndex)
            // While seekingInitial is set, both ends are pinned to the frame value; otherwise only
            // the start moves.
            if (result.seekingInitial) {
                result.segment().setTargetValue(frameValue)
            }
            result.segment().setInitialValue(frameValue)
            result.durationState.value = result.segment().duration()
            // The -2 mark set by setCurrentState, or seekingInitial, shows the value directly;
            // otherwise the child seeks to the root play time.
            if (result.fractionState.value == -2.0f || result.seekingInitial) {
                result.updateValue(frameValue)
            } else {
                result.seekTo(result.owner.getRootPlayTime())
            }
            // Reaching the total duration ends this child's handoff; otherwise clock.isDone is
            // cleared.
            if (frameIndex >= clock.totalDuration) {
                result.seekClock = null
                result.initialSegment = null
            } else {
                clock.isDone = false
            }
        }
        for (i in subTransitions.indices) {
            subTransitions[i].updateFrame()
        }
    }

    /**
     * A new destination records the (old, new) pair and moves the old destination into target.
     * Every child is marked with fraction -2, and isRunning is set only when no run has started.
     */
    fun setCurrentState(newState: Any?) {
        val state = currentState
        if (state.value != newState) {
            transitionSegment.value = ValuePairImpl(state.value, newState)
            if (target.currentValue() != state.value) {
                target.updateCurrentValue(state.value)
            }
            state.value = newState
            if (startTime.value == Long.MIN_VALUE) {
                setRunning(running = true)
            }
            for (i in children.indices) {
                children[i].fractionState.value = -2.0f
            }
        }
    }

    /**
     * Each child is followed by ", ", the last one included.
     */
    override fun toString(): String {
        var info = "Transition animation values: "
        for (i in children.indices) {
            val result = children[i]
            info = "$info$result, "
        }
        return info
    }
}
