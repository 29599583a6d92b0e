/*
 * Suspend entry points, each doing the work of one launched task: starting a text input session,
 * loading a book into a media controller, running a backup, collecting text field changes,
 * scrolling the caret into view, writing a serialized file, running bounded parallel downloads,
 * running an image interceptor chain, running a recomposer loop and installing pointer input
 * handlers. Most read their collaborators from parameters and write results back into them, such
 * as Compose MutableState values or controller fields. The recomposer loop also registers in
 * process-wide snapshot and running-holder state and removes itself again in its finally block.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer

/**
 * Never returns normally: startInputMethod returns Nothing, so this ends only by exception or
 * cancellation, and the finally block clears the adapter's current request in both cases.
 */
internal suspend fun launchTextInput(
    scope: CoroutineScope,
    adapter: TextInputAdapter,
    session: TextInputSession,
    initializeRequest: ((TextInputRequest) -> Unit)?,
    positions: PositionSource,
): Nothing {
    val imeManager = ImeManager(session.view)
    val request = TextInputRequest(session.view, ScreenPositionMapper(positions), imeManager)
    if (HandwritingSupport.isSupported) {
        // The handwriting task runs as a sibling coroutine in the given scope, and only when
        // handwriting is supported.
        scope.launch(block = HandwritingTask(adapter, imeManager, null, 1) as suspend CoroutineScope.() -> Unit)
    }
    // The caller's initializer runs before the request is published to the adapter and before the
    // input method starts.
    initializeRequest?.invoke(request)
    adapter.currentRequest = request
    try {
        session.startInputMethod(request)
    } finally {
        adapter.currentRequest = null
    }
}

internal suspend fun launchPlaybackLoad(self: PlotHavenPlaybackController, item: Book, audio: AudioInfo, saved: Audio, playWhenReady: Boolean, bookId: String) {
    val brp = self
    brp.currentBook = item
    brp.bookDetails = audio
    brp.isLoading = false
    brp.lastChapterStart = null
    val mediaController = brp.getPlayer()
    val mediaItems = brp.buildMediaItems(item, audio)
    // Clamps the saved track to the chapter range, e.g. 5 chapters and saved index 7 gives 4; with
    // no chapters the upper bound is raised to 0 so coerceIn does not get a max below its min.
    mediaController.setMediaItems(mediaItems, saved.trackIndex.coerceIn(0, (audio.chapters.size - 1).coerceAtLeast(0)), saved.positionMs)
    mediaController.setPlaybackSpeed(saved.speed)
    mediaController.prepare()
    if (playWhenReady) {
        mediaController.setPlayWhenReady(true)
        brp.connectController()
    }
    // Stores the book id under "last"; apply writes in the background.
    brp.prefs.edit().putString("last", bookId).apply()
    // Cancels any earlier position job so only one runs on the main dispatcher.
    brp.positionJob?.cancel()
    brp.positionJob = brp.scope.launch(Dispatchers.Main, block = SuspendDispatchLambda(brp, 4.toByte()) as suspend CoroutineScope.() -> Unit)
    // Publishes state after all fields and player settings are in place.
    brp.publishState()
}

/**
 * The backup runs on the IO dispatcher, while both states are set back in the caller's context
 * once it returns.
 */
internal suspend fun launchBackupToFolder(repo: AppServices2, folder: String, message: MutableState<String?>, running: MutableState<Boolean?>) {
    val saved = withContext(Dispatchers.IO) { repo.backups.backup(true) }
    message.value = if (saved) {
        "Backup saved to $folder."
    } else {
        // On a false result, shows the store's last error, or a generic message when there is
        // none.
        repo.store.snapshot().lastError ?: "The backup failed."
    }
    running.value = null
}

internal suspend fun launchCollectMutations(state: TextFieldStateHolder, source: MutableState<*>, service: InputServiceHandle, options: InputOptions, callbacks: InputCallbacks) {
    try {
        // Flow of snapshot reads of the given state, collected by the text field collector.
        val flow = FlowUtils.fromSnapshot(StateReader(source, 29))
        flow.collect(TextFieldCollector(state, service, options, callbacks))
    } finally {
        // Releases the state holder even when collection is cancelled or fails.
        MiscUtils.release(state)
    }
}

internal suspend fun launchMeasureCaret(requester: ScrollRequester, text: androidx.compose.ui.text.input.TextFieldValue, state: TextFieldStateHolder, viewport: ViewportLayout, offsetMap: OffsetMap) {
    val cache = state.layoutCache
    val layoutResult = viewport.layout
    // The selection end is mapped into transformed text offsets before measuring.
    val matchResult = offsetMap.toTransformed(Constants2.rangeEnd(text.selection))
    var position: FloatRect
    // With 10 characters, offset 10 measures the box of character 9, so a caret at the end still
    // gets a rectangle; offset 0 in empty text uses the default line height.
    if (matchResult < layoutResult.input.text.content.length) {
        position = layoutResult.boundingBox(matchResult)
    } else if (matchResult != 0) {
        position = layoutResult.boundingBox(matchResult - 1)
    } else {
        // nothing to measure yet: use the height of a default line of text
        val h = LayoutUtils.measureSize(cache.style as TextStyle, cache.density as LayoutDensity, cache.fontResolver)
        // Uses the low 32 bits of the measured size as the height of a rectangle one unit wide at
        // the origin.
        position = FloatRect(0f, 0f, 1f, (h and 0xffffffffL).toInt().toFloat())
    }
    requester.scrollIntoView(position)
}

internal suspend fun launchWriteFile(sink: EventSink, data: Any?) {
    // The sink's mutex keeps writes to the same sink from interleaving; it is released in finally
    // even if encoding or writing throws.
    val mutex = sink.mutex as Mutex
    mutex.lock(null)
    try {
        var file = sink.file as File
        file.parentFile?.mkdirs()
        var parentFile = file.parentFile
        var name = file.name
        // The temporary file sits next to the target, so the rename stays in one directory.
        var tmp = File(parentFile, name + ".tmp")
        tmp.writeText(
            text = AppJson.json.encodeToString(sink.serializer as KSerializer<Any?>, data)
        )
        // replace the target; if the rename fails, drop the old file and try again
        if (!tmp.renameTo(file)) {
            file.delete()
            tmp.renameTo(file)
        }
        return
    } finally {
        mutex.unlock(null)
    }
}

internal suspend fun launchDownloads(scope: CoroutineScope, list: List<LoadState>, dm: MangaDownloadManager, mgr: MutableState<Any?>) {
    // at most four downloads run at the same time
    val m = Semaphore(4)
    val deferreds = list.map {
        // Every task gets the same semaphore; awaitAll fails as soon as any task fails.
        scope.async(block = ResultSink(m, it, dm, mgr, null) as suspend CoroutineScope.() -> Unit)
    }
    deferreds.awaitAll()
}

internal suspend fun launchImageLoad(request: ImageModel, loader: ImageLoader, size: LimitResult, listener: LoadListener, placeholderKey: SizedRenderable?): Any? {
    // The interceptor chain starts at index 0 with the request as both initial and current
    // request; the last flag is whether a placeholder key was given.
    return SaveJobImpl(request, loader.components.interceptors, 0, request, size, listener, placeholderKey != null).execute()
}

internal suspend fun launchShutdown(scope: CoroutineScope, holder: ShutdownHolder, lockable: SuspendLockable, loader: suspend CoroutineScope.(androidx.compose.runtime.MonotonicFrameClock) -> Unit) {
    val currentJob = scope.coroutineContext.job
    synchronized(holder.lock) {
        // A stored close cause is rethrown before any state is checked.
        holder.closeCause?.let { throw it }
        if (holder.state.value.compareTo(ServiceState.ShuttingDown) <= 0) {
            throw IllegalStateException("Recomposer shut down")
        }
        if (holder.runningJob != null) {
            throw IllegalStateException("Recomposer already running")
        }
        // Claims the holder for this job while still under its lock.
        holder.runningJob = currentJob
        if (holder.pendingContinuation() != null) {
            Diagnostics.checkFailed("called outside of runRecomposeAndApplyChanges")
        }
    }
    val observer = ApplyObserver(holder, 26)
    // Advances the global snapshot before the apply observer is registered.
    GlobalSnapshots.advance(GlobalSnapshots.current)
    synchronized(GlobalSnapshots.lock) {
        GlobalSnapshots.observers = GlobalSnapshots.observers + observer
    }
    val handle = ApplyObserverHandle(observer, 12)
    val info = holder.info
    // appends this holder's info to the shared linked set, retrying until the swap succeeds
    do {
        val value = ShutdownHolder.running.value
        val end = ChainMarker.END
        val links = value.links
        // When info is already present, updated is the same object and the loop ends without a
        // compareAndSet.
        val updated = if (links.containsKey(info)) {
            value
        } else if (value.isEmpty()) {
            // A single element is both first and last, linked to END on both sides.
            OrderedSet(info, info, links.added(info, Links(end, end)))
        } else {
            val last = value.last
            val entry = links[last] as Links
            // The old last entry keeps its previous link and points forward to info, which links
            // back to it and forward to END.
            OrderedSet(value.first, info, links.added(last, Links(entry.previous, info)).added(info, Links(last, end)))
        }
    } while (value !== updated && !ShutdownHolder.running.compareAndSet(value, updated))
    try {
        val list = synchronized(holder.lock) {
            holder.knownCompositions()
        }
        // Invalidates every scope of each known composition.
        for (i in 0 until list.size) {
            for (slot in (list[i] as CompositionRecord).table.slots) {
                val entry = slot as? ScopeEntry
                if (entry != null) {
                    entry.owner?.invalidate(entry, null)
                }
            }
        }
        // coroutineScope returns only after the loader and all its children finish.
        coroutineScope { loader(this, lockable) }
    } finally {
        handle.dispose()
        synchronized(holder.lock) {
            // Clears the running job only if it is still this one.
            if (holder.runningJob === currentJob) {
                holder.runningJob = null
            }
            if (holder.pendingContinuation() != null) {
                Diagnostics.checkFailed("called outside of runRecomposeAndApplyChanges")
            }
        }
        // Removes this holder's info from the shared running set.
        CommonUtils.removeRunning(holder.info)
    }
}

internal suspend fun launchReaderCollect(scope: CoroutineScope, input: androidx.compose.ui.input.pointer.PointerInputScope, controller: SyncTask?, state: (ColorValue) -> Unit, settings: SettingsProvider) {
    // Runs the reader task lambda against the pointer input scope.
    ScopedRunner.runIn(input, TaskRunnerLambda(scope, controller, state, settings, null))
}

internal suspend fun launchSettingsCollect(
    scope: CoroutineScope,
    input: androidx.compose.ui.input.pointer.PointerInputScope,
    before: Function1<Any?, Any?>,
    action: Function3<Any?, Any?, Any?, Any?>,
    after: Function1<Any?, Any?>,
) {
    val settings = SettingsProvider(input)
    // Runs the collect lambda with a settings provider built from the same pointer input scope.
    ScopedRunner.runIn(input, CollectLambda(scope, settings, before, action, after, null))
}
