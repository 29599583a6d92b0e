package unnamed

/** The traversal's stack of chain nodes: Compose's MutableVector. */
typealias NodeStack = ComposeList<ModifierNode>

/** MutableVector.add under the stack name the traversals use. */
fun <T> ComposeList<T>.push(element: T): Boolean = add(element)
