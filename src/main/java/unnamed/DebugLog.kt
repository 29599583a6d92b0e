package unnamed

/** The failed checks of Compose's node walks. */
object DebugLog {
    @JvmStatic fun log(message: String): Nothing = throw IllegalStateException(message)
}
