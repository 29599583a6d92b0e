package unnamed

/**
 * One change between two lists of decorations: added, moved or removed.
 */
sealed class ItemChange
