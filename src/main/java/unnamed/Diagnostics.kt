package unnamed

import android.util.Log

/** Compose runtime's internal checks: a broken invariant throws, a warning is logged. */
object Diagnostics {
    @JvmStatic fun report(message: String): Nothing = throw IllegalStateException("Compose Runtime internal error. $message")
    @JvmStatic fun report(): Nothing = report("Unexpected value")
    @JvmStatic fun reportError(message: String): Nothing = report(message)
    @JvmStatic fun reportUnexpected(): Nothing = report()
    @JvmStatic fun checkFailed(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun warn(message: String) {
        Log.w("ComposeRuntime", message)
    }
}
