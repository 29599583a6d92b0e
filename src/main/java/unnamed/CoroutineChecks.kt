package unnamed

/** The state-machine failures of hand-written suspend lambdas (a resume before invoke). */
object CoroutineChecks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}

/** A `when` branch that the sealed result types leave unreachable. */
object BranchChecks {
    @JvmStatic
    fun unreachable(): Nothing = throw NoWhenBranchMatchedException()
}
