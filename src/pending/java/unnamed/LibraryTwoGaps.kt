package unnamed

import java.io.OutputStream

suspend fun BackupManager.exportBackup(output: OutputStream, includeImageFiles: Boolean) = writeBackupTo(output, includeImageFiles)

// The sign-in reply's permission flags have no field on Account; it keeps server, names and id.
fun Account(serverUrl: String, username: String, name: String, userId: Long, canSubmit: Boolean, canUpload: Boolean, canAdmin: Boolean, isOidcManaged: Boolean): Account =
    Account(server = serverUrl, username = username, displayName = name, userId = userId)

typealias LazyListScope = androidx.compose.foundation.lazy.LazyListScope

// Compose's own bounds comparators order semantics nodes by their bounds in the window.
fun ChapterItem.bounds(): androidx.compose.ui.geometry.Rect = node.boundsInWindow

/** A comment thread's time is that of its latest comment. */
val CommentThread.timestamp: java.time.LocalDateTime? get() = latestAt

/** The empty modifier, under the name the screens read it by. */
object EmptyModifier {
    @JvmField val instance: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
}

fun androidx.compose.runtime.Composer.currentLocals(): androidx.compose.runtime.CompositionLocalMap = currentCompositionLocalMap

/** Updater.set for the node's composite key hash. */
object KeyHashes {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun apply(hash: Int, composer: Composer, block: Function2<*, *, *>, updater: Composer) =
        ComposerSetters.set(updater, hash, block as Function2<Any?, Any?, Any?>)
}

fun ComposableLambdas.remember(key: Int, block: Any, composer: Composer): ComposableLambda3 = rememberComposableLambda(key, block, composer)
