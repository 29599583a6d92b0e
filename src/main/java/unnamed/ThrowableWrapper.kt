package unnamed

/**
 * An error that carries a throwable, named by the throwable's message.
 */
class ThrowableWrapper(val throwable: Throwable) : TreeNode {
    override fun getParent(): TreeNode? = null

    override fun getName(): String = throwable.message ?: throwable.javaClass.simpleName
}
