/*
 * Keeps the phone's books, shelves, magic shelves, reader settings, reading sessions and manga
 * library in step with a sync server through its JSON API. syncLibrary is the main pass: it pulls
 * the server's book list, links or creates local books, uploads local-only files when auto-import
 * is on, and ends by pushing local progress, status and shelf changes through pushLocalProgress.
 * syncInBackground runs that pass under a mutex with the syncing flow raised, and
 * startPeriodicSync repeats it on a fifteen-minute timer. Local records carry updated/synced stamp
 * pairs: a record is pushed while its updated stamp is newer, and server data only overwrites
 * fields whose stamps match. The manga methods work the same way, with chapter revision numbers
 * deciding conflicts.
 */
package unnamed

import android.util.Log
import unnamed.AppJson as FormatUtils
import unnamed.BookStatus as UploadStatus
import unnamed.Event3 as BookStatus
import java.io.File
import java.net.URLEncoder
import java.time.Instant
import java.util.Locale
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * Holds no data of its own beyond the periodic job, the lock and the syncing flag. Every record
 * lives in the repositories and stores passed in, and every remote call goes through api.
 * autoImportEnabled is read near the end of each full library sync, so a change takes effect on
 * the next pass.
 */
class BookSyncService(
    val api: SyncServerApi,
    val settingsHolder: AppHost,
    val libraryRepo: LibraryRepository,
    val mangaRepo: MangaDownloadManager,
    val stateHolder: TypedAttributes,
    val scope: CoroutineScope,
    val autoImportEnabled: () -> Boolean,
) {
    /**
     * The running periodic loop, if any. startPeriodicSync cancels it before launching a
     * replacement, so that method never leaves two loops running.
     */
    var syncJob: Job? = null

    /**
     * Makes syncInBackground calls run one after another: a second call suspends until the first
     * pass finishes. The other public sync methods don't take this lock.
     */
    val mutex = Mutex()

    /**
     * Written only by syncInBackground: true while a pass holds the mutex, and reset in a finally
     * block even when the pass throws.
     */
    val syncingState = MutableStateFlow(false)

    /**
     * Read-only view of syncingState for collectors outside the service.
     */
    val syncing: StateFlow<Boolean> = syncingState

    /**
     * Does nothing without a session token. Otherwise it replaces any earlier loop with one that
     * waits first and then syncs, so the first pass comes fifteen minutes after the call, not at
     * once.
     */
    fun startPeriodicSync() {
        if (settingsHolder.state().sessionToken == null) return
        syncJob?.cancel()
        syncJob =
            scope.launch {
                while (true) {
                    // 15 × 60 × 1000 = 900,000 ms. The delay starts after the previous
                    // syncInBackground returns, so the gap runs from the end of one pass to the
                    // start of the next.
                    delay(15 * 60 * 1000L)
                    // A failed pass is swallowed so the loop keeps going. Cancelling syncJob stops
                    // the loop at the next delay.
                    runCatching { syncInBackground() }
                }
            }
    }

    /**
     * since is the time of the last settings sync. A local change after it wins outright: the
     * local prefs are pushed and the server copy is not read into the phone.
     */
    fun syncSettings(since: Long) {
        val host = settingsHolder
        // With since = 1000, updatedAt = 1500 takes the push branch and returns, while updatedAt =
        // 900 goes on to pull the server copy.
        if (host.state().updatedAt > since) {
            pushWebSettings(host.state().prefs)
            return
        }
        // Any failure to read the server settings ends the sync with the local prefs unchanged.
        val webElement =
            runCatching { api.getJson("/api/v1/manga/settings") }.getOrNull()
                ?: return
        val web = webElement.jsonObject
        // An empty server object leaves nothing to merge.
        if (web.isEmpty()) return

        // The local prefs are turned into a JSON object so they can be merged key by key with the
        // server's.
        val current = FormatUtils.json.encodeToJsonElement(MangaReaderPrefs.serializer(), host.state().prefs).jsonObject
        // In current + web the server's keys replace local ones and keys only the phone has
        // survive: {a:1,b:2} + {b:3} gives {a:1,b:3}.
        val merged: JsonObject = JsonObject(current + web)
        // If the merged object doesn't decode as MangaReaderPrefs, nothing is stored or pushed.
        val updated =
            runCatching { FormatUtils.json.decodeFromJsonElement(MangaReaderPrefs.serializer(), merged) }.getOrNull()
                ?: return
        // The merged prefs are stored before any push, so a failed push still leaves the phone
        // holding the server's values.
        host.store.update { copy(prefs = updated) }

        // The server copy is only rewritten when the merged prefs differ from their normalized form.
        if (updated.syncKey != updated.normalized().syncKey) {
            // A push failure is swallowed here, because the local merge is already stored.
            runCatching { pushWebSettings(updated) }
        }
    }

    /**
     * Sends the normalized prefs laid over the server's current object, so keys that only the
     * server holds survive the PUT. The read comes first: when it fails, the user is told and no
     * PUT is sent, so the server object is never replaced by the local keys alone.
     */
    fun pushWebSettings(uw: MangaReaderPrefs) {
        val cur = runCatching { api.getJson("/api/v1/manga/settings").jsonObject }.getOrNull()
        if (cur == null) {
            CoroutineFinisher.reportError("Couldn't read your web settings, so none were changed.")
            return
        }
        val body = FormatUtils.json.encodeToJsonElement(MangaReaderPrefs.serializer(), uw.normalized()).jsonObject
        // In cur + body the local values win, because body's keys replace the server's.
        api.postJson("PUT", "/api/v1/manga/settings", JsonObject(cur + body))
    }

    /**
     * Pulls the server's shelves, merges them into the local list through withServerShelves, then
     * creates on the server each local shelf that still has no server ID. Errors from the list
     * read or from a create are not caught and end the method.
     */
    fun syncShelves() {
        val repo = libraryRepo
        val shelves = api.getJson("/api/v1/shelves").jsonArray.map { it.jsonObject }
        // Names are lowercased with Locale.ROOT, so "Favorites" and "favorites" give one key
        // whatever the device locale. With duplicate names, associateBy keeps the last shelf in
        // the list.
        val byName = shelves.associateBy { it.str("name")!!.lowercase(Locale.ROOT) }
        repo.store.update { it.withServerShelves(shelves, byName) }
        // The snapshot is read after the merge, so only shelves that still have no server ID after
        // withServerShelves are created.
        for (s in repo.snapshot().shelves.filter { it.serverId == null }) {
            val res =
                api.postJson(
                    "POST",
                    "/api/v1/shelves",
                    buildJsonObject {
                        put("name", s.name)
                        // Only two icons are sent: "heart" stays "heart", and any other local icon
                        // goes up as "bookmark".
                        put("icon", if (s.icon == "heart") "heart" else "bookmark")
                        put("iconType", "PRIME_NG")
                        put("publicShelf", false)
                    },
                )?.jsonObject
            // A reply without an id leaves the shelf without a server ID, so it is posted again on
            // the next run.
            res?.long("id")?.let { repo.store.update(MagicShelfMapper(it, s, 2)) }
        }
    }

    /**
     * Refreshes the library list, sends queued magic-shelf deletions, pushes new or edited magic
     * shelves, then maps the server's magic-shelf list back into the store. Every server call here
     * is wrapped, so a failure skips its step instead of throwing.
     */
    fun syncLibraries() {
        val repo = libraryRepo
        val libs = runCatching { api.getJson("/api/v1/libraries").jsonArray.map { it.jsonObject } }.getOrNull()
        // A failed read keeps the cached libraries.
        if (libs != null) repo.store.update { it.copy(libraries = libs) }
        // Each deletion is tried once per sync. Only the IDs deleted on the server leave the
        // queue; the rest are tried again next time.
        val deletedIds = repo.snapshot().deletedMagicShelfIds.filter { id -> runCatching { api.postJson("DELETE", "/api/magic-shelves/$id", null) }.isSuccess }.toSet()
        repo.store.update { it.copy(removedMagicShelves = it.removedMagicShelves.filter { s -> s.serverId !in deletedIds }) }
        // Without the current server list nothing is pushed: the method stops before uploading
        // shelves or mapping the list.
        val remote = runCatching { api.getJson("/api/magic-shelves").jsonArray.map { it.jsonObject } }.getOrNull() ?: return
        // One time value for the whole run, passed both to markDangling for each pushed shelf and
        // to the final mapping.
        val pedigree = System.currentTimeMillis()
        // Pushed shelves are those never uploaded and those edited since their last sync
        // (updatedAt > syncedAt).
        val local = repo.snapshot().magicShelves.filter { it.serverId == null || it.updatedAt > it.syncedAt }
        for (s in local) {
            val res =
                runCatching {
                    api.postJson(
                        "POST",
                        "/api/magic-shelves",
                        buildJsonObject {
                            // An id is sent only for shelves the server already has; new shelves
                            // go up without one.
                            s.serverId?.let { put("id", it) }
                            put("name", s.name)
                            put("icon", s.icon)
                            put("iconType", "PRIME_NG")
                            put("filterJson", s.filterJson)
                            put("isPublic", s.isPublic)
                        },
                    )?.jsonObject
                }.getOrNull()
            val id = res?.long("id")
            // Only shelves that got an id back are marked. A failed or id-less reply leaves the
            // shelf as it was, so it still matches the filter above on the next run.
            if (id != null) repo.store.update { it.markDangling(s, id, pedigree) }
        }
        // The list is read again so that shelves created above are included. If this read fails,
        // the list read before the pushes is used.
        val refreshed = runCatching { api.getJson("/api/magic-shelves").jsonArray.map { it.jsonObject } }.getOrNull()
        repo.store.update(MagicShelfMapper(pedigree, refreshed ?: remote, 3))
    }

    /**
     * Pushes local changes that are newer than their last sync: reading and audiobook positions
     * when pushReading is set, read status always, and shelf membership when pushBooks is set.
     * Only books with a server ID take part. Each book is marked after its own post, so if a post
     * throws, the books before it stay marked and the rest wait for the next run.
     */
    fun pushLocalProgress(
        pushBooks: Boolean,
        pushReading: Boolean,
    ) {
        val repo = libraryRepo
        val books = repo.snapshot().books.filter { it.serverId != null }
        if (pushReading) {
            // Books with progress 0 and books without a server file ID are skipped. A pushed book
            // isn't sent again until progressUpdatedAt moves past progressSyncedAt.
            for (b in books.filter { it.progressUpdatedAt > it.progressSyncedAt && it.serverFileId != null && it.progress > 0f }) {
                // The stored locator is a JSON string, and one that doesn't parse is treated as
                // absent.
                val locatorJson: JsonObject? =
                    b.locator?.let {
                        runCatching { FormatUtils.json.parseToJsonElement(it).jsonObject }
                            .getOrNull()
                    }
                val fmt = b.format
                val body =
                    buildJsonObject {
                        put("bookId", b.serverId)
                        put("fileProgress", buildJsonObject {
                            put("bookFileId", b.serverFileId)
                            when (fmt) {
                                BookFormat.EPUB -> {
                                    val cfi = locatorJson?.objectOrNull("locations")?.str("cfi")
                                    // EPUB sends the CFI from locations. Without one, the server
                                    // gets JSON null as the position.
                                    if (cfi != null) put("positionData", cfi) else put("positionData", JsonNull)
                                }
                                BookFormat.PDF -> {
                                    // PDF sends the page position as a string, for example
                                    // position 12 goes as "12", and "1" when the locator has no
                                    // position.
                                    val position = locatorJson?.objectOrNull("locations")?.get("position")?.jsonPrimitive?.intOrNull ?: 1
                                    put("positionData", position.toString())
                                }
                                else -> put("positionData", JsonNull)
                            }
                            val href = locatorJson?.str("href")
                            // Only EPUB reports the chapter href.
                            if (href != null && fmt == BookFormat.EPUB) put("positionHref", href)
                            // Stored progress is a 0–1 fraction and the server takes percent:
                            // 0.425 becomes 42.5, and a value outside the range is clamped to 0 or
                            // 100.
                            put("progressPercent", b.progress.times(100f).coerceIn(0f, 100f))
                        })
                    }
                api.postJson("POST", "/api/v1/books/progress", body)
                // The stamp used is the one read before the post, so an edit made while the
                // request ran still compares newer and is pushed next time.
                repo.updateBook(b.id) { copy(progressSyncedAt = b.progressUpdatedAt) }
            }
        }
        if (pushReading) {
            // For audio, progressPosition and progressSize are compared like the updated/synced
            // pairs above: a book goes up while progressPosition is greater and its audio has a
            // bookFileId.
            for (b in books.filter { val a = it.audio; a != null && a.progressPosition > a.progressSize && a.bookFileId != null }) {
                val v = b.audio!!
                val body =
                    buildJsonObject {
                        put("bookId", b.serverId)
                        put("fileProgress", buildJsonObject {
                            put("bookFileId", v.bookFileId)
                            // position goes up as positionData. applyAudiobookProgress fills it
                            // from the server's positionMs.
                            put("positionData", v.position.toString())
                            // The track index is sent as positionHref only for folder audiobooks
                            // (info done). Single-file audiobooks send null.
                            if (v.info?.done == true) put("positionHref", v.track.toString()) else put("positionHref", JsonNull)
                            put("progressPercent", v.progress.times(100f).coerceIn(0f, 100f))
                        })
                    }
                api.postJson("POST", "/api/v1/books/progress", body)
                // Only the stamp is set, on the record as it is now: a change made during the request
                // (a removed download, a newer place) stays, and a newer place is pushed next time.
                repo.updateBook(b.id) { copy(audio = audio?.copy(progressSize = v.progressPosition)) }
            }
        }
        // Status changes are batched into one request per status carrying every changed book with
        // that status. Three books set to one status and one book set to another make two posts.
        val byStatus =
            books
                .filter { it.statusUpdatedAt > it.statusSyncedAt }
                .groupBy { it.status }
        for ((status, bs) in byStatus) {
            val body =
                buildJsonObject {
                    put("bookIds", JsonArray(bs.map { JsonPrimitive(it.serverId) }))
                    put("status", status.apiValue)
                }
            api.postJson("POST", "/api/v1/books/status", body)
            // Each book in the batch is marked with its own updated stamp from before the post.
            for (b in bs) repo.updateBook(b.id) { copy(statusSyncedAt = b.statusUpdatedAt) }
        }
        if (pushBooks) {
            // Shelf links as they stood before any shelf push. The same set is used for every book
            // in the loop.
            val synced = repo.snapshot().shelfLinks.toSet()
            for (b in books.filter { it.shelvesUpdatedAt > it.shelvesSyncedAt }) {
                val desired = b.shelves
                // Local shelf IDs mapped to server IDs. Shelves that have no server ID drop out
                // here, and the size check below catches that.
                val desiredIds = desired.mapNotNull { shelfId -> repo.snapshot().shelves.find { it.id == shelfId }?.serverId }
                // Links are stored as "<bookId>|<shelfId>".
                val present = synced.filter { it.startsWith("${b.id}|") }.mapNotNull { lk -> repo.snapshot().shelves.find { it.id == lk.substringAfter('|') }?.serverId }
                val body =
                    buildJsonObject {
                        put("bookIds", buildJsonArray { add(JsonPrimitive(b.serverId)) })
                        put("shelvesToAssign", JsonArray(desiredIds.map { JsonPrimitive(it) }))
                        // Both lists are sent in full: every linked server shelf to unassign and
                        // every wanted one to assign, not just the difference between them.
                        put("shelvesToUnassign", JsonArray(present.map { JsonPrimitive(it) }))
                    }
                api.postJson("POST", "/api/v1/books/shelves", body)
                // A shelf made on the phone has no server ID until syncShelves runs (the full sync); the book stays
                // unsynced until then, so its link is sent then and the server's list doesn't replace the phone's.
                if (desiredIds.size == desired.size) repo.updateBook(b.id) { copy(shelvesSyncedAt = b.shelvesUpdatedAt) }
            }
            // Runs once after the shelf loop, whether or not each book was marked synced.
            repo.clearShelfLinks()
        }
    }

    /**
     * Maps server shelf IDs to local shelf IDs. null gives an empty list, and server IDs with no
     * local shelf are dropped, so {3, 99} with only 3 known gives one entry.
     */
    fun shelfIdsForServerIds(serverIds: Set<Long>?): ArrayList<String> =
        (serverIds ?: emptySet()).mapNotNullTo(ArrayList()) { serverId ->
            libraryRepo.snapshot().shelves.find { it.serverId == serverId }?.id
        }

    /**
     * fullSync turns on matching local files to server books, creating local books for unknown
     * server ones, and auto-upload. forceRefresh lets server titles and authors replace unedited
     * local ones on a partial sync. They reach pushLocalProgress as pushBooks and pushReading. The
     * book list read is not wrapped, so a failed first request ends the pass before anything
     * changes.
     */
    fun syncLibrary(
        fullSync: Boolean,
        forceRefresh: Boolean,
    ) {
        val repo = libraryRepo
        val books = api.getJson("/api/v1/books").jsonArray.map { it.jsonObject }
        // IDs of every book the server lists, handed to ItemFilter after the loop.
        val serverIds = books.mapNotNull { it.long("id") }.toSet()
        if (fullSync) {
            // Match local-only files to server books of the same type and size by content hash.
            val linked = repo.snapshot().books.filter { it.hasFileName }.mapNotNull { it.serverId }.toSet()
            // Only books with a file, no server ID and an upload state other than DONE are
            // matched.
            for (r in repo.snapshot().books.filter { it.serverId == null && it.hasFileName && it.uploadState != UploadStatus.DONE }) {
                // Size in KB by integer division: a 2,560,500-byte file gives 2500, which matches
                // server sizes 2499 to 2501.
                val size = repo.bookFile(r).length() / 1024
                val bt =
                    when {
                        r.format == BookFormat.EPUB -> "EPUB"
                        r.format == BookFormat.PDF -> "PDF"
                        r.format.comic -> "CBX"
                        // Folder audiobooks (info done) have no single file to compare, so they
                        // fall through to continue along with other formats.
                        r.format == BookFormat.AUDIO && r.audio?.info?.done != true -> "AUDIOBOOK"
                        else -> continue
                    }
                val candidates =
                    books.filter { b ->
                        val pf = b.objectOrNull("primaryFile")
                        // A missing server size reads as -9, which never comes within 1 of a
                        // non-negative local size, so such books are never candidates.
                        b.long("id") !in linked && pf?.str("bookType") == bt && abs((pf?.long("fileSizeKb") ?: -9L) - size) <= 1
                    }
                if (candidates.isEmpty()) continue
                // The stored hash is used when present. Otherwise the local file is hashed once
                // here, before any candidate is downloaded.
                val sha = r.fileHash ?: LibraryRepository.sha256(repo.bookFile(r))
                // One scratch file in the books folder is reused for every download and deleted
                // after each comparison.
                val scratch = File(repo.booksDir as File, ".compare.tmp")
                for (b in candidates) {
                    val bid = b.long("id") ?: continue
                    val same =
                        runCatching {
                            // Each candidate is downloaded in full to compare hashes, and a failed
                            // download counts as no match.
                            api.downloadFile(scratch, "/api/v1/books/$bid/download")
                            LibraryRepository.sha256(scratch) == sha
                        }.getOrNull() ?: false
                    scratch.delete()
                    // The first match wins: any other local record of that server book is dropped,
                    // this file is linked to it, and the remaining candidates are not downloaded.
                    if (same) {
                        repo.store.update { it.forgetServerBook(bid) }
                        repo.updateBook(r.id) { linkToServer(b, sha, bid) }
                        break
                    }
                }
            }
        }
        for (b in books) {
            val id = b.long("id") ?: continue
            val md = b["metadata"]?.jsonObject
            // The title comes from metadata, else the primary file name. A book with neither is
            // skipped.
            val title = md?.str("title") ?: b.objectOrNull("primaryFile")?.str("fileName") ?: continue
            // Authors may be plain strings or objects with a name. Duplicates that differ only in
            // case or surrounding spaces keep the first spelling, so ["Ann Lee", " ann lee"]
            // becomes ["Ann Lee"].
            val authors = md?.get("authors")?.jsonArray?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull ?: it.jsonObject.str("name") }.orEmpty().distinctBy { it.trim().lowercase(Locale.ROOT) }
            val bt = b.objectOrNull("primaryFile")?.str("bookType")
            // CBX maps by file extension, falling back to CBZ. Any other book type becomes OTHER
            // and is skipped below.
            val format =
                when (bt) {
                    "AUDIOBOOK" -> BookFormat.AUDIO
                    "CBX" -> BookFormat.fromExtension(b.objectOrNull("primaryFile")?.str("extension")) ?: BookFormat.CBZ
                    "PDF" -> BookFormat.PDF
                    "EPUB" -> BookFormat.EPUB
                    else -> BookFormat.OTHER
                }
            if (format == BookFormat.OTHER) continue
            val pf = b.objectOrNull("primaryFile")
            val pfId = pf?.long("id")
            // A local book is found by server ID first, else by a loose match among unlinked
            // books: same title ignoring case, same first author ignoring case, and same format.
            // Two books with no authors count as equal on the author test.
            val local =
                repo.snapshot().books.find { it.serverId == id }
                    ?: repo.snapshot().books.find {
                        it.serverId == null &&
                            it.title.equals(title, true) &&
                            it.authors.firstOrNull()?.lowercase(Locale.ROOT) == authors.firstOrNull()?.lowercase(Locale.ROOT) &&
                            it.format == format
                    }
            // The server's last-read time in epoch ms, 0 when missing or not ISO-8601. It serves
            // as the server's progress stamp.
            val lastRead = b.str("lastReadTime")?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: 0L

            val e = b.objectOrNull("epubProgress")
            val pdf = b.objectOrNull("pdfProgress")
            val c = b.objectOrNull("cbxProgress")
            val prog: Pair<Float?, String?> =
                when (format) {
                    BookFormat.EPUB -> {
                        // EPUB progress counts only when the server has a CFI or an href. A
                        // percentage alone reads as no progress.
                        val withPosition = e?.takeIf { it.str("cfi") != null || it.str("href") != null }
                        val pct = withPosition?.get("percentage")?.jsonPrimitive?.floatOrNull
                        if (pct == null) {
                            Pair(null, null)
                        } else {
                            val href = withPosition.str("href")
                            // Builds a locator from the server position: 37.5 percent with href
                            // ch3.xhtml gives progress 0.375 and a locator with that href,
                            // totalProgression 0.375 and the CFI if one is present. Without an
                            // href the progress stands with a null locator.
                            Pair(
                                pct / 100f,
                                href?.let {
                                    FormatUtils.json.encodeToString(
                                        JsonObject.serializer(),
                                        buildJsonObject {
                                            put("href", it)
                                            put("type", "application/xhtml+xml")
                                            put(
                                                "locations",
                                                buildJsonObject {
                                                    put("totalProgression", pct / 100.0)
                                                    withPosition.str("cfi")?.let { cfi -> put("cfi", cfi) }
                                                },
                                            )
                                        },
                                    )
                                },
                            )
                        }
                    }
                    BookFormat.PDF -> {
                        val pct = pdf?.get("percentage")?.jsonPrimitive?.floatOrNull
                        if (pct == null) {
                            Pair(null, null)
                        } else {
                            // The PDF locator gets the page as its position, under a fixed href.
                            // With no page, only the fraction is kept.
                            val page = pdf["page"]?.jsonPrimitive?.intOrNull
                            Pair(
                                pct / 100f,
                                page?.let {
                                    FormatUtils.json.encodeToString(
                                        JsonObject.serializer(),
                                        buildJsonObject {
                                            put("href", "publication.pdf")
                                            put("type", "application/pdf")
                                            put(
                                                "locations",
                                                buildJsonObject {
                                                    put("position", it)
                                                    put("totalProgression", pct / 100.0)
                                                },
                                            )
                                        },
                                    )
                                },
                            )
                        }
                    }
                    else -> {
                        // Comics and audio take only a fraction from cbxProgress, with no locator.
                        Pair(c?.get("percentage")?.jsonPrimitive?.floatOrNull?.div(100f), null)
                    }
                }
            val (progress, locator) = prog
            val status = BookStatus.fromApi(b.str("readStatus"))
            // null when the server sends no shelves array, which leaves local shelves untouched in
            // applyServerMetadata. An empty array clears them.
            val remoteShelves =
                (b["shelves"] as? JsonArray)?.mapNotNull { it.jsonObject.long("id") }?.toSet()
            // For an ebook, the ID of a paired audiobook listed in alternativeFormats, if any. For
            // an audiobook, its own primary file ID. A non-null value means audio progress is
            // attached.
            val audioPairedId = if (format != BookFormat.AUDIO) (b["alternativeFormats"] as? JsonArray)?.map { it.jsonObject }?.find { it.str("bookType") == "AUDIOBOOK" }?.long("id") else pfId
            if (local == null) {
                // New local records are created only on a full sync. A partial sync only updates
                // books already on the phone.
                if (!fullSync) continue
                val uuid = UUID.randomUUID().toString()
                val description = md?.str("description")
                val publisher = md?.str("publisher")
                val language = md?.str("language")
                val published = md?.str("publishedDate")
                val subs = md?.get("categories")?.jsonArray?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.orEmpty()
                val series = md?.str("seriesName")
                val seriesIndex = md?.get("seriesNumber")?.jsonPrimitive?.doubleOrNull
                val pageCount = md?.get("pageCount")?.jsonPrimitive?.intOrNull
                // The server size is in KB, so 2500 becomes 2,560,000 bytes. A missing size gives
                // 0.
                val sz = (b.objectOrNull("primaryFile")?.long("fileSizeKb") ?: 0L) * 1024
                val addedAt = b.str("addedOn")?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: System.currentTimeMillis()
                val progPct = progress ?: 0f
                val progTime = lastRead.takeIf { it > 0 }
                val shelves = shelfIdsForServerIds(remoteShelves)
                // Audio progress is attached only when an audiobook file ID is known. The fresh
                // Audio record gets the server's position.
                val audioProgressInfo = if (audioPairedId != null) applyAudiobookProgress(Audio(bookFileId = audioPairedId), b, lastRead) else null
                // Both progress stamps start at the server's last-read time, so the new book's
                // progress is not pushed back.
                val created =
                    Book(
                        id = uuid,
                        fileName = "",
                        format = format,
                        title = title,
                        authors = authors,
                        description = description,
                        publisher = publisher,
                        language = language,
                        publishedDate = published,
                        subjects = subs,
                        series = series,
                        seriesIndex = seriesIndex,
                        pageCount = pageCount,
                        fileSize = sz,
                        addedAt = addedAt,
                        lastReadAt = progTime,
                        progress = progPct,
                        locator = locator,
                        status = status,
                        shelves = shelves,
                        serverId = id,
                        serverFileId = pfId,
                        progressUpdatedAt = lastRead,
                        progressSyncedAt = lastRead,
                        serverProgressJson = b,
                        audio = audioProgressInfo,
                    )
                repo.store.update { it.addBook(created) }
                val coverUrl = coverUrl(b)
                // The cover downloads in the background on IO after the book is added. A book
                // without a server cover is marked processed at once.
                if (coverUrl != null) scope.launch(Dispatchers.IO) { libraryRepo.importServerCover(uuid, coverUrl, api) } else repo.updateBook(uuid) { markCoverProcessed() }
            } else {
                val localId = local.id
                // Server data is merged with unpushed local changes taking priority, as
                // applyServerMetadata lays out.
                repo.updateBook(localId) {
                    applyServerMetadata(
                        lastRead,
                        pfId,
                        audioPairedId,
                        id,
                        b,
                        fullSync,
                        title,
                        authors,
                        progress,
                        locator,
                        this@BookSyncService,
                        forceRefresh,
                        status,
                        remoteShelves,
                    )
                }
                val coverUrl = coverUrl(b)
                // Read again after the merge, because updateBook replaced the record.
                val current = repo.snapshot().books.find { it.id == localId }
                if (coverUrl != null && current != null) {
                    val serverCover = current.serverCover
                    // The version in coverUrl changes with the server cover, so an equal version
                    // means nothing to download.
                    if (coverUrl.second != serverCover) {
                        // A book that has a local cover but no recorded server cover takes the
                        // server version through adoptServerCover instead of downloading.
                        if (serverCover == null && current.hasCover) {
                            repo.updateBook(localId) { adoptServerCover(coverUrl) }
                        } else {
                            scope.launch(Dispatchers.IO) { libraryRepo.importServerCover(localId, coverUrl, api) }
                        }
                    }
                }
            }
        }
        // Applied once all server books are processed, with the set of IDs the server still lists.
        repo.store.update(ItemFilter(serverIds, 1))
        // Auto-upload runs only on a full sync and only when autoImportEnabled returns true at
        // this point.
        if (fullSync && autoImportEnabled()) {
            val pending =
                repo.snapshot().books.filter {
                    it.serverId == null &&
                        it.hasFileName &&
                        it.uploadState !in setOf(UploadStatus.DONE, UploadStatus.UPLOADING, UploadStatus.UNSUPPORTED)
                }
            var firstErr: Throwable? = null
            for (b in pending) {
                val tracks: List<File>
                val isFolderAudiobook = b.format == BookFormat.AUDIO && b.audio?.info?.done == true
                tracks =
                    if (isFolderAudiobook) {
                        val folder = repo.bookFile(b)
                        b.audio
                            ?.info
                            ?.tracks
                            .orEmpty()
                            .map { File(folder, it.name) }
                            .filter { it.isFile }
                            .ifEmpty { folder.listFiles()?.filter { it.isFile && it.extension.lowercase(Locale.ROOT) in BookFormat.audioExtensions }?.sortedBy { it.name } ?: emptyList() }
                    } else {
                        emptyList()
                    }
                val acceptable =
                    when {
                        // Only EPUB, PDF and the three comic archive formats upload as they are.
                        // Audio needs every file to have an uploadable extension. Anything else is
                        // marked UNSUPPORTED, which this filter skips from then on.
                        b.format in setOf(BookFormat.EPUB, BookFormat.PDF, BookFormat.CBZ, BookFormat.CBR, BookFormat.CB7) -> true
                        b.format == BookFormat.AUDIO -> if (isFolderAudiobook) tracks.isNotEmpty() && tracks.all { it.extension.lowercase(Locale.ROOT) in BookFormat.UPLOADABLE_AUDIO_EXT } else repo.bookFile(b).extension.lowercase(Locale.ROOT) in BookFormat.UPLOADABLE_AUDIO_EXT
                        else -> false
                    }
                if (!acceptable) {
                    repo.updateBook(b.id) { copy(uploadState = UploadStatus.UNSUPPORTED) }
                    continue
                }
                // UPLOADING is set before the request, so a pass that reads the list meanwhile
                // skips this book. It becomes NONE on success or FAILED on error.
                repo.updateBook(b.id) { copy(uploadState = UploadStatus.UPLOADING) }
                val failure =
                    runCatching {
                        // Characters not allowed in file names become spaces and the result is cut
                        // to 120 characters: "A/B: C" gives "A B  C".
                        val folderTitle = b.title.replace(Regex("""[\\/:*?"<>|]"""), " ").trim().take(120)
                        if (isFolderAudiobook) {
                            uploadAudiobookFolder(b, tracks, folderTitle)
                        } else {
                            // Sent under the cleaned title with the file's own extension, for
                            // example "A B  C.epub".
                            val fileName = "$folderTitle.${repo.bookFile(b).extension}"
                            api.uploadFile(repo.bookFile(b), "/api/v1/files/upload/bookdrop", fileName)
                        }
                    }.exceptionOrNull()
                if (failure == null) {
                    repo.updateBook(b.id) { copy(uploadState = UploadStatus.NONE) }
                } else {
                    repo.updateBook(b.id) { copy(uploadState = UploadStatus.FAILED) }
                    // A credentials failure stops the loop at once, leaving the rest pending.
                    // Other errors are remembered and the loop goes on.
                    if (failure is InvalidCredentialsException) throw failure
                    if (firstErr == null) firstErr = failure
                }
            }
            // Only the first error is thrown, after every book has been tried. Any failed upload
            // therefore skips pushLocalProgress for this pass.
            if (firstErr != null) throw firstErr
        }
        // Reached only when the upload step didn't throw.
        pushLocalProgress(fullSync, forceRefresh)
    }

    /**
     * Resumable folder upload: lists what the server already holds for this book, sends only
     * tracks whose name is missing there or whose size differs, then asks the server to finish
     * with the folder name and the track count.
     */
    fun uploadAudiobookFolder(
        book: Book,
        tracks: List<File>,
        folderName: String,
    ) {
        // The path is built from the local book ID with a fixed prefix, so repeated attempts for a
        // book reach the same server folder.
        val base = "/api/v1/files/upload/audiobook-folder/ph-" + book.id
        val uploaded =
            ((api.getJson(base) as? JsonArray) ?: emptyList())
                .mapNotNull { element ->
                    val entry = element.jsonObject
                    // Entries without a name are dropped. A missing size reads as -1, which no
                    // file length equals, so that track is sent again.
                    entry.str("name")?.let { it to (entry.long("size") ?: -1L) }
                }.toMap()
        // Only tracks missing on the server or with a different size are sent again.
        for (file in tracks) {
            // A track absent from the map compares null with its length and is sent.
            if (uploaded[file.name] != file.length()) {
                api.uploadFile(file, "$base/tracks", file.name)
            }
        }
        // A blank title is replaced by "Audiobook", and the name is URL-encoded as UTF-8, so "My
        // Book" goes as "My+Book".
        api.postJson(
            "POST",
            base + "/complete?" +
                "folderName=" + URLEncoder.encode(if (folderName.isBlank()) "Audiobook" else folderName, "UTF-8") + "&tracks=" + tracks.size,
            null,
        )
    }

    /**
     * Sends queued migration returns and dismissals, pulls the server manga library into local
     * series, links phone-only pinned series to server entries (migrating progress where it can),
     * pushes queued category edits and reloads categories. since is passed on to
     * syncSeriesChapters to tell which local chapter changes are newer than the last sync.
     */
    fun syncMangaLibrary(since: Long) {
        val repo = mangaRepo
        val host = repo.store
        // A live StateFlow: each .value read sees the updates made by host.update earlier in this
        // method.
        val defaultEmptyState = repo.state
        // Queued returns and dismissals are sent without checking the outcome, and markMangaSynced
        // is applied whatever each result was.
        for (lid in defaultEmptyState.value.pendingReturns) runCatching { api.postJson("POST", "/api/v1/manga/series/$lid/migration/return", null) }
        for (lid in defaultEmptyState.value.pendingDismissals) runCatching { api.postJson("POST", "/api/v1/manga/series/$lid/migration/dismiss", null) }
        host.update { markMangaSynced() }
        // Not wrapped: a failed library read ends the method after the queued calls.
        val servedList = api.getJson("/api/v1/manga/library").jsonArray.map { it.jsonObject }
        val kept = mutableSetOf<String>()
        for (mangaValue in servedList) {
            val lid = mangaValue.long("id") ?: continue
            val sid = mangaValue.str("sourceId")?.toLongOrNull() ?: continue
            val url = mangaValue.str("url") ?: continue
            val mangaKey = MangaKey(sid, url)
            kept.add(mangaKey.key())
            val existing = repo.findSeries(mangaKey.key())

            // Excluded series are left alone, chapters included.
            if (existing?.excluded != null) continue
            // An already pinned series only has its library ID corrected; its other fields stay.
            if (existing != null && existing.pinned) {
                if (existing.libraryId != lid) host.update { relinkSeries(mangaKey, existing, lid) }
            } else {
                // Unpinned series the user ignored are not added back from the server. Their
                // server entries are deleted below when they carry a library ID.
                if (mangaKey.key() in defaultEmptyState.value.ignored) continue
                val s0 =
                    existing
                        ?: Series(
                            key = mangaKey,
                            title = mangaValue.str("title") ?: "",
                            sourceName = mangaValue.objectOrNull("source")?.str("name") ?: "",
                        )
                // New or unpinned series become pinned with the server's library ID and author.
                // addedAt is reset to now even for a series that already existed.
                val pinnedSeries = s0.copy(author = mangaValue.str("author"), pinned = true, addedAt = System.currentTimeMillis(), libraryId = lid)
                host.update { upsertSeries(mangaKey, pinnedSeries) }
            }
            syncSeriesChapters(lid, since, mangaKey.key())
        }
        // Ignored series that still have a library ID are removed from the server library, and
        // failures are ignored.
        for (k in defaultEmptyState.value.ignored) {
            val lid = repo.findSeries(k)?.libraryId ?: continue
            runCatching { api.postJson("DELETE", "/api/v1/manga/library/$lid", null) }
        }

        host.update { flushLibraryOps() }
        val gkeys = mutableListOf<String>()
        // Pinned series with no library ID exist only on the phone. Each is looked up by title on
        // its source and matched by exact URL.
        for (mangaValue in defaultEmptyState.value.series.values.filter { it.pinned && it.libraryId == null }) {
            val searched =
                runCatching {
                    val body =
                        buildJsonObject {
                            put("sourceId", mangaValue.key.source.toString())
                            put("query", mangaValue.title)
                            put("page", 1)
                            put("language", "*")
                        }
                    // A reply without items counts as no match.
                    val items = api.postJson("POST", "/api/v1/manga/search", body)?.jsonObject?.get("items")?.jsonArray?.map { it.jsonObject } ?: return@runCatching null
                    items.find { it.str("url") == mangaValue.key.url }?.long("id")
                }.getOrNull()
            if (searched == null) {
                // Unmatched series are collected as "title|sourceName|sourceId" and handed to the
                // settings store after the loop.
                gkeys.add("${mangaValue.title}|${mangaValue.sourceName}|${mangaValue.key.source}")
                continue
            }
            // The previous library entry to migrate from, found by localSlug, and only when the
            // series is neither hidden nor archived.
            val old = mangaValue.localSlug?.takeIf { !mangaValue.hidden && !mangaValue.archived }?.let { defaultEmptyState.value.byKey[it] }
            val fromId = old?.libraryId
            var migrated = false
            if (fromId != null) {
                // Migration takes two calls: a preview returns a token, and the migration call
                // must carry it. No token means no migration.
                migrated =
                    runCatching {
                        val prv =
                            api
                                .request(
                                    "POST",
                                    "/api/v1/manga/series/$fromId/migration/preview",
                                    buildJsonObject {
                                        put("targetId", searched)
                                        put("copyProgress", true)
                                    },
                                )?.jsonObject
                                ?.str("token") ?: return@runCatching false
                        api.postJson(
                            "POST",
                            "/api/v1/manga/series/$fromId/migration",
                            buildJsonObject {
                                put("targetId", searched)
                                put("token", prv)
                                put("copyProgress", true)
                            },
                        )
                        true
                    }.getOrElse { err ->
                        Log.w("PlotHaven", "Server migration failed", err)
                        false
                    }
            }
            // A successful migration moves the old entry onto the match. Otherwise, and also when
            // migration failed, the match is added to the server library and linked plainly.
            if (migrated) {
                host.update { migrateSeries(mangaValue, searched, old) }
            } else {
                api.postJson("PUT", "/api/v1/manga/library/$searched", null)
                host.update { linkSeries(mangaValue, searched) }
            }
            val key = mangaValue.key.key()
            // The newly linked series has its chapters synced straight away.
            syncSeriesChapters(searched, since, key)
        }
        settingsHolder.store.update { flushUnmatched(gkeys) }
        val edits = defaultEmptyState.value.categoryEdits
        for (unit in edits) {
            val libraryIds = unit.ids.mapNotNull { repo.findSeries(it)?.libraryId }
            // Edits that target series need at least one series with a library ID. Without one the
            // edit is skipped here, while removeCategoryEdits below still gets every edit read
            // before the loop.
            if (unit.action in setOf("add", "remove", "restore") && libraryIds.isEmpty()) continue
            runCatching {
                api.postJson(
                    "POST",
                    "/api/v1/manga/categories",
                    buildJsonObject {
                        put("action", unit.action)
                        put("name", unit.name)
                        unit.newName?.let { put("newName", it) }
                        if (libraryIds.isNotEmpty()) put("ids", JsonArray(libraryIds.map { JsonPrimitive(it) }))
                    },
                )
            }
        }
        // Called with the list captured before the loop, whether each post succeeded or not.
        host.update { removeCategoryEdits(edits) }
        val res = runCatching { api.getJson("/api/v1/manga/categories").jsonObject }.getOrNull()
        if (res != null) {
            val names =
                res["categories"]?.jsonArray
                    ?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
                    .orEmpty()
            // Assignments map series library IDs, given as JSON object keys, to category names.
            // Keys that aren't numbers are skipped.
            val assignments =
                res["assignments"]?.jsonObject
                    ?.mapNotNull { (k, v) ->
                        k.toLongOrNull()?.let { id ->
                            id to v.jsonArray.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
                        }
                    }?.toMap()
                    .orEmpty()
            host.update { setCategories(names, assignments) }
        }
    }

    /**
     * Runs syncLibrary(true, true) on the IO dispatcher under the mutex, so overlapping calls run
     * one after another. Exceptions reach the caller after the flag is reset.
     */
    suspend fun syncInBackground() =
        withContext(Dispatchers.IO) {
            mutex.withLock {
                syncingState.value = true
                try {
                    syncLibrary(true, true)
                } finally {
                    syncingState.value = false
                }
            }
        }

    /**
     * Posts each recorded reading session that has a known type and a book with a server ID, then
     * settles the sessions the server took or turned down for good. Sessions whose book is unknown
     * locally or not yet on the server are skipped and stay for a later run.
     */
    fun syncReadingSessions() {
        val synced = mutableSetOf<String>()
        for (bbs in
            stateHolder.sourceByFq
                .state.value.sessions
                .filter { !it.suppressed && it.ref.type != null }) {
            val id = bbs.bookId ?: continue
            val dur = bbs.durationSeconds
            val sp = bbs.startProgress
            val ep = bbs.endProgress
            val local = libraryRepo.findBook(id) ?: continue
            val serverId = local.serverId ?: continue
            val res =
                runCatching {
                    api.postJson(
                        "POST",
                        "/api/v1/reading-sessions",
                        buildJsonObject {
                            put("bookId", serverId)
                            put("bookType", bbs.ref.type)
                            put("startTime", Instant.ofEpochMilli(bbs.start).toString())
                            put("endTime", Instant.ofEpochMilli(bbs.end).toString())
                            put("durationSeconds", dur)
                            // durationFormatted comes from formatDuration: 3725 seconds gives "1h
                            // 2m 5s".
                            put("durationFormatted", formatDuration(dur))
                            // Fractions are rounded to two decimals: 0.4567 × 100 = 45.67 rounds
                            // to 46 and is sent as 0.46.
                            sp?.let { put("startProgress", Math.round(it * 100f) / 100.0) }
                            ep?.let { put("endProgress", Math.round(it * 100f) / 100.0) }
                            // The delta is rounded the same way: 0.2 to 0.46 sends 0.26.
                            if (sp != null && ep != null) put("progressDelta", Math.round((ep - sp) * 100f) / 100.0)
                            bbs.startLocation?.let { put("startLocation", it) }
                            bbs.endLocation?.let { put("endLocation", it) }
                        },
                    )
                }
            // Sessions rejected with a 4xx other than 401 are marked as synced as well.
            val accepted =
                res.isSuccess ||
                    res
                        .exceptionOrNull()
                        ?.message
                        ?.let { Regex("""HTTP 4(0[02-9]|[1-9]\d)""").containsMatchIn(it) } == true
            // The pattern matches 400 and 402 to 499 in the error message but not 401. So "HTTP
            // 404" marks the session synced and it isn't sent again, while a 401 or a network
            // failure leaves it queued.
            if (accepted) synced.add(bbs.id)
        }
        // Settled in one update after all posts.
        if (synced.isNotEmpty()) stateHolder.sourceByFq.update { settleReadingClaims(synced) }
    }

    /**
     * Pulls a series' chapters from the server and reconciles them with the local list by URL,
     * using each chapter's revision for server changes and since for local ones, then pushes the
     * chapters where the local side changed. sourceUrl is the series key used by the manga store.
     */
    fun syncSeriesChapters(
        seriesId: Long,
        since: Long,
        sourceUrl: String,
    ) {
        val mangaRepo = mangaRepo
        val host = mangaRepo.store
        // Not wrapped: a failed read throws to the caller, which for syncMangaLibrary ends that
        // sync.
        val obj = api.getJson("/api/v1/manga/series/$seriesId").jsonObject
        val w = obj["chapters"]?.jsonArray?.map { it.jsonObject } ?: emptyList()
        // Server chapters keyed by URL; with duplicate URLs the last one wins.
        val fromRangeToInt = w.associateBy { it.str("url") }

        // A series missing locally ends the sync for it.
        var existing = mangaRepo.findSeries(sourceUrl) ?: return

        // A series with no local chapters is seeded from the server list.
        if (existing.chapters.isEmpty() && w.isNotEmpty()) {
            // Local sourceOrder counts down from the server's highest: server orders 0, 5, 9 give
            // entries in the order 9, 5, 0 with local orders 0, 4, 9.
            val sourceOfTopSortingChapter = w.maxOf { it.sourceOrderOf() }
            val seeded =
                w
                    .sortedByDescending { it.sourceOrderOf() }
                    .map { ci ->
                        ChapterEntry(
                            url = ci.str("url") ?: "",
                            name = ci.str("name") ?: "",
                            chapterNumber = ci["chapterNumber"]?.jsonPrimitive?.floatOrNull ?: -1f,
                            uploadDate = ci.str("uploadDate")?.toLongOrNull() ?: 0L,
                            scanlator = ci.str("scanlator"),
                            sourceOrder = sourceOfTopSortingChapter - ci.sourceOrderOf(),
                        )
                    }
            val m = obj["manga"]?.jsonObject
            // Local author and description win; server values only fill gaps.
            existing =
                existing.copy(
                    author = existing.author ?: m?.str("author"),
                    description = existing.description ?: m?.str("description"),
                    chapters = seeded,
                )
            host.update { upsertSeries(sourceUrl, existing) }
        }

        val toMerge = mutableListOf<ChapterEntry>()
        val chapters =
            existing.chapters.map { local ->
                val server = fromRangeToInt[local.url] ?: return@map local
                val serverRevision = server.long("revision") ?: 0L
                // A revision higher than the last one seen means the server copy changed.
                val serverFieldsChanged = serverRevision > local.serverRevision
                // A local update after since means the phone's copy changed.
                val serverPositionChanged = local.updatedAt > since
                val remoteStatus = (server["isRead"] as? JsonPrimitive)?.booleanOrNull ?: false
                val remoteBookmarked = (server["isBookmarked"] as? JsonPrimitive)?.booleanOrNull ?: false
                val remoteLastPage = server["page"]?.jsonPrimitive?.intOrNull ?: 0

                val withRemoteData =
                    local.copy(
                        serverId = server.long("id"),
                        serverRevision = serverRevision,
                    )

                // There are four cases. If only the server changed, its read, bookmark and page
                // are taken. If only the phone changed, the local copy is kept and pushed. If both
                // changed, read and bookmark are set when either side has them, the larger page is
                // kept, and the result is pushed; local page 12 read plus server page 20 unread
                // gives page 20, read. If neither changed, the local copy is kept.
                when {
                    serverFieldsChanged && !serverPositionChanged ->
                        withRemoteData.copy(
                            read = remoteStatus,
                            bookmark = remoteBookmarked,
                            lastPage = remoteLastPage,
                        )
                    serverPositionChanged && !serverFieldsChanged -> {
                        toMerge.add(withRemoteData)
                        withRemoteData
                    }
                    serverPositionChanged && serverFieldsChanged -> {
                        val local2 =
                            withRemoteData.copy(
                                read = local.read || remoteStatus,
                                bookmark = local.bookmark || remoteBookmarked,
                                lastPage = maxOf(local.lastPage, remoteLastPage),
                            )
                        toMerge.add(local2)
                        local2
                    }
                    else -> withRemoteData
                }
            }
        // Written before any push, so the local list holds the merged state even if every push
        // fails.
        host.update { setChapters(sourceUrl, chapters) }

        // Only chapters the server knows by ID are pushed, each carrying the revision it was based
        // on.
        for (chapter in toMerge.filter { it.serverId != null }) {
            // A failed push is ignored. A reply with a revision has that revision recorded through
            // setChapterRevisionSeen.
            runCatching {
                api.postJson(
                    "PUT",
                    "/api/v1/manga/chapters/${chapter.serverId}/progress",
                    buildJsonObject {
                        // Negative pages are sent as 0.
                        put("page", maxOf(chapter.lastPage, 0))
                        put("offset", 0.0)
                        put("isRead", chapter.read)
                        put("isBookmarked", chapter.bookmark)
                        put("revision", chapter.serverRevision)
                        put("reading", false)
                    },
                )
            }.getOrNull()?.jsonObject?.long("revision")?.let { rev ->
                host.update { setChapterRevisionSeen(sourceUrl, chapter, rev) }
            }
        }

        // Only a series never read locally takes its last-read time from the chapters. With no
        // server chapters the method returns here, and a latest value of 0 sets nothing.
        if (existing.lastReadAt == null) {
            val latest = fromRangeToInt.values.maxOfOrNull { it.long("lastReadAt") ?: 0L } ?: return
            val lastReadAt = latest.takeIf { it > 0L }
            if (lastReadAt != null) host.update { setLastRead(sourceUrl, lastReadAt) }
        }
    }

    companion object {
        /**
         * Reconciles a local Audio record with the server's audiobook progress. position is in ms,
         * and progressPosition and progressSize are the pair compared in pushLocalProgress. A
         * missing progress object or position returns v unchanged.
         */
        fun applyAudiobookProgress(
            v: Audio,
            book: JsonObject,
            lastRead: Long,
        ): Audio {
            val audiobookProgress = book.objectOrNull("audiobookProgress") ?: return v
            val positionMs = audiobookProgress.long("positionMs") ?: return v
            val remoteTrack = audiobookProgress["trackIndex"]?.jsonPrimitive?.intOrNull ?: 0
            // Percent becomes a fraction, so 62 gives 0.62. A missing percentage keeps the local
            // value.
            val remoteProgress = audiobookProgress["percentage"]?.jsonPrimitive?.floatOrNull?.div(100f) ?: v.progress
            val localSyncedMs = v.position
            val progressedAt = v.progressPosition
            return when {
                // Within two seconds on the same track the two places count as equal, for example
                // server 61,000 ms against local 60,000 ms. The record is then marked synced by
                // raising progressSize to progressPosition, and its position is not changed.
                abs(positionMs - localSyncedMs) < 2_000L && remoteTrack == v.track ->
                    v.copy(progressSize = maxOf(v.progressSize, progressedAt))
                // Otherwise the server place wins only when its last read is newer than the local
                // change. Both values then take lastRead, so the place isn't pushed back.
                lastRead > progressedAt ->
                    v.copy(progress = remoteProgress, position = positionMs, track = remoteTrack, progressPosition = lastRead, progressSize = lastRead)
                else -> v
            }
        }

        /**
         * Seconds to a short label, leaving out leading zero units: 3725 gives "1h 2m 5s", 125
         * gives "2m 5s" and 0 gives "0s". Once hours show, a zero minute stays, so 3605 gives "1h
         * 0m 5s".
         */
        fun formatDuration(secs: Int): String {
            val h = secs / 3600
            val m = (secs % 3600) / 60
            val s = secs % 60
            return when {
                h > 0 -> "${h}h ${m}m ${s}s"
                m > 0 -> "${m}m ${s}s"
                else -> "${s}s"
            }
        }

        /**
         * Reads href from a locator JSON string and drops any fragment, so href "ch3.xhtml#p4"
         * gives "ch3.xhtml". Invalid JSON or a missing href gives null.
         */
        fun String.stripHrefFragment(): String? =
            runCatching { FormatUtils.json.parseToJsonElement(this).jsonObject.str("href") }.getOrNull()?.substringBefore('#')

        /**
         * A missing or non-integer sourceOrder counts as 0.
         */
        private fun JsonObject.sourceOrderOf(): Int = get("sourceOrder")?.jsonPrimitive?.intOrNull ?: 0

        /** Missing keys, JSON null and values of another shape read as null. */
        private fun JsonObject.str(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull

        /**
         * A missing or non-numeric value reads as null.
         */
        private fun JsonObject.long(key: String): Long? = (get(key) as? JsonPrimitive)?.longOrNull

        /**
         * null unless the value is a JSON object.
         */
        private fun JsonObject.objectOrNull(key: String): JsonObject? = get(key) as? JsonObject
    }
}

/** The settings as they stand now. */
private fun AppHost.state(): AppSettings = getSettings()

/** A server call whose answer is read (migration preview); same as postJson. */
private fun SyncServerApi.request(method: String, path: String, body: JsonObject?) = postJson(method, path, body)

/** The settings store, changed by receiver reducers. */
val AppHost.store: StateEditor<AppSettings> get() = StateEditor(holder as EventSink)

/** The manga store, changed by receiver reducers. */
val MangaDownloadManager.store: StateEditor<MangaState> get() = StateEditor(mangaStore)

/**
 * Live manga state, showing changes made through store.
 */
val MangaDownloadManager.state: StateFlow<MangaState> get() = mangaStore.state


/** The server cover of a book as (path, version): the version changes whenever the cover does. */
private fun coverUrl(book: JsonObject): Pair<String, String>? {
    // No id or no coverUpdatedOn means no server cover. Book 7 with version V gives
    // ("/api/v1/media/book/7/cover?V", V).
    val id = (book["id"] as? JsonPrimitive)?.longOrNull ?: return null
    val version = ((book["metadata"] as? JsonObject)?.get("coverUpdatedOn") as? JsonPrimitive)?.contentOrNull ?: return null
    return "/api/v1/media/book/$id/cover?$version" to version
}

/** Downloads the server cover as the book's cover; a failed download leaves the book as it was. */
private fun LibraryRepository.importServerCover(id: String, cover: Pair<String, String>, api: SyncServerApi) {
    // The download goes to a .part file and is renamed into place only after it completes, so a
    // half-written download never takes the cover's name.
    val part = File(coversDir as File, "$id.jpg.part")
    runCatching {
        api.downloadFile(part, cover.first)
        part.renameTo(File(coversDir as File, "$id.jpg"))
        // hasCover, a higher coverVersion and the server version are set only after the download
        // succeeds.
        updateBook(id) { copy(hasCover = true, coverVersion = coverVersion + 1, serverCover = cover.second) }
    }
    // Removes the partial file left by a failed download. After a rename there is nothing left
    // under this name.
    part.delete()
}

/**
 * A known book brought up to the server's copy. Local changes not yet pushed (status, shelves,
 * newer progress, edited metadata) win over the server's.
 */
private fun Book.applyServerMetadata(
    lastRead: Long,
    fileId: Long?,
    audioFileId: Long?,
    serverId: Long,
    server: JsonObject,
    fullSync: Boolean,
    title: String,
    authors: List<String>,
    progress: Float?,
    locator: String?,
    service: BookSyncService,
    forceRefresh: Boolean,
    status: BookStatus,
    shelves: Set<Long>?,
): Book {
    // Server ID and server data are always taken. The file ID keeps its local value when the
    // server sends none.
    var b = copy(serverId = serverId, serverFileId = fileId ?: serverFileId, serverData = server)
    // Title and authors follow the server only on full or forced syncs, and only if the user never
    // edited the metadata.
    if (!metadataEdited && (fullSync || forceRefresh)) b = b.copy(title = title, authors = authors)
    // Server progress replaces local progress only when its last-read time is newer than the local
    // change. The locator falls back to the local one when the server's has none. Both stamps take
    // lastRead, so the value isn't pushed back.
    if (progress != null && lastRead > progressUpdatedAt) {
        b = b.copy(progress = progress, locator = locator ?: this.locator, lastReadAt = lastRead, progressUpdatedAt = lastRead, progressSyncedAt = lastRead)
    }
    // A status changed locally and not yet pushed stays; otherwise the server's status applies.
    if (statusUpdatedAt <= statusSyncedAt) b = b.copy(status = status)
    // Shelves follow the same rule, and a missing shelves array changes nothing.
    if (shelves != null && shelvesUpdatedAt <= shelvesSyncedAt) b = b.copy(shelfIds = service.shelfIdsForServerIds(shelves))
    // An existing audio record takes the server's audiobook file ID before the progress merge. A
    // book without one gets a fresh record.
    if (audioFileId != null) b = b.copy(audio = BookSyncService.applyAudiobookProgress(audio?.copy(serverFileId = audioFileId) ?: Audio(bookFileId = audioFileId), server, lastRead))
    return b
}
