/*
 * Wraps a ResolvedStateOwner that is configured once at construction and runs it toward a target
 * state with a chosen spec. For each state the owner reports during a run, runWithState stores a
 * WatcherRecord in Compose mutable state, built from the spec, that state, the callback and the
 * starting velocity. close() runs toward Closed, and transition lets continuation-passing callers
 * start the same run.
 */
package unnamed

import androidx.compose.material3.DrawerValue as StateKind
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class StateMachineController(initialState: StateKind,
                             private val callback: (StateKind) -> Unit) {
     val stateMachine = ResolvedStateOwner(initialState, callback).also {
         it.thresholdCallback = SharedCallback(29)
         it.velocityCallback = OwnerCallback(this, 22)
         it.animationSpec = MotionDefaults.spec
         it.decaySpec = DecayDefaults.spec
     }

    private val stateHolder = mutableStateOf<Any?>(null)

    private var openSignal: ThemeSettings = AnimationUtils.defaultSpec()
    private var closeSignal: ThemeSettings = AnimationUtils.defaultSpec()

    private suspend fun runWithState(target: StateKind, spec: ThemeSettings) {
        // The velocity is read once before the run, so every record from this run carries the same
        // starting value.
        val velocity = stateMachine.velocity.floatValue()
        val block: suspend (StateKind) -> Unit = { newState ->
            stateHolder.value = WatcherRecord(spec, newState,
                            (spec.state is StateInfo2 && newState is PermanentState),
                        callback,
                        velocity
                        )
        }
        stateMachine.run(target, RunPriority.Default, updateBlock = block)
    }

    suspend fun close() {
        runWithState(StateKind.Closed, closeSignal)
    }

    /** The spec an opening runs with. */
    val config: ThemeSettings get() = openSignal

    companion object {
        /** Runs [target] to [state] with [spec], continuation-passing as the launched blocks call it. */
        fun transition(target: StateMachineController, state: StateKind, spec: ThemeSettings, continuation: kotlin.coroutines.Continuation<Any?>): Any? =
            (suspend { target.runWithState(state, spec) }).startCoroutineUninterceptedOrReturn(continuation)
    }
}
