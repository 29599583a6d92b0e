/*
 * A releasable resource, plus a static helper that releases one.
 */
package unnamed

interface ReleasableResource {
    fun release()
}

object DisposeHelpers {
    @JvmStatic
    fun release(resource: ReleasableResource) = resource.release()
}
