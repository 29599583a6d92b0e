package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Coroutine scope that cancels its context when closed.
 */
internal class ScopeCloser(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    /**
     * Cancels the context's Job and its children; without a Job, nothing happens.
     */
    override fun close() = coroutineContext.cancel()
}
