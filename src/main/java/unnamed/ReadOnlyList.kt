package unnamed

/** A list of nodes handed out for reading only; iterators walk [nodes] by index. */
interface ReadOnlyList {
    val nodes: List<Any?>
}
