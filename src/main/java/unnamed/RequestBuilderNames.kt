/*
 * Maps the builder's names onto Coil 3's ImageRequest API and builds requests through Coil's
 * public builder. Most declarations rename a Coil type or read a Coil field under another name.
 * Several names do not match what they read: readPolicy is the memory cache policy, and diskPolicy
 * is the scale. buildImageModel passes the resolved values to ImageRequest.Builder in one chain,
 * then copies the extras.
 */
package unnamed

import android.content.Context
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.NullRequestData
import coil3.size.Precision
import coil3.size.Scale
import coil3.size.SizeResolver
import kotlin.coroutines.CoroutineContext
import okio.FileSystem

// RequestBuilder is Coil's ImageRequest.Builder copied under other names; these hand its names on to Coil 3.

object ImageDefaults {
    /**
     * Coil's default request settings, used as the builder's empty defaults.
     */
    @JvmField val Empty: ImageRequest.Defaults = ImageRequest.Defaults.DEFAULT
}

typealias Limiter = SizeResolver

/**
 * An alias of Scale, not of a cache policy.
 */
typealias DiskCachePolicy = Scale

/**
 * An alias of Precision, not of a cache policy.
 */
typealias NetworkCachePolicy = Precision

typealias MapExtras = ExtrasBuilder

val ExtrasBuilder.data: Map<Any?, Any?> get() = values

object Missing {
    /**
     * Coil's marker for a request that has no data.
     */
    @JvmField val value: Any = NullRequestData
}

object CollectionUtils {
    @JvmStatic
    fun <K, V> copy(map: Map<K, V>): Map<K, V> = toImmutableMap(map)
}

/**
 * Read, write and download map, in that order, to Coil's memory, disk and network cache policies.
 */
val ImageRequest.Defaults.readPolicy: CachePolicy get() = memoryCachePolicy
val ImageRequest.Defaults.writePolicy: CachePolicy get() = diskCachePolicy
val ImageRequest.Defaults.downloadPolicy: CachePolicy get() = networkCachePolicy
val ImageRequest.Defaults.interceptorContext: CoroutineContext get() = interceptorCoroutineContext
val ImageRequest.Defaults.fetcherContext: CoroutineContext get() = fetcherCoroutineContext
val ImageRequest.Defaults.decoderContext: CoroutineContext get() = decoderCoroutineContext
/**
 * memoryPolicy, diskPolicy and networkPolicy read the size resolver, scale and precision, not
 * cache policies.
 */
val ImageRequest.Defaults.memoryPolicy: SizeResolver get() = sizeResolver
val ImageRequest.Defaults.diskPolicy: Scale get() = scale
val ImageRequest.Defaults.networkPolicy: Precision get() = precision

/**
 * Only the values the request set explicitly, without the defaults.
 */
val ImageRequest.options: ImageRequest.Defined get() = defined
val ImageRequest.Defined.interceptorContext: CoroutineContext? get() = interceptorCoroutineContext
val ImageRequest.Defined.fetcherContext: CoroutineContext? get() = fetcherCoroutineContext
val ImageRequest.Defined.decoderContext: CoroutineContext? get() = decoderCoroutineContext

/** The request's Coil extras as the builder's own Extras. */
val ImageRequest.sizeSpec: Extras get() = Extras.Empty.copy(data = extras.asMap())

/** Builds the request through Coil's public builder from the values RequestBuilder resolved. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun buildImageModel(
    context: Context, data: Any, target: coil3.target.Target?, extras: Map<*, *>, fileSystem: FileSystem,
    interceptorContext: CoroutineContext, fetcherContext: CoroutineContext, decoderContext: CoroutineContext,
    readPolicy: CachePolicy, writePolicy: CachePolicy, downloadPolicy: CachePolicy,
    sizeResolver: Any?, scale: Any?, precision: Any?,
    memoryPolicy: SizeResolver, diskPolicy: Scale, networkPolicy: Precision,
    sizeSpec: Extras, options: DefinedOptions, defaults: ImageRequest.Defaults,
): ImageRequest {
    // Defaults are applied first so the setters after them override them. Extras must map strings
    // to strings: the cast is unchecked, so other entries fail later, when Coil reads them.
    // memoryPolicy, diskPolicy and networkPolicy fill size, scale and precision.
    val b = ImageRequest.Builder(context).defaults(defaults).data(data).target(target)
        .memoryCacheKeyExtras(extras as Map<String, String>).fileSystem(fileSystem)
        .interceptorCoroutineContext(interceptorContext).fetcherCoroutineContext(fetcherContext).decoderCoroutineContext(decoderContext)
        .memoryCachePolicy(readPolicy).diskCachePolicy(writePolicy).networkCachePolicy(downloadPolicy)
        .size(memoryPolicy).scale(diskPolicy).precision(networkPolicy)
    // Keys must be Coil Extras.Key instances, or the cast throws ClassCastException.
    for ((k, v) in sizeSpec.data) b.extras[k as coil3.Extras.Key<Any?>] = v
    // Built after the extras loop so the extras are part of the request.
    return b.build()
}
