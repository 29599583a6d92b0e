package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.KSerializer
import java.io.File

/**
 * One value kept as JSON in [file]: the first commit's EventSink file store (read once at
 * construction, a missing or unreadable file giving [default]), seen through a typed state flow;
 * [save] writes it back.
 */
@Suppress("UNCHECKED_CAST")
class JsonFileStore(
	private val file: File,
	serializer: KSerializer<*>,
	default: Any?,
	@JvmField val scope: CoroutineScope,
) : EventSink(file, serializer, default, scope) {
	private val serializer = serializer as KSerializer<Any?>

	@JvmField val mutableState: MutableStateFlow<Any?> = fourthIds as MutableStateFlow<Any?>

	val state: StateFlow<Any?> get() = mutableState

	/** Writes to a temporary file first, so a crash mid-write leaves the old file whole. */
	fun save(value: Any?) {
		file.parentFile?.mkdirs()
		val tmp = File(file.path + ".tmp")
		tmp.writeText(AppJson.json.encodeToString(serializer, value))
		if (!tmp.renameTo(file)) {
			file.writeText(tmp.readText())
			tmp.delete()
		}
	}
}
