/*
 * Runs a decode block interruptibly while holding one permit of a shared semaphore, which bounds
 * how many runs proceed at once.
 */
package unnamed

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

class SemaphoreGuardedRunner(
    val context: ExecutionContext,
    val source: ImageInput,
    val semaphore: Semaphore,
    val work: DecodeWork,
) : SuspendProducer {
    val options: ExecutionContext get() = context
    val imageSource: ImageInput get() = source


    override suspend fun execute(): DecodedOutput? {
        semaphore.acquire()

        try {
            return runInterruptible { DecodeBlock(this, 9).invoke() } as DecodedOutput
        } finally {
            semaphore.release()
        }
    }
}
