package unnamed

/**
 * Compose's MutableVector: a growable array whose backing [content] callers read directly for the
 * first [size] slots; used as a list and as a stack (add / removeAt(size - 1)).
 */
class ComposeList<T>(@JvmField var content: Array<T?>) {
    @JvmField var size: Int = 0

    fun add(element: T): Boolean {
        if (size == content.size) content = content.copyOf(maxOf(16, size * 2))
        content[size++] = element
        return true
    }

    @Suppress("UNCHECKED_CAST")
    operator fun get(index: Int): T = content[index] as T

    @Suppress("UNCHECKED_CAST")
    fun removeAt(index: Int): T {
        val removed = content[index] as T
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        return removed
    }

    /** Removes the first occurrence of [element]; false when it is not there. */
    fun remove(element: T): Boolean {
        for (i in 0 until size) {
            if (content[i] == element) {
                removeAt(i)
                return true
            }
        }
        return false
    }

    fun clear() {
        content.fill(null, 0, size)
        size = 0
    }

    fun isEmpty(): Boolean = size == 0

    fun isNotEmpty(): Boolean = size != 0
}
