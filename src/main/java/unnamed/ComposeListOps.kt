package unnamed

// Queue-style names used by the IME action pass for the vector's backing array, size and clear.
val <T> ComposeList<T>.items: Array<T?> get() = content
val <T> ComposeList<T>.count: Int get() = size
fun <T> ComposeList<T>.flush() = clear()
