/*
 * Packs many small callbacks into one `Function1` whose behaviour is picked by a byte case index
 * and which closes over a single captured value. The cases cover formatting collection and map
 * entries, immutable `copy` updates of settings, book and library state, forwarding values to
 * callbacks, event sinks or services, walking a popup's parent chain to record counts, applying
 * window insets, and building a border draw step for a shape outline. Each call casts `captured`
 * and the argument to the types that case expects. No state is kept between calls except the
 * caches stored on the captured objects.
 */
package unnamed

import android.content.Intent
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import top.almedor.plothaven.PlotHavenApp
import unnamed.FormToEntryMapper as BookMapper
import top.almedor.plothaven.background.DownloadService
import androidx.compose.ui.draw.CacheDrawScope as ContentScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.SolidColor
import unnamed.ContentOnlyDraw as FlingAnimationLambda
import androidx.compose.runtime.DisposableEffectScope as ContextHolder

/**
 * `captured` is the one value each case closes over, and `caseIndex` selects the case. Both are
 * fixed at construction, so one instance always runs the same branch. A mismatched `captured` or
 * argument type fails with a ClassCastException at the cast. Any index outside 0 to 28 falls
 * through to the map comparison in the `else` branch.
 */
class CaptureFunction(@JvmField val captured: Any, @JvmField val caseIndex: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex.toInt()) {
            // Prints "(this Collection)" instead of calling `toString` on an element that is the
            // collection itself, so a self-containing collection cannot recurse without end. A
            // null element prints as "null" through Kotlin's `Any?.toString`.
            0 -> return if (p1 === captured) "(this Collection)" else p1.toString()
            // Applies the same self-reference guard to both the key and the value of a map entry
            // and joins them as "key=value". For example, an entry 1→"a" gives "1=a".
            1 -> return (p1 as Map.Entry<*, *>).let { (if (it.key === captured) "(this Map)" else it.key.toString()) + "=" + (if (it.value === captured) "(this Map)" else it.value.toString()) }
            2 -> {
                val account = captured as Account
                val settings = p1 as AppSettings
                var existing = settings.account
                // An existing account counts as the same one only when both `userId` and `server`
                // match. Otherwise it is dropped, so the captured account replaces it whole.
                if (existing == null || existing.userId != account.userId || existing.server != account.server) {
                    existing = null
                }
                // For a matching account, only `displayName` is refreshed, and every other stored
                // field is kept. For no account or a different account, the captured one is stored
                // as is.
                return settings.copy(
                    account = if (existing != null) existing.copy(displayName = account.displayName) else account
                )
            }
            3 -> {
                val holder = captured as TrackCallbackNode
                val track = p1 as Track
                // Passes the track together with whatever `HolderResolver` returns for this holder
                // on `Dispatchers2.primary` to the holder's `onTrack` callback.
                holder.onTrack.invoke(track, HolderResolver.resolve(holder, Dispatchers2.primary))
                return Unit
            }
            4 -> {
                val visitor = captured as PopupVisitor
                val menu = p1 as PopupView
                // A count of `Int.MAX_VALUE` makes the whole visit return early without recording
                // anything.
                if (menu.getCount() == Int.MAX_VALUE) {
                    return Unit
                }
                // A dirty popup helper is dismissed before its counts are read. The helper is
                // fetched again afterwards rather than reused from before the dismiss.
                if (menu.getPopupHelper().dirty) {
                    menu.dismiss()
                }
                val popupHelper = menu.getPopupHelper()
                val numberMap = popupHelper.counts
                // Records each of the menu's own counts against its menu view before walking
                // upward.
                for ((key, value) in numberMap) {
                    visitor.record(key, (value as Number).toInt(), menu.getMenuView())
                }
                // Walks the parent chain from the menu's view up to, but not including, the
                // owner's menu view, recording each level's counts. The chain must reach that
                // view. Hitting a null parent first throws at `!!`.
                var measurement: Measurement = menu.getMenuView().parent!!
                while (measurement != visitor.owner.getMenuView()) {
                    val menuIterator = visitor.entriesOf(measurement)
                    for (menuKey in menuIterator.keys) {
                        visitor.record(menuKey, visitor.countFor(measurement, menuKey), measurement)
                    }
                    measurement = measurement.parent!!
                }
                return Unit
            }
            5 -> {
                val holder = captured as ChapterHolder
                // Returns the options with the holder's current chapter set, leaving the argument
                // object unchanged apart from what `withChapter` does.
                return (p1 as ChapterOptions).withChapter(holder.chapter)
            }
            6 -> {
                val host = captured as InsetsHost
                val pending = p1 as Pending
                val view = host.view
                // Insets are applied only while at least one observer is registered. With none,
                // `pending` is left untouched and not marked active.
                if (view.insetsListener.observers.count() > 0) {
                    val rules = InsetsRules.defaults
                    pending.active = true
                    val node = pending.node
                    val coordinates = node.coordinates()
                    // offset not measured yet
                    if (pending.offset == 0x7FFFFFFF7FFFFFFFL) {
                        // The root offset and size are captured only on the first pass. Later
                        // passes keep the first measured values.
                        val rootOffset = coordinates.toRoot(0L)
                        pending.offset = OffsetMath.round(rootOffset)
                        pending.size = coordinates.size()
                    }
                    val owner = node.owner()
                    // Invalidates the owner's measure state before writing new inset values.
                    owner.measureState.invalidate()
                    val size = coordinates.size()
                    val insetsByKey = view.insetsListener.insetsByKey
                    // The size is packed as width in the high 32 bits and height in the low 32.
                    // For example, 0x0000006400000032 gives width 100 and height 50.
                    val width = (size shr 32).toInt()
                    val height = (size and 0xFFFFFFFFL).toInt()
                    // For each inset type, the start inset is written first, then the extra start
                    // and end insets only when `visible` is true, and the end inset last.
                    for (insetsKey in InsetsRules.types) {
                        val sides = insetsByKey.lookup(insetsKey) as SideInsets
                        InsetsRules.apply(pending, insetsKey.startKey, sides.startInset, width, height)
                        if (sides.visible.value) {
                            InsetsRules.apply(pending, sides.extraStartKey, sides.extraStartInset, width, height)
                            InsetsRules.apply(pending, sides.extraEndKey, sides.extraEndInset, width, height)
                        }
                        InsetsRules.apply(pending, insetsKey.endKey, sides.endInset, width, height)
                    }
                    val rectStates = view.insetsListener.rectStates
                    // Each rect state is paired by index with its entry in `rectBounds`, and its
                    // four sides are written under that bound's side keys. This relies on both
                    // lists lining up index for index.
                    if (rectStates.isNotEmpty()) {
                        val rectBounds = view.insetsListener.rectBounds
                        val content = rectStates.content
                        val count = rectStates.size
                        var index = 0
                        while (index < count) {
                            val state = content[index] as RectState
                            val bounds = rectBounds.get(index)
                            val value = state.value
                            pending.put(bounds.left(), value.left)
                            pending.put(bounds.top(), value.top)
                            pending.put(bounds.right(), value.right)
                            pending.put(bounds.bottom(), value.bottom)
                            ++index
                        }
                    }
                }
                return Unit
            }
            7 -> {
                // Maps a measured lazy item to its index by its key, using the captured
                // key-to-index map.
                return (captured as androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap).getIndex((p1 as androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItem).key)
            }
            8 -> {
                val res = captured as Resources
                // Formats the item state with the captured resources.
                return ResourceHelper.format(p1 as ItemState, res)
            }
            9 -> {
                val holder = captured as ListHolder
                (p1 as PageItemHolder).set(
                    LayoutKeys.handleInfo,
                    LayoutChange(ChangeKind.Cursor, holder.position(), HandleAnchor.Middle, true)
                )
                return Unit
            }
            10 -> {
                val keys = captured as ComposeDefaultKeys
                // Forwards the key to the captured key handler.
                keys.onKey(p1 as ItemKey)
                return Unit
            }
            11 -> {
                val app = captured as PlotHavenApp
                // Only `true` starts the foreground download service, and `false` does nothing.
                // Any throwable from building the intent or starting the service is caught, so
                // this case always returns Unit.
                if (p1 as Boolean) {
                    val serviceId = DownloadService.notificationId
                    try {
                        val intent = Intent(app, DownloadService::class.java)
                        app.startForegroundService(intent)
                        Result.success(Unit)
                    } catch (e: Throwable) {
                        Result.failure<Unit>(e)
                    }
                }
                return Unit
            }
            12 -> {
                val audioInfo = captured as AudioInfo
                val book = p1 as Book
                val currentAudio = book.audio
                // A book with no audio state first gets a default `AudioState`, and only `info` is
                // replaced in it.
                return book.copy(
                    audio = (currentAudio ?: AudioState()).copy(info = audioInfo)
                )
            }
            13 -> {
                val services = captured as AppServices2
                val booleanValue = p1 as Boolean
                val events = services.events
                // Posts a `BoolEvent` tagged with 4 and carrying the argument value to the events
                // sink. The sink must be an `EventSink` or the cast throws.
                val event = BoolEvent(4.toByte(), booleanValue)
                (events.sink as EventSink).post(event)
                return Unit
            }
            14 -> {
                val uri = captured as Uri
                val settings = p1 as AppSettings
                val uriString = uri.toString()
                val currentAutoBackup = settings.autoBackup
                // Setting a backup folder switches auto backup from "off" to "weekly". Any other
                // mode is kept as it was.
                return settings.copy(
                    autoBackup = if (currentAutoBackup == "off") "weekly" else currentAutoBackup,
                    backupFolder = uriString
                )
            }
            15 -> {
                val contents = captured as BackupContents
                // Stamps the settings with the backup's creation time.
                return (p1 as AppSettings).copy(
                    lastBackupAt = contents.createdAt
                )
            }
            16 -> {
                val incoming = captured as AppSettings
                val current = p1 as AppSettings
                val startScreen = incoming.startScreen
                val ebook = incoming.ebook
                val manga = incoming.manga
                // Collection settings are merged with `+`, current first and incoming second. For
                // maps this makes incoming entries win on duplicate keys, and for lists both sides
                // are kept. Scalar fields below are taken from incoming outright, and fields not
                // named keep the current values.
                val series = current.mangaSeries + incoming.mangaSeries
                val modes = current.mangaModeDefaults + incoming.mangaModeDefaults
                val reduceMotion = incoming.reduceMotion
                val autoUpdateApp = incoming.autoUpdateApp
                val chapterFilters = current.chapterFilters + incoming.chapterFilters
                return current.copy(
                    startScreen = startScreen,
                    ebook = ebook,
                    manga = manga,
                    mangaSeries = series,
                    mangaModeDefaults = modes,
                    reduceMotion = reduceMotion,
                    autoUpdateApp = autoUpdateApp,
                    chapterFilters = chapterFilters
                )
            }
            17 -> {
                val host = captured as DialogHost
                val v = p1 as ContextHolder
                // Returns a `DisposeHandler` for the dialog host using case 4. The effect scope
                // argument is cast but not otherwise used.
                return DisposeHandler(host, 4.toByte())
            }
            18 -> {
                val holder = captured as ResourceHolderImpl
                val v = p1 as ContextHolder
                // Same as the previous case, but for the resource holder using case 5.
                return DisposeHandler(holder, 5.toByte())
            }
            19 -> {
                val shelf = captured as Shelf
                val state = p1 as BookLibraryState
                // Appends the captured shelf to the library's shelves without checking for
                // duplicates.
                return state.copy(
                    shelves = state.shelves + shelf
                )
            }
            20 -> {
                val card = captured as Annotation
                val state = p1 as BookLibraryState
                // Appends the captured annotation to the library's annotations.
                return state.copy(
                    annotations = state.annotations + card
                )
            }
            21 -> {
                val event = captured as Event3
                val book = p1 as Book
                // Sets the new status and stamps it with the current wall-clock time in
                // milliseconds.
                return book.copy(
                    status = event,
                    statusUpdatedAt = System.currentTimeMillis()
                )
            }
            22 -> {
                val mapper = captured as BookMapper
                val book = p1 as Book
                // Runs the form mapper on the book first, then marks the mapped result as having
                // edited metadata.
                val mapped = mapper.invoke(book) as Book
                return mapped.copy(
                    metadataEdited = true
                )
            }
            23 -> {
                val params = captured as ContentParams
                val scope = p1 as ContentScope
                val width = params.borderWidth
                val result: DrawResult?
                if (scope.density() * width >= 0.0f && SizeUtils.getMinDimension(scope.target.size()) > 0.0f) {
                    val strokeBase: Float
                    // A width equal to 0 still draws a 1 px line. Otherwise the width is scaled by
                    // density and rounded up. For example, density 2.5 and width 1.5 give
                    // ceil(3.75) = 4.
                    if (DpValue.sameAs(params.borderWidth, 0.0f)) {
                        strokeBase = 1.0f
                    } else {
                        val currentWidth = params.borderWidth
                        strokeBase = ceil(scope.density() * currentWidth)
                    }
                    // The stroke is capped at half the smaller side, rounded up. With a 6 px
                    // smaller side the cap is 3, so the 4 px stroke above becomes 3.
                    val strokePx = min(strokeBase, ceil(SizeUtils.getMinDimension(scope.target.size()) / 2.0f))
                    val halfStroke = strokePx / 2.0f
                    // Packs half the stroke into both halves to form an (x, y) offset. A 3 px
                    // stroke gives (1.5, 1.5).
                    val halfOffset = (halfStroke.toRawBits().toLong() shl 32) or
                        (halfStroke.toRawBits().toLong() and 0xFFFFFFFFL)
                    // The inner size is the target size minus one full stroke in each direction.
                    // For example, 100x50 with a 4 px stroke gives 96x46.
                    val innerWidth = Float.fromBits((scope.target.size() shr 32).toInt()) - strokePx
                    val innerHeight = Float.fromBits((scope.target.size() and 0xFFFFFFFFL).toInt()) - strokePx
                    val innerSize = (innerWidth.toRawBits().toLong() shl 32) or
                        (innerHeight.toRawBits().toLong() and 0xFFFFFFFFL)
                    val doubleStroke = strokePx * 2.0f
                    // the stroke covers the whole shape
                    val fillsShape = doubleStroke > SizeUtils.getMinDimension(scope.target.size())
                    val outline = params.shape.createOutline(scope.target.size(), scope.target.layoutDirection, scope)
                    if (outline is RoundedRectResult) {
                        val borderStroke = params.borderStroke
                        val outlinePath = outline.path
                        if (fillsShape) {
                            // When the stroke fills the shape, the outline is drawn through
                            // `MultiCaseLambda` case 16, and no offscreen bitmap is built.
                            result = scope.onDraw(MultiCaseLambda(outline, borderStroke, 16.toByte()))
                        } else {
                            val filter: TintFilter?
                            val config: Int
                            // A solid color brush gets a tint filter of its color at full alpha
                            // and bitmap config 1. Any other brush gets no filter and config 0.
                            if (borderStroke is SolidColor) {
                                val color = ColorValue3.withAlpha(borderStroke.color, 1.0f)
                                filter = TintFilter(color, 5)
                                config = 1
                            } else {
                                config = 0
                                filter = null
                            }
                            val bounds = outlinePath.bounds()
                            val top = bounds.top
                            val left = bounds.left
                            var cache = params.cache
                            // The border cache, its path and its `RectF` are created lazily on
                            // first use and stored on `params`, so later draws reuse the same
                            // objects.
                            if (cache == null) {
                                cache = BorderCache()
                                params.cache = cache
                            }
                            var borderPath = cache.borderPath
                            if (borderPath == null) {
                                borderPath = PathFactory.create()
                                cache.borderPath = borderPath
                            }
                            borderPath.reset()
                            val rectLeft = bounds.left
                            val rectBottom = bounds.bottom
                            val rectRight = bounds.right
                            val rectTop = bounds.top
                            // NaN bounds are reported through `PathFactory.reportError` before the
                            // rectangle is set.
                            if (rectLeft.isNaN() || rectTop.isNaN() || rectRight.isNaN() || rectBottom.isNaN()) {
                                val invalidRectMsg = "Invalid rectangle, make sure no value is NaN"
                                PathFactory.reportError(invalidRectMsg)
                            }
                            var rectF = borderPath.rect
                            if (rectF == null) {
                                rectF = RectF()
                                borderPath.rect = rectF
                            }
                            rectF.set(rectLeft, rectTop, rectRight, rectBottom)
                            val path = borderPath.path
                            val rectF2 = borderPath.rect!!
                            path.addRect(rectF2, Path.Direction.CCW)
                            // The border path starts as the outline's bounding rectangle and is
                            // then combined with the outline path using op mode 0.
                            borderPath.op(borderPath, outlinePath, 0)
                            val ref = Ref.ObjectRef<Any?>()
                            // The bitmap size is the bounds' width and height, each rounded up.
                            // For example, bounds from 10.2 to 110.7 give a width of 101.
                            val packedSize = (ceil(bounds.right - left).toInt().toLong() shl 32) or
                                (ceil(bounds.bottom - top).toInt().toLong() and 0xFFFFFFFFL)
                            val bitmapCache = params.cache!!
                            var cachedBitmap = bitmapCache.bitmap
                            var canvasRecord = bitmapCache.canvasRecord
                            val currentConfig = if (cachedBitmap != null) BitmapConfig(cachedBitmap.config()) else null
                            val compatible: Boolean
                            // A cached bitmap whose config value is 0 is always accepted.
                            // Otherwise it must exist and its config must equal the requested one.
                            if (currentConfig == null || currentConfig.value != 0) {
                                val checkedConfig = if (cachedBitmap != null) BitmapConfig(cachedBitmap.config()) else null
                                compatible = checkedConfig != null && config == checkedConfig.value
                            } else {
                                compatible = true
                            }
                            // offscreen bitmap is reused unless it is missing, too small or of another config
                            if (cachedBitmap == null || canvasRecord == null ||
                                Float.fromBits((scope.target.size() shr 32).toInt()) > cachedBitmap.androidBitmap.width ||
                                Float.fromBits((scope.target.size() and 0xFFFFFFFFL).toInt()) > cachedBitmap.androidBitmap.height ||
                                !compatible
                            ) {
                                cachedBitmap = ReaderState2.createBitmap(
                                    (packedSize shr 32).toInt(),
                                    (packedSize and 0xFFFFFFFFL).toInt(),
                                    config
                                )
                                bitmapCache.bitmap = cachedBitmap
                                val defaultCanvas = CanvasDefaults.emptyCanvas
                                canvasRecord = CanvasRecord()
                                canvasRecord.canvas = Canvas(EffectHost.androidBitmapOf(cachedBitmap))
                                bitmapCache.canvasRecord = canvasRecord
                            }
                            // Lazily creates the draw state that renders into the offscreen
                            // canvas.
                            var drawState = bitmapCache.drawState
                            if (drawState == null) {
                                drawState = CanvasState()
                                bitmapCache.drawState = drawState
                            }
                            val drawContext = drawState.drawContext
                            val drawParams = drawState.drawParams
                            val drawSize = IntSizes.toSize(packedSize)
                            val layoutDirection = scope.target.layoutDirection
                            // Saves the draw params' density, direction, canvas and size before
                            // pointing them at the offscreen canvas. They are restored after
                            // drawing so the shared state is left as it was found.
                            val savedDensity = drawParams.density
                            val target: DrawTarget = drawState
                            val savedDirection = drawParams.layoutDirection
                            val savedCanvas = drawParams.canvas
                            val savedSize = drawParams.size
                            drawParams.density = scope
                            drawParams.layoutDirection = layoutDirection
                            drawParams.canvas = canvasRecord
                            drawParams.size = drawSize
                            canvasRecord.save()
                            // Clears the bitmap area to transparent first, so pixels from an
                            // earlier, larger border do not remain.
                            DrawTarget.drawRect(target, ColorValue3.Transparent, 0L, drawSize, 0.0f, null, 0, 58)
                            val dx = -left
                            val dy = -top
                            // Translating by minus the bounds' top-left moves the path into the
                            // bitmap, whose origin is the bounds' corner.
                            drawContext.transform.translate(dx, dy)
                            try {
                                // The stroke is centred on the path, so a width of twice the
                                // stroke puts exactly one stroke's width inside the outline.
                                val style = StrokeStyle(doubleStroke, 0.0f, 0, 0, null, 30)
                                DrawTarget.drawPath(target, outline.path, borderStroke, 0.0f, style, 52)
                                // Scales by (size + 1) / size around the centre. For example, a
                                // width of 100 gives 1.01, which grows the drawn border path by
                                // about one pixel overall.
                                val sx = (Float.fromBits((target.size() shr 32).toInt()) + 1.0f) /
                                    Float.fromBits((target.size() shr 32).toInt())
                                val sy = (Float.fromBits((target.size() and 0xFFFFFFFFL).toInt()) + 1.0f) /
                                    Float.fromBits((target.size() and 0xFFFFFFFFL).toInt())
                                val center = target.center()
                                val previousSize = drawContext.size()
                                drawContext.canvas().save()
                                try {
                                    drawContext.transform.scale(sx, sy, center)
                                    DrawTarget.drawPath(target, borderPath, borderStroke, 0.0f, null, 28)
                                } finally {
                                    // The canvas restore, size reset and reverse translation sit
                                    // in `finally` blocks, so the save stack and transform stay
                                    // balanced even if a draw call throws.
                                    drawContext.canvas().restore()
                                    drawContext.setSize(previousSize)
                                }
                            } finally {
                                drawContext.transform.translate(-dx, -dy)
                            }
                            canvasRecord.restore()
                            drawParams.density = savedDensity
                            drawParams.layoutDirection = savedDirection
                            drawParams.canvas = savedCanvas
                            drawParams.size = savedSize
                            // Calls Android's `prepareToDraw` on the finished bitmap, then hands
                            // it through `ref` to the draw step together with the bounds, size and
                            // tint filter.
                            cachedBitmap.androidBitmap.prepareToDraw()
                            ref.element = cachedBitmap
                            result = scope.onDraw(GradientLambda(bounds, ref, packedSize, filter))
                        }
                    } else if (outline is LineResult) {
                        val borderStroke = params.borderStroke
                        val roundRect = outline.roundRect
                        // A rounded rectangle that `ImageUtils.isSimple` accepts is drawn directly
                        // by `FillLambda` using its top-left corner radius. Only other rounded
                        // rectangles build a clip path.
                        if (ImageUtils.isSimple(roundRect)) {
                            val cornerRadius = roundRect.topLeftRadius
                            val style = StrokeStyle(strokePx, 0.0f, 0, 0, null, 30)
                            result = scope.onDraw(
                                FillLambda(fillsShape, borderStroke, cornerRadius, halfStroke, strokePx, halfOffset, innerSize, style)
                            )
                        } else {
                            var cache = params.cache
                            if (cache == null) {
                                cache = BorderCache()
                                params.cache = cache
                            }
                            var clipPath = cache.borderPath
                            if (clipPath == null) {
                                clipPath = PathFactory.create()
                                cache.borderPath = clipPath
                            }
                            clipPath.reset()
                            ClosedPath.addRoundRect(clipPath, roundRect)
                            // Unless the stroke fills the shape, an inner rounded rectangle inset
                            // by the stroke, with each radius shrunk by it, is combined with the
                            // outer one using op mode 0. For example, a 100-wide rectangle with a
                            // 4 px stroke gives an inner span from 4 to 96.
                            if (!fillsShape) {
                                val innerPath = PathFactory.create()
                                val innerRight = roundRect.right - roundRect.left - strokePx
                                val innerBottom = roundRect.bottom - roundRect.top - strokePx
                                val topLeft = AnimationUtils.shrink(roundRect.topLeftRadius, strokePx)
                                val topRight = AnimationUtils.shrink(roundRect.topRightRadius, strokePx)
                                val bottomLeft = AnimationUtils.shrink(roundRect.bottomLeftRadius, strokePx)
                                val bottomRight = AnimationUtils.shrink(roundRect.bottomRightRadius, strokePx)
                                ClosedPath.addRoundRect(
                                    innerPath,
                                    CornerRect(strokePx, strokePx, innerRight, innerBottom, topLeft, topRight, bottomRight, bottomLeft)
                                )
                                clipPath.op(clipPath, innerPath, 0)
                            }
                            result = scope.onDraw(MultiCaseLambda(clipPath, borderStroke, 15.toByte()))
                        }
                    } else if (outline is PathResult) {
                        val borderStroke = params.borderStroke
                        // A filling stroke draws the full size from the origin with `EmptyStyle`.
                        // Otherwise the rectangle is inset by half the stroke and shrunk by a full
                        // stroke, so the centred stroke stays inside the bounds. For example,
                        // 100x50 with a 4 px stroke starts at (2, 2) with size 96x46.
                        val topLeft = if (fillsShape) 0L else halfOffset
                        val rectSize = if (fillsShape) scope.target.size() else innerSize
                        val style = if (fillsShape) EmptyStyle else StrokeStyle(strokePx, 0.0f, 0, 0, null, 30)
                        result = scope.onDraw(SwitchLambda3(borderStroke, topLeft, rectSize, style))
                    } else {
                        // Any other outline type goes to `ComposeUtils.fail`, and the case returns
                        // null if that call returns.
                        ComposeUtils.fail()
                        result = null
                    }
                } else {
                    // Uses the content-only draw step, case 2, when no border is drawn.
                    result = scope.onDraw(FlingAnimationLambda(2.toByte()))
                }
                return result
            }
            24 -> {
                val controller = captured as ViewportNode
                val rect = p1 as FloatRect
                // Loading is launched in the controller's scope only while it is active. Otherwise
                // the rectangle is ignored.
                if (controller.active) {
                    controller.scope().launch(block = BookLoadTask(controller, rect, null, 9.toByte()))
                }
                return Unit
            }
            25 -> {
                // The broadcast's completion handler: cancels the consumed channel with the failure.
                (captured as ReceiveChannel<*>).cancel((p1 as Throwable?)?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) })
                return Unit
            }
            26 -> {
                val drawBlock = captured as SwitchLambda2
                val drawer = p1 as ContentDrawer
                // The captured block draws first and the content is drawn after it, so the content
                // appears above whatever the block drew.
                drawBlock.invoke(drawer)
                drawer.drawContent()
                return Unit
            }
            27 -> {
                val rect = captured as RectF
                p1 as ItemKey
                // Packs the rectangle's left into the high 32 bits and its top into the low 32,
                // each truncated toward zero. For example, left 12.7 gives 12. The low mask keeps
                // a negative top such as -3 from overwriting the high half.
                val packed = (rect.left.toInt().toLong() shl 32) or (rect.top.toInt().toLong() and 0xFFFFFFFFL)
                return ColorWrapper(packed)
            }
            28 -> {
                (captured as Flags2).update(p1 as Int)
                return Unit
            }
            else -> {
                val map = captured as Map<*, *>
                val integer = p1 as Int
                // Returns true only when the key maps to a pair whose first number is greater than
                // its second, for example (5, 3). A missing key or equal numbers give false.
                val pair = map[integer] as Pair<*, *>?
                return pair != null && (pair.first as Number).toFloat() > (pair.second as Number).toFloat()
            }
        }
    }
}
