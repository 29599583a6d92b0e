package unnamed

import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer

/**
 * Writes one state value of a file-backed [EventSink] to its file, under the sink's mutex so
 * writes never interleave; through a temporary file so a crash never leaves half a file.
 */
class PersistTask(private val sink: EventSink, private val value: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file = sink.ids as File
        @Suppress("UNCHECKED_CAST")
        val serializer = sink.firstIds as KSerializer<Any?>
        (sink.thirdIds as Mutex).withLock {
            try {
                val tmp = File(file.parentFile, file.name + ".tmp")
                // The latest state is written, not only this task's value: two tasks may take the
                // lock out of launch order, and the file must never go back to an older value.
                val latest = (sink.fourthIds as? StateFlow<*>)?.value ?: value
                tmp.writeText(AppJson.json.encodeToString(serializer, latest))
                if (!tmp.renameTo(file)) {
                    file.delete()
                    tmp.renameTo(file)
                }
            } catch (e: Exception) {
                Log.w("PlotHaven", "Could not write " + file.name, e)
            }
        }
    }
}
