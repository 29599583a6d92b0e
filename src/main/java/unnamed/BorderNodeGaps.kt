package unnamed

/** Compose foundation's border node: width in dp, a solid brush and the shape it outlines. */
class BorderNode(
    @JvmField var width: Float,
    @JvmField var brush: DrawModifier,
    @JvmField var shape: PainterFactory,
) : ModifierNode() {
    /** The node whose drawing the border's cache feeds. */
    val drawNode: BorderNode get() = this

    /** The border is measured and drawn again. */
    fun invalidateLayout() = NodeInvalidation.invalidate(this)
}
