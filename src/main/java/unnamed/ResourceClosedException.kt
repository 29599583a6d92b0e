package unnamed

import java.io.IOException

/** A read or write on a resource that was already closed. */
class ResourceClosedException : IOException("The resource is closed")
