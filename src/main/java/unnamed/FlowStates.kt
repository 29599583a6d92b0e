/*
 * Calls collectAsState inside the composer's emit block and returns the State it produced;
 * collectAsState is the same call under another name.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.Composer as RealComposer

/** Compose's StateFlow.collectAsState() as the compiled screens call it, with their composer. */
object FlowStates {
    @JvmStatic
    fun collect(flow: StateFlow<*>, composer: RealComposer): State<Any?> {
        var state: State<Any?>? = null
        @Suppress("UNCHECKED_CAST")
        composer.emit { state = (flow as StateFlow<Any?>).collectAsState() }
        // The non-null assertion needs emit to have run the block before returning.
        return state!!
    }

    @JvmStatic
    fun collectAsState(flow: StateFlow<*>, composer: RealComposer): State<Any?> = collect(flow, composer)
}
