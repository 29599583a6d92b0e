package unnamed

/** A ranged read of the HTTP resource: reuses the open stream when [start] lies just ahead of it. */
suspend fun HttpRangeSource.openRange(start: Long?): ResultWrapper<*> = openStream(start)
