/*
 * Runs one of seventeen unrelated background operations, picked by a numeric kind code, against an
 * untyped receiver and argument that the caller supplies. invoke casts both values to the types
 * the chosen branch expects, so a code paired with the wrong objects fails with a
 * ClassCastException. The operations cover syncing web settings, fetching and downloading
 * audiobooks, reading backups and PDFs, hashing imported books, list diffing, notifications and
 * lifecycle wiring. Most branches report failure by returning null, a message string or an error
 * result rather than throwing, and fileInside guards every file path built from a server-supplied
 * name.
 */
package unnamed

import android.app.NotificationManager
import androidx.lifecycle.Lifecycle as LifecycleRegistryImpl
import androidx.lifecycle.Lifecycle.State as LifecycleState
import android.content.Context
import android.graphics.PointF
import android.net.Uri
import android.os.ParcelFileDescriptor

import com.shockwave.pdfium.PdfiumCore

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import org.readium.r2.navigator.R2BasicWebView

import top.almedor.plothaven.background.DownloadService

/**
 * Holds a kind code plus two loosely typed operands; each instance performs exactly one operation
 * when invoked.
 */
class SuspendTask(
    private val kind: Byte,
    private val receiver: Any?,
    private val argument: Any?,
) {
    /**
     * Dispatches on kind; the result type depends on the branch, so callers must cast it to what
     * that code produces.
     */
    suspend operator fun invoke(): Any? {
        return when (kind.toInt()) {
            0 -> settingsSources()
            1 -> audiobookInfo()
            2 -> fileInfo()
            3 -> cleanupImports()
            4 -> resetDuration()
            5 -> (receiver as ByteRangeLoader).load(argument as LongRange)
            6 -> startJob()
            7 -> combineLists()
            8 -> updateNotifications()
            // Kind 9 yields true when the receiver differs from the BookMetadata argument.
            9 -> !(receiver == argument as BookMetadata)
            10 -> readRange()
            11 -> lifecycleCheck()
            12 -> updateFlowState()
            13 -> openPdf()
            14 -> dispatchTap()
            15 -> trending()
            16 -> downloadAudiobook()
            else -> downloadUpdate()
        }
    }

    /**
     * Enables the given sources on the web account and returns null on success or a user-facing
     * message on failure; each inner list must have at least three elements, because the source id
     * is read from index 2 outside the try.
     */
    private fun settingsSources(): String? {
        val m = getAppContainer(receiver as Context).component
        val list2 = argument as ArrayList<List<String>>
        // Ids that are not numeric are dropped, and duplicates collapse, so the same source is
        // never added twice.
        val ids = list2.mapNotNull { it[2].toLongOrNull() }.distinct()

        return try {
            val current = m.api.getJson("/api/v1/manga/settings").jsonObject
            // Falls back to the server defaults when settings has no enabledSources, and to an
            // empty list if that request fails too.
            val enabled = current["enabledSources"]?.jsonArray
                ?: m.api.runCatching {
                    m.api.getJson("/api/v1/manga/source-defaults").jsonObject["enabledSources"]?.jsonArray
                }.getOrNull()
                .orEmpty()
            val all = enabled.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.toMutableList()
            // A failed limit request leaves limit null, which skips the size check entirely.
            val limit = m.api.runCatching {
                m.api.getJson("/api/v1/manga/search-limits").jsonObject["limit"]
                    ?.jsonPrimitive?.intOrNull
            }.getOrNull()
            ids.forEach { sourceId -> if (sourceId.toString() !in all) all.add(sourceId.toString()) }
            // Example: limit 5 with 4 enabled sources and 2 new ids gives 6 > 5, so the message is
            // returned before anything is posted.
            if (limit != null && all.size > limit) {
                return "Your PlotHaven account can search up to $limit sources. Turn one off in Sources on the web first."
            }

            // Only ids found in the repository's combined source state yield a package name; each
            // distinct package is activated once before the settings are saved.
            ids.mapNotNull { sourceId ->
                m.mangaRepo.combinedState.value.firstOrNull { it.id == sourceId }?.packageName
            }.distinct().forEach { packageName ->
                m.api.postJson("POST", "/api/v1/manga/extensions/$packageName/activate", null)
            }

            val updated = JsonArray(all.map { JsonPrimitive(it) })
            m.api.postJson(
                "PUT",
                "/api/v1/manga/settings",
                JsonObject(current + ("enabledSources" to updated)),
            )
            null
        } catch (t: Throwable) {
            t.message ?: "Couldn't update your sources on the web."
        }
    }

    /**
     * Fetches audiobook details for a server-backed book; returns null when the book has no server
     * id.
     */
    private suspend fun audiobookInfo(): Any? {
        val c = receiver as PlotHavenPlaybackController
        val d1 = argument as Book
        val longValue = d1.serverId ?: return null
        // Books whose own format is not AUDIO ask the server for their audiobook variant.
        val s3 = if (d1.format != BookFormat.AUDIO) "?bookType=AUDIOBOOK" else ""
        val jsonObject = c.apiClient.getJson("/api/v1/audiobooks/$longValue/info$s3").jsonObject
        val durationMs = PlotHavenPlaybackController.longField(jsonObject, "durationMs") ?: 0L
        // folderBased is true only when the field's content is exactly "true"; a missing or other
        // value gives false.
        val folderBased = (jsonObject["folderBased"] as? JsonPrimitive)?.contentOrNull == "true"
        val chapters = (jsonObject["chapters"] as? JsonArray)
            ?.map { row ->
                val chapter = row.jsonObject
                val title = PlotHavenPlaybackController.stringField(chapter, "title").orEmpty()
                AudioChapter(
                    startMs = PlotHavenPlaybackController.longField(chapter, "startTimeMs") ?: 0L,
                    endMs = PlotHavenPlaybackController.longField(chapter, "endTimeMs") ?: 0L,
                    title = title,
                )
            }.orEmpty()
        val tracks = (jsonObject["tracks"] as? JsonArray)
            ?.map { row ->
                val track = row.jsonObject
                // A track with no title falls back to its file name; missing numbers default to 0.
                AudioTrack(
                    PlotHavenPlaybackController.stringField(track, "title")
                        ?: PlotHavenPlaybackController.stringField(track, "fileName").orEmpty(),
                    PlotHavenPlaybackController.stringField(track, "fileName").orEmpty(),
                    PlotHavenPlaybackController.longField(track, "durationMs") ?: 0L,
                    PlotHavenPlaybackController.longField(track, "cumulativeStartMs") ?: 0L,
                    PlotHavenPlaybackController.longField(track, "fileSizeBytes") ?: 0L,
                )
            }.orEmpty()

        return AudioInfo(
            durationMs,
            folderBased,
            chapters,
            tracks,
            PlotHavenPlaybackController.stringField(jsonObject, "narrator"),
            PlotHavenPlaybackController.stringField(jsonObject, "codec"),
        )
    }

    /**
     * Builds a preview of a backup file without restoring it; returns null if the URI cannot be
     * opened or readBackup yields null.
     */
    private fun fileInfo(): Any? {
        val stream: InputStream = (receiver as BackupManager).context.contentResolver
            .openInputStream(argument as Uri) ?: run {
            ErrorHelper.fail("That file couldn't be opened.")
            return null
        }
        // use closes the stream whether or not the read succeeds.
        val zw1 = stream.use { BackupManager.readBackup(it) } ?: return null
        val d1 = zw1.books
        val b = zw1.createdAt
        val size = d1.books.size
        val i = zw1.manga.series.size

        val size1 = d1.annotations.size
        val g = zw1.includesFiles
        val c = zw1.appVersion

        return BackupPreview(b, size, i, size1, g, c)
    }

    /**
     * Deletes leftover .part downloads, then backfills content hashes for books that lack one.
     */
    private suspend fun cleanupImports() {
        val n = argument as LibraryRepository
        (n.booksDir as File).listFiles { f -> f.name.endsWith(".part") }?.forEach { it.delete() }

        val a1 = n.currentState().books
            .filter { it.contentHash == null && it.fileName.isNotEmpty() }
        a1.forEach { d1 ->
            val s3 = try {
                // A book whose hash fails stays without one, so the filter picks it up again on
                // the next call.
                LibraryRepository.sha256(n.bookFile(d1))
            } catch (e: Throwable) {
                null
            }
            if (s3 != null) n.editBook(d1.id) { it.copy(contentHash = s3) }
        }
    }

    /**
     * Resets the scale to 1.0 and writes a fresh ColorValue into the supplied state.
     */
    private fun resetDuration() {
        val c = receiver as ScaleController
        val a1 = AppEvents.eventFlow

        c.setScale(1.0f)
        (argument as ValueState<ColorValue>).value = ColorValue(0L)
    }

    /**
     * Starts a replacement run of the call, cancelling the previous job first; returns false if
     * another job got stored in the slot meanwhile.
     */
    private fun startJob(): Boolean {
        val c = receiver as CoroutineScope
        val bw = argument as RestartableCall
        // Taking the old job out atomically means only this call cancels it; the new coroutine
        // waits for it to finish before calling.
        val andSet = bw.branch.getAndSet(null)
        val b = bw.branch

        val job: Job = c.launch {
            andSet?.cancelAndJoin()
            bw.call()
        }

        var z = true
        // Retries the compare-and-set until either this job is stored or another non-null job is
        // seen in the slot.
        while (true) {
            if (b.compareAndSet(null, job)) break
            if (b.get() != null) {
                z = false
                break
            }
        }

        return z
    }

    /**
     * Diffs old metadata against new items and groups each matched new item under its old item's
     * key.
     */
    private fun combineLists(): Map<String, List<GroupItem>> {
        val c = receiver as List<BookMetadata>
        val list2 = argument as List<GroupItem>

        val n = ListDiffer.calculate(ListPairCallback(c, list2))
        // A LinkedHashMap keeps keys in the order the differ first reports them.
        val map = linkedMapOf<String, List<GroupItem>>()

        // Example: old A and B both keyed k1, matched to new x and y, gives {k1: [x, y]}.
        n.dispatchTo { oldIndex, newIndex -> addToGroup(map, list2[newIndex], c[oldIndex]) }

        return map
    }

    /**
     * Refreshes the download notification from the active chapter downloads, or stops the service
     * once none are active or queued.
     */
    private fun updateNotifications() {
        val service = argument as DownloadService
        val c = receiver as MangaState

        val e = c.downloads
        val list2 = e.filter { it.state == DownloadState.DOWNLOADING || it.state == DownloadState.QUEUED }

        if (list2.isNotEmpty()) {
            // The first chapter actively downloading supplies the subtitle and progress; with only
            // queued ones the text is "Waiting to start" and progress 0 of 0.
            val g = list2.firstOrNull { it.state == DownloadState.DOWNLOADING }
            val s3 = g?.let { "${it.title} \u00b7 ${it.subtitle}" } ?: "Waiting to start"
            // Example: 3 active downloads give "Downloading 3 chapters", 1 gives "Downloading 1
            // chapter".
            val text = "Downloading ${list2.size} ${if (list2.size == 1) "chapter" else "chapters"}"

            val systemService = service.getSystemService(NotificationManager::class.java)
            val i = g?.progress ?: 0
            val b = g?.max ?: 0

            systemService?.notify(41, service.buildNotification(text, i, b, s3))
        } else {
            service.stopSelf()
        }
    }

    /**
     * Reads a byte range and turns every exception into an ErrorResult instead of throwing.
     */
    private suspend fun readRange(): LoadResult {
        val c = receiver as FileResult
        val range = argument as LongRange

        return try {
            SuccessResult(c.read(range))
        } catch (e: FileNotFoundException) {
            ErrorResult(ErrorCause(ReadFailedException(e)))
        } catch (e: SecurityException) {
            ErrorResult(ErrorCause(ReadFailedException(e)))
        } catch (e: IOException) {
            ErrorResult(ErrorCause(ReadFailedException(e)))
        } catch (e: Exception) {
            // The broad Exception catch must follow the narrower ones; OutOfMemoryError is not an
            // Exception, so it needs its own catch and is kept unwrapped.
            ErrorResult(ErrorCause(ReadFailedException(e)))
        } catch (e: OutOfMemoryError) {
            ErrorResult(ErrorCause(e))
        }
    }

    /**
     * Attaches the observer unless the lifecycle is already DESTROYED, the only state below
     * INITIALIZED, in which case the scope is cancelled.
     */
    private fun lifecycleCheck() {
        val c = receiver as CoroutineScope
        val eo = argument as TurnScope
        val a1 = eo.lifecycle

        if ((a1 as LifecycleRegistryImpl).currentState >= LifecycleState.INITIALIZED) {
            a1.addObserver(eo)
        } else {
            c.coroutineContext.cancel()
        }
    }

    private fun updateFlowState(): Unit {
        val c = receiver as PlaybackFlow
        // Replaces the flow's state with one rebuilt from the new preferences.
        c.state.value = c.buildState(argument as PlaybackPreferences)
    }

    /**
     * Opens the PDF read-only, computes its MD5 and page count, and wraps them in a document
     * wrapper.
     */
    private fun openPdf(): LoadResult {
        val pdfiumCore = (receiver as PdfDocumentLoader).pdfiumLazy.value as PdfiumCore
        val file = argument as File

        val ft1 = pdfiumCore.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
        var s2: String? = null
        var s1 = ""
        // Hex MD5 of the file; stays null if it can't be computed
        try {
            val instance = MessageDigest.getInstance("MD5")
            val bs = ByteArray(32000)

            FileInputStream(file).use { stream ->
                var read: Int
                do {
                    // Reads in 32000-byte chunks until read returns 0 or -1; only bytes actually
                    // read are fed to the digest.
                    read = stream.read(bs, 0, 32000)
                    if (read > 0) instance.update(bs, 0, read)
                } while (read > 0)
            }

            val bs1 = instance.digest()
            for (b in bs1) {
                // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 gives 32
                // characters.
                s1 += String.format("%02x", b)
            }
            s2 = s1
        } catch (e: Exception) {
            // On failure s2 stays null while s1 may hold partial text; only s2 is passed on.
            DebugLog.logFailure()
        }

        val c = pdfiumCore.getPageCount(ft1)
        val gx = PdfDocumentWrapper(pdfiumCore, ft1, s2, c)

        return SuccessResult(gx)
    }

    /**
     * Forwards a tap to the navigator listener; returns false when the web view has no listener.
     */
    private fun dispatchTap(): Boolean {
        val listener = (receiver as R2BasicWebView).listener
        var i = false
        if (listener != null) {
            val y = argument as TapEvent
            val b: PointF = y.point
            val c = y.targetElement

            i = (listener as NavigatorListener).onTap(b, c)
        }

        return i
    }

    /**
     * Returns the trending items for a language as JSON objects, or an empty list when the
     * response has no items field.
     */
    private fun trending(): List<JsonObject> {
        val element: JsonElement? = (receiver as BookSyncService).api.getJson(
            "/api/v1/manga/trending?language=${argument as String}"
            ).jsonObject["items"]

        if (element != null) {
            val jsonArray = element.jsonArray
            return jsonArray.map { it.jsonObject }
        }

        return emptyList()
    }

    /**
     * Downloads an audiobook into the library and points the book at the local copy; returns Unit
     * on success and null after reporting a failure.
     */
    private fun downloadAudiobook(): Any? {
        val d = argument as BookSyncService
        val book = receiver as Book
        val audioFormatBooks = book.serverData
        val audioId = book.format
        val bookId = book.id

        val longValue = book.serverId
        if (longValue == null) {
            ErrorReporter.fail("This audiobook isn't on your PlotHaven account.")
            return null
        } else {
            // Same query rule as audiobookInfo: non-AUDIO books request the audiobook variant.
            val query = if (audioId != BookFormat.AUDIO) "?bookType=AUDIOBOOK" else ""
            val audio = book.audio
            if (audio == null) {
                ErrorReporter.fail("Play it once first, so its details are known.")
                return null
            } else {
                val info = audio.info
                // Both audio and its info come from an earlier playback, so a book never played
                // cannot be downloaded.
                if (info == null) {
                    ErrorReporter.fail("Play it once first, so its details are known.")
                    return null
                }

                val a = "audio-$bookId"

                if (info.folderBased) {
                    // Folder audiobooks are staged in an "audio-<id>.part" directory, cleared
                    // first so leftovers from an interrupted run are not mixed in.
                    val part = File(d.libraryRepo.booksDir as File, "$a.part").also { it.deleteRecursively() }
                    part.mkdirs()
                    for ((it, track) in info.tracks.withIndex()) {
                        // Tracks are requested by their position in info.tracks, so the order
                        // there must match the server's track numbering.
                        val url = "/api/v1/audiobooks/$longValue/track/${it}/stream$query"
                        // A file name that resolves outside the staging directory aborts the whole
                        // download.
                        val target = fileInside(part, track.fileName)
                        if (target == null) {
                            ErrorReporter.fail("Couldn't save the audiobook.")
                            return null
                        }
                        d.api.downloadFile(target, url)
                    }

                    val part2 = File(d.libraryRepo.booksDir as File, a)
                    // The finished directory replaces any earlier copy; the book is only updated
                    // after the rename succeeds.
                    part2.deleteRecursively()
                    if (part.renameTo(part2)) {
                        d.libraryRepo.editBook(bookId) { it.copy(fileName = a, audio = it.audio?.copy(localPath = a)) }
                    } else {
                        ErrorReporter.fail("Couldn't save the audiobook.")
                        return null
                    }
                } else {
                    var ext: String? = null

                    // Single pass; break keeps the primary file's extension
                    for (i in 1..1) {
                        if (audioFormatBooks != null) {
                            val primaryFile = audioFormatBooks["primaryFile"] as? JsonObject
                            if (primaryFile != null) {
                                ext = (primaryFile["extension"] as? JsonPrimitive)?.contentOrNull
                                if (ext != null && audioId == BookFormat.AUDIO) {
                                    break
                                }
                            }
                        }

                        // Reached when the book is not AUDIO or has no primary extension: the
                        // first AUDIOBOOK alternative format's extension is used, else m4b.
                        ext = (audioFormatBooks?.get("alternativeFormats") as? JsonArray)
                            ?.map { it.jsonObject }?.firstOrNull { (it["bookType"] as? JsonPrimitive)?.contentOrNull == "AUDIOBOOK" }
                            ?.let { (it["extension"] as? JsonPrimitive)?.contentOrNull }
                        if (ext == null) ext = "m4b"
                    }

                    val downloaded = fileInside(d.libraryRepo.booksDir as File, "$a.$ext")
                    if (downloaded == null) {
                        ErrorReporter.fail("Couldn't save the audiobook.")
                        return null
                    }
                    d.api.downloadFile(downloaded, "/api/v1/audiobooks/$longValue/stream$query")
                    d.libraryRepo.editBook(bookId) { it.copy(fileName = downloaded.name, audio = it.audio?.copy(localPath = downloaded.name)) }
                }
            }
        }

        return Unit
    }

    /**
     * Returns the child file only if its canonical path lies inside base, so names like "../x"
     * resolve outside and give null.
     */
    private fun fileInside(base: File, name: String): File? {
        val child = File(base, name)
        val basePath = base.canonicalFile.path
        val childPath = child.canonicalFile.path
        // The trailing separator stops a sibling such as "/books2" from matching base "/books".
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return if (childPath.startsWith(prefix)) child else null
    }

    /**
     * Downloads an update; a null result is turned into an IOException so it takes the same path
     * as other failures.
     */
    private fun downloadUpdate(): Any? {
        val c = receiver as DownloadManager
        return try {
            c.downloadUpdate(argument as UpdateManifest) ?: throw IOException("The download was damaged. PlotHaven will try again later.")
        } catch (e: Throwable) {
            val il = FailedResult(e.message ?: "Couldn't download the update.")
            // The failure is published to the progress state as well as returned to the caller.
            c.progress.value = il
            il
        }
    }

    companion object {
        @JvmStatic
        fun addToGroup(map: LinkedHashMap<String, List<GroupItem>>, item: GroupItem, nt: BookMetadata) {
            val list = map[nt.key]
            map[nt.key] = (list ?: emptyList()) + item
        }
    }
}
