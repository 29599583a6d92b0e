/*
 * Bundles many small callbacks into one function object. Each holds two captured values, first and
 * second, and a byte tag that picks which branch of invoke runs on the argument passed in. The
 * branches cover drawing (a layered progress backdrop, outlines, selection clip paths, child
 * placement), reducers that return copied library or manga state, and registration steps that
 * return disposable handles. Some branches build further SwitchLambda2 objects with other tags: 15
 * builds one with tag 13, and 24 builds one with tag 25. Casts of first, second and param depend
 * on the tag, so a caller must pair each tag with matching values or the cast throws.
 */
@file:OptIn(nl.adaptivity.xmlutil.XmlUtilInternal::class)

package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.graphics.ColorMatrixColorFilter
import android.graphics.Path
import java.lang.Thread
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import nl.adaptivity.xmlutil.SimpleNamespaceContext
import kotlin.jvm.internal.Ref
import unnamed.SequenceMinusOnce as `SequencesKt___SequencesKt$minus$1`
import unnamed.SequenceMinusOnce
import unnamed.ListenerRegistry as ObservableStateHolder
import androidx.compose.ui.graphics.drawscope.DrawScope as DrawScope2
import androidx.compose.ui.graphics.AndroidPath as PathBuilder
import unnamed.placement.DrawScope3
import unnamed.RecomposerHost as ServiceHost
import unnamed.DragSink as DragHandler
import unnamed.DragAxisState as DragState
import unnamed.FontCacheTransaction as Transaction
import unnamed.FontRequestKey as Request2
import unnamed.TypefaceLoadResult as FontResult
import unnamed.CacheLock as SyncLock
import androidx.compose.ui.graphics.Outline as Holder2
import unnamed.ColorSource as StateProvider
import unnamed.OutlineFill as StripeKt
import androidx.compose.ui.graphics.Shape as Transformer
import androidx.compose.ui.draw.CacheDrawScope as ContentScope
import unnamed.SelectionLayoutBus as Bus
import androidx.compose.ui.text.TextRange as Range2
import androidx.compose.ui.graphics.GraphicsLayerScope as Handler2
import androidx.compose.ui.text.AnnotatedString as Step
import unnamed.TextLayoutSource as StateSource
import androidx.compose.ui.text.TextLayoutResult as LayoutState
import androidx.compose.ui.text.MultiParagraph as LineLookup
import unnamed.PathShape as PathPainterHolder
import androidx.compose.ui.graphics.Color as ProducedColor

/**
 * first and second are the two captured values and switchTarget picks the branch; the meaning and
 * type of first and second change with every tag.
 */
class SwitchLambda2(
  @JvmField val first: Any?,
  @JvmField val second: Any?,
  @JvmField val switchTarget: Byte,
) : (Any?) -> Any? {
  /**
   * Effect branches return Unit, reducer branches (7 to 11) return a new state object, and
   * registration branches return a handle. Any tag not listed, including negative ones, falls to
   * the else branch.
   */
  override fun invoke(param: Any?): Any? {
    return when (switchTarget) {
      0.toByte() -> {
        // second may be null, and then the layer below is drawn without a colour-matrix filter.
        val data: ProgressRenderData = first as ProgressRenderData
        val matrix: FloatArray? = second as FloatArray?
        val scope: DrawScope2 = param as DrawScope2

        // A fresh paint is made on each call, and the filter passed to it is null when no matrix
        // was captured.
        val paint: LayerPaint = Paints.create()
        var filter: ColorFilterHolder2? = null
        if (matrix != null) {
          filter = ColorFilterHolder2(ColorMatrixColorFilter(matrix))
          filter.matrix = matrix
        }
        paint.setColorFilter(filter)
        // Everything drawn between this saveLayer and canvas.restore() goes into one full-size
        // layer made with that paint, so the background, circle and both hills are filtered as one
        // group.
        val canvas: LayerCanvas = scope.drawContext().canvas()
        // size() packs width in the high and height in the low 32 bits
        canvas.saveLayer(
          FloatRect(
            0.0f,
            0.0f,
            Float.fromBits((scope.size() shr 32).toInt()),
            Float.fromBits((scope.size() and 0xffffffffL).toInt()),
          ),
          paint,
        )

        // background
        DrawScope2.fillRect(
          scope,
          BrushSpan.fromColors(
            listOf(
              ColorValue3(ColorMath.color(4287607241L)),
              ColorValue3(ColorMath.color(4292462501L)),
            )
          ),
          0L,
          0L,
          0.0f,
          null,
          126,
        )

        // The circle scales with the scope: on a 1000 x 500 scope the radius is 140 (0.14 of
        // width) and the centre is (700, 120), at 0.7 of width and 0.24 of height.
        val circleColor: Long = ColorMath.color(4294169994L)
        val radius: Float = Float.fromBits((scope.size() shr 32).toInt()) * 0.14f
        val centerX: Float = Float.fromBits((scope.size() shr 32).toInt()) * 0.7f
        val centerY: Float = Float.fromBits((scope.size() and 0xffffffffL).toInt()) * 0.24f
        // The centre is packed the same way as size(), with x in the high 32 bits and y in the low
        // 32 bits.
        DrawScope2.fillCircle(
          scope,
          circleColor,
          radius,
          (centerX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL),
          120,
        )

        // The back band's top edge runs from 0.62 of the height at the left to 0.52 at the right,
        // so it rises to the right; on a height of 500 that is 310 to 260. Its other two corners
        // are the bottom corners.
        val upper: PathBuilder = PathFactory.create()
        val upperPath: Path = upper.path
        upperPath.moveTo(0.0f, Float.fromBits((scope.size() and 0xffffffffL).toInt()) * 0.62f)
        upper.lineTo(
          Float.fromBits((scope.size() shr 32).toInt()),
          Float.fromBits((scope.size() and 0xffffffffL).toInt()) * 0.52f,
        )
        upper.lineTo(
          Float.fromBits((scope.size() shr 32).toInt()),
          Float.fromBits((scope.size() and 0xffffffffL).toInt()),
        )
        upper.lineTo(0.0f, Float.fromBits((scope.size() and 0xffffffffL).toInt()))
        upperPath.close()
        DrawScope2.fillPath(scope, upper, ColorMath.color(4282341957L), null, 60)

        // The front band is drawn after the back one so it covers it, and its top runs from 0.78
        // to 0.68 of the height, which is 390 to 340 on a height of 500.
        val lower: PathBuilder = PathFactory.create()
        val lowerPath: Path = lower.path
        lowerPath.moveTo(0.0f, Float.fromBits((scope.size() and 0xffffffffL).toInt()) * 0.78f)
        lower.lineTo(
          Float.fromBits((scope.size() shr 32).toInt()),
          Float.fromBits((scope.size() and 0xffffffffL).toInt()) * 0.68f,
        )
        lower.lineTo(
          Float.fromBits((scope.size() shr 32).toInt()),
          Float.fromBits((scope.size() and 0xffffffffL).toInt()),
        )
        lower.lineTo(0.0f, Float.fromBits((scope.size() and 0xffffffffL).toInt()))
        lowerPath.close()
        DrawScope2.fillPath(scope, lower, ColorMath.color(4280694828L), null, 60)

        // The image is drawn after restore, so the colour-matrix filter is not applied to it.
        canvas.restore()
        // downloadAhead is scaled to a fraction for paintImage, so 50 becomes 0.5f. A value of
        // zero or less skips the image entirely.
        if (data.downloadAhead > 0) {
          DrawScope2.paintImage(
            scope,
            ResourceManager.toImage(data.imageSource),
            0L,
            0L,
            data.downloadAhead / 100.0f,
            null,
            ResourceManager.toBlend(data.blendSource),
            54,
          )
        }
        Unit
      }
      1.toByte() -> {
        // The deferred is completed before the optional listener is told, so a listener that reads
        // the deferred sees the value already set.
        val deferred: DeferredResult = first as DeferredResult
        val listener: ResultListener? = second as ResultListener?
        (deferred as DeferredResultImpl).complete(param)
        listener?.onResult(param)
        Unit
      }
      2.toByte() -> {
        val host: ServiceHost = first as ServiceHost
        // cause is the captured failure and param is a later error, and either may be null.
        val cause: Throwable? = second as Throwable?
        val error: Throwable? = param as Throwable?
        synchronized(host.lock) {
          // closeCause stays null when no cause was captured, even if an error arrived. An error
          // is attached to the cause as suppressed only when both exist and the error is not a
          // CancellationException.
          var closeCause: Throwable? = null
          if (cause != null) {
            if (error != null) {
              val suppressed: Throwable? = if (error !is CancellationException) error else null
              if (suppressed != null) {
                cause.addSuppressed(suppressed)
              }
            }
            closeCause = cause
          }
          host.closeCause = closeCause
          // Both fields are set inside host.lock, so code holding the same lock never sees
          // ShutDown without the matching closeCause.
          host.state.value = ServiceState.ShutDown
        }
        Unit
      }
      3.toByte() -> {
        val handler: DragHandler = first as DragHandler
        val state: DragState = second as DragState
        val velocity: TimedFlag = param as TimedFlag
        // A reversed flag flips the sign of the scaled value handed to dragBy.
        val direction: Float = if (velocity.reversed) -1.0f else 1.0f
        val timestamp: Long = velocity.timestamp
        // One of two copies of the timestamp value is chosen by orientation, and that copy is
        // multiplied by direction.
        handler.dragBy(
          1,
          Timestamp.times(
            if (state.orientation == Orientation.Horizontal) {
              Timestamp.copy(timestamp, 0.0f, 1)
            } else {
              Timestamp.copy(timestamp, 0.0f, 2)
            },
            direction,
          ),
        )
        Unit
      }
      4.toByte() -> {
        // The captured BooleanRef, second and param are passed straight to SequenceMinusOnce.a,
        // and its result is returned.
        SequenceMinusOnce.a(first as Ref.BooleanRef, second, param)
      }
      5.toByte() -> {
        val child: MeasureChild = first as MeasureChild
        val options: DrawOptions = second as DrawOptions
        // The child is placed at (0, 0), with the captured options' layer block applied.
        DrawScope3.placeLayered(param as DrawScope3, child, 0, 0, options.layerBlock, 4)
        Unit
      }
      6.toByte() -> {
        // The result of NamespaceMatch.b is returned unchanged, with param passed as a nullable
        // Int.
        NamespaceMatch.b(first as SimpleNamespaceContext, second as String, param as Int?)
      }
      7.toByte() -> {
        val newBookEntries: ArrayList<JsonObject> = first as ArrayList<JsonObject>
        val mangaLutCache: LinkedHashMap<String, JsonObject> = second as LinkedHashMap<String, JsonObject>
        val state: BookLibraryState = param as BookLibraryState

        // fill in missing remote ids from the lookup by lowercase name
        val shelves: List<Shelf> = state.shelves.map { shelf ->
          var remoteId: Long? = shelf.remoteId
          // Shelves that already have a remoteId keep it; the cache is consulted only for shelves
          // whose id is null.
          if (remoteId == null) {
            val entry: JsonObject? = mangaLutCache[shelf.name.lowercase()]
            remoteId = if (entry != null) JsonUtils.getLong(entry, "id") else null
          }
          Shelf.withRemoteId(shelf, remoteId)
        }
        // The check runs against the updated shelves, so an id just filled in from the cache
        // prevents a duplicate. Example: shelf "Favorites" has no id, the cache maps "favorites"
        // to id 7, and the new entries have ids 7 and 9. The shelf gets 7, and only entry 9
        // becomes a new shelf.
        val missing: List<JsonObject> = newBookEntries.filterNot { entry ->
          shelves.any { it.remoteId == JsonUtils.getLong(entry, "id") }
        }
        // Each new shelf gets a random UUID string as its own id. A missing "name" throws because
        // of the !!, and a missing "icon" falls back to "bookmark".
        val added: List<Shelf> = missing.map { entry ->
          Shelf(
            UUID.randomUUID().toString(),
            JsonUtils.getString(entry, "name")!!,
            JsonUtils.getString(entry, "icon") ?: "bookmark",
            JsonUtils.getLong(entry, "id"),
          )
        }
        // The new list keeps the existing shelves in order and puts the added ones at the end.
        BookLibraryState.copy(state, null, shelves + added, null, null, null, null, null, 125)
      }
      8.toByte() -> {
        val entry: CategoryEntry = first as CategoryEntry
        val lastFetch: Long? = second as Long?
        val state: MangaState = param as MangaState
        // The entry's copy carries lastFetch and is stored under entry.key.key(), replacing any
        // series already under that key.
        MangaState.copy(
          state,
          state.series + (entry.key.key() to CategoryEntry.copy(
            entry,
            null,
            null,
            null,
            null,
            null,
            null,
            0,
            null,
            false,
            null,
            null,
            null,
            null,
            null,
            lastFetch,
            0L,
            null,
            null,
            false,
            false,
            false,
            false,
            33488895,
          )),
          null,
          null,
          null,
          null,
          null,
          null,
          0L,
          null,
          null,
          null,
          null,
          4094,
        )
      }
      9.toByte() -> {
        val key: String = first as String
        val apiCache: Ref.ObjectRef<CategoryEntry> = second as Ref.ObjectRef<CategoryEntry>
        val state: MangaState = param as MangaState
        // apiCache.element is read when this reducer runs, not when the lambda was built, so the
        // latest value assigned to the ref is the one stored.
        MangaState.copy(
          state,
          state.series + (key to apiCache.element),
          null,
          null,
          null,
          null,
          null,
          null,
          0L,
          null,
          null,
          null,
          null,
          4094,
        )
      }
      10.toByte() -> {
        val key: String = first as String
        val content: ArrayList<*> = second as ArrayList<*>
        val update: MangaState = param as MangaState
        val entries = update.series
        // The chapter list is written only if the series still exists in this state snapshot. If
        // it is gone, the state is returned unchanged, so a removed series is not recreated.
        val entry: CategoryEntry? = entries[key] as CategoryEntry?
        if (entry != null) {
          // content is cast unchecked to List<ChapterEntry>, so a wrong element type only fails
          // later, when an element is read.
          MangaState.copy(
            update,
            entries + (key to CategoryEntry.copy(
              entry,
              null,
              null,
              null,
              null,
              null,
              null,
              0,
              null,
              false,
              null,
              null,
              content as List<ChapterEntry>,
              null,
              null,
              null,
              0L,
              null,
              null,
              false,
              false,
              false,
              false,
              33550335,
            )),
            null,
            null,
            null,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            null,
            4094,
          )
        } else {
          update
        }
      }
      11.toByte() -> {
        val key: MangaKey = first as MangaKey
        val entry: CategoryEntry = second as CategoryEntry
        val state: MangaState = param as MangaState
        // Unlike tag 10, the entry is stored whether or not the key was present, overwriting any
        // existing value.
        MangaState.copy(
          state,
          state.series + (key.key() to entry),
          null,
          null,
          null,
          null,
          null,
          null,
          0L,
          null,
          null,
          null,
          null,
          4094,
        )
      }
      12.toByte() -> {
        val source: SourceWrapper = first as SourceWrapper
        val action: Action3 = second as Action3
        val event: Event = param as Event
        // The event is forwarded with the captured action to the source's dispatcher.
        source.dispatcher.dispatch(event, action)
        Unit
      }
      13.toByte() -> {
        val outline: Holder2 = first as Holder2
        val colorProvider: StateProvider = second as StateProvider
        // The colour is read from the provider on every draw, so a colour change shows on the next
        // draw without rebuilding the outline built by tag 15.
        StripeKt.setNone(
          param as DrawScope2,
          outline,
          (colorProvider.colorProducer.invoke() as ProducedColor).value,
        )
        Unit
      }
      14.toByte() -> {
        val scale: State<Any?> = first as State<Any?>
        val size: MutableStateHolder = second as MutableStateHolder
        val it: SizeUtils = param as SizeUtils
        // The scale state's value must be a Number. Example: a 200 x 100 input with factor 1.5
        // gives 300 x 150.
        val factor: Float = (scale.value as Number).toFloat()
        val newWidth: Float = Float.fromBits((it.packed shr 32).toInt()) * factor
        val newHeight: Float = Float.fromBits((it.packed and 0xffffffffL).toInt()) * factor
        // Only a changed width or height is written, so an unchanged size leaves the holder
        // untouched.
        if (Float.fromBits(((size.value as SizeUtils).packed shr 32).toInt()) != newWidth ||
          Float.fromBits(((size.value as SizeUtils).packed and 0xffffffffL).toInt()) != newHeight
        ) {
          // width in the high, height in the low 32 bits
          val packed: Long = (newWidth.toRawBits().toLong() shl 32) or (newHeight.toRawBits().toLong() and 0xffffffffL)
          size.value = SizeUtils(packed)
        }
        Unit
      }
      15.toByte() -> {
        val convert: Transformer = first as Transformer
        val colorProvider: StateProvider = second as StateProvider
        val scope: ContentScope = param as ContentScope
        // The outline is computed from the target's size and layout direction when this cache
        // block runs. The per-draw work is then the tag 13 lambda, wrapped with tag 26.
        val outline: Holder2 = convert.execute(scope.target.size(), scope.target.layoutDirection, scope)
        val draw = SwitchLambda2(outline, colorProvider, 13.toByte())
        scope.drawWith(ForwardingLambda(draw, 26.toByte()))
      }
      16.toByte() -> {
        val src1: MutableStateHolder = first as MutableStateHolder
        val src2: EventBus = second as EventBus
        // Nothing is registered here; only a handle carrying both captured values is returned.
        TaggedDisposable(src1, src2, 5.toByte())
      }
      17.toByte() -> {
        val action: Function0<*> = first as Function0<*>
        val shouldClose: Function0<Boolean>? = second as Function0<Boolean>?
        val resource: Resource = param as Resource
        // action always runs. The resource is closed afterwards unless shouldClose exists and
        // returns false, and a null shouldClose means close.
        action.invoke()
        val close: Boolean = if (shouldClose != null) {
          shouldClose.invoke()
        } else {
          true
        }
        if (close) {
          resource.close()
        }
        Unit
      }
      18.toByte() -> {
        val range: InsetRange = first as InsetRange
        val sides: InsetSides = (second as Container2).sides
        val slot: ObserverSlot = param as ObserverSlot
        val source: InsetsSource = range.source as InsetsSource

        // The parts are folded in order: base, then primary if flag bit 1 is set, secondary if bit
        // 2 is set, and tertiary if bit 4 is set. A combine happens only when the value on the
        // left is non-null; otherwise the next part stands alone. Example: with flags 4 and no
        // base, primary or secondary, combined is just the tertiary value.
        val base: InsetValue? = source.current()?.base
        var withPrimary: InsetValue? = if ((sides.flags() and 1) != 0) source.current()?.primary else null
        if (base != null) {
          withPrimary = base.combine(withPrimary)
        }
        var withSecondary: InsetValue? = if ((2 and sides.flags()) != 0) source.current()?.secondary else null
        if (withPrimary != null) {
          withSecondary = withPrimary.combine(withSecondary)
        }
        var tertiary: InsetValue? = null
        if ((sides.flags() and 4) != 0) {
          tertiary = source.current()?.tertiary
        }
        val combined: Any? = if (withSecondary != null) withSecondary.combine(tertiary) else tertiary

        // A fresh BooleanRef is made for each observation, and the handle that observe returns is
        // kept in slot.handle.
        slot.handle = slot.source.observe(ObserverLambda(Ref.BooleanRef(), range, combined, 10.toByte()))
        Unit
      }
      19.toByte() -> {
        val bus: Bus = first as Bus
        val selectPos: Range2 = second as Range2
        val block: Handler2 = param as Handler2

        val step: Step = bus.step
        val layoutSource: StateSource = bus.layoutSource
        val current: LayoutState? = layoutSource.value as LayoutState?
        val currentStep: Step? = current?.info?.step

        var localPaintPath: PathBuilder? = null
        // The clip is built only when the bus's step is the same one the current layout was made
        // from, so a stale layout never shapes the clip.
        if (step == currentStep) {
          val state: LayoutState? = layoutSource.value as LayoutState?
          if (state != null) {
            val lines: LineLookup = state.lines
            // A null visible range means nothing is clipped and the block keeps its earlier shape
            // and clip.
            val visible: Range2? = Bus.visibleRange(selectPos, state)
            if (visible != null) {
              val end: Int = visible.end
              val start: Int = visible.start
              val path: PathBuilder = state.pathBetween(start, end)
              localPaintPath = path
              val startBounds: FloatRect = state.boundsOf(start)
              // end is exclusive, so the last selected character is end - 1.
              val last: Int = end - 1
              val endBounds: FloatRect = state.boundsOf(last)
              // On a single line, the left edge is the smaller left of the first and last
              // character. Across lines it is 0, so only the vertical shift applies. Example:
              // characters 3 to 7 on one line with lefts 30 and 70 give left = 30, and the path
              // moves by (-30, -top).
              val left: Float = if (lines.lineOf(start) == lines.lineOf(last)) {
                Math.min(endBounds.left, startBounds.left)
              } else {
                0.0f
              }
              val top: Float = startBounds.top
              // packs (left, top) and flips the sign bit of both halves to move by (-left, -top)
              path.offsetBy(
                ((left.toRawBits().toLong() shl 32) or (0xffffffffL and top.toRawBits().toLong())) xor
                  -0x7fffffff80000000L
              )
            }
          }
        }

        // Shape and clip are set only when a path was built. Otherwise the graphics layer is left
        // as it was.
        if (localPaintPath != null) {
          block.setShape(PathPainterHolder(localPaintPath))
          block.setClip(true)
        }
        Unit
      }
      20.toByte() -> {
        val fixedOffsets: List<*>? = first as List<*>?
        val lazyOffsets: List<*>? = second as List<*>?
        val scope: DrawScope3 = param as DrawScope3

        // Each element must be a Pair of a child and its PlaceOffset, placed in list order.
        if (fixedOffsets != null) {
          val size: Int = fixedOffsets.size
          for (i in 0 until size) {
            val (child, offset) = fixedOffsets[i] as Pair<*, *>
            DrawScope3.placeAt(scope, child as MeasureChild, (offset as PlaceOffset).packed)
          }
        }
        // Lazy offsets are asked for at placement time. A null provider places its child at packed
        // offset 0L.
        if (lazyOffsets != null) {
          val size: Int = lazyOffsets.size
          for (i in 0 until size) {
            val (child, offsetProvider) = lazyOffsets[i] as Pair<*, *>
            val provider: Function0<*>? = offsetProvider as Function0<*>?
            DrawScope3.placeAt(
              scope,
              child as MeasureChild,
              if (provider != null) (provider.invoke() as PlaceOffset).packed else 0L,
            )
          }
        }
        Unit
      }
      21.toByte() -> {
        val scope: CoroutineScope = first as CoroutineScope
        val holder: ObservableStateHolder = second as ObservableStateHolder
        // With CoroutineStart.UNDISPATCHED the coroutine body starts on the calling thread and
        // runs until its first suspension before launch returns.
        scope.launch(
          start = CoroutineStart.UNDISPATCHED,
          block = HandlerRun(holder, null) as suspend CoroutineScope.() -> Unit,
        )
        SwitchDisposable(3.toByte())
      }
      22.toByte() -> {
        val holder: ObservableStateHolder = first as ObservableStateHolder
        val listener: UpdateListener = second as UpdateListener
        // The listener is added before the handle is built, and the handle holds both the holder
        // and the listener.
        holder.updateObservers.add(listener)
        TaggedDisposable(holder, listener, 7.toByte())
      }
      23.toByte() -> {
        val holder: ObservableStateHolder = first as ObservableStateHolder
        val observer: StateObserver = second as StateObserver
        // Unlike tags 22 and 26, nothing is added to the holder here; only the handle is built.
        TaggedDisposable(holder, observer, 8.toByte())
      }
      24.toByte() -> {
        val state: AnimatedState = first as AnimatedState
        val scope: CoroutineScope = second as CoroutineScope
        // The thread running this call is captured, and the tag 25 lambda later compares against
        // it.
        val thread: Thread = Thread.currentThread()
        val job = Job2(SwitchLambda2(thread, scope, 25.toByte()))
        (state as DeferredTarget).attach(job)
        DisposeHandler(state, 13.toByte())
      }
      25.toByte() -> {
        val owner: Any? = first
        val scope: CoroutineScope = second as CoroutineScope
        val action: Function0<*> = param as Function0<*>
        // run directly on the creating thread, otherwise hand over to the scope
        if (owner === Thread.currentThread()) {
          // On the capturing thread the action runs at once, before invoke returns. From any other
          // thread it is launched in the scope and may run after the caller continues.
          action.invoke()
        } else {
          scope.launch(
            block = InvokeSuspendLambda(action, null, 1.toByte()) as suspend CoroutineScope.() -> Unit,
          )
        }
        Unit
      }
      26.toByte() -> {
        val holder: ObservableStateHolder = first as ObservableStateHolder
        val result: AnimationResult = second as AnimationResult
        holder.resultObservers.add(result)
        TaggedDisposable(holder, result, 9.toByte())
      }
      27.toByte() -> {
        val transaction: Transaction = first as Transaction
        val request: Request2 = second as Request2
        val result: FontResult = param as FontResult
        // Under the lock, a result with a value is stored for the request. A result without one
        // removes any earlier entry, so an empty result is not left cached.
        synchronized(transaction.lock as SyncLock) {
          val present: Boolean = result.hasValue()
          val accessor: CallableAccessor = transaction.store as CallableAccessor
          if (present) {
            accessor.put(request, result)
          } else {
            accessor.remove(request)
          }
        }
        Unit
      }
      28.toByte() -> {
        val state: MutableState<Any?> = first as MutableState<Any?>
        val consumer: Function1<Float, Any?> = second as Function1<Float, Any?>
        // The pending delta is read and reset before the consumer runs. Any delta added while the
        // consumer runs stays for the next call, and none is lost or counted twice.
        val delta: Float = state.pendingDelta
        state.pendingDelta = 0.0f
        consumer.invoke(delta)
        Unit
      }
      else -> {
        // Every tag not matched above lands here. onLoad is called first, and a FlowHolder
        // wrapping an asset-load lambda is returned.
        val assets: AssetsContext = first as AssetsContext
        val url: AssetUrl = second as AssetUrl
        val wrapper: NamedWrapper = param as NamedWrapper
        assets.onLoad.invoke(url, wrapper)
        FlowHolder(AssetLoadLambda(assets, null, 4.toByte()))
      }
    }
  }

  /**
   * The leading argument is discarded, and the other three go to the primary constructor.
   */
  constructor(ignored: Any?, first: Any?, second: Any?, switchTarget: Byte) : this(first, second, switchTarget)
}
