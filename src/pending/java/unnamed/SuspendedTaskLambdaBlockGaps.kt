package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import androidx.lifecycle.repeatOnLifecycle

/** The file's IO-side release, run on the IO dispatcher. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun FileWriteTask(file: FileResult, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = { file.close() }


/** Runs [block] each time the owner's lifecycle reaches [state], cancelling it when the lifecycle falls below. */
suspend fun CommonUtils.Companion.repeatOnState(
    owner: androidx.lifecycle.LifecycleOwner,
    state: FlowStartMode,
    block: suspend CoroutineScope.() -> Unit,
) = owner.repeatOnLifecycle(state, block)

/** The document collections of [target], started in the scope the lifecycle repeat gives. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun DocumentFlowCollector(target: FlowTarget, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit =
    { DocumentFlowCollector(target).start(this) }
