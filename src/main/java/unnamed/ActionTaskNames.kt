package unnamed

import androidx.media3.common.Player
import top.almedor.plothaven.background.DownloadService

// Names ActionTask and CaptureFunction call the app's and the libraries' members by.

/** The library store's update, given the change to apply to its state. */
typealias GetBook = CaptureFunction

val LibraryRepository.g: EventSink get() = libraryStore as EventSink

fun EventSink.i(change: (Any?) -> Any?) = updateState(change)

/** Folder-based books keep positions per track file, so bookmarks take the player's own position. */
val AudioInfo.usesPlayer: Boolean get() = folderBased

fun Player.O(): Long = currentPosition

fun Player.C(): Int = currentMediaItemIndex

/** A position as h:mm:ss, or m:ss under an hour. */
fun AtomicFieldUpdater.T(positionMs: Long): String {
    val totalSeconds = positionMs / 1000L
    val hours = totalSeconds / 3600L
    val minutes = totalSeconds % 3600L / 60L
    val seconds = totalSeconds % 60L
    return if (hours > 0L) String.format("%d:%02d:%02d", hours, minutes, seconds) else String.format("%d:%02d", minutes, seconds)
}

/** Sends a new audio bookmark to the server and stores the id it gets there. */
suspend fun PlotHavenPlaybackController.syncBookmark(
    serverId: Long, title: String, info: AudioInfo, player: Player, positionMs: Long, bookmark: Annotation,
) {
    PostBookmarkAction(this, serverId, title, info, player as androidx.media3.exoplayer.ExoPlayer, positionMs, bookmark)()
}

val DownloadService.Companion.notificationId: Int get() = DownloadService.DOWNLOAD_NOTIFICATION_ID

fun Flags2.update(value: Int) = setIntValue(value)

/** The bookmark PostBookmarkAction stores the server's id on. */
typealias BookItem = Annotation

/** PostBookmarkAction's change of the stored bookmark once the server has it: kind 1 records the server's id. */
fun SyncTimeEvent(serverId: Long, kind: Byte): (Any?) -> Any? = { bookmark ->
    check(kind.toInt() == 1) { "unknown bookmark change $kind" }
    (bookmark as Annotation).copy(serverId = serverId)
}

fun BackupManager.Companion.createBackupFileName(manager: BackupManager): String = manager.backupFileName()
