package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The names DeferredAction2 uses: the friends' user and store are the comment repository's.

typealias FriendUser = UserSummary

typealias FriendStore = CommentRepository

typealias RegistryEntryImpl = SaveableStateRegistry.Entry

/** A friend request's answer as a coroutine block; kind 3 (the one built) accepts the request. */
class SocialTask(private val store: CommentRepository, private val request: FriendRequest, completion: Any?, private val kind: Int) :
    suspend () -> Unit {
    override suspend fun invoke() {
        CommentRepository.execute(SocialApiAction(store, request.id, 4))
    }
}

/** A saved filter: its value, whether it is on, its group and its place in the list. */
data class Preset(
    val id: String,
    val name: String,
    val icon: String,
    val value: String,
    val enabled: Boolean,
    val groupId: String?,
    val order: Long = 0L,
    val updatedAt: Long = 0L,
)

/** Where a saved preset goes: its event stream (a PresetEvent each save) and the change callback. */
class PresetEditor(val events: Any, val onChanged: Any)

class PresetEvent(val preset: Preset, val kind: Int)

/** DeferredAction2's "back up" (kind 2): writes a backup now; the status then tells where it went, a failure goes to [error]. */
fun LaunchTask(
    backups: BackupManager, folder: String, error: MutableState<String?>, status: MutableState<String>, completion: Any?, kind: Int,
): suspend CoroutineScope.() -> Unit = {
    val saved = withContext(Dispatchers.IO) { backups.backup(true) }
    if (!saved) error.value = "The backup failed."
    status.value = if (saved) "Backup saved to $folder." else ""
}
