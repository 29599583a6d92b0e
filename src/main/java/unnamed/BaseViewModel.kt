package unnamed

/** Compose's DelegatingNode: a modifier node that hands its work to a chain of delegate nodes. */
open class BaseViewModel : ModifierNode() {
    /** The first delegate; the others follow through child. */
    @JvmField var delegate: ModifierNode? = null
}
