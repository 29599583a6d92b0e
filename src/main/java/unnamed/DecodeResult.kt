/*
 * Result of decoding an image, pairing the renderable with whether it was sampled.
 */
package unnamed

public data class DecodeResult(
    public val image: SizedRenderable,
    public val isSampled: Boolean,
)
