package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Writes [value] to [store]; launched on the IO dispatcher after the state was updated. */
class SaveTask(private val store: JsonFileStore, private val value: Any?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		store.save(value)
	}
}
