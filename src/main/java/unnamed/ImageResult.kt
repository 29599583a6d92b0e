package unnamed

import coil3.Image as LoadedImage
import coil3.request.ImageRequest as ImageLoadRequest

// The outcome of an image load: the image (absent on some failures) and its request.
interface ImageResult {
    val image: LoadedImage?
    val request: ImageLoadRequest
}
