package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// The paged reader's swipe gesture (flingSettle) under the names its compiled code uses.

typealias CoroutineScopeRef = AwaitPointerEventScope

typealias PositionSampler = VelocityTracker

/** The page-turn progress the drag moves. */
typealias ItemTransform = FloatAnim

/** The page bitmap loader of a lifelike turn. */
typealias PageTransitionState = PageBitmapLoader

suspend fun AwaitPointerEventScope.awaitFirstPress(): PointerInputChange = awaitFirstDown()

val AwaitPointerEventScope.layoutInfo: AwaitPointerEventScope get() = this

/** The gesture's velocity tracker (the byte is the compiled default-argument mask). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ShaderHolder(mask: Byte): VelocityTracker = VelocityTracker()

val VelocityTracker.samples: VelocityTracker get() = this

/** The velocity, capped at [maximum] (packed x/y float bits), packed the same way. */
fun VelocityTracker.calculateVelocity(maximum: Long): Long {
    val v = calculateVelocity(Velocity(Float.fromBits((maximum ushr 32).toInt()), Float.fromBits(maximum.toInt())))
    return HashUtil.packFloats(v.x, v.y)
}

fun HashUtil.packFloats(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

fun FloatMath.Companion.unpackX(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

infix fun Offset.shr(bits: Int): Long = packedValue shr bits

infix fun Offset.and(mask: Long): Long = packedValue and mask

infix fun IntSize.shr(bits: Int): Long = packed shr bits

infix fun IntSize.and(mask: Long): Long = packed and mask

fun Flags2.get(): Int = intValue

fun Flags2.set(value: Int) {
    intValue = value
}

/** Loads the bitmaps of both spreads of a lifelike turn that a drag has just started. */
@Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
fun FriendsLoader(
    spreads: List<Any?>, fromCell: Flags2, loader: PageBitmapLoader, toCell: Flags2, sizes: Map<Any?, Any?>, completion: Any?,
): suspend CoroutineScope.() -> Unit = {
    for (spread in listOf(fromCell.get(), toCell.get())) {
        (spreads[spread] as List<Int>).forEach { loadBitmapCached(loader, sizes as MutableMap<Int, Pair<Float, Float>>, it) }
    }
}

/** Moves the turn's progress to where the drag has taken it. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun FloatAnimation(progress: FloatAnim, value: Float, completion: Any?, tag: Byte): suspend CoroutineScope.() -> Unit = {
    progress.snapTo(value)
}

/**
 * Ends a dragged lifelike turn: a met swipe completes it and shows the spread turned to; otherwise the page
 * falls back. Either way the turn's cells are cleared.
 */
@Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
fun FinishTurnAnimation(
    complete: Boolean, forward: kotlin.jvm.internal.Ref.BooleanRef, progress: FloatAnim, onSpread: (Int) -> Unit, spreads: List<Any?>,
    cache: HashMap<Any?, Any?>, anim: PageTurnAnimation, onJanky: () -> Unit, toCell: Flags2, fromCell: Flags2,
    turning: MutableState<Boolean>, completion: Any?,
): suspend CoroutineScope.() -> Unit = {
    val target = if (forward.element) toCell.get() else fromCell.get()
    val end = if (forward.element == complete) 1f else 0f
    try {
        animateProgress(progress, anim.asPageAnimation(), onJanky, end, 300, androidx.compose.animation.core.FastOutSlowInEasing::transform)
        if (complete) onSpread(target)
    } finally {
        turning.value = false
        fromCell.set(-1)
        toCell.set(-1)
    }
}

fun PageTurnAnimation.asPageAnimation(): PageAnimation = PageAnimation.valueOf(name)

/** navigateRelative with the gesture's own state holders. */
@Suppress("UNCHECKED_CAST")
fun navigateRelative(
    index: Int, spreads: List<*>, onPastEnd: Function0<*>, onBeforeStart: Function0<*>, scope: CoroutineScope,
    animJob: MutableState<Job?>, anim: PageTurnAnimation, onSpread: Function1<*, *>, progress: FloatAnim, cache: HashMap<*, *>,
    loader: PageBitmapLoader, scale: FloatCell, depth: FloatCell, fromCell: Flags2, toCell: Flags2, turning: MutableState<Boolean>,
    onJanky: Function0<*>, sizes: Map<*, *>, forward: Boolean, flag: Boolean, width: Float,
) = navigateRelative(
    index, spreads, onPastEnd, onBeforeStart, scope, animJob as MutableState<Any?>, anim.asPageAnimation(), onSpread, progress,
    cache, loader, scale, depth, fromCell.asIntCell(), toCell.asIntCell(), turning as MutableState<Any?>, onJanky, sizes, forward,
    flag, width,
)

/** layoutPages for the gesture's untyped spreads and sizes. */
@Suppress("UNCHECKED_CAST")
fun layoutPages(
    spreads: List<Any?>, scrolled: Boolean, viewportW: Float, viewportH: Float, config: MangaReaderPrefs, zoom: Float,
    rawSizes: Map<Any?, Any?>, spreadIdx: Int,
) = layoutPages(spreads as List<List<Int>>, scrolled, viewportW, viewportH, config, zoom, rawSizes as Map<Int, Pair<Float, Float>>, spreadIdx)

val MangaReaderPrefs.tapZones: MangaReaderPrefs get() = this

val MangaReaderPrefs.tapZoneStart: Boolean get() = invertTapX

val MangaReaderPrefs.tapZoneEnd: Boolean get() = invertTapY

/** The tapped zone's name ("left", "menu", "right") for a tap at a fraction of the page. */
object TapZoneResolver {
    fun resolve(config: MangaReaderPrefs, x: Float, y: Float, invertX: Boolean, invertY: Boolean): String =
        when (tapZone(config.copy(invertTapX = invertX, invertTapY = invertY), x, y)) {
            0 -> "menu"
            1 -> "right"
            else -> "left"
        }
}
