package unnamed

import android.content.Context
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.image.ImageDecoder
import androidx.media3.exoplayer.image.ImageRenderer
import coil3.toBitmap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// Types DocumentImporter's roles implement or read (image painter, filters, steps, renderers).

/** The painter state while a request is loading: the placeholder painter, if any. */
class LoadingState(val painter: Painter?)

/** A painter that follows an image request; the image target updates its state. */
class AsyncPainter(val smoothScaling: Boolean) {
    private val _state = MutableStateFlow<LoadingState?>(null)

    val state: StateFlow<LoadingState?> get() = _state

    fun currentPainter(): Painter? = _state.value?.painter

    fun updateState(state: LoadingState) {
        _state.value = state
    }
}

object Painters {
    /** A Coil image as a Compose painter; filter quality 0 draws without smoothing. */
    fun toPainter(image: coil3.Image, context: Context, filterQuality: Int): Painter =
        BitmapPainter(image.toBitmap().asImageBitmap(), filterQuality = if (filterQuality == 0) FilterQuality.None else FilterQuality.Low)
}

object PainterKeys {
    /** Keep showing the current painter while the next image loads. */
    val preservePrevious: coil3.Extras.Key<Boolean> = coil3.Extras.Key(default = false)
}

/** Something offered to a [CandidateFilter]. */
interface FilterCandidate

interface CandidateFilter {
    fun accepts(candidate: FilterCandidate): Boolean
}

/** What running a step gives. */
typealias OperationResult = Any?

/** A step that can be applied, cancelled, and asked whether it is done. */
interface PendingStep {
    fun apply(): OperationResult

    fun cancel()

    fun isComplete(): Boolean
}

/** The action a close barrier runs once nothing blocks it any more. */
typealias BlockOwner = () -> Unit

/** A resource's properties (mediaType, filename), read by key. */
typealias MediaAttributes = Properties

operator fun Properties.get(key: String): Any? = properties[key]

/** The image renderer, decoding with media3's default image decoder. */
@Suppress("UNUSED_PARAMETER")
fun PictureRenderer(codecs: CodecSelector): Renderer = ImageRenderer(ImageDecoder.Factory.DEFAULT, null)
