/*
 * Runs a suspend block as a coordinator's current mutation. It pairs the calling coroutine's job
 * with the priority, hands that pair to startMutation, then runs the block under the coordinator's
 * mutex.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

typealias MutationPriority = androidx.compose.foundation.MutatePriority

/** MutatorMutex.mutate: runs [block] as the coordinator's current mutation, cancelling a lower-priority one. */
class MutateLambda(
    val priority: MutationPriority,
    val coordinator: MutationCoordinator,
    val block: suspend () -> Unit,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope's context must hold a Job, or the !! throws before anything starts.
        val mutation = Mutation(priority, scope.coroutineContext[Job]!!)
        coordinator.startMutation(mutation)
        coordinator.mutex.withLock {
            try {
                block()
            } finally {
                // compareAndSet clears the slot only if it still holds this mutation, so a
                // mutation started later stays registered.
                coordinator.currentMutation.compareAndSet(mutation, null)
            }
        }
    }
}
