/*
 * Places every non-null child of one of two placeable sets at the position the node's alignment
 * gives for that child's size inside the set's width and height. Tag 0 draws the second set and
 * every other tag draws the first. Apart from that, the two branches are identical, so keeping
 * them in step means editing both.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SegmentDrawer(val segments: SegmentLists, val tag: Byte) : Lambda<Any?>(1),
                                                                  Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            0.toByte() -> {
                val scope = p1 as DrawScope2
                val placeables = this.segments.secondPlaceables
                val width = this.segments.secondWidth
                val height = this.segments.secondHeight
                for (child in placeables) {
                    if (child != null) {
                        // Sizes are packed with the width in the high 32 bits and the height in
                        // the low 32, e.g. width 40 and height 20 give (40 shl 32) or 20. Masking
                        // the height keeps a negative value out of the width half.
                        val position = this.segments.node.alignment.align(
                                (child.width.toLong() shl 32) or (child.height.toLong() and 0xffffffffL),
                                (width.toLong() shl 32) or (height.toLong() and 0xffffffffL),
                                LayoutDirection.Ltr)
                        // The aligned position is unpacked the same way: x from the high half and
                        // y from the low half.
                        DrawScope2.place(scope, child, (position shr 32).toInt(), (position and 0xffffffffL).toInt())
                    }
                }
                return Unit
            }

            else -> {
                val scope = p1 as DrawScope2
                val placeables = this.segments.firstPlaceables
                val width = this.segments.firstWidth
                val height = this.segments.firstHeight
                for (child in placeables) {
                    if (child != null) {
                        // This uses the same packing and fixed direction as the second-set branch.
                        val position = this.segments.node.alignment.align(
                                (child.width.toLong() shl 32) or (child.height.toLong() and 0xffffffffL),
                                (width.toLong() shl 32) or (height.toLong() and 0xffffffffL),
                                LayoutDirection.Ltr)
                        DrawScope2.place(scope, child, (position shr 32).toInt(), (position and 0xffffffffL).toInt())
                    }
                }
                return Unit
            }
        }
    }
}
