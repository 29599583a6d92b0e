package unnamed

import android.graphics.Bitmap
import android.graphics.ColorFilter as NativeColorFilter
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

// Compose calls of the compiled manga reader screens under the names they use.

/** An animated float (the page-turn progress): Compose's Animatable. */
class FloatAnim(initial: Float) {
    val animatable = Animatable(initial)

    fun value(): Float = animatable.value

    fun currentValue(): Float = animatable.value

    suspend fun snapTo(value: Float) = animatable.snapTo(value)

    suspend fun animateTo(value: Float) = animatable.animateTo(value)
}

object FloatAnims {
    @JvmStatic fun create(initial: Float): FloatAnim = FloatAnim(initial)
}

/** The bitmap as an image Compose draws. */
fun BitmapImage(bitmap: Bitmap): ImageBitmap = bitmap.asImageBitmap()

/** A colour-matrix filter on a page image, with the matrix it was made from. */
class MatrixFilter(val native: NativeColorFilter) {
    var matrix: FloatArray? = null

    val filter get() = native.asComposeColorFilter()
}

object Images {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun draw(image: ImageBitmap, description: String?, modifier: Modifier, filter: MatrixFilter?, composer: RealComposer, changed: Int, default: Int) {
        composer.emit { Image(image, description, modifier, colorFilter = filter?.filter) }
    }
}

object Scrolls {
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun remember(composer: RealComposer, initial: Int, changed: Int): ScrollState {
        val state: @Composable () -> ScrollState = { rememberScrollState(initial) }
        return (state as (RealComposer, Int) -> ScrollState).invoke(composer, 0)
    }

    @JvmStatic
    fun vertical(modifier: Modifier, state: ScrollState, enabled: Boolean): Modifier = modifier.verticalScroll(state, enabled)
}

object Ratios {
    @JvmStatic
    fun aspect(modifier: Modifier, ratio: Float, matchHeightConstraintsFirst: Boolean): Modifier = modifier.aspectRatio(ratio, matchHeightConstraintsFirst)
}

object Rows {
    @JvmStatic
    fun rule(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: RealComposer, changed: Int): MeasurePolicy =
        RowPolicies.rowMeasurePolicy(arrangement, alignment, composer, changed)
}

object Paddings {
    /** Keeps the content clear of system bars and cutouts. */
    @JvmStatic
    fun safe(modifier: Modifier): Modifier = modifier.safeDrawingPadding()
}

object CornerShapes {
    @JvmField val MEDIUM = RoundedCornerShape(12.dp)
}

object Offsets {
    /** Modifier.offset(x, y) in dp. */
    @JvmStatic
    fun offset(modifier: Modifier, x: Float, y: Float): Modifier = modifier.offset(x.dp, y.dp)

    /** The sum of two packed IntOffsets (x high, y low). */
    @JvmStatic
    fun plus(a: Long, b: Long): Long =
        (((a shr 32).toInt() + (b shr 32).toInt()).toLong() shl 32) or ((a.toInt() + b.toInt()).toLong() and 0xffffffffL)

    /** Offsets the content by what offset gives for the layout's density (an IntOffset, or one packed in a Long). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun by(offset: Function1<*, *>): Modifier = Modifier.offset {
        when (val value = (offset as (Density) -> Any?).invoke(this)) {
            is IntOffset -> value
            is Long -> IntOffset((value shr 32).toInt(), value.toInt())
            else -> IntOffset.Zero
        }
    }
}

object ReaderSheets {
    @JvmStatic
    fun spacer(composer: RealComposer, modifier: Modifier) {
        composer.emit { androidx.compose.foundation.layout.Spacer(modifier) }
    }
}

/** The library store's state as the audiobook bookmark sheet reads it. */
typealias AnnotationsState = BookLibraryState

/** The stored locator JSON of an annotation (an audio bookmark's begins {"audio":true). */
val Annotation.data: String get() = locator
