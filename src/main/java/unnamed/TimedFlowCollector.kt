/*
 * Extends FlowCollectorBase with handlers that run as coroutines. A timeout value or a received
 * item each launches an undispatched coroutine, but only when the collector is enabled and the
 * matching handler differs from its PacingDefault placeholder. runSuspended dispatches work
 * through store, and shouldCollect reports collectImmediately.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class TimedFlowCollector(
    callback: Function1<*, *>,
    isEnabled: Boolean,
    ids: BookIdSet,
    device: DeviceInfo?,
) : FlowCollectorBase(callback, isEnabled, ids, device) {
    /**
     * Must be assigned before runSuspended runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var store: SearchQuery
    var collectImmediately: Boolean = false
    var onTimeoutHandler: Function3<*, *, *, *>? = null
    var onItemHandler: Function3<*, *, *, *>? = null
    var pendingTimedCollect: Boolean = false

    override fun shouldCollect(): Boolean = collectImmediately

    /**
     * With no driver, it returns Unit without dispatching. COROUTINE_SUSPENDED is passed up so the
     * caller suspends, and any other result becomes Unit.
     */
    override fun runSuspended(animator: ScrollAnimator, continuation: GestureContinuation): Any? {
        val target = this.driver ?: return Unit
        val progressParams = JobHandle.Default
        val result = this.store.dispatch(ReaderTaskLambda(animator, this, target, 7), continuation)
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    override fun onTimeoutFired(value: Long) {
        if (this.enabled && this.onTimeoutHandler != PacingDefault.DEFAULT) {
            // UNDISPATCHED runs the block on the calling thread until its first suspension.
            launchScope().launch(
                start = CoroutineStart.UNDISPATCHED,
                block = TimedInvokeLambda(this, value, null)
            )
        }
    }

    override fun onItemReceived(item: FlingVelocity) {
        if (this.enabled && this.onItemHandler != PacingDefault.DEFAULT_ITEM) {
            val target = this.driver
            if (target != null) {
                launchScope().launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = ReaderTaskLambda(this, item, target, 8)
                )
            }
        }
    }
}
