/*
 * Wraps a coroutine Job as an image request delegate.
 */
package unnamed

import kotlinx.coroutines.Job

internal class BaseRequestDelegate(val job: Job) : ImageRequestDelegate {

    override fun equals(other: Any?): Boolean {
        // Equality and hashing depend only on the wrapped job.
        return other is BaseRequestDelegate && job == other.job
    }

    override fun hashCode(): Int {
        return job.hashCode()
    }

    override fun toString(): String {
        return "BaseRequestDelegate(job=$job)"
    }
}
