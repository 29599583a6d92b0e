package unnamed

/** A node of a vector image's tree: a group or a path (Compose's VectorNode). */
abstract class VectorNode
