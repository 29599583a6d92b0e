/*
 * Packs many small callbacks into one class: a kind byte picks the behaviour and up to four
 * captured values sit in the slots first to fourth. Each secondary constructor places its
 * arguments into slots in the order its branch casts them back, so the constructor, the slot order
 * and the branch must change together. The no-argument invoke switches on kind to update state,
 * post tasks, launch coroutines or build objects. The two-argument invoke switches on the same
 * byte through type, with the target in first and the flag in second, and runs unrelated code. An
 * instance therefore has to be called through the invoke form its constructor set up; the wrong
 * form or kind fails with a ClassCastException.
 */
package unnamed

import android.content.Context
import android.content.Intent

import androidx.work.impl.foreground.SystemForegroundService

import java.util.ArrayList
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import nl.adaptivity.xmlutil.serialization.XML
import nl.adaptivity.xmlutil.serialization.structure.SafeParentInfo
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor

import top.almedor.plothaven.feature.reader.EbookReaderActivity
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineContextKt

class DispatchLambda(
    val kind: Byte,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : () -> Any?, Function2<Any?, Any?, Any?> {

    /**
     * Kind 13 stores host, content and the first two callbacks; the fifth argument is not stored.
     */
    constructor(host: SlotHost, content: SlotContent, primary: CallbackRef, secondary: CallbackRef, ignored: CallbackRef) : this(13, host, content, primary, secondary)
    /**
     * The first two parameters are swapped into the slots; the marker only selects this overload.
     */
    constructor(kind: Byte, second: Any?, first: Any?, third: Any?, fourth: Any?, marker: Boolean) : this(kind, first, second, third, fourth)
    /**
     * Kind 9 puts context in the second slot and id in the third, matching branch 9's casts.
     */
    constructor(viewModel: CollectionsViewModel, id: String, context: Context, selection: StateCell) : this(9, viewModel, context, id, selection)
    /**
     * Kind 14 puts resultState in the third slot and nameState in the fourth.
     */
    constructor(viewModel: CollectionsViewModel, items: List<*>, nameState: StateCell, resultState: StateCell) : this(14, viewModel, items, resultState, nameState)
    constructor(updater: ForegroundUpdater, workId: UUID, info: NotificationSpec, context: Context) : this(16, updater, context, workId, info)
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Byte) : this(kind, first, second, third, fourth)
    constructor(value: String, inputState: StateCell, committedState: StateCell, clearedState: StateCell) : this(15, value, committedState, clearedState, inputState)
    /**
     * Kind 2 puts onDone first, context second and books third.
     */
    constructor(books: ArrayList<*>, onDone: Function0<*>, context: Context, selection: StateCell) : this(2, onDone, context, books, selection)
    constructor(items: List<*>, scope: CoroutineScope, state: StateCell, viewModel: CollectionsViewModel) : this(10, scope, items, viewModel, state)

    override fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> {
                val scope = first as CoroutineScope
                val context = second as Context
                val items = third as ArrayList<*>
                val state = fourth as StateCell
                // The coroutine is only launched; invoke returns before it runs.
                scope.launch(
                    block = ItemsCoroutine(context, items, state, null)
                )
                return Unit
            }
            1 -> {
                (first as Binder).bind(second as Function0<*>, third as BindSpec, fourth as BindTarget)
                return Unit
            }
            2 -> {
                val books = third as ArrayList<BookEntry>
                val onDone = first as Function0<*>
                val context = second as Context
                val selection = fourth as StateCell
                for (book in books) {
                    // The repository and the selection are looked up again on every iteration, so
                    // each book sees the current selection value.
                    val store = Repositories.from(context).books
                    val id = book.id
                    val selected = (selection.value as Set<*>).toList()
                    val stored = store.find(id)
                    var tags: List<String>? = if (stored != null) stored.tags else null
                    // A book missing from the store is treated as having no tags.
                    if (tags == null) tags = emptyList()
                    val affected = tags.q(selected.toSet() as Iterable<*>)
                    val keys = ArrayList<String>(affected.j())
                    // Each key joins the book id and a tag with "|", so id "b1" and tag "fav" give
                    // "b1|fav".
                    for (tag in affected as Iterable<String>) keys.add(StringBuilder(id).append("|").append(tag).toString())
                    (store.queue as TaskQueue).post(StoreTask(keys, id, selected, 9.toByte()))
                    (store.onChanged as Function0<*>).invoke()
                }
                onDone.invoke()
                return Unit
            }
            3 -> {
                val context = second as Context
                val book = first as BookEntry
                val onDone = third as Function0<*>
                val visible = fourth as StateCell
                // The book is deleted first, then the visibility state is set to false, then
                // onDone runs.
                Repositories.from(context).books.delete(book.id)
                visible.value = java.lang.Boolean.FALSE
                onDone.invoke()
                return Unit
            }
            4 -> {
                val activity = first as EbookReaderActivity
                val location = second as TextLocation
                val text = third as String
                val noteText = fourth as StateCell
                activity.addAnnotation(AnnotationKind.NOTE, location, text, noteText.value as String)
                // The note text is read before noteState is cleared.
                activity.noteState.value = null
                return Unit
            }
            5 -> {
                val activity = first as EbookReaderActivity
                val annotation = second as BookAnnotation
                val onDone = third as Function0<*>
                val state = fourth as StateCell
                val store = Repositories.from(activity).books
                val id = annotation.id
                val callback = StateCallback(state, 14.toByte())
                (store.queue as TaskQueue).post(CallbackTask(1.toByte(), id, callback))
                // onDone runs as soon as the task is posted, not when the queued task finishes.
                onDone.invoke()
                return Unit
            }
            6 -> {
                val deps = first as ReaderDeps
                val location = second as TextLocation
                val input = third as LayoutInput
                val listener = fourth as PageListener
                // Unlike the other branches, this one returns a newly built value rather than
                // Unit.
                return PageLayoutState(
                    deps.document as LoadedBook,
                    location,
                    input,
                    deps.style as PageStyle,
                    (deps.config as ReaderConfig).value,
                    listener
                )
            }
            7 -> {
                val from = first as Float?
                val animator = second as RangeAnimator
                val to = third as Float?
                val spec = fourth as AnimationSpecSource
                // The animation is rebuilt only when a bound changes: from 0f to 1f called again
                // with 0f and 1f does nothing.
                if (from != animator.from || to != animator.to) {
                    animator.from = from
                    animator.to = to
                    animator.animation = TargetAnimation(spec, TypeConverters.floatType, from, to, null)
                    // Restarting marks the host as running and the animator as not finished and
                    // pending.
                    animator.host.running.value = java.lang.Boolean.TRUE
                    animator.finished = false
                    animator.pending = true
                }
                return Unit
            }
            8 -> {
                val callback = first as Function2<Any?, Any?, Any?>
                val row = second as CollectionRow
                (fourth as StateCell).value = null
                val title = row.entry.name()
                val collection = CollectionsViewModel.findCollection(row)
                callback.invoke(title, collection?.id)
                return Unit
            }
            9 -> {
                val viewModel = first as CollectionsViewModel
                val id = third as String
                val context = second as Context
                val selection = fourth as StateCell
                viewModel.updateMembers(id, selection.value as Set<*>, true, Repositories.from(context).collections.get(id).options)
                // The selection is reset after use, so a repeated call passes an empty set.
                selection.value = emptySet<Any>()
                return Unit
            }
            10 -> {
                CollectionActions.applySelection(second as List<*>, first as CoroutineScope, fourth as StateCell, third as CollectionsViewModel)
                return Unit
            }
            11 -> {
                val controller = first as SheetController
                val primary = second as CallbackRef
                val secondary = third as CallbackRef
                val tertiary = fourth as CallbackRef
                controller.primary = primary
                controller.secondary = secondary
                controller.tertiary = tertiary
                return Unit
            }
            12 -> {
                val controller = second as SheetController
                val scope = first as CoroutineScope
                val animator = third as SheetAnimator
                val onHidden = fourth as Function0<*>
                // If the sheet is expanded and has a partially-expanded anchor, two coroutines are
                // launched and onHidden is never called.
                if (controller.sheetState.currentValue.value == SheetPosition.Expanded) {
                    val anchors = controller.sheetState.anchors()
                    val partial = SheetPosition.PartiallyExpanded
                    if (anchors.positions.containsKey(partial)) {
                        scope.launch(block = AnimateBlock(animator, null, 1.toByte()))
                        scope.launch(block = SheetBlock(controller, null, 0.toByte()))
                        return Unit
                    }
                }
                // Otherwise the sheet coroutine runs with flag 1, and onHidden is called when that
                // job completes.
                scope.launch(block = SheetBlock(controller, null, 1.toByte())).invokeOnCompletion(CompletionCallback(onHidden, 1.toByte()))
                return Unit
            }
            13 -> {
                val host = first as SlotHost
                val content = second as SlotContent
                val primary = third as CallbackRef
                val secondary = fourth as CallbackRef
                host.content.value = content
                host.primary = primary
                host.secondary = secondary
                return Unit
            }
            14 -> {
                val viewModel = first as CollectionsViewModel
                val items = second as List<*>
                val nameState = fourth as StateCell
                val resultState = third as StateCell
                var result: String? = null
                val value = nameState.value as String
                val existing = viewModel.findByName(value, null)
                // An existing name fills resultState with a non-null value, so the items below are
                // not added and the name is kept.
                if (existing != null) {
                    result = existing
                } else {
                    viewModel.queue.post(NameTask(value, 19.toByte()))
                    // The recorded event uses the trimmed name, while addItems below receives the
                    // untrimmed nameState value.
                    viewModel.record(CollectionEvent("create", value.trim().toString(), null, null, 28))
                }
                resultState.value = result
                if (resultState.value as String? == null) {
                    if (!items.isEmpty()) viewModel.addItems(nameState.value as String, items, true)
                    nameState.value = ""
                }
                return Unit
            }
            15 -> {
                val value = first as String
                val inputState = fourth as StateCell
                val committedState = second as StateCell
                val clearedState = third as StateCell
                // The input and committed states get the same value, and the third state is
                // cleared.
                inputState.value = value
                committedState.value = value
                clearedState.value = null
                return Unit
            }
            16 -> {
                val updater = first as ForegroundUpdater
                val workId = third as UUID
                val info = fourth as NotificationSpec
                val context = second as Context
                val id = workId.toString()
                val spec = updater.specs.find(id)
                // The work spec must exist and must not be finished; otherwise Checks.fail is
                // called with the message below.
                if (spec != null && !spec.state.isFinished()) {
                    val processor = updater.processor
                    // The move happens under the processor lock. A runner is moved from enqueued
                    // to foreground only if one was enqueued, and a wake lock is created and
                    // acquired only when none is held.
                    synchronized(processor.lock) {
                        WorkLogger.get().log(WorkProcessor.TAG, "Moving WorkSpec ($id) to the foreground")
                        val runner = processor.enqueued.remove(id)
                        if (runner != null) {
                            if (processor.wakeLock == null) {
                                processor.wakeLock = WakeLocks.create(processor.context).also { it.acquire() }
                            }
                            processor.foreground.put(id, runner)
                            val intent = ForegroundIntents.startIntent(processor.context, WorkIds.idOf(runner.spec), info)
                            processor.context.startForegroundService(intent)
                        }
                    }
                    val generationalId = WorkIds.idOf(spec)
                    val intent = Intent(context, SystemForegroundService::class.java)
                    intent.setAction("ACTION_NOTIFY")
                    intent.putExtra("KEY_NOTIFICATION_ID", info.notificationId)
                    intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", info.serviceType)
                    intent.putExtra("KEY_NOTIFICATION", info.notification)
                    intent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId)
                    intent.putExtra("KEY_GENERATION", generationalId.generation)
                    // The notify intent is sent even when no runner was moved under the lock
                    // above.
                    context.startService(intent)
                } else {
                    Checks.fail("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                // This branch returns null, not Unit.
                return null
            }
            else -> return XmlDescriptor.a(
                first as XML.XmlCodecConfig,
                second as SafeParentInfo,
                third as SafeParentInfo,
                fourth as XmlDescriptor
            )
        }
    }

    /** The two-argument variant: target in the first slot, flag in the second, type in the kind. */
    constructor(target: Any, flag: Boolean, type: Byte) : this(type, target, flag, null, null)
    /**
     * Reading target throws if the first slot is null.
     */
    val target: Any get() = first!!
    val flag: Boolean get() = second as Boolean
    val type: Byte get() = kind

    /**
     * A non-zero int flag counts as true, and the kind is 0.
     */
    public constructor(target: ContentState, unused: Int, flag: Int) : this(target, flag != 0, 0.toByte())

    public constructor(target: Any, flag: Boolean, unused: Int, type: Byte) : this(target, flag, type)

    /**
     * Builds kind 1 with the lambda as the target.
     */
    public constructor(flag: Boolean, unused: Int, target: () -> Unit) : this(target, flag, 1.toByte())

    /**
     * The Composer-based types read only p1. Type 3 uses both arguments as a context and an
     * element, and type 4 uses them as a draw scope and an offset.
     */
    public override operator fun invoke(p1: Any?, p2: Any?): Any = when (type) {
        0.toByte() -> ContentViews.contentView(
            target as ContentState,
            p1 as Composer,
            Composer.updateChangedFlags(1),
            if (flag) 1 else 0
        )
        1.toByte() -> StateMerger.actionButton(flag, target as () -> Unit, p1 as Composer, Composer.updateChangedFlags(1))
        2.toByte() -> ClickableModifier.readerControls(target as ReaderController, flag, p1 as Composer, Composer.updateChangedFlags(1))
        3.toByte() -> CoroutineContextKt.c(
            target as Ref.ObjectRef<CoroutineContext>,
            flag,
            p1 as CoroutineContext,
            p2 as CoroutineContext.Element
        )
        4.toByte() -> {
            val colors = target as IndicatorColors
            val scope = p1 as DrawScope
            val offset = p2 as ColorValue
            val ovalSize = IndicatorTokens.dotSize
            val color = colors.color(flag, true)
            // The radius is half the dot size in pixels: if toPx gives 8f, the circle has radius
            // 4f.
            val radius = scope.toPx(ovalSize) / 2.0f
            scope.drawCircle(color, radius, offset.packedValue)
        }
        else -> FutureUtils.statsPanel(target as StatsView, flag, p1 as Composer, Composer.updateChangedFlags(1))
    }
}
