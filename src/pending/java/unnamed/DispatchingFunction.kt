/*
 * A single function object runs one of many small behaviours, chosen by the byte `kind` each time
 * it is invoked. Each branch casts the two captured values `first` and `second`, and the call
 * argument, to the types that branch expects, then does its work. The branches cover future
 * completion, regex match tracking, registration, grid constraint building, state registry setup,
 * reducers over library and download state, JSON metadata merging, lazy list items, layer
 * transforms, navigation options, lifecycle observer swapping, node placement, touch dispatch and
 * rendering. Each instance keeps the same kind for its whole life, because the fields are final.
 */
package unnamed

import android.content.Context
import android.view.MotionEvent
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.android.HandlerContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import nl.adaptivity.xmlutil.core.KtXmlReader
import nl.adaptivity.xmlutil.core.impl.NamespaceHolder
import nl.adaptivity.xmlutil.core.impl.`NamespaceHolder$namespaceContext$1`

/**
 * Function object whose behaviour is selected by [kind]; [first] and [second] are the captured values.
 */
class DispatchingFunction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Byte,
) : Function1<Any?, Any?> {
    /**
     * A kind paired with values of the wrong types fails with a ClassCastException at the first
     * cast. Any kind not matched below, negative bytes included, falls through to the render
     * branch at the end.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind.toInt()) {
            // The argument is cast to a nullable Throwable, so a null argument passes through
            // unchanged.
            0 -> return FutureKt.d(first as CompletableFuture<*>, second as Deferred<*>, arg as Throwable?)
            1 -> return HandlerContext.p(first as HandlerContext, second as HandlerBlock, arg as Throwable?)
            2 -> {
                val start = first as Ref.IntRef
                val end = second as Ref.IntRef
                val match = arg as MatchResult
                // The value -1 marks a start that has not been set yet, so only the first match
                // sets the start, while every match moves the end to its own exclusive end. For
                // matches at 2..4 and then 8..9, start is 2 and end is 10. Each match yields an
                // empty string.
                if (start.element == -1) {
                    start.element = match.range.first
                }
                end.element = match.range.last + 1
                return ""
            }
            3 -> {
                val controller = first as RegistrationController
                val entry = second as RegistrationEntry
                // The entry is registered before the active flag is set. The returned callback
                // captures both the controller and the entry.
                controller.registrations.register(entry)
                controller.active.value = true
                return PairCallback(controller, entry, 2)
            }
            4 -> return KtXmlReader.p(first as String, second as KtXmlReader, arg as Char)
            5 -> {
                val layout = first as GridSpanLayout
                val lineMeasurer = second as DefaultGridLineMeasurer
                val line = layout.lineConfiguration(arg as Int)
                // Each span advances the item index by one and the cross-axis offset by its width.
                // With spans [1, 2, 1] and firstIndex 5, the result is (5, constraints(0,1)), (6,
                // constraints(1,2)) and (7, constraints(3,1)).
                var index = line.firstIndex
                val spans = line.spans as List<*>
                val result = ArrayList<Pair<Int, ChildConstraints>>(spans.size)
                var offset = 0
                for (i in 0 until spans.size) {
                    val span = (spans[i] as ItemSpan).value.toInt()
                    result.add(index to ChildConstraints(lineMeasurer.childConstraints(offset, span)))
                    index++
                    offset += span
                }
                return result
            }
            6 -> {
                val lineMeasurer = first as DefaultGridLineMeasurer
                val itemMeasurer = second as GridItemMeasurer
                val index = arg as Int
                val span = lineMeasurer.spanLayout.spanOf(index)
                // The item is measured as if it starts at offset 0 and covers only its own span
                // width.
                return itemMeasurer.measureItem(index, lineMeasurer.childConstraints(0, span), 0, span, itemMeasurer.mainAxisSpacing)
            }
            7 -> {
                val holder = first as StateRegistryHolder
                holder.entries.track(second)
                return PairCallback(holder, second, 3)
            }
            // The argument map is the middle constructor parameter, between the two captured
            // values.
            8 -> return StateRegistryHolder(first as RegistryParent, arg as Map<*, *>, second as RegistryPolicy)
            9 -> {
                val children = first as List<*>
                val layout = second as ChildLayout
                val placer = arg as Placer
                // A null result places nothing. A pair without an offset provider is placed at
                // packed offset 0L.
                val placements = PlacementHelper.collectPlacements(children, layout.key)
                if (placements != null) {
                    for (i in 0 until placements.size) {
                        val (node, offsetProvider) = placements[i]
                        Placer.placeRelativeAt(placer, node, if (offsetProvider != null) offsetProvider().packed else 0L)
                    }
                }
                return Unit
            }
            10 -> {
                val callback = first as (String, Any?) -> Any?
                val context = second as Context
                val id = arg as String
                var value: Any? = null
                // The value stays null when either the item or its source is not found, yet the
                // callback is invoked in every case.
                val item = AppServices.from(context).library.findItem(id)
                if (item != null) {
                    val source = AppServices.from(context).library.resolveSource(item)
                    if (source != null) {
                        value = source.value
                    }
                }
                callback(id, value)
                return Unit
            }
            11 -> {
                val id = first as String
                val item = second as LibraryItem
                val state = arg as LibraryState
                // The removed entry is the captured item, not a lookup in the state. The id is
                // recorded in removedIds only when that item has a group, and distinct() stops the
                // same id from being recorded twice.
                val items = state.items - id
                val removedIds = state.removedIds
                return state.copy(
                    items = items,
                    removedIds = if (item.groupId != null) (removedIds + id).distinct() else removedIds,
                )
            }
            12 -> {
                val error = second as Throwable
                val task = arg as DownloadTask
                // Errors other than the two network exceptions use their own message, or a generic
                // text when that message is null.
                val message = when (error) {
                    is UnknownHostException -> "No connection. It will retry when you tap Retry."
                    is SocketTimeoutException -> "The source took too long to respond."
                    else -> error.message ?: "Download failed"
                }
                return task.copy(status = DownloadStatus.FAILED, error = message)
            }
            13 -> {
                val target = first as DownloadTask
                val update = second as (DownloadTask) -> DownloadTask
                val state = arg as LibraryState
                // A task is updated only when both sourceId and itemId match the target; every
                // other task is kept as it is.
                val downloads = state.downloads.map { task ->
                    if (task.sourceId == target.sourceId && task.itemId == target.itemId) update(task) else task
                }
                return state.copy(downloads = downloads)
            }
            14 -> {
                val groupTags = first as List<String>
                val tagsByGroup = second as Map<Long, List<String>>
                val state = arg as LibraryState
                // A grouped item takes the tag list stored for its group, or an empty list if the
                // group has none. An ungrouped item keeps its own tags.
                val items = state.items.mapValues { (_, item) ->
                    val groupId = item.groupId
                    if (groupId != null) {
                        item.copy(tags = tagsByGroup[groupId] ?: emptyList())
                    } else {
                        item
                    }
                }
                // Group tags come before ungrouped tags, so a group's spelling wins when the two
                // differ only by case; ["Art", "art", "Music"] becomes ["Art", "Music"].
                val ungroupedTags = items.values.filter { it.groupId == null }.flatMap { it.tags }
                // Keeps the first spelling of each tag, compared without case
                val tags = (groupTags + ungroupedTags).distinctBy { it.lowercase(Locale.ROOT) }
                return state.copy(items = items, tags = tags)
            }
            15 -> {
                val element = first as JsonElement?
                var metadata = second as JsonObject
                val entry = arg as CatalogEntry
                // Without extras, the copy gets null extras. A non-null element replaces the
                // captured metadata, and the "metadata" key overrides any existing key of that
                // name.
                var merged: JsonObject? = null
                val extras = entry.extras
                if (extras != null) {
                    if (element != null) {
                        metadata = element.jsonObject
                    }
                    merged = JsonObject(extras + ("metadata" to metadata))
                }
                return entry.copy(extras = merged)
            }
            16 -> {
                val pages = first as ArrayList<Pair<*, List<*>>>
                val selected = second as MutableIntValue
                val scope = arg as LazyItemsScope
                // The selected index is clamped to the last page, so 7 with 3 pages picks page 2.
                // The list of pages must not be empty.
                val entries = pages[(selected.value as Number).toInt().coerceAtMost(pages.size - 1)].second
                scope.items(entries.size, null, BoundLambda(entries, 25), TrackedComposable(802480018, ItemContent(entries), true))
                return Unit
            }
            17 -> {
                val controller = first as DragController
                val progress = second as AnimatedFloat
                val layer = arg as LayerScope
                val offset = controller.draggable.offsetState.currentOffset()
                // The low 32 bits of the packed size hold the height as float bits
                val height = Float.fromBits((layer.packedSize and 0xffffffffL).toInt())
                // The pivot divides by the height, so a NaN offset, a NaN height or a zero height
                // skips the whole transform. With offset -50 and height 200, the pivot y is 0.75.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    val fraction = (progress.currentValue() as Number).toFloat()
                    layer.setScaleX(ScaleMath.scaleX(layer, fraction))
                    layer.setScaleY(ScaleMath.scaleY(layer, fraction))
                    layer.setPivot(PivotUtils.pivotOf(0.5f, (offset + height) / height))
                }
                return Unit
            }
            18 -> {
                val broadcaster = first as ChannelBroadcaster
                val channel = second as SendChannel<Any?>
                // The value is only queued with its channel here; nothing is sent in this call.
                broadcaster.pending.add(PendingSend(channel, arg))
                return Unit
            }
            19 -> return `NamespaceHolder$namespaceContext$1`.b(first as NamespaceHolder, second as String, arg as Int)
            20 -> {
                val node = first as NavNode
                val controller = (second as NavigationHost).controller
                val options = arg as NavigateOptions
                val anim = options.anim
                // Enter and exit animations are cleared for every navigation, whether or not the
                // node is a graph.
                anim.enter = 0
                anim.exit = 0
                if (node is NavGraphNode) {
                    // Pops up to the start node unless the current parent already lies in this graph's hierarchy
                    val ancestors = NavHierarchy.ancestorsOf(node).iterator()
                    // The loop exits early, changing nothing else, once an ancestor equals the
                    // current node's parent. A null current node compares against a null parent.
                    do {
                        if (!ancestors.hasNext()) {
                            val graph = controller.graph
                            if (graph != null) {
                                // The pop target is the last node of the sequence that starts at
                                // the graph. It is non-inclusive and saves state.
                                options.popUpToId = generateSequence<NavNode>(graph, StatelessLambda(17)).last().identity.id
                                options.inclusive = false
                                options.inclusive = false
                                options.saveState = true
                                break
                            }
                            // Without a graph, this branch returns null instead of Unit.
                            ErrorHelper.fail("You must call setGraph() before calling getGraph()")
                            return null
                        }
                        val ancestor = ancestors.next()
                        val current = controller.currentNode()
                    } while (ancestor != current?.parent)
                }
                return Unit
            }
            21 -> {
                val interop = first as InteropController
                val entry = second as EntryHandle
                // The entry is attached first. The returned callback captures the entry alone.
                InteropController.attach(interop, entry)
                return CapturedCallback(entry, 12)
            }
            22 -> return PairCallback(first, second, 4)
            23 -> {
                val host = first as ComposeNavigationHost
                val owner = second as LifecycleHolder
                val controller = host.controller
                val observer = controller.lifecycleObserver
                // Observers move only when the owner changes. Removing the observer from the old
                // owner first means it is never left registered on two lifecycles.
                if (owner != controller.lifecycleOwner) {
                    controller.lifecycleOwner?.lifecycle?.removeObserver(observer)
                    controller.lifecycleOwner = owner
                    owner.lifecycle.addObserver(observer)
                }
                return ConstantCallback(2)
            }
            24 -> {
                val job = first as Job
                val producer = second as ProducerScope<ChangeEvent>
                val event = arg as ChangeEvent
                // The job is cancelled before the event is offered. trySend does not suspend, and
                // its result is ignored.
                job.cancel()
                producer.trySend(event)
                return Unit
            }
            25 -> {
                val offsetNode = first as OffsetNode
                val placeable = second as PlaceableNode
                val placer = arg as Placer
                val offsetX = offsetNode.offsetX
                // Both offsets are rounded to whole pixels through the placer. The rtlAware flag
                // selects placeRelative over place.
                if (offsetNode.rtlAware) {
                    Placer.placeRelative(placer, placeable, placer.roundToPx(offsetX), placer.roundToPx(offsetNode.offsetY))
                } else {
                    Placer.place(placer, placeable, placer.roundToPx(offsetX), placer.roundToPx(offsetNode.offsetY))
                }
                return Unit
            }
            26 -> {
                val offsetNode = first as OffsetProviderNode
                val placeable = second as PlaceableNode
                val placer = arg as Placer
                // x in the high 32 bits, y in the low 32 bits
                val packed = (offsetNode.offsetProvider(placer) as PackedOffset).packed
                if (offsetNode.rtlAware) {
                    // The x value comes from the high 32 bits and the y value from the low 32
                    // bits, read as signed ints. A packed value of 0x0000000A00000014 places at x
                    // 10, y 20.
                    Placer.placeRelativeOffset(placer, placeable, (packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
                } else {
                    Placer.placeWithLayer(placer, placeable, (packed shr 32).toInt(), (packed and 0xffffffffL).toInt(), null, 12)
                }
                return Unit
            }
            27 -> {
                val shiftNode = first as ShiftNode
                val placeable = second as PlaceableNode
                val placer = arg as Placer
                val offsetX = shiftNode.offsetX
                if (shiftNode.rtlAware) {
                    Placer.placeRelative(placer, placeable, placer.roundToPx(offsetX), placer.roundToPx(shiftNode.offsetY))
                } else {
                    Placer.place(placer, placeable, placer.roundToPx(offsetX), placer.roundToPx(shiftNode.offsetY))
                }
                return Unit
            }
            28 -> {
                val interop = first as InteropController
                val holder = second as TouchHandlerHolder
                val event = arg as MotionEvent
                // Only the handler's answer to ACTION_DOWN sets the dispatch state for the
                // gesture. Later events still reach the handler, but their results are discarded.
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    interop.dispatchState = if ((holder.handler() as MotionHandler).invoke(event) as Boolean) {
                        DispatchState.Dispatching
                    } else {
                        DispatchState.NotDispatching
                    }
                } else {
                    (holder.handler() as MotionHandler).invoke(event)
                }
                return Unit
            }
            else -> {
                // The default branch hands the scope and target to the host's renderer.
                val host = first as RenderHost
                val target = second as RenderTarget
                val scope = arg as RenderScope
                host.renderer.render(scope, target)
                return Unit
            }
        }
    }
}
