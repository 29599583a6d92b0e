package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Body [kind] of [SuspendedTaskLambda] on [receiver], in the (receiver, completion, kind) order compiled callers use. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun CoroutineBlock(receiver: Any?, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Any? =
    SuspendedTaskLambda(kind.toByte(), receiver)
