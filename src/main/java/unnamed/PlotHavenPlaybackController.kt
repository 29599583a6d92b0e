/*
 * Drives audiobook playback on a Media3 ExoPlayer and turns per-track player positions into
 * book-wide positions, chapters and saved progress. loadBook finds a book, fetches and stores its
 * audio details if needed, then hands off to launchPlaybackLoad on the main thread. Most methods
 * read the shared fields player, currentBook and bookDetails, and return early or yield zero while
 * any of them is null. publishState pushes a PlayerState into mutableState after seeks and
 * reloads. syncBookmarks reconciles local audio bookmarks with the server's bookmark list.
 */
package unnamed

import android.content.ComponentName
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.util.Objects
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import top.almedor.plothaven.PlotHavenApp
import top.almedor.plothaven.background.PlaybackService

/**
 * The collaborators are held for the controller's lifetime, and scope runs the background bookmark
 * sync started by loadBook.
 */
class PlotHavenPlaybackController(
    val app: PlotHavenApp,
    val bookRepository: LibraryRepository,
    val apiClient: SyncServerApi,
    val settings: TypedAttributes,
    val scope: CoroutineScope,
) {
    companion object {
        /**
         * Speeds are listed in ascending order, and 1.0f is the normal rate.
         */
        val PLAYBACK_SPEEDS = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)

        /**
         * These are compared directly against ExoPlayer.playbackState in publishState and
         * togglePlayPause.
         */
        private const val STATE_BUFFERING = 2
        private const val STATE_ENDED = 4

        // Marker for an unset time value in the local configuration.
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Yields null when the field is absent, is an array or object, or is JSON null.
         */
        fun stringField(json: JsonObject, name: String): String? =
            (json[name] as? JsonPrimitive)?.contentOrNull

        /**
         * Yields null unless the field is a primitive whose content parses as a Long.
         */
        fun longField(json: JsonObject, name: String): Long? =
            (json[name] as? JsonPrimitive)?.longOrNull

        /**
         * A blank author line becomes a null artist, and artwork is set only when the cover file
         * exists on disk. chapterTitle is null for single-file books.
         */
        fun buildMediaMetadata(book: Book, coverFile: File?, chapterTitle: String?): MediaMetadata =
            MediaMetadata.Builder().apply {
                setTitle(book.title)
                setArtist(book.authorLine.ifBlank { null })
                setAlbumTitle(book.title)
                setDisplayTitle(chapterTitle)
                if (coverFile?.exists() == true) setArtworkUri(Uri.fromFile(coverFile))
            }.build()
    }

    /**
     * The rename keeps this property's JVM getter from clashing with the getPlayer() function
     * declared below.
     */
    @get:JvmName("currentPlayer")
    var player: ExoPlayer? = null
    /**
     * Being non-null marks that a controller connection was already requested, so
     * connectController never builds a second one.
     */
    var controllerFuture: ListenableFuture<MediaController>? = null
    var positionJob: Job? = null
    var currentBook: Book? = null
    var bookDetails: AudioInfo? = null
    /**
     * When non-null, seekTo replaces it with the end of the chapter containing the new position.
     */
    var lastChapterStart: Long? = null
    var lastSyncTime: Long = 0
    var lastSeekTime: Long = 0

    /**
     * playStartTime is zero while listening time is not being measured, and updatePosition folds
     * elapsed time into accumulatedSeconds.
     */
    var positionTime: Long = 0
    var playStartTime: Long = 0
    var accumulatedSeconds: Double = 0.0

    var isLoading: Boolean = false

    init {
        // A main-looper handler is created here but not kept.
        Handler(Looper.getMainLooper())
    }

    val mutableState = MutableStateFlow<PlayerState?>(null)
    /**
     * This exposes the same mutable flow object as mutableState.
     */
    val state: MutableStateFlow<PlayerState?> = mutableState

    val prefs: SharedPreferences =
        app.getSharedPreferences("audio", android.content.Context.MODE_PRIVATE)

    /**
     * Safe to call repeatedly. Only the first call after construction builds the controller.
     */
    fun connectController() {
        if (controllerFuture != null) return
        val token = SessionToken(app, ComponentName(app, PlaybackService::class.java))
        // Binding a controller starts PlaybackService, which puts the session in the foreground.
        controllerFuture = MediaController.Builder(app, token).buildAsync()
    }

    /**
     * Stored details take priority. For example, details of 0 with a player duration of 3_600_000
     * return 3_600_000, and an unknown or negative player duration returns 0.
     */
    fun getDuration(): Long {
        bookDetails?.durationMs?.takeIf { it > 0 }?.let { return it }
        player?.duration?.takeIf { it > 0 }?.let { return it }
        return 0
    }

    /**
     * Folder-based books get one MediaItem per track, with media id "bookId#index". Other books
     * get a single item whose id is the book id.
     */
    fun buildMediaItems(book: Book, audioInfo: AudioInfo): List<MediaItem> {
        val bookId = book.id
        val sid = book.serverId
        val coverFile = bookRepository.coverFile(book)
        // Offline audio: prefer the downloaded file over any streaming URL.
        val offlineDir = book.audio?.localPath?.let {
            File(bookRepository.booksDir as File, it).takeIf(File::exists)
        }
        val auth = apiClient.getAccessToken()
        // The bookType query is appended only for books whose format is not AUDIO.
        val xtype = if (book.format != BookFormat.AUDIO) "bookType=AUDIOBOOK" else ""
        val tracks = audioInfo.tracks
        if (audioInfo.folderBased && tracks.isNotEmpty()) {
            return tracks.mapIndexed { i, track ->
                val offlineFile = offlineDir?.let { File(it, track.fileName) }
                val uri = offlineFile?.let { Uri.fromFile(it) }
                    ?: Uri.parse("$auth/api/v1/audiobooks/$sid/track/$i/stream" + if (xtype.isNotEmpty()) "?$xtype" else "")
                val metadata = buildMediaMetadata(book, coverFile, track.title)
                MediaItem.Builder().setMediaId("$bookId#$i").setUri(uri).setMediaMetadata(metadata).build()
            }
        }
        val uri = offlineDir?.let { Uri.fromFile(it) }
            ?: Uri.parse("$auth/api/v1/audiobooks/$sid/stream" + if (xtype.isNotEmpty()) "?$xtype" else "")
        val metadata = buildMediaMetadata(book, coverFile, null)
        return listOf(MediaItem.Builder().setMediaId(bookId).setUri(uri).setMediaMetadata(metadata).build())
    }

    /**
     * Suspends across main and IO dispatchers. Player mutations and saveProgress run on Main.
     */
    suspend fun loadBook(
        bookId: String,
        autoplay: Boolean,
    ) {
        val book = bookRepository.findBook(bookId) ?: return
        // The same book already queued needs no rebuild. It is only resumed if autoplay is set.
        if (currentBook?.id == bookId && (player?.mediaItemCount ?: 0) > 0) {
            if (autoplay) withContext(Dispatchers.Main) {
                player?.playWhenReady = true
                connectController()
            }
            return
        }
        withContext(Dispatchers.Main) {
            // The book being left keeps its position.
            saveProgress(true)
            isLoading = true
        }
        // Details come from the stored record first, and are fetched on IO only when absent. A
        // failed fetch logs a message and abandons the load.
        val info = book.audio?.info ?: withContext(Dispatchers.IO) { SuspendTask(1, this@PlotHavenPlaybackController, book)() as AudioInfo? } ?: run {
            Logger2.log("This audiobook's details couldn't be loaded.")
            return
        }
        // Writing fetched details into the record lets the next load skip the fetch.
        if (book.audio?.info == null) {
            bookRepository.editBook(bookId, CaptureFunction(info, 12))
        }
        // The book is read again so the record edited above is what gets played.
        val savedBook = bookRepository.findBook(bookId) ?: return
        val progress = savedBook.audio ?: Audio(info)
        withContext(Dispatchers.Main) { launchPlaybackLoad(this@PlotHavenPlaybackController, savedBook, info, progress, autoplay, bookId) }
        // Bookmark sync runs in the background, and runCatching discards any failure.
        if (savedBook.serverId != null) scope.launch(Dispatchers.IO) { runCatching { syncBookmarks(savedBook) } }
    }

    /**
     * The player is created lazily, and later calls return the same instance. DefaultDataSource
     * serves file URIs itself and sends network URIs through CipherDataSource wrapping the HTTP
     * source.
     */
    fun getPlayer(): ExoPlayer {
        player?.let { return it }
        val httpFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        val dataSourceFactory = DefaultDataSource.Factory(app, DataSource.Factory { CipherDataSource(httpFactory.createDataSource(), LoadCallback(this, 2)) })
        val extractorsFactory = DefaultExtractorsFactory()
        val attributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
            .setUsage(C.USAGE_MEDIA)
            .build()
        val p = ExoPlayer.Builder(app)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory))
            .setAudioAttributes(attributes, true)
            .setHandleAudioBecomingNoisy(true)
            .setSeekBackIncrementMs(30_000)
            .setSeekForwardIncrementMs(30_000)
            .build()
        player = p
        // The listener is attached once, because this code runs only when the player is first
        // built.
        p.addListener(PlayerListener(this, p))
        return p
    }

    /**
     * Runs blocking network and storage calls, which is why loadBook invokes it on Dispatchers.IO.
     */
    fun syncBookmarks(book: Book) {
        val serverId = book.serverId ?: return
        data class RemoteBookmark(val id: Long?, val positionMs: Long, val trackIndex: Int, val title: String?)
        // Entries without positionMs are dropped, and a missing trackIndex becomes -1.
        val remoteBookmarks = apiClient.getJson("/api/v1/bookmarks/book/$serverId").jsonArray
            .map { it.jsonObject }
            .mapNotNull { obj ->
                RemoteBookmark(
                    id = longField(obj, "id"),
                    positionMs = longField(obj, "positionMs") ?: return@mapNotNull null,
                    trackIndex = (obj["trackIndex"] as? JsonPrimitive)?.intOrNull ?: -1,
                    title = stringField(obj, "title"),
                )
            }
        val remoteIds = remoteBookmarks.mapNotNull { it.id }.toSet()
        val allAnnotations = bookRepository.getLibrary().annotations
        // Only bookmarks whose locator starts with the audio JSON prefix count as audio bookmarks.
        val localBookmarks = allAnnotations.filter { it.bookId == book.id && it.kind == AnnotationKind.BOOKMARK && it.locator.startsWith("{\"audio\":true") }
        // Each local bookmark whose server id is no longer on the server is passed to updateBook.
        localBookmarks.filter { it.serverId != null && it.serverId !in remoteIds }
            .forEach { bookRepository.updateBook(it.id) }
        // Remote bookmarks with no local counterpart are inserted as new annotations. A remote
        // entry with a null id is treated as matched only when some local bookmark has a null
        // serverId.
        val localServerIds = localBookmarks.map { it.serverId }.toSet()
        remoteBookmarks.filter { it.id !in localServerIds }.forEach { bm ->
            val pos = bm.positionMs
            // For example, positionMs 90000 and trackIndex 2 produce
            // {"audio":true,"positionMs":90000,"trackIndex":2}, which passes the prefix filter
            // above.
            val encoding = String.format("{\"audio\":true,\"positionMs\":%d,\"trackIndex\":%d}", pos, bm.trackIndex)
            (bookRepository.libraryStore as EventSink).update(CaptureFunction(Annotation(id = Objects.requireNonNull(UUID.randomUUID().toString()), bookId = book.id, kind = AnnotationKind.BOOKMARK, locator = encoding, text = bm.title, createdAt = System.currentTimeMillis(), serverId = bm.id), 20))
        }
    }

    /**
     * Gives a book-wide position. For a folder-based book at 15_000 into a track starting at
     * 600_000, this returns 615_000.
     */
    fun getCurrentPosition(): Long {
        val p = player ?: return 0
        val details = bookDetails ?: return p.currentPosition
        return if (details.folderBased)
            (p.currentPosition + (details.tracks.getOrNull(p.currentMediaItemIndex)?.startMs ?: 0))
        else
            p.currentPosition
    }

    /**
     * Folder-based tracks double as chapters. Otherwise the stored chapters are used, or a single
     * chapter spanning the whole duration when none exist.
     */
    fun getChapters(): List<AudioChapter> {
        val details = bookDetails ?: return emptyList()
        if (details.folderBased) {
            return details.tracks.map { AudioChapter(startMs = it.startMs, endMs = it.startMs + it.durationMs, title = it.title) }
        }
        val chapters = details.chapters
        return chapters.ifEmpty { listOf(AudioChapter(startMs = 0, endMs = getDuration(), title = currentBook?.title ?: "")) }
    }

    fun findChapterIndex(position: Long): Int {
        val chapters = getChapters()
        // The 250 ms tolerance counts a position just before a chapter as inside it, so 59_800
        // belongs to a chapter starting at 60_000. Positions before every chapter, or an empty
        // list, give -1, which is coerced to 0.
        val idx = chapters.indexOfLast { position + 250 >= it.startMs }
        return idx.coerceAtLeast(0)
    }

    fun publishState() {
        val book = currentBook ?: return
        val p = player ?: return
        val pos = getCurrentPosition()
        val prev = mutableState.value
        // The sleep timer and error carry over only while the previous state belongs to the same
        // book. The error is also cleared when no media item is current.
        val prevForBook = if (prev?.bookId == book.id) prev else null
        mutableState.value = PlayerState(
            bookId = book.id, title = book.title,
            author = book.authorLine.ifBlank { null },
            narrator = bookDetails?.narrator,
            playing = p.isPlaying, buffering = p.playbackState == STATE_BUFFERING,
            positionMs = pos, durationMs = getDuration(), chapters = getChapters(),
            chapterIndex = findChapterIndex(pos),
            speed = p.playbackParameters.speed,
            sleepEndsAt = prevForBook?.sleepEndsAt,
            sleepEndOfChapter = prevForBook?.sleepEndOfChapter ?: false,
            streaming = book.audio?.localPath == null,
            error = prevForBook?.error?.takeIf { p.currentMediaItem != null },
        )
    }

    /**
     * Rebuilds the items from a fresh book record while keeping the current item index, its
     * position and the play intent, so changes such as a new localPath take effect in place.
     */
    fun reloadBook(bookId: String) {
        if (currentBook?.id != bookId) return
        val book = bookRepository.findBook(bookId) ?: return
        val details = bookDetails ?: return
        val p = player ?: return
        val idx = p.currentMediaItemIndex
        val pos = p.currentPosition
        val wasPlaying = p.playWhenReady
        currentBook = book
        p.setMediaItems(buildMediaItems(book, details), idx, pos)
        p.prepare()
        p.setPlayWhenReady(wasPlaying)
        publishState()
    }

    fun saveProgress(immediate: Boolean) {
        val book = currentBook ?: return
        val p = player ?: return
        val details = bookDetails ?: return
        lastSyncTime = System.currentTimeMillis()
        val pos = getCurrentPosition()
        // Coercing the duration to at least 1 avoids dividing by zero. For example, a position of
        // 1_800_000 in 3_600_000 saves 0.5.
        val duration = getDuration().coerceAtLeast(1)
        val frac = (pos.toFloat() / duration).coerceIn(0f, 1f)
        val now = System.currentTimeMillis()

        bookRepository.editBook(book.id, AudioStateUpdate(details, p, pos, frac, now))
        // Only immediate saves also call progressCounter.
        if (immediate) bookRepository.progressCounter()
    }

    fun togglePlayPause() {
        val p = getPlayer()
        if (p.isPlaying) {
            p.playWhenReady = false
        } else {
            // Playback that has ended restarts from the beginning of the book.
            if (p.playbackState == STATE_ENDED) seekTo(0)
            p.playWhenReady = true
            connectController()
        }
    }

    fun seekTo(position: Long) {
        val p = player ?: return
        val details = bookDetails ?: return
        val tracks = details.tracks
        if (details.folderBased && tracks.isNotEmpty()) {
            // An absolute position maps to a track. With starts 0, 600_000 and 1_200_000, the
            // position 700_000 selects index 1 at local position 100_000.
            val targetIdx = tracks.indexOfLast { it.startMs <= position }.coerceAtLeast(0)
            val localPos = position - tracks[targetIdx].startMs
            p.seekTo(targetIdx, localPos)
        } else {
            p.seekTo(p.currentMediaItemIndex, position)
        }
        lastChapterStart?.let { lastChapterStart = getChapters().getOrNull(findChapterIndex(position))?.endMs }
        publishState()
        // Seeks persist progress without the immediate follow-up.
        saveProgress(false)
    }

    fun seekBy(deltaMs: Long) {
        // The target is clamped to the book. Seeking -30_000 from 10_000 lands at 0.
        seekTo((getCurrentPosition() + deltaMs).coerceIn(0, getDuration()))
    }

    fun seekToChapter(index: Int) {
        // Out-of-range indices are ignored.
        getChapters().getOrNull(index)?.let { seekTo(it.startMs) }
    }

    /**
     * Adds wall-clock listening time scaled by speed, so 10 s at 1.5x adds 15 seconds. The timer
     * restarts if the player is still playing, and stops otherwise.
     */
    fun updatePosition() {
        if (playStartTime > 0) {
            accumulatedSeconds += (System.currentTimeMillis() - playStartTime) / 1000.0 * (player?.playbackParameters?.speed ?: 1.0f)
            playStartTime = if (player?.isPlaying == true) System.currentTimeMillis() else 0
        }
    }
}
