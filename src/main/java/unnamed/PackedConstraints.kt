package unnamed

/** Top-level reads of packed Constraints, as the Kotlin measure policies call them. */
fun maxWidth(constraints: Long): Int = Constraints.maxWidth(constraints)

fun maxHeight(constraints: Long): Int = Constraints.maxHeight(constraints)
