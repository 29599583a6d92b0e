package unnamed

/** Node sizing its content to an aspect ratio, optionally cropping. */
class AspectNode : ModifierNode() {
    @JvmField var aspectRatio: Float = 0f
    @JvmField var crop: Boolean = false
}
