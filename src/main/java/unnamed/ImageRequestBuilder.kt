package unnamed

import android.content.Context
import android.graphics.Bitmap
import coil3.Image
import coil3.request.ImageRequest
import coil3.size.SizeResolver
import coil3.toBitmap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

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
}

/** Collects a request's data and size, then builds it with Coil's builder. */
class ImageRequestBuilder(@JvmField val context: Context) {
    @JvmField var data: Any? = null
    @JvmField var sizeResolver: SizeResolver? = null

    fun build(): ImageRequest = ImageRequest.Builder(context).data(data).apply {
        sizeResolver?.let { size(it) }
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
