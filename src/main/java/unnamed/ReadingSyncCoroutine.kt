/*
 * Launches a task with the timestamp's value, reads a spec from the settings source, then launches
 * a notify task with that spec; both tasks share one state and bus.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReadingSyncCoroutine(
    private val scope: CoroutineScope,
    private val state: MutableState<Any?>,
    private val bus: EventBus,
) {
    suspend fun invoke(source: SettingsSource, timestamp: ColorValue) {
        // Throws ClassCastException unless the source is a SettingsProvider.
        val provider = source as SettingsProvider
        scope.launch {
            SuspendOnlyTask(state, timestamp.value, bus).invoke()
        }
        // Waits for read() to finish, then passes its result on
        val spec = provider.read()
        scope.launch {
            NotifyTask(state, spec, bus).invoke()
        }
    }
}
