/*
 * Converts a value by kind. Kinds 0 to 2 yield Unit, kind 4 reads a SlideData's name, and kind 5
 * turns false into Color.Unspecified and an Int into a Color. Kind 3 and any other kind yield
 * null.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class ValueConverter(val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(q: Any?): Any? = when (kind.toInt()) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> null
        4 -> {
            val text = (q as SlideData).name
            val string: String = text
            string
        }
        5 -> {
            if (q == false) {
                Color.Unspecified
            } else {
                // Any value other than false must be an Int, or the cast throws
                // ClassCastException.
                val argb = q as Int
                val color = Color(argb)
                color
            }
        }
        else -> null
    }

    /**
     * Shared instances, one per kind 0 to 6; kind 6 falls to the else branch and returns null.
     */
    companion object {
        @JvmField val NO_OP_CONSUMER: ValueConverter = ValueConverter(0)
        @JvmField val MATRIX_CONSUMER: ValueConverter = ValueConverter(1)
        @JvmField val MATRIX_CONSUMER_ALT: ValueConverter = ValueConverter(2)
        @JvmField val LONG_CONVERTER: ValueConverter = ValueConverter(3)
        @JvmField val STRING_CONVERTER: ValueConverter = ValueConverter(4)
        @JvmField val NULL_CONVERTER: ValueConverter = ValueConverter(5)
        @JvmField val OBJECT_CONVERTER: ValueConverter = ValueConverter(6)
    }
}
