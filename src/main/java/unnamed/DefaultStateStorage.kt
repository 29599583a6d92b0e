package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Saved reader states (packed longs) by id, in [prefs]; writes run on [ioContext]. */
class DefaultStateStorage(
    private val prefs: SharedPreferences,
    @JvmField val ioContext: CoroutineDispatcher = Dispatchers.IO,
) {
    fun save(id: String, state: Long) {
        prefs.edit().putLong(id, state).commit()
    }

    fun load(id: String): Long? = if (prefs.contains(id)) prefs.getLong(id, 0L) else null
}

/** Saves [state] for [id] in [storage]. */
class SaveStateTask(
    @JvmField val state: Long,
    @JvmField val storage: DefaultStateStorage,
    @JvmField val id: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : () -> Unit {
    override fun invoke() = storage.save(id, state)
}

/** Runs [task] as the block of withContext(storage.ioContext). */
class SaveStateBlock(
    @JvmField val storage: DefaultStateStorage,
    @JvmField val task: SaveStateTask,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = task()
}

/** True for TextRange.Zero-like unset packed states. */
fun Constants2.isUnspecified(state: Long): Boolean = state == unspecified
