package unnamed

/**
 * Reading succeeded but the content could not be decoded.
 */
class DecodeException(message: String, cause: TreeNode?) : NamedNode(message, cause)
