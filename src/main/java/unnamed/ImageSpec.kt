package unnamed

/** The node of a pixel-offset modifier: the lambda giving the offset, read at placement time. */
class ImageSpec : ModifierNode() {
    lateinit var offset: (Any?) -> Any?
    @JvmField var rtlAware: Boolean = true
}
