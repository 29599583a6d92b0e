package unnamed

/** WorkManager's log tags. */
object Logger {
    @JvmStatic
    fun makeTag(name: String): String = WorkLogger.tagWithPrefix(name)
}
