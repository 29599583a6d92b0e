/*
 * Dispatches on sourceId to one of several suspend jobs. Each branch casts context, syncFunction,
 * subscriberData and sometimes the invoke argument p1 to the types it expects. The branches mark a
 * busy flow and enter a priority gate, emit periodic page-turn events, or load popular manga from
 * a catalogue source. Others forward an upstream flow, optionally in another context, run a block
 * after a job finishes, wrap a task in start and finish hooks, or start a background worker.
 */
package unnamed

import android.os.Build
import eu.kanade.tachiyomi.source.CatalogueSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Suspend block shared by several call sites; [sourceId] selects which one runs.
 */
class StateLambda(
    val sourceId: Byte,
    val context: Any?,
    val syncFunction: Any?,
    val subscriberData: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Reorders the arguments and leaves context null, so branch 1 and the default branch, which
     * read context, need the primary constructor.
     */
    constructor(syncFunction: Any?, subscriberData: Any?, sourceId: Byte) :
        this(sourceId, null, syncFunction, subscriberData)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?): Any? {
        // Any id other than 0 to 5 falls through to the worker branch.
        when (sourceId.toInt()) {
            0 -> {
                val _busy = syncFunction as MutableStateFlow<Boolean>
                val gate = subscriberData as PriorityGate

                try {
                    _busy.tryEmit(true)
                    gate.enter(InputPriority.PreventUserInput)
                } finally {
                    // Collecting a StateFlow never completes on its own, so when the gate is open
                    // this branch suspends here until cancelled.
                    if (gate.isOpen()) {
                        _busy.collectLatest(CollectorLambda(gate, null, 1) as suspend (Boolean) -> Unit)
                    }
                }
                return Unit
            }
            1 -> {
                val provider = context as Provider
                val pageEvents = syncFunction as MutableSharedFlow<String>
                val isFlipping = subscriberData as ToggleState

                // Returns at once when flipping is off or playback is paused, so the loop below
                // only starts while flipping is active.
                if (!(isFlipping.value as Boolean) || provider.playback.isPaused()) {
                    return Unit
                }

                // Emits "next" once per interval until cancelled.
                while (true) {
                    // The interval is in seconds: 2.5 becomes a 2500 ms delay, and toLong drops
                    // any fractional millisecond.
                    delay((provider.intervalSeconds * 1000.0f).toLong())
                    pageEvents.emit("next")
                }
            }
            2 -> {
                val vm = syncFunction as SourceSearchViewModel
                val smallSelectedCategory = subscriberData as Category2
                val source = vm.findSource(smallSelectedCategory.sourceId) as CatalogueSource?

                if (source == null) {
                    // The null return is reached only if this reporter call returns.
                    ErrorReporter.illegalState("Loading source…")
                    return null
                }

                // Only the first 20 results of page 1 are used. Each reuses a stored seed with the
                // same key, otherwise a new unsaved SeedEntity is built from the manga's fields
                // and the category language.
                return source.getPopularManga(1).mangas.take(20).map { sManga ->
                    vm.seedDao.findByKey(
                        MangaKey(smallSelectedCategory.sourceId, sManga.url).asString()
                    ) ?: SeedEntity(
                        mangaKey = MangaKey(smallSelectedCategory.sourceId, sManga.url),
                        title = sManga.title,
                        coverUrl = sManga.thumbnail_url,
                        language = smallSelectedCategory.language,
                    )
                }
            }
            3 -> {
                val scope = p1 as EmitterScope
                val upstream = subscriberData as Flow<Any?>
                val flowContext = syncFunction as CoroutineContext

                // With no extra context the upstream is collected in the caller's context, and
                // otherwise collection is moved into flowContext.
                if (flowContext == EmptyCoroutineContext) {
                    upstream.collect(ForwardingCollector(scope, 0))
                } else {
                    withContext(
                        flowContext,
                        ContextLambda(upstream, scope, null, 12) as suspend CoroutineScope.() -> Any?
                    )
                }
                return Unit
            }
            4 -> {
                val scope = p1 as CoroutineScope
                val job = syncFunction as Job
                val block = subscriberData as suspend (CoroutineScope) -> Any?

                job.join()
                block(scope)
                return Unit
            }
            5 -> {
                val task = syncFunction as HookedTask
                try {
                    // onStart sits inside the try, so onFinish still runs if onStart or the task
                    // itself throws.
                    task.onStart?.invoke()
                    (subscriberData as TaskRunner).run(task)
                } finally {
                    task.onFinish?.invoke()
                }
                return Unit
            }
            else -> {
                val worker = syncFunction as BackgroundWorker
                val runner = context as WorkJob
                val workSpec = runner.spec
                val appContext = runner.appContext
                val updater = subscriberData as ForegroundUpdater
                val taskExecutor = runner.executors
                // Below API 31, expedited work first runs the foreground step on the serial executor.
                if (workSpec.expedited && Build.VERSION.SDK_INT < 31) {
                    withContext(
                        taskExecutor.serialExecutor.asCoroutineDispatcher(),
                        ForegroundLambda(worker, workSpec, updater, appContext, null)
                            as suspend CoroutineScope.() -> Any?
                    )
                }
                WorkLog.get().debug(WorkerRun.TAG, "Starting work for ${workSpec.workerClassName}")
                val future = worker.startWork()
                // The worker's future is awaited, and its result becomes the return value of this
                // invoke.
                return WorkerRun.awaitFuture(future, worker)
            }
        }
    }
}
