package unnamed

import android.content.Context
import android.graphics.Bitmap
import coil3.Image
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.size.SizeResolver
import coil3.toBitmap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

typealias SuccessLoadResult = coil3.request.SuccessResult

/** A size resolver that always gives the same size. */
class FixedSizeResolver(private val size: coil3.size.Size) : SizeResolver {
    override suspend fun size(): coil3.size.Size = size
}

/** The app's one image loader. */
object ImageLoaderProvider {
    @JvmStatic
    fun get(context: Context): ImageLoader = coil3.SingletonImageLoader.get(context)
}

object Sizes {
    @JvmStatic
    fun create(width: Int, height: Int): coil3.size.Size = coil3.size.Size(width, height)

    // Size modifiers as compiled screens call them (dp as floats).
    @JvmStatic fun size(modifier: androidx.compose.ui.Modifier, size: Float) = modifier.size(size.dp)
    @JvmStatic fun height(modifier: androidx.compose.ui.Modifier, height: Float) = modifier.height(height.dp)
    @JvmStatic fun fillMaxWidth(modifier: androidx.compose.ui.Modifier, fraction: Float) = modifier.fillMaxWidth(fraction)

    /** Mask bit 0 leaves the minimum unset, bit 1 the maximum. */
    @JvmStatic
    fun heightIn(modifier: androidx.compose.ui.Modifier, min: Float, max: Float, defaults: Int) =
        modifier.heightIn(if (defaults and 1 != 0) Dp.Unspecified else min.dp, if (defaults and 2 != 0) Dp.Unspecified else max.dp)
}

/** Collects a request's data and size, then builds it with Coil's builder. */
class ImageRequestBuilder(@JvmField val context: Context) {
    @JvmField var data: Any? = null
    @JvmField var sizeResolver: SizeResolver? = null
    @JvmField var allowHardware: Boolean = true

    fun build(): ImageRequest = ImageRequest.Builder(context).data(data).apply {
        sizeResolver?.let { size(it) }
        allowHardware(allowHardware)
    }.build()
}

object ImageConversions {
    @JvmStatic
    fun convertImage(image: Image): Bitmap = image.toBitmap()
}

/** A region of a page drawn as an image at a fixed size. */
class ImageSource(@JvmField val context: Context, @JvmField val width: Int, @JvmField val height: Int)

/** execute as hand-written state machines call it: with their own continuation; gives the result or COROUTINE_SUSPENDED. */
fun ImageLoader.execute(request: ImageRequest, continuation: Continuation<Any?>): Any? {
    val run: suspend () -> Any? = { execute(request) }
    return run.startCoroutineUninterceptedOrReturn(continuation)
}
