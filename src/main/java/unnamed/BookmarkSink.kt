package unnamed

import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer

/**
 * A value kept in one JSON file: read once at construction (a missing or unreadable file gives
 * [default]), changed only through [update], and written back after each change on [writeScope].
 */
class BookmarkSink<T>(
    val file: File,
    val serializer: KSerializer<T>,
    default: T,
    val writeScope: CoroutineScope,
) {
    private val writeLock = Mutex()

    /** Null when the file was read (or absent); the read error otherwise. */
    val loadStatus: MutableStateFlow<Throwable?> = MutableStateFlow(null)

    val state: MutableStateFlow<T> = MutableStateFlow(load(default))

    val flow: StateFlow<T> get() = state

    private fun load(default: T): T {
        if (!file.exists()) return default
        return try {
            AppJson.json.decodeFromString(serializer, file.readText())
        } catch (e: Exception) {
            Log.w("PlotHaven", "Couldn't read ${file.name}", e)
            loadStatus.value = e
            default
        }
    }

    fun update(block: (T) -> T) {
        var next: T
        while (true) {
            val old = state.value
            next = block(old)
            if (state.compareAndSet(old, next)) break
        }
        writeScope.launch(Dispatchers.IO) { save() }
    }

    fun dispatch(block: (T) -> T) = update(block)

    /** Writes the current value through a temporary file so a crash never leaves half a file. */
    suspend fun save() = writeLock.withLock {
        val tmp = File(file.parentFile, file.name + ".tmp")
        tmp.writeText(AppJson.json.encodeToString(serializer, state.value))
        if (!tmp.renameTo(file)) {
            file.delete()
            tmp.renameTo(file)
        }
    }
}
