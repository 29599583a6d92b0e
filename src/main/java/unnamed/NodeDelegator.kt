package unnamed

/** A node that delegates to others (Compose's DelegatingNode). */
typealias NodeDelegator = BaseViewModel

/** The head of the node's delegate list. */
val BaseViewModel.firstDelegate: ModifierNode?
    get() = delegate
