package unnamed

import androidx.compose.ui.unit.LayoutDirection as Direction

/**
 * Places one of the host's two placeables at the offset given by the host's
 * alignment for left-to-right layout. Mode 0 places the second placeable within
 * the second space, any other mode the first placeable within the first space.
 *
 * @param spec The host providing the alignment, placeables and spaces.
 * @param mode 0 for the second placeable, anything else for the first.
 */
class OffsetUpdateLambda2(
    val spec: LayoutHost,
    val mode: Byte,
) : (Any?) -> Unit {
    /**
     * Both branches always use left-to-right direction regardless of the layout's own direction.
     */
    override fun invoke(v: Any?): Unit = when (mode.toInt()) {
        0 -> {
            val m = spec.secondPlaceable
            val space = spec.secondSpace
            // width in the high 32 bits, height in the low 32 bits
            val size = m.first.toLong() shl 32 or (m.second.toLong() and 0xFFFFFFFFL)
            (v as DrawScope3).place(
                m, spec.config.alignment.offsetFor(size, space, Direction.Ltr)
            )
        }
        else -> {
            val m = spec.firstPlaceable
            val space = spec.firstSpace
            val size = m.first.toLong() shl 32 or (m.second.toLong() and 0xFFFFFFFFL)
            (v as DrawScope3).place(
                m, spec.config.alignment.offsetFor(size, space, Direction.Ltr)
            )
        }
    }
}
