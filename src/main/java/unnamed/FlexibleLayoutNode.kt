package unnamed

/** The node of a weight modifier: the share of a row's or column's free space, and whether the child must fill it. */
class FlexibleLayoutNode : ModifierNode() {
    @JvmField var weight: Float = 0f
    @JvmField var fill: Boolean = true
}
