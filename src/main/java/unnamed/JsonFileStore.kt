package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import java.io.File

/**
 * One value kept as JSON in [file]: read once at construction (a missing or unreadable file gives
 * [default]), then held in a state flow; [save] writes it back.
 */
@Suppress("UNCHECKED_CAST")
class JsonFileStore(
	private val file: File,
	serializer: KSerializer<*>,
	default: Any?,
	@JvmField val scope: CoroutineScope,
) {
	private val serializer = serializer as KSerializer<Any?>

	@JvmField val mutableState: MutableStateFlow<Any?> = MutableStateFlow(read(default))

	val state: StateFlow<Any?> get() = mutableState

	private fun read(default: Any?): Any? =
		if (!file.exists()) default else runCatching { json.decodeFromString(serializer, file.readText()) }.getOrDefault(default)

	/** Writes to a temporary file first, so a crash mid-write leaves the old file whole. */
	fun save(value: Any?) {
		file.parentFile?.mkdirs()
		val tmp = File(file.path + ".tmp")
		tmp.writeText(json.encodeToString(serializer, value))
		if (!tmp.renameTo(file)) {
			file.writeText(tmp.readText())
			tmp.delete()
		}
	}

	companion object {
		private val json = Json { ignoreUnknownKeys = true }
	}
}
