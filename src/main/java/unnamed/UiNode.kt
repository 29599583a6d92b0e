package unnamed

/** The layout node factory the compiled layouts hand to createNode: Compose's own constructor. */
object UiNode {
    @JvmField val FACTORY: () -> Any = UiNodes.Constructor
}
