package unnamed

import java.io.Closeable

// A resource that a finished effect releases; release failures are left to the caller.
class CleanupTarget(private val resource: Closeable) {
    companion object {
        @JvmStatic
        fun release(target: CleanupTarget) = target.resource.close()
    }
}
