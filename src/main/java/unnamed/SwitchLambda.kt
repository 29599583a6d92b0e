/*
 * A single function object whose invoke chooses one of many behaviours by kind. It casts its five
 * captured slots to types that are fixed per branch and treats the call argument as that branch's
 * input. Kinds 0 and 2 set something up and return a DisposeHandler. Kinds 3 and 4 start or post
 * background work, 5 computes a new pinned-series state, 6 follows a drag, 7 renders list windows,
 * 8 draws a caret, and 9 and any other kind encode XML. The secondary constructors reorder their
 * arguments into the primary slot order, so a kind paired with the wrong slot types fails with
 * ClassCastException when invoked.
 */
package unnamed

import androidx.compose.ui.graphics.SolidColor
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import javax.xml.namespace.QName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round
import kotlinx.serialization.SerializationStrategy
import nl.adaptivity.xmlutil.XmlWriter
import nl.adaptivity.xmlutil.serialization.XML
import androidx.compose.runtime.DisposableEffectScope as ContextHolder
import unnamed.LauncherResultCallback as LoadCallback

/**
 * In the primary constructor, text sits between second and third, and each branch reads it as a
 * different type.
 */
class SwitchLambda(
    val first: Any?,
    val second: Any?,
    val text: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Byte,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val model = first as ModelHolder
                val loader = second as ResourceLoader
                val storage = text as String
                val keySerializer = third as IntentContract
                val entryHolder = fourth as MutableState<ModelHolder?>
                val entry = value as ContextHolder
                // The handle returned by the loader is stored on the model, and the callback wraps
                // entryHolder so loaded results are written into that state.
                model.handle = loader.load(storage, keySerializer, LoadCallback(entryHolder, 0.toByte()))
                return DisposeHandler(model, 0.toByte())
            }

            1 -> {
                val self = first as LayoutCache
                val this_ = second as me_2
                val cache = text as ImeOptions
                val result = third as TaggedDispatchLambda
                val callback = fourth as (Any?) -> Any?
                val next = value as TextInputRequest
                // When modifier is null, x, y and timeSpan all become null on the request.
                val placementData = this_.modifier
                next.layoutCache = self
                next.params = cache
                next.source = result
                next.callback = callback
                next.x = placementData?.x
                next.y = placementData?.y
                next.timeSpan = placementData?.lookup(LookupTimeouts.key)
                return Unit
            }

            2 -> {
                val context = first as ContainerView
                val feedHandler = second as () -> Any?
                val hdrState = third as WindowFlags
                val callback = text as String
                val scrollHandler = fourth as LayoutDirection
                val surface = value as ContextHolder
                // The view is added to its host before bind, and the returned handler is built
                // over the same view with kind 2.
                context.host.addView(context, context.hostParams)
                context.bind(feedHandler, hdrState, callback, scrollHandler)

                return DisposeHandler(context, 2.toByte())
            }

            3 -> {
                val backendScope = first as CoroutineScope
                val importedTitle = second as MutableState<String?>
                val importError = third as MutableState<String?>
                val pendingAction = fourth as MutableState<String?>
                val importer = text as AppServices
                val uri = value as Uri?
                return uri?.let {
                    pendingAction.value = "restore"
                    importedTitle.value = null
                    backendScope.launch(
                        block = SuspendTask(importer, uri, importError, importedTitle, null, 3.toByte())
                            as suspend CoroutineScope.() -> Unit
                    )
                    Unit
                } ?: Unit
            }

            4 -> {
                val key = first as String?
                val prefs = second as MangaReaderPrefs
                val models = third as AppServices
                val feedHandler = fourth as MutableState<String>
                val scrollHandler = text as String?
                val scrollCallback = value as (MangaReaderPrefs) -> MangaReaderPrefs
                // For example, when feedHandler holds "series" and scrollHandler is "abc", scopeId
                // is "abc"; for any other feed value it is null.
                val scopeId = if (feedHandler.value == "series") scrollHandler else null
                if (key != null) {
                    val next = scrollCallback(prefs)
                    // scrollCallback runs once here to preview the change. If the reading
                    // direction object differs by reference, only a posted direction action is
                    // sent and dispatch is skipped.
                    if (next.readingDirection !== prefs.readingDirection) {
                        models.networkHelper.sink.post(ActionLambda(key, next.readingDirection, 18.toByte()))
                        return Unit
                    }
                }
                // When key is null or the direction is unchanged, the callback itself is
                // dispatched, scoped by scopeId.
                models.networkHelper.dispatch(scopeId, ActionLambda(scrollCallback, models, 19.toByte()))
                return Unit
            }

            5 -> {
                val id = text as String
                val previous = first as Series
                val updated = second as Series
                val notPinned = updated.pinned
                val oldTitle = third as String
                val newTitle = fourth as IndexedTitle
                val state = value as PinnedSeriesState
                // For example, with series {a, t}, id a, previous pinned, updated not pinned and
                // oldTitle t: removing a gives {t}, adding a back gives {t, a}, and removing t
                // leaves {a→previous}.
                val seriesWithTitleUpdate = state.series - id
                val seriesWithSelectionUpdate = if (previous.pinned) {
                    seriesWithTitleUpdate + (id to previous)
                } else {
                    seriesWithTitleUpdate
                }
                val nextSeries = if (notPinned) {
                    seriesWithSelectionUpdate + (oldTitle to updated)
                } else {
                    seriesWithSelectionUpdate - oldTitle
                }

                // Because shouldIndex requires a non-null timestamp, the !! below cannot throw.
                val shouldIndex = newTitle.enabled && newTitle.timestamp != null
                val indexByTitle = state.seriesById - id
                // distinct keeps the first occurrence, so an existing timestamp keeps its place:
                // order [5, 7] with timestamp 5 stays [5, 7].
                val nextShelf = if (shouldIndex) {
                    (state.order + newTitle.timestamp!!).distinct()
                } else {
                    state.order
                }
                // id is always removed, and oldTitle is appended only when the title is not
                // indexed, updated is not pinned and a timestamp exists; for example, [a, b] with
                // id a and oldTitle t becomes [b, t].
                val nextRecentShelf = if (!shouldIndex && !notPinned && newTitle.timestamp != null) {
                    (state.recent - id + oldTitle).distinct()
                } else {
                    state.recent - id
                }

                // copy keeps every other field of the state unchanged.
                return state.copy(
                    series = nextSeries,
                    seriesById = indexByTitle,
                    order = nextShelf,
                    recent = nextRecentShelf,
                )
            }

            6 -> {
                val recognizer = first as GestureTracker
                val anchorRef = second as Ref.ObjectRef<BoundsRect?>
                val lastDragDeltaRef = text as Ref.FloatRef
                val steering = third as DragState
                val hasDeltaRef = fourth as Ref.BooleanRef
                val polarity = value as Float
                // When no entry matches the pointer, none of the refs change and false is
                // returned.
                val nd = GestureTracker.find(recognizer.pointerId)
                if (nd != null) {
                    val pending = recognizer.importer
                    val time = nd.time
                    val position = nd.delta
                    // the packed position holds x in the high and y in the low 32 bits
                    pending.horizontal.animate(time, Float.fromBits((position shr 32).toInt()))
                    pending.vertical.animate(time, Float.fromBits((position and 0xffffffffL).toInt()))
                    // anchorRef must already hold a rect here, because the !! throws on null.
                    val merged = anchorRef.element!!.union(nd)
                    anchorRef.element = merged
                    lastDragDeltaRef.element = steering.fromDrag(steering.toDrag(merged.delta))
                    // hasDeltaRef becomes true only when the round-tripped drag delta differs from
                    // polarity by more than the near-zero tolerance.
                    hasDeltaRef.element = !FutureUtils.isNearZero(lastDragDeltaRef.element - polarity)
                }
                return nd != null
            }

            7 -> {
                val allow = first as Ref.BooleanRef
                val items = second as ArrayList<ListItem>
                val start = text as Ref.IntRef
                val renderer = third as ListRenderer
                val extras = fourth as Bundle
                val item = value as ListItem
                // allow is set on every call, whether or not the item is found.
                allow.element = true
                // The window runs from start through the item inclusive, and start then moves past
                // it: with start 0 and the item at index 2, the window is indices 0 to 2 and start
                // becomes 3. Items must arrive in list order, since subList needs start no greater
                // than end + 1.
                val end = items.indexOf(item)
                val window = if (end != -1) {
                    val subList = items.subList(start.element, end + 1)
                    start.element = end + 1
                    subList
                } else {
                    // An item not found in the list gets an empty window and leaves start
                    // unchanged.
                    emptyList()
                }
                renderer.render(item.key, extras, item, window)
                return Unit
            }

            8 -> {
                val state = first as CursorAlpha
                val layout = second as OffsetMapping
                val layoutCache = text as LayoutCache
                val caretColor = third as PaintSource
                val paint = fourth as SolidColor
                val layoutCoordinates = value as ContentDrawer

                layoutCoordinates.flush()
                val c = layoutCoordinates.canvasState
                val color = state.scale.current()
                // A scale value of 0 draws nothing, so the caret is hidden for that frame.
                if (color != 0f) {
                    val brush = layoutCache.key
                    // The high 32 bits of layoutCache.key give the text offset, which is mapped to
                    // a layout index.
                    val caretIndex = layout.offsetToIndex((brush shr 32).toInt())
                    val measured = caretColor.measured()
                    // Without a measured layout, the caret falls back to a zero rect at the
                    // origin.
                    val anchor = if (measured != null) {
                        measured.textLayout.cursorRect(caretIndex)
                    } else {
                        FloatRect(0f, 0f, 0f, 0f)
                    }
                    // The line width is 2 converted to pixels, floored and kept at least 1; at 1.5
                    // pixels per unit it is 3.
                    val corrected = floor(layoutCoordinates.toPx(2f)).coerceAtLeast(1f)
                    // The x position is clamped so the whole line stays inside the canvas width,
                    // which is read from the high 32 bits of size.
                    val rawX = (anchor.left + corrected / 2)
                        .coerceAtMost(Float.fromBits((c.size() shr 32).toInt()) - corrected / 2)
                        .coerceAtLeast(corrected / 2)
                    // odd line widths are centred on half pixels
                    val caretX = if (corrected.toInt() % 2 == 1) floor(rawX) + 0.5f else round(rawX)
                    // Both end points put caretX in the high 32 bits and the top or bottom in the
                    // low 32 bits.
                    val start = (caretX.toRawBits().toLong() shl 32) or (anchor.top.toRawBits().toLong() and 0xffffffffL)
                    val end = (caretX.toRawBits().toLong() shl 32) or (anchor.bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = c.drawParams.canvas
                    // The paint is created once, set up and cached on the canvas state, so later
                    // draws reuse it.
                    val nativePaint = c.paint ?: BorderModifier.createPaint().also {
                        it.setup(1)
                        c.paint = it
                    }
                    val androidPaint = nativePaint.nativePaint
                    paint.applyTo(color, c.size(), nativePaint)
                    // Each paint property is written only when it differs from the wanted value,
                    // which leaves an already-matching paint untouched.
                    if (nativePaint.colorFilter != null) nativePaint.setColorFilter(null)
                    if (nativePaint.style != 3) nativePaint.setStyle(3)
                    if (androidPaint.strokeWidth != corrected) nativePaint.setStrokeWidth(corrected)
                    if (androidPaint.strokeMiter != 4f) androidPaint.strokeMiter = 4f
                    if (nativePaint.strokeCap != 0) nativePaint.strokeCap = 0
                    if (nativePaint.strokeJoin != 0) nativePaint.strokeJoin = 0
                    if (nativePaint.pathEffect != null) nativePaint.setPathEffect(null)
                    if (!androidPaint.isFilterBitmap) nativePaint.setFilterQuality(1)
                    canvas.drawLine(start, end, nativePaint)
                }
                return Unit
            }

            9 -> {
                val self = first as XML
                val writer = second as XmlWriter
                val serializer = text as SerializationStrategy<Any?>
                val rootName = fourth as QName?
                val primitive = value as XML.XmlCodecConfig
                // third is passed to the encoder without a cast.
                return XmlEncoding.d(
                    self, writer, serializer, third, rootName, primitive
                )
            }


            else -> {
                // These casts keep no result, but they throw before the call when a slot holds
                // another type and let the values pass as typed; fourth is passed uncast.
                text as String
                first as SerializationStrategy<Any?>
                second as XML
                third as XmlWriter
                value as XML.XmlCodecConfig
                return XmlEncoding.k(
                    text, first, second, third, fourth, value
                )
            }
        }
    }

    /**
     * This constructor takes text first and forwards it into the primary slot order with the given
     * kind.
     */
    constructor(
        text: String?,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        kind: Byte,
    ) : this(first, second, text, third, fourth, kind)

    /**
     * This constructor fixes kind 2, with argument order matching that branch's reads.
     */
    constructor(
        first: ContainerView?,
        second: (() -> Any?)?,
        third: WindowFlags?,
        text: String?,
        fourth: LayoutDirection?,
    ) : this(first, second, text, third, fourth, 2.toByte())

    /**
     * The parameters are named by the slot they fill, not by position: the second argument lands
     * in fourth, which kind 3 reads as the pending action.
     */
    constructor(
        first: CoroutineScope?,
        fourth: MutableState<String?>?,
        second: MutableState<String?>?,
        text: AppServices?,
        third: MutableState<String?>?,
    ) : this(first, second, text, third, fourth, 3.toByte())
}
