package unnamed

/** No size known yet: Compose's zero constraints (a maximum of 0) before the first measure. */
fun Constraints.isLimited(constraints: Long): Boolean =
    androidx.compose.ui.unit.Constraints(constraints).isZero

/** The bounded maximum width, or Int.MAX_VALUE when unbounded. */
fun Constraints.countOf(constraints: Long): Int =
    androidx.compose.ui.unit.Constraints(constraints).let { if (it.hasBoundedWidth) it.maxWidth else Int.MAX_VALUE }

/** The bounded maximum height, or Int.MAX_VALUE when unbounded. */
fun Constraints.maxOf(constraints: Long): Int =
    androidx.compose.ui.unit.Constraints(constraints).let { if (it.hasBoundedHeight) it.maxHeight else Int.MAX_VALUE }
