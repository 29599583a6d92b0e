package unnamed

/**
 * An error with a message and the error or throwable that caused it.
 */
class ExceptionWrapper(private val message: String, val cause: Any?) : TreeNode {
    constructor(cause: Any) : this(
        (cause as? TreeNode)?.name ?: (cause as? Throwable)?.message ?: cause.toString(),
        cause,
    )

    override fun getParent(): TreeNode? = cause as? TreeNode ?: (cause as? Throwable)?.let { ThrowableWrapper(it) }

    override fun getName(): String = message
}
