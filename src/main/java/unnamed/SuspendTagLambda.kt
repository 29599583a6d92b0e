/*
 * Runs one of seventeen coroutine bodies (tags 0 to 15 and a default branch) from a single suspend
 * lambda class, and each body casts the untyped subject and argument to the types it needs. invoke
 * makes a fresh copy through create, then calls invokeSuspend. On first entry, invokeSuspend
 * starts one suspending call with this object as its continuation. If that call returns the
 * suspended marker, the marker is passed up, and a later resume re-enters invokeSuspend carrying
 * the call's result. Between the two entries, only the resumed flag carries state, plus subject in
 * tag 7.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.foundation.MutatePriority as MutationPriority
import androidx.lifecycle.Lifecycle.State as LifecycleStage
import unnamed.ConstraintTags as ConstraintLogging
import android.content.Context
import android.view.View
import android.view.textclassifier.TextClassifier

import java.nio.ByteBuffer

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import top.almedor.plothaven.R

/**
 * Suspend lambda shared by several call sites; [tag] selects the body that runs.
 * SuspendLambda is internal to the standard library, hence the file-level suppression.
 * Library suspend functions are started against this continuation through a wrapping suspend block.
 */
internal class SuspendTagLambda(
    @JvmField var subject: Any?,
    @JvmField val argument: Any?,
    completion: Continuation<Any?>?,
    @JvmField val tag: Byte
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Stays false until a body has started its suspending call. invokeSuspend reads it to tell a
     * first entry, which starts the call, from a resumption, which takes the call's result.
     */
    @JvmField var resumed = false

    /**
     * Leaves subject null. Tags 7, 8 and 14 use this from create, and tag 7 fills subject itself
     * later.
     */
    constructor(argument: Any?, completion: Continuation<Any?>?, tag: Byte) : this(null, argument, completion, tag)

    /**
     * Always builds a tag 11 lambda, the scroll body that holds the controller's in-progress flag
     * while the mutate block runs.
     */
    constructor(controller: ScrollController, block: ScopedSuspendLambda, completion: Continuation<Any?>?) :
        this(controller, block, completion, 11)

    /**
     * Returns the body's final value, or COROUTINE_SUSPENDED when the started call suspended. A
     * thrown exception goes to the completion continuation through the base class's resumeWith.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Byte values 0 to 15 have their own branch. Every other value, negative ones included,
        // falls to the composition branch at the end.
        when (tag.toInt()) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                if (!resumed) {
                    // On first entry, result comes from invoke as success(Unit). getOrThrow only
                    // throws if the lambda was started with a failure.
                    result.getOrThrow()
                    // The flag is set before the call starts, so a synchronous or later resume
                    // lands in the else branch.
                    resumed = true
                    // Suspends for one second. If the delay does not suspend, execution falls
                    // through to the timeout message in this same call.
                    if ((suspend { delay(1000L) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    result.getOrThrow()
                }
                WorkLogger.get().debug(
                    ConstraintLogging.TAG,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                (argument as ProducerScope<Any?>).trySend(ConstraintsNotMetState(7))
                return Unit
            }
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                if (!resumed) {
                    result.getOrThrow()
                    val scrollHandler = (subject as ScrollableHolder).state as ScrollHandler
                    val priority = MutationPriority.UserInput
                    val block = argument as Function2<*, *, *>
                    resumed = true
                    // Runs the block as a user-input scroll on the holder's handler.
                    if (scrollHandler.scroll(priority, block, this) === suspended) {
                        return suspended
                    }
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    result.getOrThrow()
                }
                return Unit
            }
            2 -> {
                val source = subject as ImageSource
                val context: Context = source.context
                val suspended = COROUTINE_SUSPENDED
                val outcome: Any?
                if (!resumed) {
                    result.getOrThrow()
                    val imageLoader = ImageLoaderProvider.get(context)
                    val builder = ImageRequestBuilder(context)
                    builder.data = argument
                    // The request is sized to the source's own width and height rather than
                    // resolved from a view.
                    val size = Sizes.create(source.width, source.height)
                    builder.sizeResolver = FixedSizeResolver(size)
                    RequestBuilderConfig.configure(builder)
                    val request = builder.build()
                    resumed = true
                    outcome = imageLoader.execute(request, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    outcome = result.getOrThrow()
                }
                // Any result other than a successful load, or a success with no image, makes this
                // body return null instead of throwing.
                val success = outcome as? SuccessLoadResult
                val image = success?.image
                return if (image != null) ImageConversions.convertImage(image) else null
            }
            3 -> {
                if (!resumed) {
                    result.getOrThrow()
                    val classifier = subject as TextClassifier?
                    if (classifier != null) {
                        val block = argument as Function2<TextClassifier, Continuation<Any?>, Any?>
                        resumed = true
                        // The block's return value is passed through as is, so it may be the
                        // suspended marker. That is why the flag is set first.
                        return block.invoke(classifier, this)
                    }
                    return null
                } else {
                    // On resume, whatever the block produced is the result of the whole lambda.
                    return result.getOrThrow()
                }
            }
            4 -> {
                val fragment = subject as ContentFragment
                val suspended = COROUTINE_SUSPENDED
                if (!resumed) {
                    result.getOrThrow()
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    val stage = LifecycleStage.CREATED
                    // The block is a tag 15 lambda over the fragment and payload.
                    // repeatOnLifecycle restarts it each time the view lifecycle reaches CREATED
                    // and cancels it when the lifecycle falls below.
                    val block = ScopedSuspendLambda(fragment, argument as FragmentPayload, null, 15)
                    resumed = true
                    if (LifecycleCoroutines.repeatOnLifecycle(viewLifecycleOwner, stage, block, this) === suspended) {
                        return suspended
                    }
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    result.getOrThrow()
                }
                return Unit
            }
            5 -> {
                val fragment = subject as ContentFragment
                val suspended = COROUTINE_SUSPENDED
                if (!resumed) {
                    result.getOrThrow()
                    val viewModel = fragment.viewModelLazy.value as ContentViewModel
                    // Converts the view model's source into a StateFlow kept in the view model's
                    // scope, so the value outlives this collector.
                    val flow: StateFlow<*> = FlowStates.toStateFlow(
                        viewModel.source,
                        ViewModelScopes.scopeOf(viewModel),
                        ViewModelLambda(viewModel, 1)
                    )
                    val lifecycle = (argument as LifecycleHost).lifecycle
                    val stage = LifecycleStage.STARTED
                    // callbackFlow gates that StateFlow on the host's lifecycle being at least
                    // STARTED.
                    val lifecycleFlow = callbackFlow(
                        LifecycleFlowLambda(lifecycle, stage, flow, null) as suspend ProducerScope<Any?>.() -> Unit
                    )
                    val collector = FragmentLambda(fragment, null, 1) as suspend (Any?) -> Unit
                    resumed = true
                    // collectLatest cancels the collector's work for an older value as soon as a
                    // newer one arrives, so only the latest emission is fully handled.
                    if ((suspend { lifecycleFlow.collectLatest(collector) })
                            .startCoroutineUninterceptedOrReturn(this) === suspended
                    ) {
                        return suspended
                    }
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    result.getOrThrow()
                }
                return Unit
            }
            6 -> {
                val writer = subject as BufferWriter
                if (!resumed) {
                    result.getOrThrow()
                    // The closed check happens before any dispatch, so a closed writer fails
                    // synchronously without switching threads.
                    if (writer.closed) {
                        throw ResourceClosedException()
                    }
                    val dispatcherIO: CoroutineDispatcher = Dispatchers.IO
                    val writeBlock = BufferWriteLambda(writer, argument as ByteBuffer, null) as suspend CoroutineScope.() -> Any?
                    resumed = true
                    // The write block runs on the IO dispatcher. Its result, or the suspended
                    // marker, is returned directly, and a resume returns it unchanged.
                    return (suspend { withContext(dispatcherIO, writeBlock) }).startCoroutineUninterceptedOrReturn(this)
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    return result.getOrThrow()
                }
            }
            7 -> {
                val imageLoadTask: ImageLoadTask
                val suspended = COROUTINE_SUSPENDED
                val outcome: Any?
                if (!resumed) {
                    result.getOrThrow()
                    imageLoadTask = argument as ImageLoadTask
                    val source = imageLoadTask.source
                    val index = imageLoadTask.index
                    // A one-element range starting at index, for example index 4 gives 4 until 5,
                    // which holds only 4. At Long.MAX_VALUE the upper bound wraps negative and the
                    // range is empty.
                    val range = index until 1L + index
                    // Locals are lost across suspension, so the task is stored in subject for the
                    // resume path to read back.
                    subject = imageLoadTask
                    resumed = true
                    outcome = source.load(range, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    imageLoadTask = subject as ImageLoadTask
                    outcome = result.getOrThrow()
                }
                // Both paths reach this line with the task and the loaded chunk, whether the load
                // completed inline or after resuming.
                return imageLoadTask.finish(outcome as LoadedChunk)
            }
            8 -> {
                val suspended = COROUTINE_SUSPENDED
                if (!resumed) {
                    result.getOrThrow()
                    // Subject here is the value passed as invoke's first parameter, because create
                    // copies it in for tag 8.
                    val scope = subject as CoroutineScope
                    val host = argument as EventHost
                    val flow = host.events.flow as Flow<Any?>
                    // Every event from the host's flow goes to a collector bound to the host and
                    // that scope. The body only finishes when the flow completes.
                    val collector = ScopedCollector(host, scope, 5)
                    resumed = true
                    if ((suspend { flow.collect(collector) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    result.getOrThrow()
                }
                return Unit
            }
            9 -> {
                val suspended = COROUTINE_SUSPENDED
                if (!resumed) {
                    result.getOrThrow()
                    val event = subject as VelocityEvent
                    // Reverse direction negates the velocity. For example, a velocity with x 300
                    // and y 0 becomes x -300, y 0 before the fling.
                    val sign = if (event.reverseDirection) -1.0f else 1.0f
                    val scrollHandler = (argument as ScrollNode).scrollHandler
                    val velocity = VelocityUtil.times(event.velocity, sign)
                    resumed = true
                    if (scrollHandler.fling(velocity, false, this) === suspended) {
                        return suspended
                    }
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    result.getOrThrow()
                }
                return Unit
            }
            10 -> {
                val suspended = COROUTINE_SUSPENDED
                if (!resumed) {
                    result.getOrThrow()
                    // The store is looked up from the context given as subject on every run, not
                    // cached.
                    val store = Dependencies.from(subject as Context).store
                    val record = (argument as RecordUpdate).record
                    resumed = true
                    // The record write runs on the IO dispatcher. This body waits for it and then
                    // returns Unit regardless of its value.
                    val task = IoTaskLambda(store, record, null, 17) as suspend CoroutineScope.() -> Any?
                    if ((suspend { withContext(Dispatchers.IO, task) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    result.getOrThrow()
                }
                return Unit
            }
            11 -> {
                val controller = subject as ScrollController
                val inProgress = controller.inProgress
                val suspended = COROUTINE_SUSPENDED
                if (!resumed) {
                    result.getOrThrow()
                    // The flag is raised before the mutex is requested, so it is already true
                    // while this scroll waits behind another.
                    inProgress.setValue(true)
                    val mutex = controller.mutex
                    val scrollScope = controller.scrollScope
                    val priority = MutationPriority.UserInput
                    val block = argument as ScopedSuspendLambda
                    resumed = true
                    // The mutate lambda takes the mutex at user-input priority and runs the block
                    // in the controller's scroll scope.
                    val mutate = MutexLambda(priority, mutex, block, scrollScope, null) as suspend CoroutineScope.() -> Any?
                    try {
                        if ((suspend { coroutineScope(mutate) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        // Case by case: any non-cancellation error lowers the flag. A cancellation
                        // while this coroutine's own context is no longer active also lowers it.
                        // Only a cancellation while this context is still active keeps the flag
                        // up.
                        if (e !is CancellationException || !context.isActive) inProgress.setValue(false)
                        throw e
                    }
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        if (e !is CancellationException || !context.isActive) inProgress.setValue(false)
                        throw e
                    }
                }
                // This runs after the mutate block completes normally. If it throws or this
                // coroutine is cancelled, the catch blocks above lower the flag before rethrowing;
                // a scroll interrupted by a newer one leaves the flag to the newer one.
                inProgress.setValue(false)
                return Unit
            }
            12 -> {
                val suspended = COROUTINE_SUSPENDED
                if (!resumed) {
                    result.getOrThrow()
                    // Subject is the source flow. Each item is forwarded to the event sink until
                    // the flow completes or the collector throws.
                    val flow = subject as Flow<Any?>
                    val collector = ForwardingCollector(argument as EventSink, 1)
                    resumed = true
                    if ((suspend { flow.collect(collector) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    result.getOrThrow()
                }
                return Unit
            }
            13 -> {
                val suspended = COROUTINE_SUSPENDED
                if (!resumed) {
                    result.getOrThrow()
                    val animated = (subject as AnimationOwner).animated as AnimatedValue
                    // Always animates toward 0 using the spec given as argument.
                    val target = java.lang.Float.valueOf(0.0f)
                    val spec = argument as TransitionSpec
                    resumed = true
                    if (AnimatedValueCalls.animateTo(animated, target, spec, this, 12) === suspended) {
                        return suspended
                    }
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    result.getOrThrow()
                }
                return Unit
            }
            14 -> {
                if (!resumed) {
                    result.getOrThrow()
                    val source = subject as ChangeSource
                    val tracker = argument as ChangeTracker
                    resumed = true
                    // Whatever applyChanges returns, including the suspended marker, is the
                    // lambda's result. Subject here comes from invoke's first parameter through
                    // create.
                    return tracker.applyChanges(source, this)
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    return result.getOrThrow()
                }
            }
            15 -> {
                // onDone runs exactly once on every way this body finishes: normal return, a throw
                // while starting, or a throw after resuming. It does not run while the body is
                // only suspended.
                val onDone = argument as Function0<*>
                val suspended = COROUTINE_SUSPENDED
                if (!resumed) {
                    result.getOrThrow()
                    try {
                        val tracker = subject as ChangeTracker
                        resumed = true
                        // collectChanges gets this object as its continuation, so its result or
                        // failure comes back through the else branch.
                        if (tracker.collectChanges(this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        onDone.invoke()
                        throw e
                    }
                } else {
                    check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                    try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        onDone.invoke()
                        throw e
                    }
                }
                onDone.invoke()
                return Unit
            }
            else -> {
                val host = subject as CompositionHost
                val view = argument as View
                val suspended = COROUTINE_SUSPENDED
                if (!resumed) {
                    // This getOrThrow sits outside the try below, so a failed start does not clear
                    // the view's tag.
                    result.getOrThrow()
                }
                try {
                    if (!resumed) {
                        resumed = true
                        val stateFlow = host.stateFlow as Flow<Any?>
                        val predicate = FlowPredicateLambda(2, null) as suspend (Any?) -> Boolean
                        // Waits for the first state from the host that passes the predicate
                        // lambda.
                        if ((suspend { stateFlow.first(predicate) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    } else {
                        check(resumed) { "call to 'resume' before 'invoke' with coroutine" }
                        result.getOrThrow()
                    }
                } catch (e: Throwable) {
                    // On failure or cancellation, the tag is cleared only if the view still points
                    // at this host, so a context set later by another owner is kept.
                    if (ViewCompositions.contextOf(view) === host) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                    throw e
                }
                // The same host check applies after a normal finish, and then the view's
                // composition context tag is released.
                if (ViewCompositions.contextOf(view) === host) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                return Unit
            }
        }
    }

    /**
     * Builds the copy that actually runs. Tag 7 starts with an empty subject, tags 8 and 14 take
     * the invoke value as subject, and all others keep this object's subject and argument.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (tag.toInt()) {
            7 -> SuspendTagLambda(argument, continuation, tag)
            8, 14 -> SuspendTagLambda(argument, continuation, tag).also { it.subject = value }
            else -> SuspendTagLambda(subject, argument, continuation, tag)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each invoke works on a new instance, so this object's resumed flag and subject are never
        // changed by running it. The first parameter is the value handed to create, and the second
        // is the caller's continuation.
        return (create(p1, p2 as Continuation<*>) as SuspendTagLambda).invokeSuspend(Result.success(Unit))
    }
}
