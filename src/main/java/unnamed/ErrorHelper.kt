package unnamed

typealias ErrorHelper = ErrorReporter

typealias Branches = BranchChecks

/** A key registered twice where keys must be unique. */
object KeyCheck {
    @JvmStatic
    fun fail(key: Any?, middle: String, prefix: String): Nothing = throw IllegalArgumentException(prefix + key + middle)
}
