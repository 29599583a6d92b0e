package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The body launched for the latest value: runs the suspend [action] on [value]. [scope],
 * [completion] and [kind] are the captured slots of the shrunk lambda; kind 1 is the only one used.
 */
class LaunchBlock(
    val action: Function2<Any?, Any?, Any?>,
    val value: Any?,
    val scope: CoroutineScope,
    val completion: Continuation<Any?>?,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        (action as suspend (Any?) -> Any?).invoke(value)
    }
}
