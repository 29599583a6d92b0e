package unnamed

/** Decoding bytes failed: either reading them or their content (DecodeFormatError). */
sealed class DecodeError(message: String, cause: TreeNode?) : NamedNode(message, cause)

class DecodeReadError(val cause: TreeNode?) : DecodeError("An error occurred while attempting to read a resource.", cause)

class DecodeFormatError(cause: TreeNode?) : DecodeError("An error occurred while attempting to decode the content.", cause)

/** A read failure met while sniffing a format. */
class SniffReadError(cause: TreeNode?) : ReadError(cause)
