/*
 * Keeps the manga library, installed extensions and chapter downloads together, with library state
 * persisted through a store backed by manga.json and exposed as flows. Series outside the library
 * live in an in-memory override map: findManga and updateManga look in the stored library first
 * and fall back to the overrides, and combinedFlow merges the two. Extensions are loaded under a
 * mutex into extensionsState and sourcesState, and installing one downloads its APK from the
 * cached catalogue and then reloads. downloadChapters records chapter downloads in the store,
 * processQueue runs them one at a time, and each download writes a zip archive under downloadsDir.
 * At construction, extension loading starts and the restored state passes through
 * withoutActiveDownloads, then update checks run once loading has finished.
 */
package unnamed

import android.net.Uri
import android.util.Log
import eu.kanade.tachiyomi.network.NetworkHelper
import eu.kanade.tachiyomi.source.CatalogueSource
import eu.kanade.tachiyomi.source.model.Page
import eu.kanade.tachiyomi.source.model.SChapter
import eu.kanade.tachiyomi.source.model.SManga
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import top.almedor.plothaven.PlotHavenApp
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Satisfies ImageFiles by mapping every image key to a file of that name under imagesDir.
 */
class MangaDownloadManager(
    val app: PlotHavenApp,
    val scope: CoroutineScope,
) : ImageFiles {
    /**
     * Its HTTP client is shared by the cover loader and by the APK downloads in installExtension.
     */
    val networkHelper: NetworkHelper = Injekt.get()
    val coverLoader = CoverImageLoader(networkHelper.client)
    /**
     * Serializes loadExtensions, so two overlapping reloads cannot interleave their writes to
     * extensionsState and sourcesState.
     */
    val mutex = Mutex()
    /**
     * One store holds the library, categories, category operations and download records, so every
     * update below replaces the whole MangaState.
     */
    val mangaStore = BookmarkSink(
        File(app.filesDir, "manga.json"),
        MangaState.serializer(),
        MangaState(),
        scope,
    )
    val mangaState = mangaStore.flow
    val catalogFile = File(app.filesDir, "catalog.json")
    /**
     * Read synchronously at construction. Any read or parse failure, such as a missing file,
     * leaves it null, and checkForUpdates and installExtension then return without doing anything.
     */
    val catalogState = MutableStateFlow<CachedCatalog?>(runCatching { AppJson.json.decodeFromString(CachedCatalog.serializer(), catalogFile.readText()) }.getOrNull())
    val extensionsState = MutableStateFlow<Map<String, ExtensionMetadata>>(emptyMap())
    val extensionsFlow = extensionsState
    val extensionLoader = ExtensionLoader(app, TrustedSignatures(this, 6))
    val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState
    /**
     * Holds package names, not source ids, for as long as installExtension is working on them.
     * getSourceById checks it so that it does not start a second install.
     */
    val enabledSourcesState = MutableStateFlow<Set<String>>(emptySet())
    val enabledSourcesFlow = enabledSourcesState
    /**
     * Series the app knows about that are not in the stored library, such as ones added by
     * addManga or just unfavorited. Nothing here writes them to disk.
     */
    val mangaOverridesState = MutableStateFlow<Map<String, Series>>(emptyMap())
    /**
     * Eagerly shared so that .value stays current without collectors, because setLibraryEntry and
     * getSourceById read it directly.
     */
    val combinedState: StateFlow<List<SourceInfo>> = combine(catalogState, extensionsFlow, mangaStore.flow, BuildItemsLambda(4, null) as suspend (CachedCatalog?, Map<String, ExtensionMetadata>, MangaState) -> List<SourceInfo>).stateIn(scope, SharingStarted.Eagerly, emptyList())
    val sourcesState = MutableStateFlow<Map<Long, CatalogueSource>>(emptyMap())

    /**
     * Properties declared below this block are not yet initialized while it runs, so the
     * coroutines started here use only the fields declared above it.
     */
    init {
        val initialLoad = scope.launch(Dispatchers.IO) { loadExtensions() }
        mangaStore.update { it.withoutActiveDownloads() }
        // Joining first means versions are compared against the loaded extensions rather than the
        // empty initial map.
        scope.launch { initialLoad.join(); checkForUpdates() }
    }

    /**
     * When an id is in both maps, the override wins, because the right-hand map of + replaces
     * matching keys.
     */
    val combinedFlow: StateFlow<Map<String, Series>> = combine(mangaStore.flow, mangaOverridesState) { manga, overrides -> manga.series + overrides }.stateIn(scope, SharingStarted.Eagerly, emptyMap())

    var containerListener: (String, String) -> Unit = { _, _ -> }
    var updateListener: () -> Any? = {}
    var captureListener: (Boolean) -> Any? = {}
    val locks = ConcurrentHashMap<String, Mutex>()
    val imagesDir = File(app.cacheDir, "images").apply { mkdirs() }
    /**
     * Limits the page image fetches made by downloadChapter to four at a time.
     */
    val downloadPermits = Semaphore(4)
    val downloadsDir = File(app.filesDir, "downloads").apply { mkdirs() }
    var onProgress: (MangaKey?) -> Unit = {}
    var downloadListener: () -> Any? = {}
    /**
     * Keyed by series key plus chapter url, filled and cleared by processQueue.
     */
    val jobs = ConcurrentHashMap<String, Job>()
    val pageListCache = ConcurrentHashMap<String, List<Page>>()
    val initMutex = Mutex()
    val restoringState = MutableStateFlow(false)
    /**
     * Does nothing for an id that neither the store nor the overrides know.
     */
    fun setFavorite(id: String, favorite: Boolean) {
        val entry = findManga(id) ?: return
        val now = System.currentTimeMillis()
        if (favorite) {
            mangaStore.update { state ->
                state.copy(
                    series = if (id in state.series) state.series else state.series + (id to entry.copy(inLibrary = true, addedAt = entry.addedAt ?: now)),
                    categories = (state.categories + entry.categories).distinct().sorted(),
                    categoryOps = state.categoryOps + entry.categories.map { CategoryOp("add", it, ids = listOf(id), at = now) },
                )
            }
            // Drops the override, since the stored entry now takes precedence.
            mangaOverridesState.update { previous -> previous - id }
        } else {
            // The override is added before the series leaves the store, so the id is never missing
            // from both maps between the two updates.
            mangaOverridesState.update { previous -> previous + (id to entry.copy(inLibrary = false)) }
            mangaStore.update { state ->
                state.copy(
                    series = state.series - id,
                    categoryOps = state.categoryOps + entry.categories.map { CategoryOp("remove", it, ids = listOf(id), at = now) },
                )
            }
        }
        updateListener()
    }

    /**
     * Enabling a source whose extension is not installed also starts installing it in the
     * background.
     */
    fun setLibraryEntry(sourceId: Long, value: Boolean) {
        mangaStore.update { state -> state.withSourceEnabled(sourceId, value) }
        if (value) {
            val source = combinedState.value.firstOrNull { it.id == sourceId } ?: return
            if (!source.installed) scope.launch {
                // A refused extension (one signed by a key the catalogue doesn't trust) turns its sources off again and says why.
                val result = refreshExtension(source.packageName)
                if (result is ExtensionLoadError) refuseExtension(result)
            }
        }
    }

    /**
     * Catalogue entries are matched by url equal to the package name, and an entry whose id is
     * larger than the installed versionCode is refreshed. Refreshes run one after another.
     */
    suspend fun checkForUpdates() {
        val catalog = catalogState.value ?: return
        extensionsState.value.forEach { (packageName, installed) ->
            val available = catalog.extensions.firstOrNull { it.url == packageName }
            if (available != null && available.id > installed.versionCode) refreshExtension(packageName)
        }
    }

    // Installs the catalogue's current version of the extension.
    suspend fun refreshExtension(packageName: String) = installExtension(packageName)

    /**
     * Applies the transform to the stored entry when there is one, otherwise to the override. An
     * unknown id is left unchanged.
     */
    fun updateManga(id: String, transform: (Series) -> Series) {
        if (id in mangaStore.state.value.series) mangaStore.update { state -> state.updateSeries(id, transform) }
        else mangaOverridesState.update { previous -> previous[id]?.let { previous + (id to transform(it)) } ?: previous }
    }

    fun setChaptersBookmarked(id: String, chapterUrls: Set<String>, bookmarked: Boolean) {
        updateManga(id) { entry -> entry.copy(chapters = entry.chapters.map { if (it.url in chapterUrls) it.copy(bookmark = bookmarked) else it }) }
        updateListener()
    }

    /**
     * With replace the categories become exactly the given set, otherwise they are merged. addedAt
     * is filled in if it was missing.
     */
    fun setCategories(id: String, categories: Set<String>, replace: Boolean) {
        val now = System.currentTimeMillis()
        updateManga(id) { entry ->
            val newCategories = entry.categories.updateCategories(categories, replace)
            entry.copy(categories = newCategories, addedAt = entry.addedAt ?: now)
        }
        updateListener()
    }

    fun updateCategoriesAndRemove(mangaId: String, categories: Set<String>, replace: Boolean, deleteDiskFiles: Boolean) {
        val now = System.currentTimeMillis()
        updateManga(mangaId) { entry -> entry.copy(categories = entry.categories.updateCategories(categories, replace), addedAt = entry.addedAt ?: now) }
        // Only a full replace with deleteDiskFiles deletes the series' archives. It calls
        // deleteChapter for every chapter, downloaded or not.
        if (replace && deleteDiskFiles) findManga(mangaId)?.let { it.chapters.forEach { chapter -> deleteChapter(it.key, chapter.url) } }
        updateListener()
    }

    // Waits up to 60 rounds of 500 ms for the source, installing its extension when needed.
    suspend fun getSourceById(sourceId: Long): CatalogueSource? {
        repeat(60) {
            sourcesState.value[sourceId]?.let { return it }
            // An id that combinedState does not list returns null at once instead of waiting.
            val pending = combinedState.value.firstOrNull { it.id == sourceId } ?: return null
            // refreshExtension suspends until the install and reload are done, so that round takes
            // longer than 500 ms.
            if (!pending.installed && pending.packageName !in enabledSourcesState.value) refreshExtension(pending.packageName)
            delay(500)
        }
        // One last look after the final delay.
        return sourcesState.value[sourceId]
    }

    /**
     * Case-insensitive match on the trimmed name, returning the stored spelling.
     */
    fun findCategoryByName(name: String): String? = mangaStore.state.value.categories.firstOrNull { it.equals(name.trim(), ignoreCase = true) }
    fun validateCategoryName(name: String, currentCategory: String?): String? {
        val trimmed = name.trim()
        // After trimming, a name must be 1 to 128 characters with no control characters.
        if (trimmed.isEmpty() || trimmed.length > 128 || trimmed.any(Char::isISOControl)) return "Enter a category name of 1–128 characters."
        // The category being renamed is excluded only when spelled exactly, so renaming "Action"
        // to "ACTION" passes but another "action" fails.
        val duplicate = mangaStore.state.value.categories.any { it.equals(trimmed, ignoreCase = true) && !it.equals(currentCategory, ignoreCase = false) }
        return if (duplicate) "A category with that name already exists." else null
    }

    fun updateCategory(currentName: String, updated: List<String>, keepEmpty: Boolean) {
        // Uses the stored spelling when a case-insensitive match exists, otherwise the trimmed
        // input.
        val trimmed = findCategoryByName(currentName) ?: currentName.trim()
        mangaStore.update { state -> state.assignCategory(trimmed, updated, keepEmpty) }
        recordAction(CategoryOp(if (keepEmpty) "add" else "remove", trimmed, ids = updated))
    }

    /**
     * Appends to the category operation log and notifies updateListener.
     */
    fun recordAction(action: CategoryOp) {
        mangaStore.update { it.copy(categoryOps = it.categoryOps + action) }
        updateListener()
    }

    /**
     * Unknown ids are ignored. Afterwards the state is saved explicitly.
     */
    fun updateChapters(mangaId: String, chapters: List<ChapterEntry>, read: Boolean) {
        val manga = findManga(mangaId) ?: return
        mangaStore.update { it.updateChapters(manga, chapters, read) }
        scheduleSave()
    }

    /**
     * Fire-and-forget on the IO dispatcher. Callers do not wait for the write.
     */
    fun scheduleSave() {
        scope.launch(Dispatchers.IO) { mangaStore.save() }
    }

    // A downloaded chapter's pages come from its archive, the others from the page cache or the source.
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchChapterPages(manga: MangaKey, chapterUrl: String): List<Page> = withContext(Dispatchers.IO) {
        // A null result from the job becomes an empty list.
        FetchPagesJob(manga, this@MangaDownloadManager, chapterUrl).run(this) as List<Page>? ?: emptyList()
    }

    /** Images fetched for pages and covers are stored in [imagesDir] under their file name. */
    override fun imageFile(key: String): File? = File(imagesDir, key)

    fun isChapterDownloaded(manga: MangaKey, chapterId: String): Boolean = chapterFile(manga, chapterId).exists()
    /**
     * Path is downloads/<sourceId>/<sha1 of manga url>/<sha1 of chapter url>.cbz, e.g. source 42
     * gives "42/" followed by two 40-character hex names. This keeps the slashes in urls out of
     * the file path.
     */
    fun chapterFile(manga: MangaKey, chapterId: String): File {
        val assetId = "${manga.sourceId}/${sha1Hex(manga.url)}/"
        val chapterKey = "${sha1Hex(chapterId)}.cbz"
        return File(downloadsDir, "$assetId$chapterKey")
    }

    /**
     * Deleting a file that is absent is harmless, and the download record is dropped either way.
     */
    fun deleteChapter(manga: MangaKey, chapterId: String) {
        chapterFile(manga, chapterId).delete()
        mangaStore.update { it.withoutDownload(manga, chapterId) }
    }

    /**
     * Counts every file under downloadsDir, leftover .part files included.
     */
    fun calculateDownloadSize(): Long = downloadsDir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    /**
     * Returns the job so that callers can wait for it or cancel it.
     */
    fun refreshLibrary(force: Boolean): Job = scope.launch {
        RefreshSourcesJob(this@MangaDownloadManager, force).run()
    }
    suspend fun loadMangaDetails(id: String): Series? = withContext(Dispatchers.IO) { RefreshSeriesLambda(this@MangaDownloadManager, id)() }
    suspend fun loadExtensions() { mutex.withLock {
        val results = extensionLoader.getAvailableExtensions()
        // Failed extensions are only logged and left out of the maps.
        results.filterIsInstance<ExtensionLoadError>().forEach { Log.w("PlotHaven", "Extension ${it.packageName} not loaded: ${it.error}") }
        val loaded = results.filterIsInstance<ExtensionLoadSuccess>().map { it.metadata }
        // Both maps are replaced wholesale, so an extension the loader no longer reports
        // disappears.
        extensionsState.value = loaded.associateBy { it.packageName }
        val detected = loaded.flatMap { it.sources }.filterIsInstance<CatalogueSource>()
        // Only CatalogueSource sources are kept. On a duplicate id, the last source wins.
        sourcesState.value = detected.associateBy { it.id }
    } }

    fun addManga(entry: Series) {
        val manga = entry.key
        // Adds the series only when it is not known yet, so an existing stored or override entry
        // is never overwritten.
        if (findManga(manga.key()) == null) mangaOverridesState.update { previous -> previous + (manga.key() to entry) }
    }

    fun findManga(id: String): Series? {
        val entry = mangaStore.state.value.series[id]
        if (entry == null) {
            return mangaOverridesState.value[id]
        }
        return entry
    }

    fun editState(transform: (MangaState) -> MangaState) {
        mangaStore.update { transform(it) }
    }

    // Pages are written uncompressed to a ".part" file that replaces the chapter file once complete.
    suspend fun downloadChapter(download: ChapterDownload) {
        // Every step records its state change through the store, which is where the UI reads
        // progress.
        updateDownload(this, download) { it.started() }
        val target = chapterFile(download.key, download.chapterUrl)
        val partial = File(target.parentFile, target.name + ".part")
        try {
            val pages = withContext(Dispatchers.IO) { fetchChapterPages(download.key, download.chapterUrl) }
            target.parentFile?.mkdirs()
            updateDownload(this, download) { it.withPageCount(pages.size) }
            var written = 0L
            ZipOutputStream(BufferedOutputStream(FileOutputStream(partial), 8192)).use { zip ->
                zip.setLevel(0)
                pages.forEachIndexed { index, page ->
                    coroutineContext.ensureActive()
                    val request = PageRequest(page.index, download.key.sourceId, page.imageUrl ?: page.url, download.chapterUrl)
                    // The image is fetched into imagesDir under a permit and then copied into the
                    // archive.
                    val image = withContext(Dispatchers.IO) { downloadPermits.withPermit { coverLoader.fetch(request, imagesDir) } }
                    // Entries are named from the one-based page number padded to three digits,
                    // e.g. index 0 gives "001.<ext>" and index 11 gives "012.<ext>".
                    zip.putNextEntry(ZipEntry(String.format("%03d.%s", index + 1, ComicArchiveCache.imageExtension(image))))
                    FileInputStream(image).use { it.copyTo(zip) }
                    zip.closeEntry()
                    // Progress counts bytes of image data, not compressed archive size.
                    written += image.length()
                    updateDownload(this, download) { it.withProgress(index, written) }
                }
            }
            // A failed rename becomes an ordinary failure through the catch below.
            if (!partial.renameTo(target)) throw IllegalStateException("Couldn't save the chapter.")
            updateDownload(this, download) { it.completed(target) }
        } catch (e: Throwable) {
            // The incomplete archive is removed on every error, including cancellation.
            partial.delete()
            if (e is CancellationException) {
                updateDownload(this, download) { it.cancelled() }
                // Rethrown so that cancellation still reaches the coroutine. Other errors are
                // recorded as failed and swallowed, letting processQueue continue.
                throw e
            }
            updateDownload(this, download) { it.failed(e) }
        }
    }

    /** Downloads an extension's APK named in the catalogue and installs it, then reloads extensions. */
    suspend fun installExtension(packageName: String): ExtensionLoadResult? = withContext(Dispatchers.IO) {
        // Returns null when there is no catalogue or it has no entry for the package.
        val entry = catalogState.value?.extensions?.firstOrNull { it.url == packageName } ?: return@withContext null
        val apk = File(app.cacheDir, "$packageName.apk")
        // The package counts as being installed until its sources are loaded.
        enabledSourcesState.update { it + packageName }
        try {
            ExtensionRepository(networkHelper.client).downloadFile(apk, ExtensionRepository.resolveUrl(entry.type.apkUrl))
            extensionLoader.installExtension(apk)
        } finally {
            // The APK is removed and extensions reloaded even after a failed or cancelled install.
            // NonCancellable keeps the reload running during cancellation.
            apk.delete()
            withContext(NonCancellable) { loadExtensions() }
            enabledSourcesState.update { it - packageName }
        }
    }

    /**
     * Refreshes every library series of [sources], which records the chapters new since the last
     * check as releases.
     */
    fun checkReleases(sources: Set<Long>): Job = scope.launch(Dispatchers.IO) {
        // The series list is a snapshot taken at start, and series are refreshed one at a time.
        for (series in mangaStore.state.value.series.values.filter { it.inLibrary && it.key.sourceId in sources }) {
            // One failing source doesn't stop the others.
            runCatching { RefreshSeriesLambda(this@MangaDownloadManager, series.key.key())() }
                .onFailure { if (it is CancellationException) throw it else Log.w("PlotHaven", "Release check of ${series.title} failed", it) }
        }
        // The timestamp is recorded even when some series failed.
        mangaStore.update { it.copy(lastReleaseCheck = System.currentTimeMillis()) }
    }

    /** Queues chapters of a series for download, unless already queued or done, and starts the queue. */
    fun downloadChapters(seriesId: String, chapterUrls: List<String>, automatic: Boolean) {
        val series = findManga(seriesId) ?: return
        mangaStore.update { state ->
            chapterUrls.fold(state) { s, url ->
                val chapter = series.chapters.firstOrNull { it.url == url }
                // A failed record does not count as known, so asking again requeues it. A url not
                // in the series is skipped.
                val known = s.downloads.any { it.key == series.key && it.chapterUrl == url && it.state != DownloadState.FAILED }
                if (chapter == null || known) s
                else s.updateDownload(ChapterDownload(series.key, series.title, url, chapter.name, automatic = automatic)) {
                    // Clears any earlier error when a chapter is queued or requeued.
                    it.copy(state = DownloadState.QUEUED, error = null)
                }
            }
        }
        captureListener(true)
    }

    /**
     * Runs the queued chapter downloads one after another until none is left, each as its job in [jobs] (keyed by
     * series and chapter, as a row's cancel finds it), so that a cancel stops it and the queue goes on.
     */
    suspend fun processQueue(): Unit = coroutineScope {
        while (true) {
            // State is reread each round, so chapters queued meanwhile are picked up. The loop
            // relies on each run leaving its record out of QUEUED, otherwise the same chapter
            // would be taken again.
            val next = mangaStore.state.value.downloads.firstOrNull { it.state == DownloadState.QUEUED } ?: return@coroutineScope
            val id = next.key.key() + next.chapterUrl
            // UNDISPATCHED runs downloadChapter in this thread up to its first suspension, so the
            // started update lands before the job is registered in jobs.
            launch(start = CoroutineStart.UNDISPATCHED) { downloadChapter(next) }.also { jobs[id] = it }.join()
            jobs.remove(id)
        }
    }

    /**
     * Without replace, e.g. ["a","b"] with {"b","c"} gives ["a","b","c"]. With replace, the result
     * is the given set in its own order.
     */
    fun List<String>.updateCategories(categories: Set<String>, replace: Boolean): List<String> =
        if (replace) categories.toList() else (this + categories).distinct()

    companion object {
        @JvmStatic
        fun sha1Hex(value: String): String =
            MessageDigest.getInstance("SHA-1").digest(value.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

        @JvmStatic
        fun coverImage(entry: Series): Any? {
            val coverUrl = entry.thumbnail
            if (coverUrl != null) {
                return PageRequest(-1, entry.key.sourceId, coverUrl, null)
            }
            val coverId = entry.serverId
            if (coverId != null) {
                return ServerImage("/api/v1/media/manga/cover/$coverId")
            }
            return null
        }

        // "cbz:" page urls point at an entry inside a local archive: "cbz:<archive path>#<entry name>".
        @JvmStatic
        fun pageImage(manga: MangaKey, chapterUrl: String, page: Page): Any {
            // Example: "cbz:/x/a.cbz#002.jpg" gives archive /x/a.cbz and entry 002.jpg, each
            // URL-decoded. Without '#', both parts are the whole location.
            val archived = page.imageUrl?.takeIf { it.startsWith("cbz:") }
            if (archived != null) {
                val location = archived.removePrefix("cbz:")
                val archive = File(Uri.decode(location.substringBefore('#')))
                return ArchivePage(archive, Uri.decode(location.substringAfter('#')))
            }
            return PageRequest(page.index, manga.sourceId, page.imageUrl ?: page.url, chapterUrl)
        }

        @JvmStatic
        fun selectChapter(manga: Series): ChapterEntry? {
            // Picks, in reversed order, the last-read chapter if it is still unread, else the
            // first unread one, else the last chapter. It returns null only when there are no
            // chapters.
            val ordered = manga.chapters.reversed()
            return manga.lastChapterUrl?.let { previousUrl -> ordered.find { it.url == previousUrl && !it.read } } ?: ordered.find { !it.read } ?: ordered.lastOrNull()
        }

        @JvmStatic
        fun updateDownload(manager: MangaDownloadManager, download: ChapterDownload, transform: (ChapterDownload) -> ChapterDownload) {
            manager.mangaStore.update { it.updateDownload(download, transform) }
        }
    }
}
