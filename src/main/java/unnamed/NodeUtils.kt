package unnamed

object NodeUtils {
    /** Pops the stack's last node, or null when there is no stack or it is empty. */
    @JvmStatic
    fun popOrNull(stack: ComposeList<ModifierNode>?): ModifierNode? =
        if (stack == null || stack.size == 0) null else stack.removeAt(stack.size - 1)
}
