/*
 * Records a successful image load: the image, its request, data source, memory and disk cache
 * keys, and whether it was sampled or the placeholder was cached. a() returns the image for
 * ImageRequestResult callers.
 */
package unnamed

import coil3.decode.DataSource as tw0

data class SuccessResult3(
    val image: SizedRenderable,
    override val request: ImageModel,
    @JvmField
    val dataSource: tw0,
    val memoryCacheKey: CacheKey?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : ImageRequestResult {
    override fun a(): SizedRenderable = image

    override fun toString(): String =
        "SuccessResult(image=$image, request=$request, dataSource=$dataSource, memoryCacheKey=$memoryCacheKey" +
            ", diskCacheKey=$diskCacheKey, isSampled=$isSampled, isPlaceholderCached=$isPlaceholderCached)"
}
