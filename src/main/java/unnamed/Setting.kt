package unnamed

/** One setting of a settings list, identified by its key. */
interface Setting {
    fun key(): String
}
