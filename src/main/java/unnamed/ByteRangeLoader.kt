package unnamed

/** Reads a byte range of a resource; the result is a load result (success with the bytes, or an error). */
fun interface ByteRangeLoader {
    suspend fun load(range: LongRange): Any?
}

/** A step that runs its work when the task reaches it. */
fun interface AsyncStep {
    suspend fun perform()
}

/** A pending piece of work whose result is produced on demand. */
fun interface WorkEntry {
    suspend fun resolve(): Any?
}
