package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

/**
 * The body of [ExclusiveRunner.runFlow] (a mutator mutex at default priority): the new run cancels
 * the one in progress, then runs [block] under the owner's mutex.
 */
class ExclusiveRunBlock(
    val owner: ExclusiveRunner,
    val block: (Any?) -> Any?,
    val completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? {
        val job = p1.coroutineContext[Job]!!
        val previous = owner.currentJob.getAndSet(job) as Job?
        // Equal priority: the newer run always wins.
        previous?.cancel()
        return owner.mutex.withLock {
            try {
                @Suppress("UNCHECKED_CAST")
                (block as suspend () -> Any?).invoke()
            } finally {
                owner.currentJob.compareAndSet(job, null)
            }
        }
    }
}
