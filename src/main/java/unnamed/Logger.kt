package unnamed

/** WorkManager's log tags. */
object Logger {
    @JvmStatic
    fun makeTag(name: String): String = WorkLogger.tagWithPrefix(name)

    /** The close helper's answer for a value it does not know how to close. */
    @JvmStatic
    fun reportUnsupported(): Nothing = throw IllegalArgumentException("Unsupported value to close")
}
