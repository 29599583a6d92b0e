package unnamed

import androidx.compose.ui.graphics.painter.Painter
import coil3.ImageLoader
import coil3.request.ImageRequest

typealias LoadSuccess = coil3.request.SuccessResult
typealias LoadError = coil3.request.ErrorResult

/** What an image painter loads: the request and the loader that runs it. */
class ImageLoadInput(@JvmField val request: ImageRequest, @JvmField val executor: ImageLoader)

/** Gives the image shown while a preview is wanted instead of a real load. */
fun interface PreviewProvider {
    suspend fun preview(loader: ImageLoader, request: ImageRequest): Any?
}

class LoadedPainterState(@JvmField val painter: Painter, @JvmField val result: LoadSuccess)

class FailedPainterState(@JvmField val painter: Painter?, @JvmField val result: LoadError)

/** A painter whose image comes from an [ImageRequest]; it shows whatever state it was last given. */
abstract class ImageLoadPainter : Painter() {
    @JvmField var previewProvider: PreviewProvider? = null
    @JvmField var filterEnabled: Boolean = true
    @JvmField var state: Any? = null

    /** The request to run; a preview request must not go to the network. */
    open fun prepareRequest(request: ImageRequest, isPreview: Boolean): ImageRequest =
        if (isPreview) request.newBuilder().networkCachePolicy(coil3.request.CachePolicy.DISABLED).build() else request

    open fun applyState(state: Any?) {
        this.state = state
    }
}
