package unnamed

/**
 * Content that could not be decoded (here: not well-formed XML).
 */
class DecryptionError(cause: TreeNode) : NamedNode("The content could not be decoded.", cause)
