/*
 * Value object for per-request image options. Its equality, hash and string form depend on the
 * three coroutine contexts, the size resolver, scale and precision. File system and cache policies
 * print as null, and the three factory slots all show the shared DefaultFactory.instance.
 */
package unnamed

// Coil's ImageRequest.Defined, on Coil 3's size resolver, scale and precision types.
import coil3.size.Precision as PrecisionValue
import coil3.size.Scale as ScaleValue
import coil3.size.SizeResolver as Limiter

import kotlin.coroutines.CoroutineContext

class DefinedOptions(
    val interceptorContext: CoroutineContext?,
    val fetcherContext: CoroutineContext?,
    val decoderContext: CoroutineContext?,
    val sizeResolver: Limiter?,
    val scale: ScaleValue?,
    val precision: PrecisionValue?
) {

    override fun toString(): String {
        val p = DefaultFactory.instance
        return "Defined(fileSystem=null, interceptorCoroutineContext=" + this.interceptorContext + ", fetcherCoroutineContext=" + this.fetcherContext + ", decoderCoroutineContext=" + this.decoderContext + ", memoryCachePolicy=null, diskCachePolicy=null, networkCachePolicy=null, placeholderFactory=" + p + ", errorFactory=" + p + ", fallbackFactory=" + p + ", sizeResolver=" + sizeResolver + ", scale=" + scale + ", precision=" + precision + ')'
    }

    override fun hashCode(): Int {
        val p = DefaultFactory.instance
        // Each step adds one slot's hash, using 0 for null, and then multiplies by 31, in the same
        // order as toString.
        var result = (interceptorContext?.hashCode() ?: 0) * 31
        result = (result + (fetcherContext?.hashCode() ?: 0)) * 31
        // 923521 is 31^4. One multiply by it equals folding in three zero hashes, one for each
        // null cache policy, and then moving on to the factory slots.
        result = (result + (decoderContext?.hashCode() ?: 0)) * 923521
        result = (result + p.hashCode()) * 31
        result = (result + p.hashCode()) * 31
        result = (result + p.hashCode()) * 31
        result = (result + (sizeResolver?.hashCode() ?: 0)) * 31
        result = (result + (scale?.hashCode() ?: 0)) * 31
        result = (result + (precision?.hashCode() ?: 0))
        return result
    }

    /**
     * Contexts and size resolver are compared with equals, while scale and precision are compared
     * by identity. The factory slots hold the same shared instance on both sides.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefinedOptions) return false

        if (this.interceptorContext != other.interceptorContext ||
            this.fetcherContext != other.fetcherContext ||
            this.decoderContext != other.decoderContext) return false

        val p = DefaultFactory.instance
        if (p != p ||
            p != p ||
            p != p) return false

        if (this.sizeResolver != other.sizeResolver ||
            this.scale !== other.scale ||
            this.precision !== other.precision) return false

        return true
    }
}
