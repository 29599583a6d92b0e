/*
 * Implements many unrelated single-argument callbacks in one class. The kind byte picks a branch
 * of invoke, state supplies the captured value, and p1 is cast to the type that branch expects.
 * The branches cover cancellation and cache-error hooks, view-tag lookup, node-tree traversal,
 * edit-command logging, connection cleanup and scroll-delta handling. A state or argument of the
 * wrong type fails with ClassCastException. Kind 9 recurses by creating new instances of itself.
 * The secondary constructor always yields kind 12.
 */
package unnamed

import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction as TraversalAction
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.CancellationSignal
import android.view.View
import java.io.IOException
import java.lang.reflect.Method
import java.util.concurrent.CompletableFuture
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.text.StringsKt
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.internal.ExceptionsConstructorKt
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import nl.adaptivity.xmlutil.util.impl.FragmentNamespaceContext
import okhttp3.internal.cache.DiskLruCache
import okio.ForwardingFileSystem
import okio.Path
import org.json.JSONObject

/**
 * One Function1 implementation shared by many lambdas; [kind] selects the body and [state] holds its capture.
 */
class DispatchFunction1(
    val state: Any,
    val kind: Byte,
) : Function1<Any?, Any?> {

    /**
     * Builds the command-formatting callback, with the command as state and kind fixed at 12.
     */
    constructor(c: EditCommand, yf: CommandLogOwner) : this(c, 12)

    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val signal = state as CancellationSignal
                // Cancels the signal only when a non-null Throwable arrives; a null argument
                // leaves it untouched.
                if (p1 as Throwable? != null) {
                    signal.cancel()
                }
                return Unit
            }
            1 -> {
                val owner = state as LazyOwner
                p1 as NodeScope
                // Creates the ValueCache on the first call and stores it on the owner, so later
                // calls return that same cache.
                val cv =
                    owner.cachedValue ?: ValueCache(owner.initializer).also {
                        owner.cachedValue = it
                    }
                return cv
            }
            2 -> {
                val b = state as TagLookup
                val node = p1 as NodeScope
                var view = (LocalReader.read(node, AndroidLocals.viewKey) as ViewRef).view
                // Starts at the view read from the node's locals and walks up through its parents
                // until one has a tag under the key. Returns null when none does.
                return generateSequence(view) {
                    ViewParents.parentOf(it) as? View
                }.firstNotNullOfOrNull { it.getTag(b.tagKey()) }
            }
            3 -> {
                return ContextualSerializer.a(state as ContextualSerializer<*>, p1 as ClassSerialDescriptorBuilder)
            }
            4 -> {
                val byArr = state as ByteArray
                val byteArray = p1 as ByteArray
                // A null decode result is turned into an exception instead of being returned.
                return BitmapFactory.decodeByteArray(byArr, 0, byArr.size)
                    ?: throw Exception("BitmapFactory returned null.")
            }
            5 -> {
                val str = state as JSONObject
                val midiJSON = p1 as JSONObject

                // A null parse result is turned into an exception.
                return Manifest.fromJSON(str)
                    ?: throw Exception("Manifest.fromJSON returned null")
            }
            6 -> {
                val b = state as SourceSearchViewModel
                val n = p1 as String
                // Every query change is stored. An empty query also cancels the running search,
                // clears the source filter and results, and sets the query to empty again.
                b.queryState.value = n
                if (n.isEmpty()) {
                    b.searchJob?.cancel()
                    b.sourceFilterState.value = null
                    b.resultsState.value = emptyList()
                    b.queryState.value = ""
                }
                return Unit
            }
            7 -> {
                val it = state as DiskLruCache
                val q = p1 as IOException
                return DiskLruCache.h(it, q)
            }
            8 -> {
                val it = state as DiskLruCache2
                val q = p1 as IOException
                // An I/O error only marks the cache as having errors; the exception is not
                // rethrown.
                it.hasErrors = true
                return Unit
            }
            9 -> {
                val it = state as MultiHelper
                val q = p1 as TraversableNode
                // Detached nodes skip their subtree. For an attached node, its pending child is
                // visited by a fresh kind-9 visitor. The child's descendants are traversed only if
                // that visit returns ContinueTraversal. Child and owner are then cleared, so the
                // same child is not visited again through this node.
                return if (!q.node.isAttached) {
                    TraversalAction.SkipSubtreeAndContinueTraversal
                } else {
                    val x = q.child
                    if (x != null) {
                        val child = x as TraversableNode
                        val visitor = DispatchFunction1(it, 9)
                        if (visitor.invoke(child) == TraversalAction.ContinueTraversal) {
                            TreeWalk.traverseDescendants(child, visitor)
                        }
                    }
                    q.child = null
                    q.owner = null
                    TraversalAction.ContinueTraversal
                }
            }
            10 -> {
                val qr = state as NodeFilter
                val it = p1 as TreeElement
                // Elements that are not filterable pass by default; filterable ones are judged by
                // the NodeFilter.
                return (it as? FilterableElement)?.let { element -> qr.invoke(element) as Boolean } ?: true
            }
            11 -> {
                val s = state as Scope2
                val href = p1 as String
                // Returns the index of the first reading-order link whose URL, prefixed with '/',
                // matches href once both go through the same '#' handling. Returns -1 when none
                // matches.
                return (s.publication.readingOrder as List<ReadingLink>).indexOfFirst {
                    StringsKt.x(
                        StringsKt.g0(href, '#'),
                        "/" + StringsKt.g0(ReadingLink.url(it, null, 3).toString(), '#'),
                    )
                }
            }
            12 -> {
                val xf = state as EditCommand
                val e = p1 as EditCommand
                // The captured command gets " > " and every other command gets three spaces, so
                // the entries line up and the captured one stands out.
                val prefix = if (xf === e) " > " else "   "
                // Text commands report only text length and cursor position, not the text itself.
                // Subclasses not listed fall back to their class name, or a placeholder for
                // anonymous classes.
                val description = when (e) {
                    is CommitTextCommand -> TextJoin.join(
                        "CommitTextCommand(text.length=",
                        e.annotatedText.text.length,
                        e.newCursorPosition,
                        ", newCursorPosition=",
                        ")",
                    )
                    is SetComposingTextCommand -> TextJoin.join(
                        "SetComposingTextCommand(text.length=",
                        e.annotatedText.text.length,
                        e.newCursorPosition,
                        ", newCursorPosition=",
                        ")",
                    )
                    is ComposingRegionCommand -> e.toString()
                    is DeleteSurroundingCommand -> e.toString()
                    is DeleteCodePointsCommand -> e.toString()
                    is SelectionCommand -> e.toString()
                    is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                    is DeleteAllCommand -> "DeleteAllCommand()"
                    else -> "Unknown EditCommand: " + (e::class.simpleName ?: "{anonymous EditCommand}")
                }
                return prefix + description
            }

            13 -> {
                val it = state as ArchiveEntryLength
                val p = p1 as ChapterSource
                // Builds a PositionCalculator from the chapter's reading order, layout and
                // container, plus the captured entry length.
                return PositionCalculator(p.manifest.readingOrder, p.manifest.metadata.layout, p.container, it)
            }
            14 -> {
                return ExceptionsConstructorKt.d(state as Method, p1 as Throwable)
            }
            15 -> {
                val cd = state as SwitchFunction
                val e = p1 as ModuleScope
                // Registers the captured function under RegisteredService in the module's
                // registry.
                e.registry.register(RegisteredService::class, cd)
                return Unit
            }
            16 -> {
                return (state as ComposeList).let { list ->
                    (p1 as DisposeScope).let { dc ->
                        val elements = list.content
                        val n = list.size
                        // Reads only the first size slots of content, not the whole backing array.
                        for (i in 0 until n) {
                            (elements[i] as TrackedEntry).dispose()
                        }
                        Unit
                    }
                }
            }
            17 -> {
                val yz = state as FontFamilyResolver
                val cd = p1 as Request2
                // Resolves a copy of the request whose first field is null and whose other fields
                // are copied, then returns the resolved value.
                return yz.resolve(Request2(null, cd.weight, cd.style, cd.synthesis, cd.cacheKey)).value
            }
            18 -> {
                return ForwardingFileSystem.h(state as ForwardingFileSystem, p1 as Path)
            }
            19 -> {
                return FragmentNamespaceContext.a(state as FragmentNamespaceContext, p1 as String)
            }
            20 -> {
                return FutureKt.a(state as CompletableFuture<*>, p1 as Throwable)
            }
            21 -> {
                val channel = state as Channel<Unit>
                // compareAndSet lets only the caller that flips the flag from false to true send.
                // Repeated notifications collapse into one queued Unit until the flag is false
                // again.
                if (ApplyNotifications.pending.compareAndSet(false, true)) {
                    channel.trySend(Unit)
                }
                return Unit
            }
            22 -> {
                val k = state as DrawCallbackNode
                val rb = p1 as DrawScope2
                val dc = rb.drawContext().canvas()
                // Passes the draw context's canvas and layer to onDraw; nothing happens when no
                // callback is set.
                k.onDraw?.invoke(dc, rb.drawContext().layer as LayerHandle)
                return Unit
            }
            23 -> {
                val it = state as ChangeHandler
                val p = p1 as ChangeValue
                // The handler is updated before onChange runs, so the callback runs after the new
                // value is applied.
                it.update(p)
                val callback = it.onChange
                callback?.invoke(p)
                return Unit
            }
            24 -> {
                val arg = state as Bitmap
                p1 as ChapterSource

                return BitmapResource(arg)
            }

            25 -> {
                val e = state as ConnectionGroup
                val s = p1 as ConnectionEntry
                val lc = s.connection
                // Closes the entry's connection and clears it before the entry is removed.
                if (lc != null) {
                    lc.closeConnection()
                    s.connection = null
                }
                val n = e.connections
                var i = -1
                for (index in 0 until n.size) {
                    if (n.content[index] == s) {
                        i = index
                        break
                    }
                }
                // Removes the entry by equality at its first match. onEmpty runs whenever the list
                // ends up empty, including when the entry was not found and the list was already
                // empty.
                if (i >= 0) n.removeAt(i)
                if (n.size == 0) e.onEmpty.invoke()
                return Unit
            }
            26 -> {
                return (state as LayoutBlocks).blockAt(p1 as Int)
            }
            27 -> {
                val it = state as IntPair
                val x0 = -(p1 as Float)
                // The incoming delta is negated here, and the result is negated back on return. A
                // delta in a direction the layout cannot scroll consumes nothing.
                val x = if ((x0 < 0f && !it.canScrollForward()) || (x0 > 0f && !it.canScrollBackward())) 0f else {
                    // pendingScroll is expected to be within ±0.5 on entry. A larger value is
                    // reported but still added to.
                    if (!(abs(it.pendingScroll) <= 0.5f)) {
                        ErrorReporter.report("entered drag with non-zero pending scroll")
                    }
                    it.pendingScroll += x0
                    if (abs(it.pendingScroll) > 0.5f) {
                        val x1 = it.pendingScroll
                        // Only whole pixels are shifted. For example, a pending 3.7 rounds to k =
                        // 4.
                        val k = x1.roundToInt()
                        val dp = (it.layoutState.value as LayoutSnapshot).shifted(k, !it.reverse)
                        // both layouts must accept the shift, otherwise it is dropped
                        val q = dp?.let { first ->
                            val current = it.secondaryLayout
                            if (current == null) {
                                first
                            } else {
                                current.shifted(k, true)?.let { second ->
                                    it.secondaryLayout = second
                                    first
                                }
                            }
                        }
                        // When the shift is accepted, the new layout is applied and the scroll
                        // trigger fires. Otherwise the target is remeasured and listeners receive
                        // the current layout. Both paths report the amount consumed from
                        // pendingScroll.
                        if (q != null) {
                            it.applyLayout(q, it.reverse, true)
                            it.scrollTrigger.value = Unit
                            it.notifyScrolled(x1 - it.pendingScroll, q)
                        } else {
                            val j = it.remeasurement
                            if (j != null) {
                                (j as RemeasureTarget).remeasure()
                            }
                            it.notifyScrolled(x1 - it.pendingScroll, it.currentLayout())
                        }
                    }
                    // More than half a pixel still pending counts as unconsumed and is then
                    // zeroed. For example, x0 = 3.7 with 1.0 left gives 2.7. Otherwise the whole
                    // delta counts as consumed.
                    if (!(abs(it.pendingScroll) <= 0.5f)) {
                        (x0 - it.pendingScroll).also { _ ->
                            it.pendingScroll = 0f
                        }
                    } else x0
                }
                return (-x)
            }
            28 -> {
                val c = state as ItemContentOwner
                val hc = p1 as ContextHolder
                // Wraps the captured owner in a kind-8 KindedLambda; the argument plays no part.
                return KindedLambda(c, 8)
            }
            else -> {
                // Every kind above 28 lands here and wraps the owner in a kind-10 KindedLambda.
                val cd = state as ItemScopeOwner
                p1 as ContextHolder
                return KindedLambda(cd, 10)
            }
        }
    }
}
