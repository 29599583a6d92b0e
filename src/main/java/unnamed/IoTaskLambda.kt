package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A block run on an I/O dispatcher: the [SuspendTask] of the given kind on receiver and argument.
 */
class IoTaskLambda(
    val receiver: Any?,
    val argument: Any?,
    completion: Continuation<*>?,
    val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = SuspendTask(kind, receiver, argument)()
}
