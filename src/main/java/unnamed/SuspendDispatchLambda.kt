/*
 * Packs many unrelated coroutine bodies into one suspend function object: each constructor stores
 * a kind byte, two untyped references and a flag, and invoke casts those references back and runs
 * the body for that kind. For some kinds the invocation argument is used as well, as a coroutine
 * scope, producer scope, library state or HTTP response. The bodies include per-frame and timed
 * polling loops, a bridge from a constraint tracker into a channel, zip backup writing, ranged
 * byte reads and flow collection. Three private helpers hold the larger bodies for kinds 5, 24 and
 * 28. The kind given at construction must match the types stored in first and second, or the casts
 * in invoke throw ClassCastException.
 */
package unnamed

import androidx.compose.foundation.MutatePriority as InputPriority
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material3.TooltipState
import androidx.compose.material3.TooltipState as TooltipStateImpl
import unnamed.AppJson as JsonFormats
import androidx.work.Logger as LogRegistry
import unnamed.ConstraintTrackerLogTag as TrackerLog
import androidx.compose.runtime.MutableState
import android.app.Activity
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.coroutines.coroutineContext
import unnamed.RectProvider as BoundsProvider
import unnamed.ReaderController as TextInputState
import unnamed.FlowSink as CollectorLambda

/**
 * kind selects the branch in invoke, first and second carry that branch's objects, and started is
 * a flag read only by kinds 5 and 8.
 */
class SuspendDispatchLambda private constructor(
    private val kind: Byte,
    private val first: Any?,
    private val second: Any?,
    private val started: Boolean,
) : suspend (Any?) -> Any? {

    /**
     * Backup form: kind 5 with the manager in first and the stream in second; includeFiles travels
     * in the started flag.
     */
    constructor(manager: BackupManager, includeFiles: Boolean, output: OutputStream) :
        this(5, manager, output, includeFiles)

    constructor(first: Any?, second: Any?, kind: Byte) : this(kind, first, second, false)

    constructor(second: Any?, kind: Byte) : this(kind, null, second, false)

    /**
     * The Int kind is narrowed to a Byte; the completion argument is not stored.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) : this(kind.toByte(), first, second, false)

    /**
     * Kind 8 with a cleanup target in second; enabled becomes started, so the release only runs
     * when it was true.
     */
    constructor(enabled: Boolean, target: CleanupTarget) : this(8, null, target, enabled)

    /** The text field's autofocus effect: kind 8 requests focus when enabled. */
    constructor(enabled: Boolean, target: FocusRequester, completion: Continuation<*>?) : this(8, null, target, enabled)

    /**
     * The meaning of input depends on kind: scope for 3, 4 and 17, producer for 6, library state
     * for 2, HTTP response for the else branch, and ignored elsewhere.
     */
    override suspend fun invoke(input: Any?): Any? {
        return when (kind.toInt()) {
            0, 1 -> {
                (first as EventBus).emitEvent(second as Event)
                Unit
            }
            // Kind 2 never returns normally: it activates the slot's token, binds it, and stays
            // suspended until cancelled, when the cancellation lambda receives the state and
            // registration.
            2 -> {
                val state = input as BookLibraryState
                val registration = second as CallbackRegistration
                // The continuation is never resumed here, so only cancellation ends this
                // suspension.
                suspendCancellableCoroutine<Nothing> { continuation ->
                    val slot = registration.slot
                    val token = slot.token
                    token.activate()
                    slot.current.set(SlotBinding(slot, token))
                    continuation.invokeOnCancellation(CancellationLambda(state, registration, 4))
                }
            }
            3 -> {
                val scope = input as CoroutineScope
                val popup = second as PopupWindowLayout
                // Checks once per frame whether the anchor has moved on screen
                while (scope.isActive) {
                    // A fresh frame callback is created on each pass through the loop.
                    val frameCallback = FrameCallbackLambda(27)
                    // An AnimationPolicy element in the context ends the loop at once, returning
                    // null instead of Unit.
                    if (coroutineContext[AnimationPolicy.KEY] != null) {
                        AnimationPolicySupport.onPolicyPresent()
                        return null
                    }
                    // Suspends until the next frame, which paces the loop to one check per frame.
                    FrameClocks.from(coroutineContext).withFrame(frameCallback)
                    // The array holds the previously recorded anchor position; getLocationOnScreen
                    // below overwrites it in place, so comparing the values before and after
                    // detects movement.
                    val location = popup.locationOnScreen
                    // A detached popup skips the comparison but the loop keeps polling on later
                    // frames.
                    if (!popup.isAttachedToWindow) {
                        continue
                    }
                    val oldX = location[0]
                    val oldY = location[1]
                    popup.anchorView.getLocationOnScreen(location)
                    // For example an old position (100, 200) and a new one (100, 260) differ in y,
                    // so onAnchorMoved is called.
                    if (oldX != location[0] || oldY != location[1]) {
                        popup.onAnchorMoved()
                    }
                }
                Unit
            }
            4 -> {
                val controller = second as PlotHavenPlaybackController
                val uiState = controller.uiState
                val scope = input as CoroutineScope
                // Every 500 ms: lowers the volume as the end time nears, and pauses at the end time or stop position
                while (scope.isActive) {
                    delay(500L)
                    // With no player yet the tick is skipped entirely, including the position
                    // sync.
                    val player = controller.player ?: continue
                    controller.syncPosition()
                    val state = uiState.value ?: continue
                    val endsAt = state.sleepTimerEndMs
                    if (endsAt != null) {
                        val remaining = endsAt - System.currentTimeMillis()
                        if (remaining <= 0L) {
                            player.setPlayWhenReady(false)
                            // Full volume is restored on expiry so the fade-out does not carry
                            // over to the next playback.
                            player.setVolume(1.0f)
                            // Clearing the end time makes the timer fire only once.
                            uiState.value = state.copy(sleepEndsAt = null)
                        } else if (remaining < 30000L) {
                            // The volume scales with the remaining time: 15000 ms left gives 0.5,
                            // while 1000 ms left gives about 0.033, raised to the 0.05 floor.
                            player.setVolume((remaining / 30000.0f).coerceIn(0.05f, 1.0f))
                        }
                    }
                    val stopAt = controller.stopAtPositionMs
                    if (stopAt != null) {
                        // The 400 ms margin makes the stop fire slightly before the target; with a
                        // stop at 60000 ms it triggers once the position reaches 59600 ms.
                        if (controller.currentPositionMs() >= stopAt - 400L) {
                            player.setPlayWhenReady(false)
                            controller.stopAtPositionMs = null
                            val latest = uiState.value
                            // If the state became null meanwhile it stays null.
                            uiState.value = latest?.let { it.copy(sleepEndOfChapter = false) }
                        }
                    }
                    // While playing, progress is saved when more than 10000 ms have passed since
                    // lastSaveTimeMs.
                    if (player.isPlaying() && System.currentTimeMillis() - controller.lastSaveTimeMs > 10000L) {
                        controller.saveProgress(false)
                    }
                }
                Unit
            }
            // started is passed through as the includeFiles flag.
            5 -> writeBackup(first as BackupManager, second as OutputStream, started)
            6 -> {
                // Kind 6 registers a listener on the tracker under its lock and sends the current
                // status to the new subscriber, and the listener is removed once the channel
                // closes.
                val producer = input as ProducerScope<Any?>
                val watcher = second as ConstraintWatcher
                val listener = ConstraintListener(watcher, producer)
                val tracker = watcher.tracker
                synchronized(tracker.lock) {
                    // add returns false for a listener already present, and then nothing is sent.
                    if (tracker.listeners.add(listener)) {
                        // Only the first listener reads the state and starts tracking; later
                        // listeners reuse currentState.
                        if (tracker.listeners.size == 1) {
                            tracker.currentState = tracker.readState()
                            LogRegistry.get().debug(
                                TrackerLog.TAG,
                                tracker.javaClass.simpleName + ": initial state = " + tracker.currentState,
                            )
                            tracker.startTracking()
                        }
                        val status: ConstraintStatus = if (watcher.isConstrained(tracker.currentState)) {
                            ConstraintUnmet(watcher.reason())
                        } else {
                            ConstraintMet.INSTANCE
                        }
                        // trySend does not suspend, which suits the synchronized block; its result
                        // is ignored.
                        producer.channel.trySend(status)
                    }
                }
                // Suspends until the producer is closed or cancelled, then runs the removal lambda
                // with the watcher and listener.
                producer.awaitClose(RemoveListenerLambda(second, listener, 12))
                Unit
            }
            7 -> {
                val condition = first as VisibilityCondition
                val tooltip = second as TooltipState
                if (condition.shouldShow()) {
                    tooltip.show(InputPriority.PreventUserInput)
                }
                val impl = tooltip
                // The condition is checked again after show returns, so a tooltip whose condition
                // has turned false is dismissed.
                if (impl.isVisible && !condition.shouldShow()) {
                    impl.dismiss()
                }
                Unit
            }
            8 -> {
                // Nothing happens unless the flag given at construction was true.
                if (started) {
                    val target = second
                    // Any exception from requesting focus or releasing the target is caught and
                    // discarded.
                    runCatching { if (target is FocusRequester) target.requestFocus() else CleanupTarget.release(target as CleanupTarget) }
                }
                Unit
            }
            9 -> {
                BringIntoViewSupport.bringIntoView(first as ViewportNode, BoundsLambda(second as Bounds, 11))
                Unit
            }
            10 -> {
                BringIntoViewSupport.bringIntoView(first as RequesterNode, second as BoundsProvider)
                Unit
            }
            11 -> {
                val holder = second as MutableState<Any?>
                val notice = holder.value as TimedNotice? ?: return Unit
                // Waits until expiry; an already expired notice gives a negative difference that
                // is raised to 0, so it clears at once.
                delay((notice.expiresAtMs - System.currentTimeMillis()).coerceAtLeast(0L))
                // The value is cleared only if it is still the same notice, so a newer notice set
                // during the wait is kept.
                if (holder.value as TimedNotice? == notice) {
                    holder.value = null
                }
                Unit
            }
            12 -> {
                val sheet = first as DismissibleSheetState
                val animator = sheet.offsetAnimator
                // Animating by minus the current offset returns it to 0; an offset of 120 gives
                // animateBy(-120).
                animator.animateBy(0.0f - animator.offset)
                // The sheet is marked hidden and the callback runs only after animateBy returns.
                sheet.visibility.shown.value = false
                (second as Runnable).run()
                Unit
            }
            // Runs the stored suspend block with second as its argument and returns its result.
            13 -> (first as suspend (ActionScope) -> Any?).invoke(second as ActionScope)
            14 -> {
                val state = first as TextInputState
                val mapping = state.offsetMapping
                val selection = state.currentValue().selection
                // The selection is a packed Long whose upper 32 bits hold the start; start 5 and
                // end 9 pack to (5 shl 32) or 9, and shr 32 yields 5, which is then mapped into
                // transformed text.
                val offset = mapping.originalToTransformed((selection shr 32).toInt())
                // The !! throws if no layout result is available yet.
                val layout = state.layoutState?.layoutResult()!!
                val textLayout = layout.result
                // The offset is clamped to the text length before asking for cursor bounds.
                val bounds = textLayout.cursorBounds(offset.coerceIn(0, textLayout.input.text.content.length))
                (second as BringIntoViewRequester).bringIntoView(bounds)
                Unit
            }
            15 -> {
                TapGestures.detectTaps(first as PointerInputHost, onTap = TextTapHandler(second as TextInputState, 1))
                Unit
            }
            // Suspends until the flow emits a value matching the predicate and returns that value.
            16 -> (first as StateSource).stateFlow().first(MatchPredicate(second as FlowTarget, null, 9))
            17 -> {
                val activity = second as EbookReaderActivity
                val scope = input as CoroutineScope
                // collectLatest cancels the running collector block whenever a new non-null book
                // arrives.
                activity.bookState.filterNotNull().collectLatest(ReaderCollector(activity, scope, null, 2))
                Unit
            }
            18 -> {
                val activity = first as EbookReaderActivity
                val books = activity.bookState.filterNotNull()
                // Emits when either the distinct mapped book value or the layout state changes.
                val combined = combine(
                    MappedFlow(books, 1).distinctUntilChanged(),
                    activity.layoutState,
                    CombineLambda(3, null, 0),
                )
                // Each new combination cancels the unfinished render block and starts a new one.
                combined.collectLatest(RenderLambda(activity, second as RenderHost, null))
                Unit
            }
            19 -> {
                val repository = (first as AppServices2).repository
                // The result of save is returned as the result of invoke.
                repository.save(repository.toRecord(second as Book))
            }
            20 -> {
                // Kind 20 reads bytes from a zip entry, either a requested range or the whole
                // entry.
                val range = first as LongRange?
                val source = second as ZipEntrySource
                val archive = source.archive
                val bytes = if (range != null) {
                    val start = range.first
                    val current = source.openStream
                    // Reuses the open stream unless it has already read past the requested start
                    val stream = if (current != null && current.position <= start) {
                        current
                    } else {
                        current?.close()
                        // The new stream is stored back on the source so the next ranged read can
                        // continue from it.
                        PositionedStream(archive.zipFile.getInputStream(source.entry)!!, 0L)
                            .also { source.openStream = it }
                    }
                    stream.readRange(range)
                } else {
                    // Without a range the whole entry is read on the IO dispatcher.
                    withContext(Dispatchers.IO, BlockLambda(archive, source, null, 13))
                }
                IoSuccess(bytes)
            }
            21 -> {
                val flow: Flow<Any?> = first as StateFlow<Any?>
                // Forwards every state value into the producer given as second.
                flow.collect(CollectorLambda(second as ProducerScope<*>, 2))
                Unit
            }
            22 -> {
                val collected = ArrayList<Any?>()
                val events = (first as EventBus).events
                // collected starts empty and is passed to the collector together with the state
                // holder.
                events.collect(ListCollector(collected, second as MutableState<Any?>, 3))
                Unit
            }
            23 -> {
                val observer = first as LayoutInfoObserver
                val backend = observer.backend
                val activity = second as Activity
                // The callback flow is run on the main dispatcher, then transformed and
                // deduplicated before reaching the observer.
                val updates = callbackFlow(LayoutCallbackLambda(backend, activity, null, 26))
                    .flowOn(Dispatchers.Main)
                TransformedFlow(updates, observer, 2).distinctUntilChanged()
                    .collect(CollectorLambda(observer, 3))
                Unit
            }
            24 -> readRange(first as HttpRangeSource, second as LongRange?)
            25 -> GestureLoops.run(first as GestureNode, second as BlockLambda)
            26 -> {
                (first as SearchController).submit((second as SearchSuggestion).text)
                Unit
            }
            27 -> {
                (first as SearchController).submit(second as String)
                Unit
            }
            28 -> collectState(first as StateFlow<Any?>, second as StateTarget)
            else -> {
                // Runs for every kind not listed above; the response must have a body or
                // checkNotNull throws IllegalStateException with "body == null".
                val fetcher = second as SourceInfo3
                val response = input as HttpResponseData
                val body = checkNotNull(response.body) { "body == null" }
                val source = fetcher.fetch(body)
                // The MIME type is derived from the fetcher's URL and the response's content-type
                // header.
                val mimeType = SourceInfo3.mimeTypeOf(fetcher.url, response.headers.contentType())
                FetchResult(source, mimeType, DataOrigin.NETWORK)
            }
        }
    }

    /**
     * Reads a byte range over HTTP and wraps the outcome; an IOException becomes IoFailure, while
     * other exceptions propagate.
     */
    private suspend fun readRange(source: HttpRangeSource, range: LongRange?): Any {
        try {
            // A range starting at 0 is requested as a full read
            val offset = range?.first?.takeIf { it != 0L }
            return when (val result = source.openRange(offset)) {
                is IoSuccess<*> -> {
                    val input = result.value as InputStream
                    val bytes = if (range != null) {
                        // count() is last minus first plus one, so 200..299 reads exactly 100
                        // bytes.
                        StreamReads.readExactly(input, range.count())
                    } else {
                        input.readBytes()
                    }
                    IoSuccess(bytes)
                }
                is IoFailure -> IoFailure(result.error)
                else -> throw NoWhenBranchMatchedException()
            }
        } catch (e: IOException) {
            return IoFailure(ReadError(IoErrorCause(e)))
        }
    }

    /**
     * Declared Nothing because collecting a StateFlow never completes normally.
     */
    private suspend fun collectState(flow: StateFlow<Any?>, sink: StateTarget): Nothing {
        flow.collect(CollectorLambda(sink, 4))
    }

    /**
     * Writes a zip holding backup.json, the existing cover images and, when includeFiles is set,
     * the book files, and then reports the backup.
     */
    private suspend fun writeBackup(manager: BackupManager, output: OutputStream, includeFiles: Boolean): Any {
        val settingsRepository = manager.store
        val settings = settingsRepository.currentSettings()
        val library = manager.stateHolder
        val libraryState = (library.libraryState as MutableStateFlow<*>).value as LibraryState
        // Download entries are cleared and the account removed from settings, while the account's
        // server is kept as its own field.
        val backup = BackupData(
            System.currentTimeMillis(),
            libraryState,
            manager.readerSettings.state.value.copy(downloads = emptyList()),
            settings.copy(account = null),
            includeFiles,
            settings.account?.server,
            ((manager.preferenceHolder.store as PreferenceStore).state as MutableStateFlow<*>).value
                as ExtraPreferences,
        )
        // use closes the zip stream even on failure, and that also closes the buffered wrapper and
        // output.
        ZipOutputStream(output.buffered()).use { zip ->
            zip.putNextEntry(ZipEntry("backup.json"))
            zip.write(JsonFormats.json.encodeToString(BackupData.serializer(), backup).toByteArray(Charsets.UTF_8))
            zip.closeEntry()
            for (book in libraryState.books) {
                book
                // Only covers whose file exists are added, under covers/<id>.jpg.
                val cover = library.coverFile(book)?.takeIf { it.exists() }
                if (cover != null) {
                    zip.putNextEntry(ZipEntry("covers/" + book.id + ".jpg"))
                    FileInputStream(cover).use { it.copyTo(zip) }
                    zip.closeEntry()
                }
                // Without includeFiles the archive holds only the JSON and covers.
                if (!includeFiles) {
                    continue
                }
                val path = book.filePath.takeIf { book.hasLocalFile() }
                // distinct drops a file path equal to the directory name, so the same entry is not
                // written twice.
                for (name in listOfNotNull(path, book.importInfo?.directoryName).distinct()) {
                    val file = File(library.booksDir as File, name)
                    if (file.isDirectory) {
                        // Only direct regular children are added; subdirectories are skipped, and
                        // a directory that cannot be listed is skipped.
                        val children = file.listFiles() ?: continue
                        for (child in children.filter { it.isFile }) {
                            zip.putNextEntry(ZipEntry("books/" + file.name + "/" + child.name))
                            FileInputStream(child).use { it.copyTo(zip) }
                            zip.closeEntry()
                        }
                    } else if (file.exists()) {
                        // Entry names use only the last path part: a name "a/b.epub" becomes
                        // books/b.epub.
                        zip.putNextEntry(ZipEntry("books/" + file.name))
                        FileInputStream(file).use { it.copyTo(zip) }
                        zip.closeEntry()
                    }
                }
            }
        }
        (settingsRepository.holder as EventSink).update(BackupRecordedUpdate(backup, 15))
        return Unit
    }
}
