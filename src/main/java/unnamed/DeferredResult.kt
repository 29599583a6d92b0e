package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** A result delivered later: the coroutines deferred the compiled callbacks complete. */
typealias DeferredResult = Deferred<Any?>
typealias DeferredResultImpl = CompletableDeferred<Any?>

/** Told the result once the deferred has it. */
fun interface ResultListener {
    fun onResult(result: Any?)
}
