/*
 * Assembles an ImageModel from per-request values layered over ImageDefaults. It can start empty
 * or be seeded from an existing model, and build() falls back to the default for each unset
 * context or policy. The model also records which values were set explicitly, so a builder seeded
 * from it can restore them.
 */
package unnamed

import android.content.Context
import kotlin.coroutines.CoroutineContext

class RequestBuilder(private val context: Context) {

    /**
     * This is the fallback for every context and policy left null, and the secondary constructor
     * replaces it with the source model's defaults.
     */
    private var defaults = ImageDefaults.Empty
    private var data: Any? = null
    private var target: ImageTarget? = null
    private var extras: Map<Any?, Any?>? = emptyMap()
    /**
     * This is true once mutableExtras() has swapped extras for a builder-owned mutable map, and
     * build() copies the map only in that case.
     */
    private var extrasCopied = false
    private var interceptorContext: CoroutineContext? = null
    private var fetcherContext: CoroutineContext? = null
    private var decoderContext: CoroutineContext? = null
    private var memoryCachePolicy: Limiter? = null
    private var diskCachePolicy: DiskCachePolicy? = null
    private var networkCachePolicy: NetworkCachePolicy? = null
    /**
     * This must hold a MapExtras or an Extras by build time, or build() throws AssertionError.
     */
    @JvmField var sizeSpec: Any? = Extras.EMPTY

    constructor(req: ImageModel, context: Context) : this(context) {
        defaults = req.defaults
        data = req.data
        target = req.target
        // The source model's map is kept by reference until mutableExtras() replaces it.
        extras = req.memoryCacheKeyExtras as Map<Any?, Any?>
        val opt = req.options
        interceptorContext = opt.interceptorContext
        fetcherContext = opt.fetcherContext
        decoderContext = opt.decoderContext
        // The option fields are stored under these names as they stand, and build() writes them
        // back into the same option slots, so the round trip is preserved.
        memoryCachePolicy = opt.sizeResolver
        diskCachePolicy = opt.scale
        networkCachePolicy = opt.precision
        sizeSpec = req.sizeSpec
    }

    fun build(): ImageModel {
        val requestContext = context
        // If no data was set, the model gets Missing.value instead of null.
        val requestData = data ?: Missing.value
        val requestTarget = target
        val extras: Any = run {
            var current: Any? = extras
            // A map made mutable by mutableExtras() is copied, so later edits through it do not
            // reach the built model; otherwise a null map fails the build.
            if (extrasCopied) {
                current = CollectionUtils.copy(current as MutableMap<Any?, Any?>)
            } else if (current == null) {
                throw AssertionError()
            }
            current
        }
        val base = defaults
        val fileSystem = base.fileSystem
        val readPolicy = base.readPolicy
        val writePolicy = base.writePolicy
        val downloadPolicy = base.downloadPolicy
        // Each value set on the builder overrides the default. For example, a null fetcherContext
        // falls back to base.fetcherContext.
        val interceptorContext = interceptorContext ?: base.interceptorContext
        val fetcherContext = fetcherContext ?: base.fetcherContext
        val decoderContext = decoderContext ?: base.decoderContext
        // One factory instance fills the size resolver, scale and precision slots, whatever the
        // options hold.
        val factory = DefaultFactory.INSTANCE
        val memoryPolicy = memoryCachePolicy ?: base.memoryPolicy
        val diskCachePolicy = diskCachePolicy ?: base.diskPolicy
        val precision = networkCachePolicy ?: base.networkPolicy
        val spec: Any? = sizeSpec
        // A MapExtras is wrapped as a new Extras over CollectionUtils.copy of its data, and an
        // Extras passes through unchanged.
        val resolvedSizeSpec = when (spec) {
            is MapExtras -> Extras(CollectionUtils.copy(spec.data))
            is Extras -> spec
            else -> throw AssertionError()
        }
        // options holds only the builder's own fields, with null where a field is unset, so they
        // stay separate from the merged values above.
        return buildImageModel(
            context = requestContext,
            data = requestData,
            target = requestTarget,
            extras = extras as Map<*, *>,
            fileSystem = fileSystem,
            interceptorContext = interceptorContext,
            fetcherContext = fetcherContext,
            decoderContext = decoderContext,
            readPolicy = readPolicy,
            writePolicy = writePolicy,
            downloadPolicy = downloadPolicy,
            sizeResolver = factory,
            scale = factory,
            precision = factory,
            memoryPolicy = memoryPolicy,
            diskPolicy = diskCachePolicy,
            networkPolicy = precision,
            sizeSpec = resolvedSizeSpec,
            options = DefinedOptions(
                interceptorContext = this.interceptorContext,
                fetcherContext = this.fetcherContext,
                decoderContext = this.decoderContext,
                sizeResolver = this.memoryCachePolicy,
                scale = this.diskCachePolicy,
                precision = this.networkCachePolicy
            ),
            defaults = this.defaults
        )
    }

    /**
     * Later calls get the same map, so edits through it reach the next build.
     */
    fun mutableExtras(): MutableMap<Any?, Any?> {
        var tmp = extras
        // Copies the extras into a mutable map held by this builder
        if (!extrasCopied) {
            if (tmp == null) {
                throw AssertionError()
            }
            tmp = tmp.toMutableMap()
            extras = tmp
            extrasCopied = true
        }
        return tmp as MutableMap<Any?, Any?>
    }
}
