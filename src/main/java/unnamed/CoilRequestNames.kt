/*
 * Maps the image-request code's names onto Coil 3 types through type aliases, and adds bridges.
 * These are getters for Coil's extras keys, the bitmap configs transformations accept, and a
 * hardware-bitmap policy interface. Further bridges read a request's or options' extra under any
 * key, and a DecodeOptions factory converts the local extras map into Coil's Extras.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import coil3.getExtra
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.Options
import coil3.request.allowHardware
import coil3.request.allowRgb565
import coil3.request.bitmapConfig
import coil3.request.transformations
import coil3.size.Precision
import coil3.size.Scale
import coil3.size.Size
import okio.FileSystem

// The names the inlined image-request code uses for Coil 3's own request types.

typealias LoadRequest = ImageRequest

typealias DecodeOptions = Options

typealias TargetSize = Size

typealias ScaleMode = Scale

typealias CacheMode = CachePolicy

typealias ImageTarget = coil3.target.Target

typealias LoadedImage = coil3.Image

object RequestKeys {
    val bitmapConfig: coil3.Extras.Key<Bitmap.Config> get() = coil3.Extras.Key.bitmapConfig
    val allowRgb565: coil3.Extras.Key<Boolean> get() = coil3.Extras.Key.allowRgb565
    val allowHardware: coil3.Extras.Key<Boolean> get() = coil3.Extras.Key.allowHardware
}

object TransformKeys {
    val transformations get() = coil3.Extras.Key.transformations
}

object Configs {
    /** The configs transformations can draw into. */
    val validTransformationConfigs: Set<Bitmap.Config> =
        if (Build.VERSION.SDK_INT >= 26) setOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16) else setOf(Bitmap.Config.ARGB_8888)
}

/** Whether hardware bitmaps may be used for a request of this size, and on a worker thread. */
interface HardwareBitmapPolicy {
    fun allowsHardware(size: Size): Boolean

    fun allowsHardwareOnWorker(): Boolean
}

/**
 * The key is cast to Key<Any?> so a key of any value type can be read through one function; the
 * value comes back untyped.
 */
@Suppress("UNCHECKED_CAST")
fun Defaults.requestExtra(request: ImageRequest, key: coil3.Extras.Key<*>): Any? = request.getExtra(key as coil3.Extras.Key<Any?>)

@Suppress("UNCHECKED_CAST")
fun Defaults.optionsExtra(options: Options, key: coil3.Extras.Key<*>): Any? = options.getExtra(key as coil3.Extras.Key<Any?>)

/**
 * Coil's own extras as a key map; the next property reads the local Extras type's data instead.
 */
val coil3.Extras.map: Map<coil3.Extras.Key<*>, Any?> get() = asMap()

val Extras.map: Map<*, *> get() = data

/** Options whose extras come from the inlined extras map. */
@Suppress("UNCHECKED_CAST")
fun DecodeOptions(
    context: Context, size: Size, scale: Scale, precision: Precision, diskCacheKey: String?, fileSystem: FileSystem,
    memoryCachePolicy: CachePolicy, diskCachePolicy: CachePolicy, networkCachePolicy: CachePolicy, extras: Extras,
): Options = Options(
    context, size, scale, precision, diskCacheKey, fileSystem, memoryCachePolicy, diskCachePolicy, networkCachePolicy,
    coil3.Extras.Builder(extras.data as Map<coil3.Extras.Key<*>, Any>).build(),
)

typealias ViewBackedTarget = coil3.target.ViewTarget<*>

fun coil3.target.ViewTarget<*>.getView(): android.view.View = view
