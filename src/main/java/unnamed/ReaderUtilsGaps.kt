package unnamed

import android.graphics.ColorMatrix
import coil3.request.allowHardware
import coil3.toBitmap
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/**
 * What the compiled key(...) calls read from the composer's slot reader to reuse a joined key. The
 * bridge has no reader of its own, so no old key is found and an equal KeyPair is joined anew.
 */
class SlotView {
    val current = 0
    val end = 0
    val slots: Any? = null

    fun groupObjectKey(index: Int, slots: Any?): Any? = null
}

private val noSlots = SlotView()

val Composer.reader: SlotView get() = noSlots

/** Compose's start(key, objectKey, kind = movable, data): a movable group keyed by dataKey. */
@Suppress("UNUSED_PARAMETER")
fun Composer.beginMovable(key: Int, objectKey: Int, dataKey: Any?, data: Any?) = startMovableGroup(key, dataKey)

object Spinners {
    /** Material3's indeterminate CircularProgressIndicator in the given colour and stroke width (dp). */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun circular(
        modifier: Modifier, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, gapSize: Float,
        composer: RealComposer, changed: Int, default: Int,
    ) {
        composer.emit { CircularProgressIndicator(modifier, Color(color.toULong()), strokeWidth.dp) }
    }
}

/** A row child's weight, as the compiled row content builds it. */
fun WeightMod(weight: Float, fill: Boolean): Modifier = LayoutWeight.weight(weight, fill)

object ReaderTextStyles {
    /** The reader's inline link ("Open chapter"). */
    @JvmField val LINK = TextStyle(fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline)
}

object ReaderShapes {
    @JvmField val PILL_SHAPE = RoundedCornerShape(50)
}

/** The default page-size callback: the size is not recorded. */
class IgnoreSize(val tag: Byte) : Function2<Any?, Any?, Unit> {
    override fun invoke(width: Any?, height: Any?) = Unit
}

object ColorMatrices {
    /**
     * The page colour matrix of the reader's settings (brightness, contrast, saturation, hue,
     * grayscale, sepia, invert), or null when every one is at its neutral value.
     */
    @JvmStatic
    fun forConfig(config: MangaReaderPrefs): FloatArray? {
        if (config.brightness == 100 && config.contrast == 100 && config.saturation == 100 && config.hue == 0 &&
            !config.grayscale && !config.sepia && !config.invert
        ) return null
        val matrix = ColorMatrix()
        matrix.setSaturation(if (config.grayscale) 0f else config.saturation / 100f)
        if (config.hue != 0) matrix.postConcat(hueRotation(config.hue.toFloat()))
        if (config.sepia) {
            matrix.postConcat(ColorMatrix(floatArrayOf(
                0.393f, 0.769f, 0.189f, 0f, 0f, 0.349f, 0.686f, 0.168f, 0f, 0f, 0.272f, 0.534f, 0.131f, 0f, 0f, 0f, 0f, 0f, 1f, 0f,
            )))
        }
        val c = config.contrast / 100f
        val b = (config.brightness - 100) * 2.55f
        val offset = (1 - c) * 127.5f + b
        matrix.postConcat(ColorMatrix(floatArrayOf(c, 0f, 0f, 0f, offset, 0f, c, 0f, 0f, offset, 0f, 0f, c, 0f, offset, 0f, 0f, 0f, 1f, 0f)))
        if (config.invert) {
            matrix.postConcat(ColorMatrix(floatArrayOf(-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f)))
        }
        return matrix.array
    }

    /** Rotation of the hue around the grey axis, keeping luminance (the W3C hue-rotate matrix). */
    private fun hueRotation(degrees: Float): ColorMatrix {
        val rad = Math.toRadians(degrees.toDouble())
        val cos = kotlin.math.cos(rad).toFloat()
        val sin = kotlin.math.sin(rad).toFloat()
        val r = 0.213f
        val g = 0.715f
        val b = 0.072f
        return ColorMatrix(floatArrayOf(
            r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0f, 0f,
            r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0f, 0f,
            r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0f, 0f,
            0f, 0f, 0f, 1f, 0f,
        ))
    }
}

/** The spaced arrangement for a gap given as any number (the preference is an Int, webtoon's is 0f). */
operator fun Spacing.invoke(space: Number, align: SpacingAlign): androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical =
    invoke(space.toFloat(), align)

/**
 * The manga reader's two keyed tasks: sampling the page's edge colour for the automatic
 * background, and scrolling the continuous list a step for each page event.
 */
class ReaderLaunchTask private constructor(
    private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?, private val kind: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    constructor(
        needsSource: Boolean, source: Any?, context: android.content.Context, sourceColor: androidx.compose.runtime.MutableState<Any?>,
        completion: kotlin.coroutines.Continuation<*>?,
    ) : this(needsSource, source, context, sourceColor, 0)

    constructor(
        events: kotlinx.coroutines.flow.MutableSharedFlow<*>, listState: androidx.compose.foundation.lazy.LazyListState,
        horizontal: Boolean, config: MangaReaderPrefs, completion: kotlin.coroutines.Continuation<*>?,
    ) : this(events, listState, horizontal, config, 1)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (kind == 0) {
            val context = third as android.content.Context
            val target = fourth as androidx.compose.runtime.MutableState<Any?>
            if (first != true || second == null) {
                target.value = null
                return
            }
            val request = PageRequestBuilder(context).apply { data = second }.build().newBuilder().size(64, 64).allowHardware(false).build()
            val bitmap = coil3.SingletonImageLoader.get(context).execute(request).image?.toBitmap() ?: return
            target.value = ColorValue(Graphics.colorOf(edgeColor(bitmap)))
        } else {
            // As NextPageCollector turns: "next" scrolls forward, any other event back.
            (first as kotlinx.coroutines.flow.MutableSharedFlow<Any?>).collect {
                scrollByScreen(second as ListState, fourth as MangaReaderPrefs, third == true, it == "next")
            }
        }
    }

    /** The average colour of the bitmap's outermost pixels. */
    private fun edgeColor(bitmap: android.graphics.Bitmap): Int {
        var r = 0L
        var g = 0L
        var b = 0L
        var n = 0L
        val w = bitmap.width
        val h = bitmap.height
        fun add(x: Int, y: Int) {
            val c = bitmap.getPixel(x, y)
            r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
        }
        for (x in 0 until w) { add(x, 0); add(x, h - 1) }
        for (y in 0 until h) { add(0, y); add(w - 1, y) }
        if (n == 0L) return android.graphics.Color.BLACK
        return android.graphics.Color.rgb((r / n).toInt(), (g / n).toInt(), (b / n).toInt())
    }
}
