/*
 * Runs the action for each emitted value and keeps only the latest run alive. Each emit cancels
 * the job stored in the shared holder, waits for it to end, then launches a new job and stores it
 * back in the holder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch

class LatestJobCollector(
    val jobHolder: Ref.ObjectRef<Job?>,
    val scope: CoroutineScope,
    val action: Function2<Any?, Any?, Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        jobHolder.element?.let { previousJob ->
            previousJob.cancel(ChildCancelledException())
            // Joining before launching means the cancelled action has fully finished before the
            // next one starts, so two runs never overlap.
            previousJob.join()
        }
        // UNDISPATCHED starts the new job immediately in the emitting coroutine, where it runs
        // until its first suspension.
        jobHolder.element = scope.launch(
            start = CoroutineStart.UNDISPATCHED,
            block = LaunchBlock(action, value, scope, null, 1.toByte()) as suspend CoroutineScope.() -> Unit,
        )
    }
}
