/*
 * Forwards fling velocities to the next parent of the attached parent, using a fallback parent for
 * post-fling only, and hands out a coroutine scope once one has been set.
 */
package unnamed

import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

/**
 * Dispatches nested fling events up to the parent.
 */
class NestedScrollDispatcher {

    suspend fun dispatchPreFling(available: Velocity): Velocity {
        // With no parent or no next parent, returns a zero velocity.
        return parent?.nextParent()?.preFling(available) ?: Velocity(0L)
    }

    suspend fun dispatchPostFling(consumed: Velocity, available: Velocity): Velocity {
        return when {
            // nextParent() is called a second time for the forwarding call after this null check.
            parent?.nextParent() != null -> parent?.nextParent()?.postFling(consumed, available) ?: Velocity(0L)
            fallbackParent != null -> fallbackParent?.postFling(consumed, available) ?: Velocity(0L)
            else -> Velocity(0L)
        }
    }

    internal var parent: NestedScrollParent? = null

    /**
     * Used for post-fling when [parent] yields no next parent; [parent] is always preferred.
     */
    internal var fallbackParent: NestedScrollParent? = null

    internal var scopeProvider: () -> CoroutineScope? = { scope }

    /**
     * When the provider yields no scope, reports through Logger2.fail and returns null.
     */
    fun requireScope(): CoroutineScope? {
        val potentialScope = scopeProvider()
        if (potentialScope != null) return potentialScope
        Logger2.fail(
            "in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first."
        )
        return null
    }

    internal var scope: CoroutineScope? = null
}
