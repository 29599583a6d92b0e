package unnamed

/** Reading a resource failed; the cause tells why. */
open class ReadError(cause: TreeNode?) : NamedNode("An error occurred while attempting to read a resource.", cause)
