/*
 * Keeps a single current mutation in an atomic reference. startMutation swaps a new mutation in by
 * compare-and-set and cancels the job of the mutation it displaced, but refuses when the current
 * mutation outranks the new one.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.sync.Mutex

class MutationCoordinator {
    val currentMutation = AtomicReference<Mutation?>(null)

    val mutex = Mutex()

    /**
     * Makes [mutation] the current one and cancels the previous mutation,
     * unless the previous one has a higher priority.
     */
    fun startMutation(mutation: Mutation) {
        while (true) {
            val current = currentMutation.get()
            // Only a strictly lower priority throws, so a new mutation of equal priority always
            // replaces the current one.
            if (current != null && mutation.priority.compareTo(current.priority) < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }
            do {
                if (currentMutation.compareAndSet(current, mutation)) {
                    if (current != null) {
                        current.job.cancel(InterruptedMutationException("Mutation interrupted", 0.toByte()))
                    }
                    return
                }
            } while (currentMutation.get() === current)
        }
    }
}
