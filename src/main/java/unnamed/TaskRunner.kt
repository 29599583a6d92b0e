/*
 * Runs one of many unrelated deferred actions, chosen by the taskType byte when run() is called on
 * whatever thread or handler executes this Runnable. Each case casts payload to the type it
 * expects, so the pair given to the constructor must match, or the cast throws ClassCastException.
 * Any taskType other than 0 through 28 falls into the last branch, which treats payload as a
 * PdfPageBitmapSource. Most cases only flip flags, post work to handlers or send messages, and
 * those touching shared state do so under the payload's own lock. The two secondary constructors
 * fix the type to 20 and 21 and ignore one of their arguments.
 */
package unnamed

import androidx.media3.common.PlaybackException
import unnamed.Assertions2
import unnamed.Assertions2 as StateChecks
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.media3.session.MediaSessionService

import eu.kanade.tachiyomi.network.interceptor.CloudflareInterceptor

import java.util.Locale
import java.lang.Thread

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

/**
 * The instance holds nothing but payload and taskType, so running it twice repeats the action
 * unless the case guards against it, as types 11 and 14 do by clearing or flagging state on the
 * payload.
 */
class TaskRunner(
    val payload: Any?,
    val taskType: Byte,
) : Runnable {

    /**
     * The Int argument is ignored; the analytics host becomes the payload for type 20.
     */
    constructor(ao: AnalyticsHost, i: Int) : this(ao, 20.toByte())

    /**
     * The EmojiHost argument is ignored; only the holder is kept, as the payload for type 21.
     */
    constructor(ao: EmojiHost, c: ExoHolder) : this(c, 21)

    override fun run() {
        when (taskType.toInt()) {
            0 -> (payload as Runnable2).execute()
            1 -> {
                // Type 1 recreates the activity unless it is finishing. From API 28 a plain
                // recreate is used; below that the code tries reflected platform members and falls
                // back to a plain recreate whenever a member is missing, a reflected field is null
                // or anything throws.
                val activity = payload as Activity
                if (!activity.isFinishing) {
                    val mainHandler = ActivityRecreateHelper.mainHandler
                    val relaunchMethod = ActivityRecreateHelper.relaunchMethod
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // API 26 and 27 relaunch through the reflected relaunch method, so it must
                        // exist there; every level below 28 also needs one of the two performStop
                        // methods.
                        val needsRelaunch = sdk == 26 || sdk == 27
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (ActivityRecreateHelper.performStopMethod != null || ActivityRecreateHelper.performStopLegacyMethod != null)
                        ) {
                            try {
                                val token = ActivityRecreateHelper.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = ActivityRecreateHelper.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        // The watcher is registered on the application before the
                                        // recreate, so lifecycle callbacks raised during it reach
                                        // the watcher; the type-2 action is posted, so it runs on
                                        // the main handler only after this message returns.
                                        val watcher = RecreateWatcher(activity)
                                        application.registerActivityLifecycleCallbacks(watcher)
                                        mainHandler.post(PostedAction(watcher, token, 2.toByte()))
                                        try {
                                            if (needsRelaunch) {
                                                relaunchMethod.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            // Posted in finally so the type-3 action, which
                                            // receives the application and the watcher, is queued
                                            // even when the relaunch throws.
                                            mainHandler.post(PostedAction(application, watcher, 3.toByte()))
                                        }
                                        // Returning here skips the fallback recreate below.
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                                // fall back to a plain recreate below
                            }
                        }
                        // Reached when any precondition above fails, a reflected field reads null
                        // or a reflected call throws.
                        activity.recreate()
                    }
                }
            }
            10 -> CloudflareInterceptor.cleanUp(payload as Ref.ObjectRef<*>)
            11 -> {
                val host = payload as PostDrawExecutor
                // Runs the pending task at most once per set; the field is cleared only after run
                // returns, so a task that throws stays set.
                host.pendingTask?.run()
                host.pendingTask = null
            }
            12 -> Unbinder.unbind(payload as Unbinder)
            13 -> {
                val host = payload as PlaybackHost
                // Example: an idle time of 300000 ms (five minutes) or more requests a refresh and
                // restarts the count at 0; 299999 does nothing.
                if (host.idleTimeMs >= 300_000L) {
                    host.owner.state.refreshRequested = true
                    host.idleTimeMs = 0L
                }
            }
            14 -> {
                val task = payload as CancelTask
                // The finished flag makes this idempotent: the listener gets the result and the
                // task leaves the owner's active list only on the first run.
                if (!task.finished) {
                    task.listener?.onResult(task.result)
                    task.owner.activeTasks.remove(task)
                    task.finished = true
                }
            }
            15 -> (payload as CompletionSignal).complete(null)
            16 -> Dispatcher.deliver(payload as ArrayList<*>, 4)
            17 -> {
                val host = payload as SessionHost
                // Needs the device constraint, API 32 or higher and a spatializer handle that
                // reports support; only then is message 10 sent to the listener's handler, and a
                // null listener sends nothing.
                if (host.parameters.constrainToDevice && Build.VERSION.SDK_INT >= 32) {
                    val handle = host.spatializer
                    if (handle != null && handle.supported) {
                        host.listener?.let { it.handler.obtainMessage(10, null).sendToTarget() }
                    }
                }
            }
            18 -> (payload as ImageHost).loader.cancel()
            19 -> {
                val host = payload as PlayerImplHost
                val info = host.sessionIdState
                // A fresh session id is requested each run; -1 from the audio manager is stored as
                // 0.
                var sessionId = AudioUtil.audioManager(host.context).generateAudioSessionId()
                if (sessionId == -1) {
                    sessionId = 0
                }
                val looper = Looper.myLooper()
                // The current value is read from the copy owned by the calling thread: the
                // playback value on the playback looper, otherwise the app value, and checkState
                // fails when called from any other looper.
                val current = if (looper == (info.playbackHandler as HandlerWrapper).androidHandler.looper) {
                    info.playbackValue
                } else {
                    StateChecks.checkState(looper == (info.appHandler as HandlerWrapper).androidHandler.looper)
                    info.appValue
                }
                // Only a changed id triggers updates: the app copy is set at once, the playback
                // copy through a posted SessionUpdate that is skipped if that thread has died, and
                // the internal player gets message 40 at the front of its queue, ahead of work
                // already queued.
                if ((current as Int) != sessionId) {
                    info.appValue = sessionId
                    val update = SessionUpdate(info, sessionId, 0.toByte())
                    val hw = info.playbackHandler
                    if (hw.androidHandler.looper.thread.isAlive) {
                        hw.post(update)
                    }
                    val playerHandler = host.internalPlayer.handler
                    val message = playerHandler.obtainMessageWithArgs(40, sessionId, 0)
                    playerHandler.androidHandler.sendMessageAtFrontOfQueue(message.message)
                    // The wrapper is recycled only after its underlying message has been sent.
                    message.recycle()
                }
            }
            2 -> {
                val host = payload as SemanticsHost
                // Type 2 lays out the view before checking semantics, so the check reads current
                // layout; each step has its own trace section, closed in finally even when the
                // step throws.
                Trace.beginSection("Compose:semantics:measureAndLayout")
                try {
                    host.view.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("Compose:semantics:checkForSemanticsChanges")
                try {
                    host.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // Cleared only after both steps return; if either throws, the flag stays set.
                host.checkingForSemanticsChanges = false
            }
            20 -> {
                val host = payload as AnalyticsHost
                host.analytics.sendEvent(host.analytics.currentEventTime(), 1034, NoOpConsumer(16.toByte()))
            }
            21 -> {
                val holder = payload as ExoHolder
                try {
                    // Entering and leaving the holder's monitor makes this thread wait for any
                    // thread currently holding it before the message is delivered.
                    synchronized(holder) {}
                    try {
                        holder.target.handleMessage(holder.type, holder.payload)
                    } finally {
                        // In finally, so the holder is marked processed whether delivery succeeds
                        // or throws.
                        holder.markAsProcessed(true)
                    }
                } catch (wm: PlaybackException) {
                    Padding.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", wm)
                    Assertions2.rethrow<RuntimeException>(wm)
                }
            }
            22 -> (payload as Consumer3).accept(EmptyList(emptyList()))
            23 -> {
                val host = payload as FontRequestHolder
                // Nothing is loaded when no callback is registered; this return leaves run()
                // entirely.
                synchronized(host.lock) { if (host.callback == null) return }
                try {
                    val result = host.fetchFonts()
                    val status = result.resultCode
                    // Status 2 only passes through the lock; any nonzero status, 2 included, then
                    // fails below.
                    if (status == 2) {
                        synchronized(host.lock) {}
                    }
                    // This exception is caught by the catch below and reported through onFailed.
                    if (status != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($status)")
                    }
                    // The outer trace section covers typeface creation, file mapping and
                    // repository creation, and its finally closes it on every path, including the
                    // throw for a missing buffer or typeface.
                    val repo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = host.context
                        val fonts = arrayOf(result)
                        Trace.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            // A single font info and style 0 are passed.
                            TypefaceFactory.impl.createFromFontInfo(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = FontFiles.mapFile(host.context, result.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            androidx.emoji2.text.MetadataRepo.create(typeface, buffer)
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock, so one cleared since the check
                    // above is not called; finishLoading runs on both the success and the failure
                    // path.
                    synchronized(host.lock) { host.callback?.onLoaded(repo) }
                    host.finishLoading()
                } catch (t: Throwable) {
                    synchronized(host.lock) { host.callback?.onFailed(t) }
                    host.finishLoading()
                }
            }
            24 -> {
                val host = payload as FragmentManagerHolder
                // the listeners are only walked through, nothing is called on them
                for (listener in host.listeners as ArrayList<*>) {
                }
            }
            25 -> {
                (payload as Job?)?.cancel()
            }
            26 -> (payload as androidx.media3.session.MediaController).release()
            27 -> {
                val executor = payload as MediaSessionService
                synchronized(executor.lock) {}
            }
            28 -> {
                val holder = payload as WeakHolder
                // The listener is held weakly; once it has been collected the network change is
                // ignored.
                val target = holder.listenerRef.get()
                if (target != null) {
                    val networkType = holder.monitor.currentNetworkType()
                    val st = target.meter
                    synchronized(st) {
                        // Nothing changes when a type is already recorded and reset on change is
                        // off, or when the type is unchanged and a country code is already known.
                        if (st.networkType != 0 && !st.resetOnNetworkTypeChange) return@synchronized
                        if (st.networkType == networkType && st.countryCode != null) return@synchronized
                        st.networkType = networkType
                        when {
                            // These three types are only recorded; every other type resets the
                            // bandwidth estimate below.
                            networkType == 1 || networkType == 0 || networkType == 8 -> {}
                            else -> {
                                if (st.countryCode == null) {
                                    // The country code is resolved once: the telephony network ISO
                                    // when non-empty, otherwise the default locale's country,
                                    // which is also used when there is no context or no telephony
                                    // service; both go through toUpperInvariant.
                                    val mcc = st.context?.let { ctx ->
                                        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                                        tm?.let {
                                            val iso = it.networkCountryIso
                                            if (!TextUtils.isEmpty(iso)) {
                                                Padding.toUpperInvariant(iso)
                                            } else {
                                                Padding.toUpperInvariant(Locale.getDefault().country)
                                            }
                                        }
                                    }
                                    st.countryCode = mcc ?: Padding.toUpperInvariant(Locale.getDefault().country)
                                }
                                // The estimate restarts from the initial bitrate for the new type,
                                // and the bytes counted so far are reported first with that new
                                // estimate.
                                st.bitrateEstimate = st.initialBitrate(networkType)
                                val now = SystemClock.elapsedRealtime()
                                // Example: with two active streams, a sample started at 1000 ms
                                // and now at 1500 ms, delta is 500; with no active streams it is
                                // 0.
                                val delta = if (st.streamCount > 0) (now - st.sampleStartTimeMs).toInt() else 0
                                st.notifyBandwidthSample(st.sampleBytes, delta, st.bitrateEstimate)
                                // Every counter and the percentile samples restart from now, so
                                // the next sample measures only traffic on the new network.
                                st.sampleStartTimeMs = now
                                st.sampleBytes = 0L
                                st.totalElapsedMs = 0L
                                st.totalBytes = 0L
                                val percentile = st.percentile
                                (percentile.samples as ArrayList<*>).clear()
                                percentile.sortOrder = -1
                                percentile.nextIndex = 0
                                percentile.totalWeight = 0
                            }
                        }
                    }
                }
            }
            3 -> {
                val host = payload as ContentCaptureHost
                // Type 3 does nothing unless content capture is enabled; all the work below runs
                // inside one trace section.
                val trace = host.isEnabled()
                val sem = host.view
                if (trace) {
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        // Layout is brought up to date before the current nodes are read.
                        sem.measureAndLayout(true)
                        val dis = host.previousNodes
                        val keys = dis.elements
                        val longs = dis.metadata
                        // lastGroup is the index of the last metadata word read; with fewer than
                        // two words it is negative and the walk is skipped.
                        val lastGroup = longs.size - 2
                        // walk the occupied slots of the hashed id set, eight per metadata word
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var slot = longs[group]
                                // The mask has the top bit of each byte set; the test equals it
                                // only when every byte has its top bit set and its lowest bit
                                // clear, so such words are skipped, while a byte below 128 marks
                                // an occupied slot.
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // Each word before lastGroup yields 8 slots; when group equals
                                    // lastGroup, (group - lastGroup).inv() is -1, shifting down to
                                    // 1, so only 7 slots are read and the loop then stops.
                                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (bit in 0 until slotCount) {
                                        if ((slot and 255L) < 128L) {
                                            // The slot index is the word index times eight plus
                                            // the byte position within the word.
                                            val id = keys[(group shl 3) + bit] as Int
                                            // An id in the previous set but missing now gets a
                                            // disappear event, and trySend signals the channel
                                            // without suspending.
                                            if (!host.currentNodes().contains(id)) {
                                                host.pendingEvents.add(ContentCaptureEvent(id, host.eventTimestamp, ContentCaptureType.VIEW_DISAPPEAR, null))
                                                host.eventChannel.trySend(Unit)
                                            }
                                        }
                                        slot = slot shr 8
                                    }
                                    if (slotCount != 8) break
                                }
                                if (group == lastGroup) break
                                group++
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            // Appear events compare the current unmerged root with the previous
                            // root, before updateSemanticsCopy is called.
                            host.sendAppearEvents(sem.semanticsOwner.unmergedRoot(), host.previousRoot)
                        } finally {
                            Trace.endSection()
                        }
                        host.checkPropertyChanges(host.currentNodes())
                        host.updateSemanticsCopy()
                        host.checkingForChanges = false
                    } finally {
                        Trace.endSection()
                    }
                }
            }
            4 -> {
                val host = payload as FloatingToolbarHost
                host.actionMode?.finish()
            }
            5 -> {
                val latch = payload as CountdownLatch
                // Type 5 counts down under the latch lock; after shutdown nothing happens.
                synchronized(latch.lock) {
                    if (latch.shutDown) return
                    val next = latch.pendingFlushCount - 1
                    latch.pendingFlushCount = next
                    // Example: a count of 1 becomes 0 and triggers flush; a count of 0 becomes -1
                    // and records an IllegalStateException instead. The nested lock on the same
                    // object is re-entrant.
                    if (next <= 0) {
                        if (next < 0) {
                            val error = IllegalStateException()
                            synchronized(latch.lock) { latch.internalError = error }
                        } else {
                            latch.flush()
                        }
                    }
                }
            }
            6 -> {
                val host = payload as AudioHost
                if (host.state.enabled) {
                    host.session.player.handleCommand(3, false)
                }
            }
            7 -> (payload as Releasable).release()
            8 -> {
                val host = payload as ThreadHost
                // Dispatches only when run on the host's own thread; from any other thread nothing
                // happens.
                if (Thread.currentThread() === host.thread) {
                    host.dispatch(-1, Dispatch(27))
                }
            }
            9 -> {
                val host = payload as PdfPageBitmapSource
                // The task reference is cleared before anything else; the rest is skipped while
                // pauseCount is positive.
                host.renderTask = null
                val cache = host.cache
                if (host.pauseCount <= 0) {
                    // Offsets in priority order are 1, -1, 2, -2, 3, -3 and finally 0; offsets
                    // that tileAt maps to null are dropped.
                    val desired = IntRange(1, 3).flatMap { listOf(it, -it) } + 0
                    val targets = desired.mapNotNull { host.tileAt(it) }
                    // Cached tiles outside the target set are removed and their bitmaps recycled.
                    val toRemove = cache.keys.filterNot { targets.contains(it) }
                    toRemove.forEach { cache.remove(it)?.recycle() }
                    // Only the first missing or recycled tile is rendered per run, in the order
                    // above; scheduleTiles(16) is then called even when rendering returns null,
                    // and no call is made once no tile is needed.
                    val needed = targets.firstOrNull { key ->
                        val bmp = cache[key]
                        bmp == null || bmp.isRecycled
                    }
                    if (needed == null) return
                    val rendered = host.renderTile(needed)
                    if (rendered != null) {
                        // Any stale entry under the key is recycled before the new bitmap is
                        // stored.
                        cache.remove(needed)?.recycle()
                        cache[needed] = rendered
                    }
                    host.scheduleTiles(16L)
                }
            }
            else -> {
                val host = payload as PdfPageBitmapSource
                // Every other type renders neighbouring document pages; like type 9 it clears its
                // task reference first and does nothing while paused or without a document.
                host.retryTask = null
                val cache = host.renderCache
                if (host.pauseCount <= 0) {
                    val renderer = host.currentDocument()
                    if (renderer != null) {
                        val desired = IntRange(1, 3).flatMap { listOf(it, -it) }
                        val indices = desired.map { renderer.currentPage() + it }
                        // Example: current page 0 in a 5-page document gives indices 1, -1, 2, -2,
                        // 3, -3 and targets 1, 2, 3. The page count is fetched through call for
                        // each index.
                        val targets = indices.filter { it >= 0 && it < (renderer.call("getPageCount") as Int) }
                        val keys = targets.map { PdfPageBitmapSource.pageKey(it, renderer) }.toSet()
                        val toRemove = cache.keys.filterNot { keys.contains(it) }
                        toRemove.forEach { cache.remove(it)?.recycle() }
                        // One page is rendered per run, and schedulePages is called only when a
                        // page was needed, so the passes stop once every target is cached.
                        val needed = targets.firstOrNull { index ->
                            val bmp = cache[PdfPageBitmapSource.pageKey(index, renderer)]
                            bmp == null || bmp.isRecycled
                        }
                        if (needed != null) {
                            val rendered = host.renderPage(needed, renderer)
                            if (rendered != null) {
                                cache[PdfPageBitmapSource.pageKey(needed, renderer)] = rendered
                            }
                            host.schedulePages(16L)
                        }
                    }
                }
            }
        }
    }
}
