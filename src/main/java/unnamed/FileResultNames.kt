package unnamed

/** The lazy random-access handle of a FileResult, as its compiled property reference reads it. */
val FileResult.resultState: Lazy<*>
    get() = FileResult::class.java.getDeclaredField("randomAccessFile\$delegate").apply { isAccessible = true }.get(this) as Lazy<*>
