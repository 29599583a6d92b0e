package unnamed

/**
 * Reading failed because the resource does not fit in memory.
 */
class ContentError(val cause: ThrowableWrapper) : NamedNode("The resource is too large to be read on this device.", cause)
