/*
 * Runs one of several operations on an untyped subject and returns its result; the request byte
 * picks the operation. Each branch casts sub to the type it expects, and the cast throws
 * ClassCastException on a mismatch.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class ActionCoroutine(
    private val requestId: Byte,
    private val sub: Any?,
) {
    suspend fun execute(): Any? {
        return when (requestId) {
            0.toByte() -> {
                val awaiter = sub as BlockingTask
                // The await runs on Dispatchers.IO, off the caller's dispatcher.
                val result = withContext(Dispatchers.IO) { awaiter.await() }
                result
            }

            1.toByte() -> {
                val stepper = sub as StepProvider
                val bytes = stepper.readAllBytes()
                bytes
            }

            2.toByte() -> {
                val stepper = sub as StepProvider
                val result = stepper.step()
                result
            }

            3.toByte() -> {
                val receiver = sub as SuspendHost
                // This branch yields the Unit from clear().
                receiver.cache.items.clear()
            }

            else -> {
                // Any byte other than 0 to 3 comes here, and the loop ends only when that scope is
                // no longer active.
                val receiver = sub as CoroutineScope
                // Wait for one frame after another while the scope is active.
                while (receiver.coroutineContext.isActive) {
                    frameClock(coroutineContext).awaitFrame {}
                }
            }
        }
    }
}
