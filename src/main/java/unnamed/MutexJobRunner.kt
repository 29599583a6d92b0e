package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

/**
 * Runs [block] with [receiver] under the coordinator's mutex.
 *
 * On entry, a [JobRegistration] for [handle] and the calling job is handed to the
 * coordinator. When the block finishes, the coordinator's current-mutation reference
 * is cleared with a compare-and-set loop, so a newer registration is left in place,
 * and the lock is released.
 */
class MutexJobRunner(
    val handle: JobHandle,
    val coordinator: MutationCoordinator,
    val block: suspend (Any?) -> Any?,
    val receiver: Any?,
) {

    suspend operator fun invoke(
        scope: CoroutineScope,
    ): Any? {
        // The runner must be invoked from a scope whose context holds a Job; the non-null
        // assertion throws otherwise.
        val job = scope.coroutineContext[Job]!!
        val registration = JobRegistration(handle, job)
        // Registration happens before taking the lock, so a waiting runner is already visible as
        // the current mutation.
        coordinator.startMutation(registration)
        coordinator.mutex.withLock {
            try {
                return block(receiver)
            } finally {
                // Clears the reference only while it still holds this registration; once another
                // registration replaced it, the loop stops and leaves that one.
                while (
                    !coordinator.currentMutation.compareAndSet(
                        registration, null
                    )
                ) {
                    if (coordinator.currentMutation.get() !== registration) break
                }
            }
        }
    }

}
