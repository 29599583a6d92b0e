/*
 * Binds a view and its callbacks to a coroutine scope that reuses its parent's context, so
 * coroutines started here run as children of the parent's job.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

class ViewCoroutineScope(
    val view: View,
    val callbacks: ViewCallbacks,
    val parentScope: CoroutineScope
) : CoroutineScope {

    val pending = AtomicReference<Any?>(null)

    /**
     * This is a getter, so it always returns the parent scope's current context, and this scope
     * has no Job of its own.
     */
    override val coroutineContext: CoroutineContext get() = parentScope.coroutineContext

    // Runs the session in a child scope guarded by the pending reference; never returns normally
    suspend fun startSession(request: SessionRequest): Nothing =
        coroutineScope(
            ExclusiveSessionBlock(
                SessionStarter(request, this, 4),
                pending,
                SessionBody(this, null, 2),
                null,
                3,
            )
        )
}
