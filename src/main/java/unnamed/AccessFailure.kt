package unnamed

/**
 * The content could not be reached.
 */
class AccessFailure(cause: TreeNode) : NamedNode("An error occurred while attempting to access data.", cause)
