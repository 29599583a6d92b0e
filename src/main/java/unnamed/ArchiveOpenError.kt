package unnamed

/**
 * An archive that could not be opened.
 */
class ArchiveOpenError(cause: TreeNode) : NamedNode("An error occurred while attempting to open the archive.", cause)
