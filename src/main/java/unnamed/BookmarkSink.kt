package unnamed

import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.KSerializer

/**
 * The JSON file store ([EventSink]'s file constructor) with its value typed: read once at
 * construction (a missing or unreadable file gives [default]), changed only through [update], and
 * written back after each change on [writeScope]. Callers that see it as an EventSink update it
 * through updateState; both go through the same lock and the same file writes.
 */
class BookmarkSink<T>(
    val file: File,
    val serializer: KSerializer<T>,
    default: T,
    val writeScope: CoroutineScope,
) : EventSink(file, serializer, default, writeScope) {
    @Suppress("UNCHECKED_CAST")
    val state: MutableStateFlow<T> = fourthIds as MutableStateFlow<T>

    /** Null when the file was read (or absent); the read error otherwise. */
    val loadStatus: MutableStateFlow<Throwable?> =
        // EventSink falls back to the default object itself only when an existing file failed to decode.
        MutableStateFlow(if (file.exists() && state.value === default) IOException("Couldn't read ${file.name}") else null)

    val flow: StateFlow<T> get() = state

    @Suppress("UNCHECKED_CAST")
    fun update(block: (T) -> Any?) = updateState { block(it as T) }

    fun dispatch(block: (T) -> Any?) = update(block)

    /** Writes the current value now, as each update does on IO afterwards. */
    suspend fun save() = PersistTask(this, state.value)(writeScope)
}

/** The store's update under the name EventSink's callers use. */
fun EventSink.update(block: (Any?) -> Any?) = updateState(block)
