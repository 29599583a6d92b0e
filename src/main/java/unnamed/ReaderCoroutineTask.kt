/*
 * Runs one of several suspending jobs picked by the kind byte given at construction. The
 * constructor's receiver, captured and target supply the objects each job works on, and run's
 * argument supplies the rest. Kind 0 loads an image into a painter, 1 fetches one source's items
 * under a semaphore and updates that source's tab, 2 realigns the reader position after a delay
 * and may save progress, 3 deletes a cached apk under a mutex and then refreshes, and 4 drives a
 * seekable transition toward target. Any other kind turns a block's observed reads into a flow of
 * distinct values. Each branch casts its inputs unchecked, so a kind paired with objects of the
 * wrong types fails with ClassCastException.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToLong

/**
 * Which of receiver, captured and target are read depends on kind; only kind 4 reads target, which
 * is why it defaults to null.
 */
class ReaderCoroutineTask(
    private val kind: Byte,
    private val receiver: Any?,
    private val captured: Any?,
    private val target: Any? = null,
) {

    /**
     * Dispatches on kind as an Int. Kind 2 reads arg as the locator and the default branch reads
     * it as the flow collector; the other kinds ignore it.
     */
    suspend fun run(arg: Any?): Any? {
        when (kind.toInt()) {
            0 -> { // loads the image, through the preview provider when one is set
                val input = captured as ImageLoadInput
                val painter = receiver as ImageLoadPainter
                val provider = painter.previewProvider
                // With a preview provider, the request is prepared with true and the provider
                // yields the state directly. Without one, the executor runs the request and the
                // result is mapped to a loaded or failed state here.
                if (provider != null) {
                    val request = painter.prepareRequest(input.request, true)
                    painter.applyState(provider.preview(input.executor, request))
                } else {
                    val request = painter.prepareRequest(input.request, false)
                    val result = input.executor.execute(request)
                    // Both outcomes convert images with flag 1 when filterEnabled is set and 0
                    // otherwise.
                    painter.applyState(
                        when (result) {
                            is LoadSuccess -> LoadedPainterState(
                                AppUtils.toPainter(result.image, result.request.context, if (painter.filterEnabled) 1 else 0),
                                result,
                            )
                            is LoadError -> {
                                // An error that carries no image still produces a failed state,
                                // with a null painter.
                                val image = result.image
                                FailedPainterState(
                                    image?.let { AppUtils.toPainter(it, result.request.context, if (painter.filterEnabled) 1 else 0) },
                                    result,
                                )
                            }
                        }
                    )
                }
                return Unit
            }

            1 -> { // loads the items of one source, limited by the loader's semaphore
                val loader = receiver as SourceLoader
                val source = captured as SourceInfo
                val permit = loader.semaphore
                // The permit is acquired before the try, so the finally only releases a permit
                // that was actually taken. It is held across the IO fetch, so no more sources load
                // at once than the semaphore allows.
                permit.acquire()
                try {
                    // Only the fetch runs on the IO dispatcher; storing and the state update
                    // resume in the caller's context.
                    val decoded = withContext(Dispatchers.IO) {
                        loader.fetchItems(source)
                    }

                    // Entries reach the store before the matching tab is marked loaded with them.
                    decoded.forEach { entry -> loader.store.put(entry) }

                    // MutableStateFlow.update retries the lambda if another writer changed the
                    // list in between, so the mapping must stay free of side effects. Only tabs
                    // whose source id matches are replaced.
                    loader.sourceStates.update { currentTabs ->
                        currentTabs.map { tab ->
                            if (tab.source.id == source.id) tab.copy(loading = false, items = decoded) else tab
                        }
                    }
                } catch (cancelled: CancellationException) {
                    // Cancellation is rethrown ahead of the generic catch, so a cancelled load is
                    // not recorded as a tab error.
                    throw cancelled
                } catch (t: Throwable) {
                    loader.sourceStates.update { currentTabs ->
                        currentTabs.map { tab ->
                            if (tab.source.id == source.id) {
                                // Any other failure clears loading and stores the described error,
                                // leaving the tab's items as they were.
                                tab.copy(loading = false, error = SourceLoader.describeError(t))
                            } else {
                                tab
                            }
                        }
                    }
                } finally {
                    permit.release()
                }
                return Unit
            }

            2 -> {
                val activity = receiver as EbookReaderActivity
                val locator = arg as Annotation2
                // Waits 700 ms first; cancellation during this wait ends the job with nothing
                // changed.
                delay(700L)
                val pending = activity.pendingAnchor
                var synced = false
                if (pending != null) {
                    // The pending anchor is consumed before any resolution is tried, so a failed
                    // resolution does not retry it on a later run.
                    activity.pendingAnchor = null
                    val bridge = activity.bridge
                    if (bridge != null) {
                        val anchor = bridge.resolveAnchor(pending, locator.link)
                        if (anchor != null) {
                            // Reads activity.bridge again instead of reusing bridge, so navigation
                            // stops if the bridge was cleared in the meantime.
                            val currentBridge = activity.bridge
                            if (currentBridge != null) {
                                val destination = ReaderBridge.locatorFor(currentBridge, locator.link, anchor)
                                if (destination != null) {
                                    activity.navigator?.go(destination)
                                    synced = true
                                }
                            }
                        }
                    }
                }
                // When anchor navigation did not happen, the bridge's current CFI is written into
                // the locator's locations JSON. With no bridge, the job ends here.
                if (!synced) {
                    val bridge = activity.bridge ?: return Unit
                    val cfi = bridge.currentCfi(locator.link)
                    if (cfi != null) {
                        val locObj = locator.toJson()
                        val locations = locObj.optJSONObject("locations")
                        locations?.put("cfi", cfi)

                        val repo = AppUtils.container(activity).books
                        val bookId = activity.bookId
                        val book = repo.find(bookId)
                        // The saved progress comes from the book's stored locator JSON. A missing
                        // book, missing JSON or a parse failure gives null.
                        val savedPct = book?.locatorJson?.let {
                            try {
                                LocatorJson.parse(JSONObject(it))
                            } catch (_: Throwable) {
                                null
                            }?.locations?.progress
                        }
                        val pageProgress = locator.locations.progress
                        // Saves only when stored and current progress are equal. For example,
                        // stored 0.42 and locator 0.42 saves readingProgress together with the
                        // CFI-augmented locator, while 0.40 against 0.42 saves nothing.
                        if (savedPct == pageProgress) {
                            val repo2 = AppUtils.container(activity).books
                            val bookId2 = activity.bookId
                            repo2.saveProgress(bookId2, activity.readingProgress.value.toFloat(), locObj.toString())
                        }
                    }
                }
                return Unit
            }

            3 -> { // removes the stored apk under the lock, then refreshes
                val tx = receiver as ApkCache
                val string = captured as String
                val mutex = tx.mutex
                mutex.lock()
                try {
                    // The file is the captured string plus ".apk" inside apkDir. delete's result
                    // is ignored, so a missing file is not an error.
                    val f = File(tx.storage.apkDir, string + ".apk")
                    f.setWritable(true)
                    f.delete()
                } finally {
                    mutex.unlock()
                }
                // refresh runs after the mutex is released, outside the lock.
                tx.refresh()
                return Unit
            }

            4 -> { // moves the seekable state to the target and animates the remaining fraction
                val transition = captured as SeekTransition
                val state = receiver as SeekAnimationState
                val current = state.currentValue.value
                // On a new target, the animation and fraction reset to 0 and the transition is
                // pointed at target with play time 0. The state is then updated with the old value
                // before currentValue becomes target.
                if (target != current) {
                    state.resetAnimation()
                    state.setFraction(0.0f)
                    transition.setTarget(target)
                    transition.setPlayTime(0L)
                    state.updateState(current)
                    state.currentValue.value = target
                }
                // lockedTarget is read under the mutex. If it differs from target, one frame is
                // awaited, then composition is awaited.
                val locked = state.mutex.withLock { state.lockedTarget }
                if (target != locked) {
                    // The context's frame clock is used while lastFrameNanos still holds
                    // Long.MIN_VALUE; otherwise awaitNextFrame is used.
                    if (state.lastFrameNanos == Long.MIN_VALUE) {
                        FrameClocks.of(coroutineContext).withFrame(state.frameCallback)
                    } else {
                        state.awaitNextFrame()
                    }
                    state.awaitComposition()
                }
                // Returns early, skipping both the animation and onFinished, when settledTarget
                // already equals target.
                if (state.settledTarget.value == target) return Unit
                val fraction = state.fraction
                if (fraction.read() < 1.0f) {
                    var animation = state.seekAnimation
                    // A fresh seek animation is set up when none exists or the current one still
                    // has a spec. Its velocity is taken from the spec at the current play time, or
                    // derived from the duration.
                    if (animation == null || animation.spec != null) {
                        val spec = animation?.spec
                        var velocity = SeekAnimationState.defaultVelocity
                        if (animation != null && spec != null) {
                            velocity = spec.velocityAt(
                                animation.playTimeNanos,
                                animation.startVector,
                                SeekAnimationState.targetVector,
                                animation.velocity ?: velocity,
                            ) as FloatVector
                        } else if (animation != null && animation.playTimeNanos != 0L) {
                            val duration = animation.durationNanos
                            // A duration of Long.MIN_VALUE falls back to totalDurationNanos. For
                            // example, 500,000,000 ns gives 0.5 s and a velocity of 2.0 per
                            // second. A non-positive duration keeps defaultVelocity.
                            val seconds = (if (duration == Long.MIN_VALUE) state.totalDurationNanos else duration) / 1.0E9f
                            if (!(seconds <= 0.0f)) {
                                velocity = FloatVector(1.0f / seconds)
                            }
                        }
                        if (animation == null) {
                            // An existing animation object is reused and overwritten rather than
                            // replaced.
                            animation = SeekAnimationData()
                        }
                        val start = animation.startVector
                        animation.spec = null
                        animation.isComplete = false
                        animation.startFraction = fraction.read()
                        start.put(fraction.read(), 0)
                        val total = state.totalDurationNanos
                        animation.durationNanos = total
                        animation.playTimeNanos = 0L
                        animation.velocity = velocity
                        // This is the unplayed share of the total time. For example, fraction 0.25
                        // with a total of 400,000,000 ns gives 300,000,000 ns.
                        animation.remainingNanos = ((1.0 - fraction.read()) * total).roundToLong()
                        state.seekAnimation = animation
                    }
                }
                // After the animation runs, the state moves to target, the fraction returns to 0,
                // the transition is told it finished, and the job waits for settling.
                state.runAnimation()
                state.updateState(target)
                state.setFraction(0.0f)
                transition.onFinished()
                state.awaitSettle()
                return Unit
            }

            else -> { // emits the block's value again whenever the observed reads change
                val block = captured as Function0<*>
                val collector = arg as FlowCollector<Any?>
                // readObserving records the reads block makes, using channel as the signal that an
                // observed value changed.
                val helper = ObservationScope(17.toByte(), false)
                helper.manager = DefaultObserverManager()
                // Capacity 1 holds one pending change notification while the loop is reading or
                // emitting.
                val channel = Channel<Any?>(1)
                try {
                    var last = helper.readObserving(channel, block)
                    // The first value is always emitted. Later values are emitted only when they
                    // differ, by equals, from the last one emitted, and each later read first
                    // waits for a channel signal.
                    collector.emit(last)
                    channel.receive()
                    // The loop never exits normally; it ends only through an exception, such as
                    // cancellation in receive or emit.
                    while (true) {
                        val value = helper.readObserving(channel, block)
                        if (value != last) {
                            collector.emit(value)
                            last = value
                        }
                        channel.receive()
                    }
                } finally {
                    (helper.manager as ObserverManager?)?.unregister(channel)
                    // Cleanup unregisters the channel, then disposes the manager and clears it
                    // from the helper.
                    val manager = helper.manager as ObserverManager?
                    if (manager == null) {
                        ErrorReporter.illegalState("Called dispose on a manager that has been disposed of")
                    }
                    manager.dispose()
                    helper.manager = null
                }
            }
        }
    }
}
