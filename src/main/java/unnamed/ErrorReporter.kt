package unnamed

import android.util.Log

/** Throw helpers kept out of line by their callers. */
object ErrorReporter {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun report(message: String): Nothing = throw IllegalStateException(message)

    /** Logs a misuse the caller lets go on. */
    @JvmStatic
    fun reportError(message: String) {
        Log.e("Compose", message)
    }
}
