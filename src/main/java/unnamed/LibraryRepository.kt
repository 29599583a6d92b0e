/*
 * Keeps a book library on disk and in a persisted state store. An import streams the source into a
 * ".part" file, hashes it, stops if a stored book has the same hash, renames the file, reads
 * metadata from a comic archive, from audio tags or from a parsed document, and adds the Book
 * through the store while a flow of import items reports progress. Covers are saved as "<id>.jpg"
 * in a covers directory. The no-argument form instead collects Compose observers, and
 * configureSources must supply the abandon set and the composition before its dispatch methods
 * run. Companion helpers hash files, search nested observer scopes and filter books with a JSON
 * filter.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Trace
import android.text.Html
import android.util.Log
import android.util.Size
import androidx.collection.MutableObjectList
import androidx.collection.MutableScatterSet
import androidx.collection.ScatterSet
import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.compose.runtime.RememberObserver
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.jsonObject
import org.json.JSONException

/**
 * Every field is typed Any, so each use casts it to the role that the constructor in use gave it,
 * and the generic casts are unchecked.
 */
@Suppress("UNCHECKED_CAST")
class LibraryRepository : ImageFiles {
    // The no-argument constructor reuses these fields for dispatching composition observers:
    // app holds the abandoned set, scope the composition, artworkProvider/booksDir the remembered list,
    // localLib the remembered set, coversDir the forgotten list, libraryStore the side effects,
    // storeStatus the released nodes and onLibraryChanged the paused holders.
    @JvmField
    var app: Any? = null

    @JvmField
    var scope: Any? = null

    /** The startup sweep of ".part" files; an import waits for it, or the sweep could delete its file. */
    private var sweep: kotlinx.coroutines.Job? = null

    /**
     * In the library form this is the same ArtworkProvider that localLib holds: openDocument
     * retrieves assets through this field and opens them through localLib.
     */
    @JvmField
    val artworkProvider: Any

    @JvmField
    var localLib: Any? = null

    /**
     * Book files live here; importFile names them "<uuid>.<extension>", and lookupFile resolves a
     * book by its stored fileName.
     */
    @JvmField
    var booksDir: Any? = null

    /**
     * Cover images are stored here as "<book id>.jpg", and that name is shared by every writer and
     * deleter in this class.
     */
    @JvmField
    val coversDir: Any

    /**
     * In library form, a BookmarkSink that persists BookLibraryState to library.json. Every change
     * to books goes through its update, and every read goes through state.value.
     */
    @JvmField
    val libraryStore: Any

    /**
     * In observer form, dispatchRememberObservers reads this as the set of released nodes, which
     * decides between onRelease and onDeactivate.
     */
    @JvmField
    var storeStatus: Any? = null

    /**
     * Holds the list of in-progress imports. bookListFlow holds the same MutableStateFlow, so an
     * edit made through updateImport shows up through both fields.
     */
    @JvmField
    var _books: Any? = null

    @JvmField
    var bookListFlow: Any? = null

    /**
     * The library form invokes this hook as a () -> Unit after each import and each progress save.
     */
    @JvmField
    var onLibraryChanged: Any? = null

    /**
     * Needs the library form, because the cast fails when onLibraryChanged holds anything other
     * than a LibraryChangeHook.
     */
    var changeListener: (() -> Any?)?
        get() = (onLibraryChanged as LibraryChangeHook).listener
        set(value) {
            (onLibraryChanged as LibraryChangeHook).listener = value
        }

    constructor(app: Context, scope: CoroutineScope) {
        this.app = app
        this.scope = scope
        val artworkProvider = ArtworkProvider(app.contentResolver)
        this.artworkProvider = artworkProvider
        localLib = artworkProvider
        // Both directories are created before anything reads them, and the result of mkdirs is
        // ignored.
        booksDir = File(app.filesDir, "books").also { it.mkdirs() }
        coversDir = File(app.filesDir, "covers").also { it.mkdirs() }
        // The sink gets a default state with a single "favorites" shelf and every other list or
        // map empty. When that default applies is decided by BookmarkSink.
        val libraryStore = BookmarkSink(
            file = File(app.filesDir, "library.json"),
            serializer = BookLibraryState.serializer(),
            default = BookLibraryState(
                emptyList(),
                listOf(Shelf("favorites", "Favorites")),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyMap(),
            ),
            writeScope = scope,
        )
        this.libraryStore = libraryStore
        storeStatus = libraryStore.loadStatus
        val imports = MutableStateFlow<List<ImportItem>>(emptyList())
        _books = imports
        bookListFlow = imports
        onLibraryChanged = LibraryChangeHook(15)
        // Runs on IO without blocking construction. importFile joins this job first, so the sweep
        // can't delete the ".part" file of a new import.
        sweep = scope.launch(Dispatchers.IO) {
            // leftover partial imports from an interrupted session
            (booksDir as File).listFiles { file -> file.name.endsWith(".part") }?.forEach { it.delete() }
        }
    }

    /**
     * Observer form: artworkProvider and booksDir start as one remembered list, and app, scope and
     * storeStatus stay null until configureSources and the caller fill them.
     */
    constructor() {
        val remembering = MutableObjectList<ObserverHolder>(16)
        artworkProvider = remembering
        localLib = MutableScatterSet<ObserverHolder>()
        booksDir = remembering
        coversDir = MutableObjectList<Any>(16)
        libraryStore = MutableObjectList<() -> Unit>(16)
    }

    /**
     * Returns without doing anything when the id is unknown. Otherwise readMetadata builds a copy
     * of the existing record that carries the new file's name, size and hash, and refresh applies
     * it wrapped in a TrackTransform.
     */
    @Throws(IOException::class, JSONException::class)
    suspend fun reimport(id: String, file: File) {
        find(id) ?: return
        val existing = find(id) ?: return
        val hash = sha256(file)
        val book = readMetadata(id, file, file.name, hash, existing)
        refresh(id, TrackTransform(book, 0) as (Book) -> Book)
    }

    /**
     * A linear scan of the current snapshot that returns the first book with this id, or null when
     * there is none.
     */
    fun find(id: String): Book? =
        (libraryStore as BookmarkSink<BookLibraryState>).state.value.books.firstOrNull { it.id == id }

    /**
     * findBook, snapshot, updateBook(id, block) and bookFile pass straight through to find,
     * currentState, refresh and lookupFile.
     */
    fun findBook(id: String): Book? = find(id)

    fun snapshot(): BookLibraryState = currentState()

    fun updateBook(id: String, block: Book.() -> Book) = refresh(id, block)

    fun bookFile(book: Book): File = lookupFile(book)

    val store: BookmarkSink<BookLibraryState> get() = libraryStore as BookmarkSink<BookLibraryState>

    val state: StateFlow<BookLibraryState> get() = store.state

    val booksFlow: MutableStateFlow<List<ImportItem>> get() = _books as MutableStateFlow<List<ImportItem>>

    /**
     * Resets the observer-form collections. The casts below need the no-argument form's list
     * fields.
     */
    fun close() {
        app = null
        scope = null
        val remembering = artworkProvider as MutableObjectList<ObserverHolder>
        remembering.clear()
        (localLib as MutableScatterSet<ObserverHolder>).clear()
        // booksDir points at the remembered list again, so forget removes from the same list that
        // artworkProvider names.
        booksDir = remembering
        (coversDir as MutableObjectList<Any>).clear()
        (libraryStore as MutableObjectList<() -> Unit>).clear()
        storeStatus = null
        _books = null
        bookListFlow = null
    }

    // Covers reach the app's image loader as SourceImage(book id).
    override fun imageFile(key: String): File? = find(key)?.let(::coverFile)

    /**
     * Builds the path without checking that the file exists. A book with id "abc" and hasCover set
     * maps to covers/abc.jpg, and a book without a cover maps to null.
     */
    fun coverFile(book: Book): File? {
        if (book.hasCover) {
            return File(coversDir as File, "${book.id}.jpg")
        }
        return null
    }

    /**
     * The book is captured before the store edit, so the IO job can still delete its file by the
     * fileName it had. An unknown id changes nothing.
     */
    fun delete(id: String) {
        val book = find(id) ?: return
        (libraryStore as BookmarkSink<BookLibraryState>).update(BookIdEdit(id, 3))
        (scope as CoroutineScope).launch(Dispatchers.IO) {
            lookupFile(book).delete()
            File(coversDir as File, "$id.jpg").delete()
        }
    }

    fun markOpened(id: String) {
        (libraryStore as BookmarkSink<BookLibraryState>).update(BookIdEdit(id, 2))
    }

    /**
     * Picks a reader in a fixed order: a comic extension first, then an audio extension, and any
     * other file goes through openDocument. When existing is given, each branch keeps that record
     * and refreshes only the file fields, ORs in the new cover result and increments coverVersion.
     */
    @Throws(IOException::class, JSONException::class)
    suspend fun readMetadata(id: String, file: File, fileName: String, hash: String, existing: Book?): Book {
        val comicFormat = BookFormat.fromExtension(file.extension)
        if (comicFormat != null) {
            return readComicMetadata(id, file, fileName, hash, comicFormat, existing)
        }
        // The extension is lowercased here, so "MP3" and "mp3" both count as audio.
        if (file.extension.lowercase(Locale.ROOT) in BookFormat.audioExtensions) {
            val tags = readAudioTags(file)
            val coverArt = tags.cover
            // The embedded artwork bytes are written unchanged under the .jpg name. Any write
            // failure only leaves hasCover false and doesn't fail the import.
            val hasCover = if (coverArt != null) {
                runCatching {
                    File(coversDir as File, "$id.jpg").writeBytes(coverArt)
                    true
                }.getOrDefault(false)
            } else {
                false
            }
            val track = AudioInfo(
                tags.durationMs,
                false,
                tags.chapters,
                emptyList(),
                tags.narrator,
                file.extension.lowercase(Locale.ROOT),
            )
            // Keeps the existing audio info when there is one and falls back to the freshly read
            // track otherwise. localPath always points at the new file name.
            return if (existing != null) {
                val audio = existing.audio
                existing.copy(
                    fileName = file.name,
                    sizeBytes = file.length(),
                    hasCover = existing.hasCover || hasCover,
                    coverVersion = existing.coverVersion + 1,
                    contentHash = hash,
                    audio = (audio ?: AudioState()).copy(info = audio?.info ?: track, localPath = file.name),
                )
            } else {
                // When the audio has no title tag, the file name minus its last extension is used,
                // so "My Story.part1.m4b" becomes "My Story.part1".
                Book(
                    id = id,
                    fileName = file.name,
                    format = BookFormat.AUDIO,
                    title = tags.title ?: fileName.substringBeforeLast('.'),
                    authors = listOfNotNull(tags.author),
                    sizeBytes = file.length(),
                    hasCover = hasCover,
                    addedAt = System.currentTimeMillis(),
                    contentHash = hash,
                    audio = AudioState(info = track, localPath = file.name),
                )
            }
        }
        // Failures while opening the document propagate to the caller, and the finally block
        // closes the document on every path after this point.
        val document = openDocument(file)
        try {
            val content = document.content
            // The profiles are checked in order with EPUB first, and content that matches none of
            // them is stored as OTHER.
            val format = if (content.conformsTo(DocumentProfile.EPUB)) {
                BookFormat.EPUB
            } else if (content.conformsTo(DocumentProfile.PDF)) {
                BookFormat.PDF
            } else if (content.conformsTo(DocumentProfile.COMIC)) {
                BookFormat.CBZ
            } else {
                BookFormat.OTHER
            }
            val metadata = content.metadata
            // A cover is rendered at most 600x900 and saved as JPEG at quality 88. A null bitmap
            // or any exception gives false.
            val hasCover = runCatching {
                val bitmap = renderCover(document, Size(600, 900))
                if (bitmap != null) {
                    FileOutputStream(File(coversDir as File, "$id.jpg")).use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 88, stream)
                    }
                    true
                } else {
                    false
                }
            }.getOrDefault(false)
            val series = (metadata.collections["series"] ?: emptyList()).firstOrNull()
            // Drops the "urn:isbn:" prefix and keeps only digits and uppercase X, accepting a
            // result of 10 or 13 characters. "urn:isbn:978-0-306-40615-7" gives "9780306406157",
            // while a lowercase check digit x is dropped and leaves 9 characters, which gives
            // null.
            val isbn = metadata.identifier?.removePrefix("urn:isbn:")?.let { raw ->
                val digits = buildString {
                    for (ch in raw) {
                        if (ch.isDigit() || ch == 'X') append(ch)
                    }
                }
                digits.takeIf { it.length == 10 || it.length == 13 }
            }
            // A blank or missing title falls back to the file name without its last extension.
            val title = metadata.title?.value()?.takeUnless { it.isBlank() } ?: fileName.substringBeforeLast('.')
            val subtitle = metadata.subtitle?.value()
            val authors = metadata.authors.map { it.name.value() }.filter { !it.isBlank() }
            // The description is treated as HTML and reduced to trimmed plain text.
            val description = metadata.description?.let {
                Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT).toString().trim()
            }
            val publisher = metadata.publishers.firstOrNull()?.name?.value()
            val language = metadata.languages.firstOrNull()
            // Keeps the first ten characters of the publication value's string form.
            val published = metadata.published?.toString()?.take(10)
            val subjects = metadata.subjects.map { it.name.value() }
            // The declared page count is used first. Without it, formats other than EPUB count the
            // parsed pages, and EPUB gets null.
            val pageCount = metadata.numberOfPages
                ?: if (format != BookFormat.EPUB) document.content.pages.size else null
            var book = Book(
                id = id,
                fileName = file.name,
                format = format,
                title = title,
                subtitle = subtitle,
                authors = authors,
                description = description,
                publisher = publisher,
                language = language,
                published = published,
                isbn = isbn,
                subjects = subjects,
                series = series?.name?.value(),
                seriesIndex = series?.position,
                pages = pageCount,
                sizeBytes = file.length(),
                hasCover = hasCover,
                addedAt = System.currentTimeMillis(),
                contentHash = hash,
            )
            // For a reimport, every metadata field read above is discarded: the existing title,
            // authors and other fields stay, and only the file, format, cover and hash fields
            // change.
            if (existing != null) {
                book = existing.copy(
                    fileName = file.name,
                    format = format,
                    sizeBytes = file.length(),
                    hasCover = existing.hasCover || hasCover,
                    coverVersion = existing.coverVersion + 1,
                    contentHash = hash,
                )
            }
            return book
        } finally {
            document.close()
        }
    }

    /**
     * Throws IllegalStateException for an archive with no pages. Cover and ComicInfo problems only
     * lead to defaults.
     */
    fun readComicMetadata(
        id: String,
        file: File,
        fileName: String,
        hash: String,
        format: BookFormat,
        existing: Book?,
    ): Book {
        val pages = ComicArchiveCache.listPages(file)
        if (pages.isEmpty()) {
            error("This comic archive has no pages.")
        }
        // Any archive that ComicArchiveCache identifies as a zip is stored as CBZ, whatever its
        // extension says.
        val resolvedFormat = if (ComicArchiveCache.isZipArchive(file)) BookFormat.CBZ else format
        val hasCover = runCatching {
            val bytes = ComicArchiveCache.readEntry(file, pages.first())
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            // This first decode reads only the dimensions, so the full page isn't decoded at its
            // original size.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            // largest power-of-two reduction that keeps the cover at least 600px wide
            val sampleSize = generateSequence(1) { it * 2 }.first { bounds.outWidth / (it * 2) < 600 }
            val options = BitmapFactory.Options()
            options.inSampleSize = sampleSize
            // If the decode returns null, assigning it to the non-null Bitmap throws, and
            // runCatching turns that into hasCover false.
            val bitmap: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            FileOutputStream(File(coversDir as File, "$id.jpg")).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 88, stream)
            }
            true
        }.getOrDefault(false)
        // Non-zip archives are extracted to the cache and searched; zip entries are matched by
        // their last path segment. The match ignores case, and any failure gives null.
        val comicInfoXml = runCatching {
            if (!ComicArchiveCache.isZipArchive(file)) {
                ComicArchiveCache.extractToCache(file).walkTopDown()
                    .firstOrNull { it.isFile && it.name.equals("ComicInfo.xml", ignoreCase = true) }
                    ?.readText()
            } else {
                ZipFile(file).use { zip ->
                    val entry = zip.entries().asSequence()
                        .firstOrNull { it.name.substringAfterLast('/').equals("ComicInfo.xml", ignoreCase = true) }
                    entry?.let { found ->
                        zip.getInputStream(found).use { stream -> stream.readBytes().toString(Charsets.UTF_8) }
                    }
                }
            }
        }.getOrNull()
        // Writer and Genre are split on commas, trimmed, and empty items are dropped. Number is
        // parsed as a Double, so "1.5" is kept.
        val info = comicInfoXml?.let { xml ->
            val year = xmlTagValue(xml, "Year")
            val month = xmlTagValue(xml, "Month")
            val day = xmlTagValue(xml, "Day")
            val title = xmlTagValue(xml, "Title")
            val series = xmlTagValue(xml, "Series")
            val number = xmlTagValue(xml, "Number")?.toDoubleOrNull()
            val count = xmlTagValue(xml, "Count")?.toIntOrNull()
            val writers = xmlTagValue(xml, "Writer")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
                ?: emptyList()
            val publisher = xmlTagValue(xml, "Publisher")
            // The date is Year plus Month and Day padded to two digits, with missing parts left
            // out. Month "3" becomes "03", and a missing Day leaves no trailing dash.
            val date = year?.let {
                listOfNotNull(it, month?.padStart(2, '0'), day?.padStart(2, '0')).joinToString("-")
            }
            val summary = xmlTagValue(xml, "Summary")
            val genres = xmlTagValue(xml, "Genre")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
                ?: emptyList()
            val language = xmlTagValue(xml, "LanguageISO")
            val pageCount = xmlTagValue(xml, "PageCount")?.toIntOrNull()
            ComicInfo(title, series, number, count, writers, publisher, date, summary, genres, language, pageCount)
        }
        // Falls back from Title to "Series #Number", then to Series alone, then to the file name.
        // A whole Number prints without decimals, so 5.0 gives "Series #5" and 2.5 gives "Series
        // #2.5".
        val title = info?.title ?: run {
            val series = info?.series
            val number = info?.number
            if (series == null) {
                fileName.substringBeforeLast('.')
            } else if (number != null) {
                "$series #${if (number % 1.0 == 0.0) number.toLong().toString() else number.toString()}"
            } else {
                series
            }
        }
        // The page count always comes from the archive listing.
        var book = Book(
            id = id,
            fileName = file.name,
            format = resolvedFormat,
            title = title,
            authors = info?.writers ?: emptyList(),
            description = info?.summary,
            publisher = info?.publisher,
            language = info?.language,
            published = info?.date,
            subjects = info?.genres ?: emptyList(),
            series = info?.series,
            seriesIndex = info?.number,
            seriesTotal = info?.count,
            pages = pages.size,
            sizeBytes = file.length(),
            hasCover = hasCover,
            addedAt = System.currentTimeMillis(),
            contentHash = hash,
        )
        if (existing != null) {
            book = existing.copy(
                fileName = file.name,
                format = resolvedFormat,
                sizeBytes = file.length(),
                hasCover = existing.hasCover || hasCover,
                coverVersion = existing.coverVersion + 1,
                contentHash = hash,
            )
        }
        return book
    }

    /**
     * Each observer is removed from the set before its onAbandoned runs. An observer that throws
     * ends the loop, and the ones not yet reached stay in the set.
     */
    fun dispatchAbandons() {
        val abandoning = app as MutableSet<RememberObserver>?
        if (abandoning == null || abandoning.isEmpty()) {
            return
        }
        Trace.beginSection("Compose:abandons")
        try {
            val iterator = abandoning.iterator()
            while (iterator.hasNext()) {
                val observer = iterator.next()
                iterator.remove()
                observer.onAbandoned()
            }
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Does nothing until configureSources has set the abandon set. Forgotten entries run in
     * reverse order, last added first; remembered ones run in insertion order.
     */
    fun dispatchRememberObservers() {
        val remembering = artworkProvider as MutableObjectList<ObserverHolder>
        val forgetting = coversDir as MutableObjectList<Any>
        val abandoning = app as MutableSet<RememberObserver>?
        if (abandoning != null) {
            // Clears the paused set, which forget consults before it queues a holder as forgotten.
            onLibraryChanged = null
            if (forgetting.size != 0) {
                Trace.beginSection("Compose:onForgotten")
                try {
                    val releasing = storeStatus as MutableScatterSet<Any>?
                    var index = forgetting.size - 1
                    while (-1 < index) {
                        val instance = forgetting[index]
                        try {
                            if (instance is ObserverHolder) {
                                val observer = instance.observer
                                // Removing the observer from the abandon set first means a later
                                // dispatchAbandons won't also call onAbandoned for it.
                                abandoning.remove(observer)
                                observer.onForgotten()
                            }
                            // A node callback gets onRelease when storeStatus lists it as released
                            // and onDeactivate otherwise.
                            if (instance is ComposeNodeLifecycleCallback) {
                                if (releasing != null && releasing.contains(instance)) {
                                    instance.onRelease()
                                } else {
                                    instance.onDeactivate()
                                }
                            }
                            // The index moves only after a success. A throw first gets diagnostics
                            // attached, when a composition is set, and is then rethrown, which
                            // stops the loop.
                            index--
                        } catch (e: Throwable) {
                            val composition = scope as CompositionState?
                            if (composition != null) {
                                attachDiagnostics(e, CompositionDiagnostics(composition, instance, 29))
                            }
                            throw e
                        }
                    }
                } finally {
                    Trace.endSection()
                }
            }
            if (remembering.size != 0) {
                Trace.beginSection("Compose:onRemembered")
                try {
                    // The abandon set is read again here rather than reusing the one checked
                    // above.
                    val stillAbandoning = app as MutableSet<RememberObserver>?
                    if (stillAbandoning != null) {
                        val content = remembering
                        val size = remembering.size
                        var index = 0
                        while (index < size) {
                            val holder = content[index]
                            val observer = holder.observer
                            stillAbandoning.remove(observer)
                            try {
                                observer.onRemembered()
                                index++
                            } catch (e: Throwable) {
                                val composition = scope as CompositionState?
                                if (composition != null) {
                                    attachDiagnostics(e, CompositionDiagnostics(composition, holder, 29))
                                }
                                throw e
                            }
                        }
                    }
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Runs the effects in insertion order and clears the list only after all of them have run. If
     * one throws, the list is kept and the remaining effects are skipped.
     */
    fun dispatchSideEffects() {
        val sideEffects = libraryStore as MutableObjectList<() -> Unit>
        if (sideEffects.size != 0) {
            Trace.beginSection("Compose:sideeffects")
            try {
                val content = sideEffects
                val size = sideEffects.size
                for (index in 0 until size) {
                    (content[index] as () -> Unit).invoke()
                }
                sideEffects.clear()
            } finally {
                Trace.endSection()
            }
        }
    }

    /**
     * Resolves the path inside the books directory without checking that the file exists.
     */
    fun lookupFile(book: Book): File = File(booksDir as File, book.fileName)

    /**
     * A holder that is in the remembered set is removed from it and from the remembered lists, and
     * its observer goes to the abandon set. Any other holder is queued as forgotten unless the
     * paused set contains it.
     */
    fun forget(holder: ObserverHolder) {
        val remembering = artworkProvider as MutableObjectList<ObserverHolder>
        val rememberSet = localLib as MutableScatterSet<ObserverHolder>
        if (rememberSet.contains(holder)) {
            rememberSet.remove(holder)
            if (!(booksDir as MutableObjectList<ObserverHolder>).remove(holder) && !remembering.remove(holder)) {
                containsNested(holder, remembering)
            }
            val abandoning = app as MutableSet<RememberObserver>?
            abandoning?.add(holder.observer)
        } else {
            val paused = onLibraryChanged as ScatterSet<ObserverHolder>?
            if (paused == null || !paused.contains(holder)) {
                (coversDir as MutableObjectList<Any>).add(holder)
            }
        }
    }

    /**
     * Reads the store's current value without suspending.
     */
    fun currentState(): BookLibraryState = (libraryStore as BookmarkSink<BookLibraryState>).state.value

    /**
     * The steps are: join the sweep, write the ".part" file, hash it, check for duplicates,
     * rename, read metadata, and finally add the book to the store. Any throw deletes every file
     * this import created and marks the import item as failed.
     */
    suspend fun importFile(importId: String, fileName: String, write: StreamWriter) {
        sweep?.join()
        val booksDir = booksDir as File
        val store = libraryStore as BookmarkSink<BookLibraryState>
        val newId = UUID.randomUUID().toString()
        // The extension is lowercased, and a name without one is stored as "bin". "Novel.EPUB"
        // becomes "epub", and "scan" becomes "bin".
        val extension = fileName.substringAfterLast('.', "").lowercase(Locale.ROOT).ifBlank { "bin" }
        val target = File(booksDir, "$newId.$extension")
        val partial = File(booksDir, "$newId.part")
        try {
            FileOutputStream(partial).use { stream -> write(stream) }
            val hash = sha256(partial)
            // A content hash that is already stored ends the import with no new book: the partial
            // file is deleted and the import item is pointed at the existing book.
            val duplicate = store.state.value.books.firstOrNull { it.contentHash == hash }
            if (duplicate != null) {
                partial.delete()
                updateImport(importId, TrackTransform(duplicate, 2) as (ImportItem) -> ImportItem)
                return
            }
            // If the rename fails, the thrown exception is handled by the cleanup in the catch
            // block.
            if (!partial.renameTo(target)) {
                throw IllegalStateException("Couldn't save the file.")
            }
            updateImport(importId, ImportStepEdit(23))
            val book = readMetadata(newId, target, fileName, hash, null)
            // A book counts as similar when the ISBN is equal, or when the title matches ignoring
            // case and both the ordered author list and the format are equal. It is reported with
            // the outcome and still imported.
            val similar = store.state.value.books.firstOrNull { other ->
                val isbn = book.isbn
                (isbn != null && other.isbn == isbn) ||
                    (other.title.equals(book.title, ignoreCase = true) &&
                        other.authors == book.authors &&
                        other.format == book.format)
            }
            store.update(TrackTransform(book, 3))
            updateImport(importId, ImportOutcomeEdit(book, similar, newId, 10))
            (onLibraryChanged as () -> Unit).invoke()
        } catch (e: Throwable) {
            Log.w("PlotHaven", "Import failed for $fileName", e)
            target.delete()
            partial.delete()
            File(coversDir as File, "$newId.jpg").delete()
            updateImport(importId, ImportFailureEdit(e, 1))
        }
    }

    /**
     * Every book edit in the library form goes through here as a BookUpdate on the store.
     */
    fun refresh(id: String, block: (Book) -> Book) {
        (libraryStore as BookmarkSink<BookLibraryState>).update(BookUpdate(0, id, block))
    }

    /** Typed as Any? so the first commit's Function1 edits (CaptureFunction, AudioStateUpdate) pass too. */
    fun editBook(id: String, block: (Book) -> Any?) = refresh(id) { block(it) as Book }

    /** Drops an annotation, e.g. a bookmark the server no longer has. */
    fun updateBook(annotationId: String) =
        store.update { state -> state.copy(annotations = state.annotations.filterNot { it.id == annotationId }) }

    /** Progress saved for good (the book is being left): told to the change hook, as observeProgress does. */
    fun progressCounter() {
        (onLibraryChanged as () -> Unit).invoke()
    }

    /**
     * Same snapshot as currentState.
     */
    fun getLibrary(): BookLibraryState = currentState()

    /** A picked document is copied from its content Uri; a Uri that can't be opened fails the import. */
    suspend fun importBook(importId: String, fileName: String, uri: Uri) = importFile(importId, fileName) { stream ->
        val input = (app as Context).contentResolver.openInputStream(uri) ?: throw IOException("That file couldn't be opened.")
        // The Uri's input stream is closed here; importFile closes the partial-file stream.
        input.use { it.copyTo(stream) }
    }

    // Called after a sync has sent the shelf changes they record.
    fun clearShelfLinks() = store.update { it.copy(removedShelfLinks = emptyList()) }

    /**
     * Works in two steps: the file's URL is resolved to an asset, and the asset is then opened.
     * Either failure throws IllegalStateException with a message meant for the user.
     */
    @Throws(JSONException::class)
    suspend fun openDocument(file: File): OpenedDocument {
        val asset = when (
            val result = (artworkProvider as ArtworkProvider).retrieveAsset(toFileUrl(file))
        ) {
            is Outcome.Success -> result.value
            is Outcome.Failure -> error("This file type isn't supported.")
        }
        return when (val result = (localLib as ArtworkProvider).open(asset)) {
            is Outcome.Success -> result.value
            is Outcome.Failure -> error("This file couldn't be opened. It may be damaged or protected.")
        }
    }

    /**
     * close runs first and empties every observer collection from the previous pass, and only then
     * are the new abandon set and composition installed.
     */
    fun configureSources(sources: MutableSet<RememberObserver>, sink: CompositionState) {
        close()
        app = sources
        scope = sink
    }

    /**
     * Each call stamps the edit with the current time and then invokes the change hook.
     */
    fun observeProgress(id: String, percent: Float, detail: String?) {
        val now = System.currentTimeMillis()
        refresh(id, ProgressEdit(percent, now, detail))
        (onLibraryChanged as () -> Unit).invoke()
    }

    /**
     * Replaces only the items whose key matches, and an unknown id leaves the list unchanged.
     * MutableStateFlow.update retries on contention, so block may run more than once.
     */
    fun updateImport(id: String, block: (ImportItem) -> ImportItem) {
        val imports = _books as MutableStateFlow<List<ImportItem>>
        imports.update { items ->
            items.map { item -> if (item.key == id) block(item) else item }
        }
    }

    companion object {
        /**
         * Searches depth-first, descending into the children of each NestedObserverScope,
         * including nested scopes inside those children.
         */
        @JvmStatic
        fun containsNested(holder: ObserverHolder, list: MutableObjectList<ObserverHolder>): Boolean {
            val content = list
            val size = list.size
            for (index in 0 until size) {
                val observer = (content[index] as ObserverHolder).observer
                if (observer is NestedObserverScope) {
                    val children = observer.children
                    if (children.contains(holder) || containsNested(holder, children)) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Reads the file in 64 KiB chunks and returns 64 lowercase hex characters, two per digest
         * byte.
         */
        @JvmStatic
        fun sha256(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            FileInputStream(file).use { stream ->
                val buffer = ByteArray(65536)
                while (true) {
                    val read = stream.read(buffer)
                    if (read < 0) {
                        break
                    }
                    digest.update(buffer, 0, read)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        }

        /**
         * Each book is turned into JSON together with its shelves, and every document is also
         * passed to matchesFilter. Unparsable filter JSON gives an empty list, a book whose match
         * throws is left out, and the matches keep library order.
         */
        @JvmStatic
        fun filterBooks(query: MagicShelf, state: BookLibraryState): List<Book> {
            val books = state.books
            val documents = books.map { bookToJson(it, state.shelves) }
            val filter = runCatching { AppJson.json.parseToJsonElement(query.filterJson).jsonObject }.getOrNull()
            val matching = if (filter == null) {
                emptyList()
            } else {
                documents.indices.filter { index ->
                    runCatching { matchesFilter(documents[index], filter, documents) }.getOrDefault(false)
                }
            }
            return matching.map { books[it] }
        }
    }
}
