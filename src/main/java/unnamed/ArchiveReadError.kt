package unnamed

/**
 * An archive whose content could not be read.
 */
class ArchiveReadError(cause: TreeNode) : NamedNode("An error occurred while attempting to read the archive.", cause)
