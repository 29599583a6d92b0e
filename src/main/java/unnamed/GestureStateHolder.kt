/*
 * Holds state for a scrollable gesture target: mapFloat passes each delta through mapper, and
 * runInScope runs a block on inner through mutex at the given priority, with active true only
 * while that block runs. pressed and locked are separate observable flags that nothing here reads
 * or writes.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope

class GestureStateHolder(
    @JvmField
    val mapper: (Float) -> Float,
) : GestureScrollable {

    val inner: ScrollStateAdapter = ScrollStateAdapter(this)
    val mutex: MutationCoordinator = MutationCoordinator()

    val active = mutableStateOf(false)

    override suspend fun runInScope(
        priority: JobHandle,
        block: suspend ScrollStateAdapter.() -> Unit,
    ) {
        coroutineScope {
            mutex.mutateWith(inner, priority) {
                active.value = true
                try {
                    block()
                } finally {
                    active.value = false
                }
            }
        }
    }

    override fun mapFloat(delta: Float): Float {
        return mapper.invoke(delta)
    }

    override fun isActive(): Boolean {
        return active.value
    }

    @JvmField
    val pressed = mutableStateOf(false)

    @JvmField
    val locked = mutableStateOf(false)
}
