/*
 * Reads Compose layout Constraints stored as a packed long by wrapping the value in the
 * Constraints inline class and reading one property. The one-letter aliases forward to the named
 * readers, and equality compares the raw longs.
 */
package unnamed

import androidx.compose.ui.unit.Density

/** Compose's layout Constraints held as their packed long. */
object Constraints {
    @JvmStatic fun maxWidth(constraints: Long): Int = androidx.compose.ui.unit.Constraints(constraints).maxWidth

    @JvmStatic fun maxHeight(constraints: Long): Int = androidx.compose.ui.unit.Constraints(constraints).maxHeight

    @JvmStatic fun minWidth(constraints: Long): Int = androidx.compose.ui.unit.Constraints(constraints).minWidth

    @JvmStatic fun minHeight(constraints: Long): Int = androidx.compose.ui.unit.Constraints(constraints).minHeight

    /**
     * A bounded check is false when that maximum is Constraints.Infinity.
     */
    @JvmStatic fun hasBoundedHeight(constraints: Long): Boolean = androidx.compose.ui.unit.Constraints(constraints).hasBoundedHeight

    @JvmStatic fun hasBoundedWidth(constraints: Long): Boolean = androidx.compose.ui.unit.Constraints(constraints).hasBoundedWidth

    // The four bounds under their shrunk names.
    @JvmStatic fun j(constraints: Long): Int = minWidth(constraints)

    @JvmStatic fun h(constraints: Long): Int = maxWidth(constraints)

    @JvmStatic fun i(constraints: Long): Int = minHeight(constraints)

    @JvmStatic fun g(constraints: Long): Int = maxHeight(constraints)

    /**
     * Two packed values are equal exactly when their bits match, because the wrapper holds nothing
     * else.
     */
    @JvmStatic fun equals(a: Long, b: Long): Boolean = a == b

    @JvmStatic fun toString(constraints: Long): String = androidx.compose.ui.unit.Constraints(constraints).toString()
}

/** [px] pixels in dp, as a plain float. */
fun Density.toDp(px: Int): Float = px / density
